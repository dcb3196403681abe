/*
 * Gives a 0-to-1 progress fraction over a fixed span in nanoseconds; it stays 0 until
 * StartAnimation re-bases the window on the current clock.
 */
package com.cylanex.spinthenslide;

import android.os.SystemClock;

class AnimatedValue {

    long AnimTimeNanos;
    long ANIMstarttime;
    long ANIMendtime;
    boolean AnimationStarted = false;

    AnimatedValue(long AnimationTimeNanos){

        ANIMstarttime = SystemClock.elapsedRealtimeNanos();
        AnimTimeNanos = AnimationTimeNanos;
        ANIMendtime = ANIMstarttime + AnimTimeNanos;

    }

    float GetPercentage(){

            float ElapsedTime = SystemClock.elapsedRealtimeNanos() - ANIMstarttime;

        // Example: a 250 ms span read 100 ms after start gives 0.4, and any later read stays at 1.
        return AnimationStarted? Math.min(1,(ElapsedTime / (ANIMendtime - ANIMstarttime))): 0;

    }

    void StartAnimation(){

         ANIMstarttime = SystemClock.elapsedRealtimeNanos();
         ANIMendtime = ANIMstarttime + AnimTimeNanos;

         AnimationStarted = true;

    }

}
