package com.fendeza.evchargerlocator.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

private const val MAX_ZOOM = 4f

/**
 * An image that can be pinched to zoom (1x to 4x) and, once zoomed, dragged around. While zoomed
 * it keeps the touch from the enclosing pager so a drag pans the photo instead of turning the
 * page; back at 1x the pager swipes as usual.
 */
class ZoomableImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var zoom = 1f
    private var lastX = 0f
    private var lastY = 0f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoom = (zoom * detector.scaleFactor).coerceIn(1f, MAX_ZOOM)
            scaleX = zoom
            scaleY = zoom
            if (zoom == 1f) { translationX = 0f; translationY = 0f }
            clampTranslation()
            return true
        }
    })

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> { lastX = event.rawX; lastY = event.rawY }
            MotionEvent.ACTION_MOVE -> if (zoom > 1f && !scaleDetector.isInProgress && event.pointerCount == 1) {
                translationX += event.rawX - lastX
                translationY += event.rawY - lastY
                clampTranslation()
                lastX = event.rawX
                lastY = event.rawY
            }
            MotionEvent.ACTION_POINTER_UP -> {
                val i = if (event.actionIndex == 0) 1 else 0
                lastX = event.rawX + (event.getX(i) - event.getX(0)) * zoom
                lastY = event.rawY + (event.getY(i) - event.getY(0)) * zoom
            }
        }
        parent?.requestDisallowInterceptTouchEvent(zoom > 1f || event.pointerCount > 1)
        return true
    }

    /** Keeps the zoomed image covering the view: it may move by at most the part that overflows. */
    private fun clampTranslation() {
        val maxX = width * (zoom - 1f) / 2f
        val maxY = height * (zoom - 1f) / 2f
        translationX = translationX.coerceIn(-maxX, maxX)
        translationY = translationY.coerceIn(-maxY, maxY)
    }
}
