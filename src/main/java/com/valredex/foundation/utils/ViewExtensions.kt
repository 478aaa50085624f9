/*
 * Extension helpers for Android screens: fragment and activity arguments, permissions, back
 * handling, keyboard and visibility control, password toggling, drawable tinting, circular image
 * loading and a press-to-shrink click effect. Circular images flow from Glide through
 * loadCircularImage, which calls createBitmapWithBorder when a border is requested and wraps the
 * result in a circular RoundedBitmapDrawable. The one piece of shared mutable state is the press
 * timestamp captured by the touch listeners in setShrinkOnClickAnimation.
 */
package com.valredex.foundation.utils

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.InputType
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView

import androidx.activity.OnBackPressedCallback
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget

import java.util.Calendar

import kotlin.math.min
import kotlin.reflect.KProperty

import timber.log.Timber

/**
 * Builds a fresh Bundle with argsBuilder and replaces any existing arguments, then returns the
 * same fragment so the call can be chained onto its construction.
 */
fun <T : Fragment> T.withArgs(argsBuilder: Bundle.() -> Unit): T =
    this.apply { arguments = Bundle().apply(argsBuilder) }

/**
 * The extra is looked up under the property's own name and read lazily on first access, so that
 * access must come after the intent is set; a missing intent, extras bundle or key yields null,
 * which the cast accepts only when T is nullable.
 */
inline fun <reified T> Activity.argumentDelegate(): LazyProvider<Activity, T> = object : LazyProvider<Activity, T> {
    override fun provideDelegate(thisRef: Activity, prop: KProperty<*>): Lazy<T> {
        return lazy { (thisRef as Activity).intent?.extras?.get(prop.name) as T }
    }
}

/**
 * Same lazy lookup as the Activity form, but reading the fragment's arguments bundle keyed by the
 * property name.
 */
inline fun <reified T> Fragment.argumentDelegate(): LazyProvider<Fragment, T> = object : LazyProvider<Fragment, T> {
    override fun provideDelegate(thisRef: Fragment, prop: KProperty<*>): Lazy<T> {
        return lazy { (thisRef as Fragment).arguments?.get(prop.name) as T }
    }
}

/**
 * commit() schedules the removal to run later on the main thread rather than applying it
 * immediately.
 */
fun FragmentActivity.removeFragment(fragment: Fragment) {
    this.supportFragmentManager
        .beginTransaction()
        .remove(fragment)
        .commit()
}

/**
 * Returns true only when every listed permission is granted; with no arguments, all() returns
 * true.
 */
fun Activity.hasPermission(vararg permissions: String): Boolean =
    permissions.all { permission -> applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED }

/**
 * The outcome arrives later through the activity's permission-result callback, tagged with
 * requestCode.
 */
fun Activity.askPermission(permissions: Array<String>, requestCode: Int) {
    ActivityCompat.requestPermissions(this, permissions, requestCode)
}

/**
 * Routes both the system back press and the toolbar navigation click to the same action, running
 * it only while the fragment is resumed.
 */
fun Fragment.overrideBackButton(onBackPressed: () -> Unit, toolbar: Toolbar?) {
    val fragment = this

    val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (fragment.isResumed) {
                onBackPressed.invoke()
            }
        }
    }

    // Passing the fragment as the lifecycle owner lets the dispatcher register and drop the
    // callback along with the fragment's lifecycle. Because the callback is created enabled, back
    // presses that arrive while the fragment is not resumed are consumed without action.
    fragment.requireActivity().onBackPressedDispatcher.addCallback(fragment, callback)

    toolbar?.setNavigationOnClickListener {
        if (fragment.isResumed) {
            onBackPressed.invoke()
        }
    }
}

/**
 * The intent is captured before finish() so the same one relaunches the activity; each
 * overridePendingTransition(0, 0) suppresses the exit or enter animation.
 */
fun Activity.restartActivity() {
    val intent: Intent? = intent
    finish()
    overridePendingTransition(0, 0)
    startActivity(intent)
    overridePendingTransition(0, 0)
}

