/*
 * Turns the button into a loading indicator and back. startLoading() hides the start icon and
 * text, keeps the current width, disables clicks, adds the loading drawable state and sweeps the
 * top background layer's level without end. restore() undoes each step and puts the saved text
 * back. Every text change goes through the setText override, which clears the kept width, so the
 * width must be set after the text is cleared.
 */
package com.qualevio.participant.common.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import res.FcButtonStyleable
import state.LoadingState

class FcButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {
    private var savedText: CharSequence = ""
    private var loading = false
    // The running loading animation, cancelled by restore() and by the next startLoading().
    private var loadingAnimator: ObjectAnimator? = null
    private val icon: Drawable?

    init {
        val typedArray =
            context.theme.obtainStyledAttributes(attrs, FcButtonStyleable.attrs, 0, 0)
        try {
            // Index 1: initial loading flag, index 0: icon resource
            loading = typedArray.getBoolean(1, false)
            // A resource id of 0 means no icon. A non-zero id whose drawable cannot be loaded
            // throws.
            icon = typedArray.getResourceId(0, 0).let { id ->
                if (id != 0) requireNotNull(context.getDrawable(id)) else null
            }
            if (icon != null) {
                setCompoundDrawablesWithIntrinsicBounds(
                    icon, null, null, null
                )
            }
            if (loading) {
                startLoading()
            }
        } finally {
            typedArray.recycle()
        }
    }

    fun restore() {
        if (icon != null) {
            setCompoundDrawablesWithIntrinsicBounds(
                icon, null, null, null
            )
        }
        loadingAnimator?.cancel()
        // This goes through the setText override, which drops the width kept by startLoading().
        text = savedText
        loading = false
        isClickable = true
        refreshDrawableState()
    }

    fun startLoading() {
        if (icon != null) {
            setCompoundDrawablesWithIntrinsicBounds(
                null, null, null, null
            )
        }
        savedText = text
        // The width is read before the text is cleared. Before the first layout, as when called
        // from init, it is 0, so no width is kept.
        val measuredWidth = measuredWidth
        text = ""
        // These must follow the text assignment, because the setText override resets both minimums
        // to 0.
        minWidth = measuredWidth
        minimumWidth = measuredWidth
        loading = true
        isClickable = false
        // Refreshing first lets the background pick its loading-state item, which the casts below
        // read. A background of any other type throws ClassCastException.
        refreshDrawableState()
        val stateListDrawable = background as StateListDrawable
        val layerDrawable = stateListDrawable.current as LayerDrawable
        // Animate the level of the top layer of the current background
        loadingAnimator?.cancel()
        val animator = ObjectAnimator.ofInt(
            layerDrawable.getDrawable(layerDrawable.numberOfLayers - 1),
            "level",
            0, 10000
        )
        // Each sweep from level 0 to 10000 takes 700 ms, slowing near the end, then restarts at 0.
        animator.duration = 700
        animator.interpolator = DecelerateInterpolator()
        animator.repeatMode = ObjectAnimator.RESTART
        animator.repeatCount = ObjectAnimator.INFINITE
        animator.start()
        loadingAnimator = animator
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is requested so the loading state can be merged into the array.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (loading) {
            View.mergeDrawableStates(drawableState, LoadingState.stateSet)
        }
        return drawableState
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        minWidth = 0
        minimumWidth = 0
    }
}
