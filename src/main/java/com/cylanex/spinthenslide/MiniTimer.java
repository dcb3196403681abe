/*
 * Counts down on SystemClock.elapsedRealtimeNanos, whose ticks continue during deep sleep.
 * SetCountdownBasedOnScore must run first, because it sets the start and end times and the status.
 * The countdown shrinks linearly from 10 s as the score grows, never going below the DataModule
 * floor. Status checks report Expired once the end has passed, SweetSpot while at least 60% of the
 * duration remains, and NotExpried otherwise. StopTimer freezes the remaining and elapsed readings
 * at the pause moment.
 */
package com.cylanex.spinthenslide;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

class MiniTimer {
    public enum TimerStatus
    {
        Expired,
        NotExpried,
        SweetSpot,
        Paused,
    }
    private long TimerStartTimeNanos;
    private long TimerEndTimeNanos;
    long PauseTimeNanos;
    TimerStatus Status;

    private final long CountdownLowerThreshholdNanos = TimeUnit.MILLISECONDS.toNanos(DataModule.ExpirationThreshholdMillis);
    private final long CountdownStartTimeNanos = TimeUnit.SECONDS.toNanos(10);
    private final long ScoreTimerPeak =  TimeUnit.SECONDS.toNanos(32);

    void SetCountdownBasedOnScore(long UserScoreNanos) {

        // The slope takes the duration from 10 s down to the floor over 32 s of score; e.g. a 16 s
        // score lands halfway between them, and scores past 32 s are clamped by the max below.
        float Curve = (float) (CountdownStartTimeNanos - CountdownLowerThreshholdNanos) / ScoreTimerPeak;
        long CalculatedValue = (long) (CountdownStartTimeNanos - (UserScoreNanos * Curve));
        TimerStartTimeNanos = SystemClock.elapsedRealtimeNanos();
        TimerEndTimeNanos = TimerStartTimeNanos + Math.max(CalculatedValue,CountdownLowerThreshholdNanos);
        Status = TimerStatus.NotExpried;


    }

    long GetTimeRemainingNanos() {
        long timeRemainingNanos;
        if (Status == TimerStatus.Paused) {
            timeRemainingNanos = TimerEndTimeNanos - PauseTimeNanos;
        } else {
            long clock = SystemClock.elapsedRealtimeNanos();
            timeRemainingNanos = TimerEndTimeNanos - clock;
        }
        return timeRemainingNanos;
    }

    void StopTimer ()
    {
        PauseTimeNanos = SystemClock.elapsedRealtimeNanos();
        Status = TimerStatus.Paused;
    }

    public TimerStatus GetTimerStatus()
    {

            // For a 10 s countdown, SweetSpot holds while 6 s or more remain, which is the first 4
            // s.
            if(SystemClock.elapsedRealtimeNanos() > TimerEndTimeNanos)
            {
                return TimerStatus.Expired;
            }
            else if(GetTimeRemainingNanos() >= (TimerEndTimeNanos - TimerStartTimeNanos) * .6)
            {
                return TimerStatus.SweetSpot;
            }


            return  TimerStatus.NotExpried;

    }

    /**
     * The elapsed fraction: 0 at the start, 1 at the end, above 1 after expiry, frozen at the
     * pause point when paused.
     */
    float GetTimeElapsedAsPercentage()
    {
        float ElapsedTime;
        float TotalTime = (float) TimerEndTimeNanos - TimerStartTimeNanos;
        if(Status == TimerStatus.Paused)
        {ElapsedTime = (float) PauseTimeNanos - TimerStartTimeNanos;}
        else {ElapsedTime = (float)SystemClock.elapsedRealtimeNanos() - TimerStartTimeNanos;}
        return  ElapsedTime /  TotalTime ;
    }



    /**
     * Classifies a caller-supplied timestamp, which must come from the same elapsedRealtimeNanos
     * clock.
     */
    public TimerStatus GetTimerStatus(long TimeInNanos)
    {

            if(TimeInNanos > TimerEndTimeNanos)
            {
                return TimerStatus.Expired;
            }
            else if((TimerEndTimeNanos - TimeInNanos) >= (TimerEndTimeNanos - TimerStartTimeNanos) * .6)
            {
                return TimerStatus.SweetSpot;
            }


            return  TimerStatus.NotExpried;

    }


}
