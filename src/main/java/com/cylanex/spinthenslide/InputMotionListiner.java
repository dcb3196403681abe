/*
 * Callback through which gesture recognition delivers each swipe, tap or long press.
 */
package com.cylanex.spinthenslide;

public interface InputMotionListiner {
    void InputMotionEvent(CustomInputModule.SwipeDirection swipedirection);
}
