/*
 * Turns touch events on a view into tap callbacks and four-direction swipe callbacks. onTouch
 * passes every event to a GestureDetector whose inner listener claims each gesture at its down
 * event and reports taps. It classifies each fling by whichever axis it travelled further along.
 * The callback methods all have empty bodies; only onSwipeRight, onSwipeLeft and onTap are open
 * for subclasses.
 */
package com.cyrino.presentation.listeners

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

open class OnSwipeTouchListener(
        ctx: Context) : View.OnTouchListener {

    private val gestureDetector: GestureDetector

    init {
        gestureDetector = GestureDetector(ctx, GestureListener())
    }

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        // The detector's return value tells the view whether the event was consumed.
        return gestureDetector.onTouchEvent(motionEvent)
    }

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {

        /**
         * Returning true claims the gesture; without it the detector drops the rest of the touch
         * stream and onFling never fires.
         */
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        /**
         * A tap is a touch lifted without a scroll or fling, so a swipe never counts as a tap.
         */
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            onTap()
            return true
        }

        override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            var result = false
            try {
                val diffY = e2.y - e1.y
                val diffX = e2.x - e1.x
                // The dominant axis decides the direction: a fling 150 px right and 40 px down is
                // horizontal because 150 > 40, and a tie goes to the vertical branch.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    // Distance and velocity must both exceed 100. With diffX 150 and velocityX 80
                    // no callback runs, yet result still becomes true.
                    if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffX > 0) {
                            onSwipeRight()
                        } else {
                            onSwipeLeft()
                        }
                    }
                } else {
                    if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                        // Screen y grows downward, so a positive diffY means the finger moved
                        // toward the bottom.
                        if (diffY > 0) {
                            onSwipeBottom()
                        } else {
                            onSwipeTop()
                        }
                    }
                }
                result = true
            } catch (exception: Exception) {
                exception.printStackTrace()
            }

            return result
        }

    }

    open fun onSwipeRight() {}

    open fun onSwipeLeft() {}

    fun onSwipeTop() {}

    fun onSwipeBottom() {}

    open fun onTap() {}

    companion object {

        /**
         * Distances use the events' pixel coordinates; velocities are the pixels-per-second values
         * GestureDetector passes to onFling.
         */
        private val SWIPE_THRESHOLD = 100
        private val SWIPE_VELOCITY_THRESHOLD = 100
    }
}