fun Fragment.hideKeyboard() {
    // Does nothing when the fragment has no view or is not attached to an activity.
    view?.let { view -> activity?.let { hideKeyboard(it, view) } }
}

fun Activity.hideKeyboard() {
    // Falls back to a new, unattached View when nothing has focus, so the helper always receives a
    // view.
    hideKeyboard(this, currentFocus ?: View(this))
}

fun View.show(): Unit = run { visibility = View.VISIBLE }

/**
 * GONE also removes the view from layout, unlike invisible(), which keeps its space.
 */
fun View.hide(): Unit = run {
    visibility = View.GONE
}

/**
 * Applies to each argument in turn; with no arguments nothing happens.
 */
fun show(vararg views: View) = views.forEach { it.show() }

fun hide(vararg views: View) = views.forEach { it.hide() }

fun View.invisible(): Unit = run { visibility = View.INVISIBLE }

/** Call forms of show() and hide() for a view passed as an argument. */
@JvmName("showView")
fun show(view: View) = view.show()

@JvmName("hideView")
fun hide(view: View) = view.hide()

/**
 * This acts on the editText argument, not the receiver. Any input type other than these exact
 * values throws.
 */
fun EditText.togglePassword(editText: EditText) {
    // Matching is on the exact combined value: TYPE_CLASS_TEXT or TYPE_TEXT_VARIATION_PASSWORD
    // switches to the visible variation. setSelection then places the cursor at the end of the
    // text after the type change.
    when (editText.inputType) {
        InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT -> {
            editText.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
            editText.setSelection(editText.text.length)
        }
        // The visible variation is accepted with or without the text class, but the password type
        // written back always includes TYPE_CLASS_TEXT.
        InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
        InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT -> {
            editText.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
            editText.setSelection(editText.text.length)
        }
        else -> throw IllegalStateException()
    }
}

fun Button.tintDrawable(context: Context, @ColorRes color: Int) {
    // compoundDrawables is ordered left, top, right, bottom, so index 1 tints the top drawable
    // after resolving the color resource to a color int.
    compoundDrawables[1].setColorFilter(ContextCompat.getColor(context, color))
}

fun Drawable.setColorFilter(@ColorInt color: Int, mode: BlendMode = BlendMode.SRC_ATOP) {
    // SRC_ATOP keeps the drawable's alpha, so only its drawn pixels take the color.
    colorFilter = BlendModeColorFilter(color, mode)
}

fun <T> ImageView.loadCircularImage(
    model: T?,
    borderSize: Float = 0f,
    borderColor: Int = android.graphics.Color.WHITE
) {
    // Glide decodes the model to a bitmap and crops it to a circle; setResource then wraps it
    // circularly, adding a border only when borderSize > 0. A null resource clears the image.
    Glide.with(context)
            .asBitmap()
            .load(model)
            .circleCrop()
            .into(object : BitmapImageViewTarget(this) {
                override fun setResource(resource: Bitmap?) {
                    val drawable: RoundedBitmapDrawable? = if (resource != null) {
                        RoundedBitmapDrawableFactory.create(
                            resources,
                            if (borderSize > 0) resource.createBitmapWithBorder(borderSize, borderColor) else resource,
                        ).apply { isCircular = true }
                    } else {
                        null
                    }
                    setImageDrawable(drawable)
                }
            })
}

/**
 * Example: for a 100x100 bitmap with border 4, the canvas is 108x108, the circle center is (54,54)
 * and the radius is 50. For 100x60, the radius is 30 because the smaller half-dimension wins.
 */
