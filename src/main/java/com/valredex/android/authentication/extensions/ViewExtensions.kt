/*
 * Provides ScrollView scrolling helpers, a status-bar-height top margin for ConstraintLayout, and
 * a live password checker. isGoodPassword attaches a TextWatcher to the field. After each edit,
 * that watcher updates three LiveData flags, but only when a flag's value changes. Observers on
 * those flags play each Lottie check animation forwards or backwards. The watcher also emits a
 * combined PasswordStatus on the returned LiveData. The isFirst variable is shared by the watcher
 * and the observers to tell the initial state apart from real edits.
 */
package com.valredex.android.authentication.extensions

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.airbnb.lottie.LottieAnimationView

fun ScrollView.scrollToBottom() {
    /*
    * By how much we need to scroll (whole ScrollView
    * content height + scrollView paddingBottom) - (current scroll value + scrollView height)
    * */

    /*
    * smoothScrollBy(0, getChildAt(childCount - 1).bottom + paddingBottom - (scrollY + height))
    * 0 - it will not scroll horizontally only vertically
    * getChildAt(childCount - 1).bottom - ScrollView content(child) height
    * paddingBottom - content padding bottom
    * scrollY + height - (current scroll value + scrollView height)
    * */

    post {
        // Posting defers this until pending layout is done, so the sizes are measured. For
        // example, a child bottom of 1500, paddingBottom of 20, scrollY of 300 and height of 800
        // scroll down by 420. The ScrollView needs at least one child.
        smoothScrollBy(0, getChildAt(childCount - 1).bottom + paddingBottom - (scrollY + height))
    }
}

/**
 * fullScroll with FOCUS_UP jumps to the top, and it is posted to run after layout.
 */
fun ScrollView.scrollToTop() {
    post {
        fullScroll(ScrollView.FOCUS_UP)
    }
}

/**
 * The parent must be a ConstraintLayout for this cast to succeed. All four margins are replaced,
 * so the left, right and bottom margins become 0.
 */
fun ConstraintLayout.fixTranslucentBackgroundMargin(context: Context) {
    (this.layoutParams as ConstraintLayout.LayoutParams).setMargins(0, context.getStatusBarHeight(), 0, 0)
}

fun Context.getStatusBarHeight(): Int {
    // getIdentifier returns 0 when the platform dimen is absent, so the height falls back to 0.
    val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
    var statusBarHeight = 0
    if (resourceId > 0) {
        statusBarHeight = resources.getDimensionPixelSize(resourceId)
    }
    return statusBarHeight
}

/**
 * Each call adds another watcher and three more observers, so call it once per field and owner.
 */
fun EditText.isGoodPassword(
    lottieHasEightChars: LottieAnimationView,
    lottieContainsNumber: LottieAnimationView,
    lottieContainsLetter: LottieAnimationView,
    lifecycleOwner: LifecycleOwner
): MutableLiveData<PasswordStatus> {
    val minLength = 8
    val password: MutableLiveData<PasswordStatus> = MutableLiveData()
    val hasEightChars: MutableLiveData<Boolean> = MutableLiveData(false)
    val containsNumber: MutableLiveData<Boolean> = MutableLiveData(false)
    val containsLetter: MutableLiveData<Boolean> = MutableLiveData(false)
    // Stays true until the first edit, so the observers' initial delivery of false is treated as a
    // reset.
    var isFirst = true

    this.addTextChangedListener(object :
        TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            isFirst = false
            s.toString().let {
                // Only update on change so the animations don't replay
                if ((it.length > minLength - 1) != hasEightChars.value) {
                    hasEightChars.value = it.length > minLength - 1
                }
                if (it.matches(Regex("(.)*(\\d)(.)*")) != containsNumber.value) {
                    containsNumber.value = it.matches(Regex("(.)*(\\d)(.)*"))
                }
                // Only ASCII letters count. A password such as "ñ123" fails this rule.
                if (it.matches(Regex(".*[a-zA-Z]+.*")) != containsLetter.value) {
                    containsLetter.value = it.matches(Regex(".*[a-zA-Z]+.*"))
                }

                // This is emitted after every edit, even when no flag changed. The returned
                // LiveData holds no value before the first edit.
                password.value = PasswordStatus(
                    hasEightCharacters = hasEightChars.value ?: false,
                    containsNumber = containsNumber.value ?: false,
                    containsLetter = containsLetter.value ?: false
                )
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
    })

    hasEightChars.observe(lifecycleOwner, { status ->
        if (isFirst) {
            // A negative speed of this size plays the animation backwards almost instantly,
            // returning it to its start.
            lottieHasEightChars.speed = -200f
            lottieHasEightChars.playAnimation()
        } else {
            if (status) {
                // Plays forwards at double speed when the rule becomes met, and in reverse at -2
                // when it is lost.
                lottieHasEightChars.speed = 2f
                lottieHasEightChars.playAnimation()
            } else {
                lottieHasEightChars.speed = -2f
                lottieHasEightChars.playAnimation()
            }
        }
    })

    containsNumber.observe(lifecycleOwner, { status ->
        if (isFirst) {
            lottieContainsNumber.speed = -200f
            lottieContainsNumber.playAnimation()
        } else {
            if (status) {
                lottieContainsNumber.speed = 2f
                lottieContainsNumber.playAnimation()
            } else {
                lottieContainsNumber.speed = -2f
                lottieContainsNumber.playAnimation()
            }
        }
    })

    containsLetter.observe(lifecycleOwner, { status ->
        if (isFirst) {
            lottieContainsLetter.speed = -200f
            lottieContainsLetter.playAnimation()
        } else {
            if (status) {
                lottieContainsLetter.speed = 2f
                lottieContainsLetter.playAnimation()
            } else {
                lottieContainsLetter.speed = -2f
                lottieContainsLetter.playAnimation()
            }
        }
    })

    return password
}
