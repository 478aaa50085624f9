/*
 * Provides view helpers: posted scrolls for a ScrollView, a top margin sized to the status bar,
 * and a live password checker. isGoodPassword feeds an EditText's text watcher into three boolean
 * LiveData flags. Each flag drives one Lottie animation through an observer, and a returned
 * LiveData receives a combined PasswordStatus after every edit.
 */
package com.fendeza.evchargerlocator.authentication.extensions

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.airbnb.lottie.LottieAnimationView

fun ScrollView.scrollToBottom() {
    // Posting runs the measurement later on the UI thread's queue. The view needs at least one
    // child, because getChildAt(-1) returns null and reading .bottom would throw. Example: last
    // child bottom 1500, paddingBottom 20, scrollY 300 and height 800 give delta 1520 - 1100 =
    // 420.
    post {
        val lastChild = getChildAt(childCount - 1)
        val bottom = lastChild.bottom + paddingBottom
        val sy = scrollY
        val sh = height
        val delta = bottom - (sy + sh)
        smoothScrollBy(0, delta)
    }
}

fun ScrollView.scrollToTop() {
    post { fullScroll(View.FOCUS_UP) }
}

/**
 * Only the top margin gets the status bar height, and the other margins are reset to 0. The cast
 * throws unless the layout params are ConstraintLayout.LayoutParams.
 */
fun ConstraintLayout.fixTranslucentBackgroundMargin(context: Context) {
    (layoutParams as ConstraintLayout.LayoutParams).setMargins(0, context.getStatusBarHeight(), 0, 0)
}

fun Context.getStatusBarHeight(): Int {
    var result = 0
    val resourceId = resources.getIdentifier(
        "status_bar_height",
        "dimen",
        "android"
    )
    // getIdentifier returns 0 when no such dimension exists, and the height then stays 0.
    if (resourceId > 0) {
        result = resources.getDimensionPixelSize(resourceId)
    }
    return result
}

fun EditText.isGoodPassword(
    lottieHasEightChars: LottieAnimationView,
    lottieContainsNumber: LottieAnimationView,
    lottieContainsLetter: LottieAnimationView,
    lifecycleOwner: LifecycleOwner
): MutableLiveData<PasswordStatus> {
    // The three flags are written only when their value changes, so each animation plays on a
    // transition rather than on every keystroke.
    val listener = MutableLiveData<PasswordStatus>()
    val hasEightChars = MutableLiveData(false)
    val containsNumber = MutableLiveData(false)
    val containsLetter = MutableLiveData(false)
    // isFirst is shared by the watcher and the observers. It stays true until the first edit, so
    // it covers the initial value each LiveData delivers when its observer becomes active.
    var isFirst = true
    val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            isFirst = false
            // length > 7 means at least eight characters. For "abc1234" this is false while the
            // digit check is true and the ASCII-only letter check is true; typing "5" flips only
            // this flag.
            if (s.toString().length > 8 - 1 != hasEightChars.value)
                hasEightChars.value =
                    s.toString().length > 8 - 1
            if (s.toString()
                    .matches("(.)*(\\d)(.)*".toRegex()) != containsNumber.value
            )
                containsNumber.value =
                    s.toString().matches("(.)*(\\d)(.)*".toRegex())
            if (s.toString()
                    .matches(".*[a-zA-Z]+.*".toRegex()) != containsLetter.value
            )
                containsLetter.value =
                    s.toString().matches(".*[a-zA-Z]+.*".toRegex())
            listener.value =
                PasswordStatus(
                    hasEightChars.value ?: false,
                    containsNumber.value ?: false,
                    containsLetter.value ?: false
                )

        }

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
        }

    }
    addTextChangedListener(textWatcher)
    hasEightChars.observe(lifecycleOwner) {
        when (isFirst) {
            true -> {
                // Before any edit, the animation plays in reverse at 200x speed. After an edit,
                // true plays it forward at 2x and false plays it backward at 2x. The other two
                // observers follow the same pattern.
                lottieHasEightChars.speed = -200F
                lottieHasEightChars.playAnimation()
            }
            else -> {
                if (it == true) {
                    lottieHasEightChars.speed = 2F
                    lottieHasEightChars.playAnimation()
                } else {
                    lottieHasEightChars.speed = -2F
                    lottieHasEightChars.playAnimation()
                }
            }
        }

    }

    containsNumber.observe(lifecycleOwner) {
        when (isFirst) {
            true -> {
                lottieContainsNumber.speed = -200F
                lottieContainsNumber.playAnimation()
            }
            else -> {
                if (it == true) {
                    lottieContainsNumber.speed = 2F
                    lottieContainsNumber.playAnimation()
                } else {
                    lottieContainsNumber.speed = -2F
                    lottieContainsNumber.playAnimation()
                }
            }
        }

    }
    containsLetter.observe(lifecycleOwner) {
        when (isFirst) {
            true -> {
                lottieContainsLetter.speed = -200F
                lottieContainsLetter.playAnimation()
            }
            else -> {
                if (it == true) {
                    lottieContainsLetter.speed = 2F
                    lottieContainsLetter.playAnimation()
                } else {
                    lottieContainsLetter.speed = -2F
                    lottieContainsLetter.playAnimation()
                }
            }
        }

    }

    return listener
}