fun Bitmap.createBitmapWithBorder(borderSize: Float, borderColor: Int = Color.WHITE): Bitmap {
    val bitmapSize: Int = (borderSize * 2).toInt()
    val xCircleCenter: Int = width / 2
    val yCircleCenter: Int = height / 2
    val radius: Float = min(xCircleCenter, yCircleCenter).toFloat()
    val defaultBitmap =
        Bitmap.createBitmap(width + bitmapSize, height + bitmapSize, Bitmap.Config.ARGB_8888)
    val xPosCircle: Float = xCircleCenter.toFloat() + borderSize
    val yPosCircle: Float = yCircleCenter.toFloat() + borderSize
    val paint = Paint()
    val canvas = Canvas(defaultBitmap)

    // Clearing to fully transparent keeps everything outside the circle transparent in the result.
    canvas.drawARGB(0, 0, 0, 0)

    paint.isAntiAlias = true
    paint.style = Paint.Style.FILL

    canvas.drawCircle(
        xPosCircle,
        yPosCircle,
        radius,
        paint
    )
    // SRC_IN keeps source pixels only where the filled circle already lies, clipping the image to
    // the circle; it is offset by borderSize to sit inside the margin.
    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    canvas.drawBitmap(this, borderSize, borderSize, paint)

    paint.xfermode = null
    paint.style = Paint.Style.STROKE
    paint.color = borderColor
    paint.strokeWidth = borderSize

    // The stroke is centered on the radius, so with radius 50 and border 4 it covers 48 to 52 from
    // the center, half over the image and half in the margin.
    canvas.drawCircle(
        xPosCircle,
        yPosCircle,
        radius,
        paint
    )
    return defaultBitmap
}

fun View.setShrinkOnClickAnimation(rootView: View, shrinkableView: ViewGroup, clickEvent: () -> Unit) {
    // Holds the ACTION_DOWN time across listener calls, so the later UP can measure how long the
    // press lasted.
    var ref = 0L
    // Set children touch listener
    val rootViewGroup = rootView as ViewGroup
    // Every direct child of rootView except ScrollViews gets a listener that consumes all its
    // touches and, on ACTION_UP, animates shrinkableView back to full size.
    for (i in 0 until rootViewGroup.childCount) {
        val child = rootViewGroup.getChildAt(i)
        if (child !is ScrollView) {
            child.setOnTouchListener { _, childEvent ->
                Timber.d("ACTION: "+childEvent.action+" ---------> [ Sam Carter ] <---------")
                if (childEvent.action == MotionEvent.ACTION_UP) {
                    // Restore the shrinkable view to full size
                    val scaleUpX: ObjectAnimator =
                        ObjectAnimator.ofFloat(shrinkableView, "scaleX", 1.0f)
                    val scaleUpY: ObjectAnimator =
                        ObjectAnimator.ofFloat(shrinkableView, "scaleY", 1.0f)
                    scaleUpX.duration = 150
                    scaleUpY.duration = 150
                    val scaleUp = AnimatorSet()
                    scaleUp.play(scaleUpX).with(scaleUpY)
                    scaleUp.start()
                    shrinkableView.isEnabled = true
                }
                return@setOnTouchListener true
            }
        }
    }
    // DOWN shrinks the view to 95% over 150 ms; both UP and CANCEL restore it. Returning true
    // keeps the gesture's later events coming to this listener.
    shrinkableView.setOnTouchListener { _, event ->

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Capture when Shrink began
                ref = Calendar.getInstance().timeInMillis
                val scaleDownX: ObjectAnimator =
                    ObjectAnimator.ofFloat(shrinkableView, "scaleX", 0.95f)
                val scaleDownY: ObjectAnimator =
                    ObjectAnimator.ofFloat(shrinkableView, "scaleY", 0.95f)
                scaleDownX.duration = 150
                scaleDownY.duration = 150
                val scaleDown = AnimatorSet()
                scaleDown.play(scaleDownX).with(scaleDownY)
                scaleDown.start()
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Capture when shrink ended
                val result = Calendar.getInstance().timeInMillis - ref
                // Check if View is pressed within Shrink Time
                if (event.action == MotionEvent.ACTION_UP && result < 150) {
                    clickEvent.invoke()
                }
                val scaleUpX: ObjectAnimator =
                    ObjectAnimator.ofFloat(shrinkableView, "scaleX", 1.0f)
                val scaleUpY: ObjectAnimator =
                    ObjectAnimator.ofFloat(shrinkableView, "scaleY", 1.0f)
                scaleUpX.duration = 150
                scaleUpY.duration = 150
                val scaleUp = AnimatorSet()
                scaleUp.play(scaleUpX).with(scaleUpY)
                scaleUp.start()
                shrinkableView.isEnabled = true
            }
        }
        return@setOnTouchListener true
    }
}
