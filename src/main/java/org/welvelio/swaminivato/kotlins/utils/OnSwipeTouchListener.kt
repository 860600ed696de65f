package org.welvelio.swaminivato.kotlins.utils

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewConfiguration
import kotlin.math.abs

/**
 * Gesture listener for a GestureDetector: a mainly horizontal fling past the touch slop and the
 * minimum fling velocity calls onSwipeLeft or onSwipeRight.
 */
open class OnSwipeTouchListener(context: Context) : GestureDetector.SimpleOnGestureListener() {
    private val swipeMinDistance = ViewConfiguration.get(context).scaledTouchSlop
    private val swipeThresholdVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        if (e1 == null) return false
        val diffX = e2.x - e1.x
        if (abs(diffX) <= abs(e2.y - e1.y) || abs(diffX) <= swipeMinDistance || abs(velocityX) <= swipeThresholdVelocity) {
            return false
        }
        if (diffX > 0) onSwipeRight() else onSwipeLeft()
        return true
    }

    open fun onSwipeLeft() {}

    open fun onSwipeRight() {}
}
