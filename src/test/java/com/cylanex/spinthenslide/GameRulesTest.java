/*
 * Robolectric tests of three game parts apart from touch input: MiniTimer's countdown sizing and
 * pausing, the ordering of GameLogicModule's delayed events, and chained moves of
 * AnimatedObjectToDrawParameters. Time moves only through idle, which advances the main looper's
 * clock.
 */
package com.cylanex.spinthenslide;

import static org.junit.Assert.*;
import static com.cylanex.spinthenslide.MenuActivityTest.idle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    @Test
    public void countdownShrinksWithScoreDownToFloorAndFreezesWhenPaused() {
        MiniTimer timer = new MiniTimer();
        // A score of 16 s gives a 6.05 s countdown. A score of 40 s gives 2.1 s, which is the
        // floor named in the test.
        timer.SetCountdownBasedOnScore(TimeUnit.SECONDS.toNanos(16));
        assertEquals(6.05e9, timer.GetTimeRemainingNanos(), 1e3);
        timer.SetCountdownBasedOnScore(TimeUnit.SECONDS.toNanos(40));
        assertEquals(TimeUnit.MILLISECONDS.toNanos(2100), timer.GetTimeRemainingNanos());

        idle(700);
        timer.StopTimer();
        idle(1000);
        // 700 ms run before StopTimer, so 2100 - 700 = 1400 ms are left. The further 1000 ms
        // change nothing, and the elapsed share is 700 / 2100 = 1/3.
        assertEquals(TimeUnit.MILLISECONDS.toNanos(1400), timer.GetTimeRemainingNanos());
        assertEquals(1f / 3, timer.GetTimeElapsedAsPercentage(), 1e-6f);
    }

    @Test
    public void delayedEventsComeDueInEndTimeOrder() {
        GameLogicModule logic = Robolectric.buildActivity(GameActivity.class).setup().get().gamelogicmodule;
        // The lose event is added first, due at 300 ms, and the win event second, due at 100 ms.
        // poll returns null until an event is due, then gives the earliest end time first.
        logic.EventQueue.add(logic.new DelayedWinLoseEvent(TimeUnit.MILLISECONDS.toNanos(300), GameLogicModule.Event.lose));
        logic.EventQueue.add(logic.new DelayedWinLoseEvent(TimeUnit.MILLISECONDS.toNanos(100), GameLogicModule.Event.win));
        assertNull(logic.EventQueue.poll());
        idle(100);
        assertEquals(GameLogicModule.Event.win, logic.EventQueue.poll().event);
        assertNull(logic.EventQueue.poll());
        idle(200);
        assertEquals(GameLogicModule.Event.lose, logic.EventQueue.poll().event);
    }

    @Test
    public void movesAddUpFromWhereThePieceIs() {
        AnimatedObjectToDrawParameters piece = new AnimatedObjectToDrawParameters();
        piece.SetMainObjectParameters(new ObjectToDrawParameters(new float[]{0, 0, 0, 1}, 0, 0, 0));
        idle(5);
        // After 100 ms of this 250 ms move, x is 0.5 × 100 / 250 = 0.2.
        piece.MoveMainObject(new float[]{0.5f, 0}, 0, 250);
        idle(100);
        assertEquals(0.2f, piece.AnimGetMainObjectParameters().XPosition, 1e-5f);
        // The new move starts from x = 0.2 without a jump. It ends at the first move's end plus
        // its own offset, (0.5, 0.5), within 50 ms, which cuts the first move short.
        piece.MoveMainObject(new float[]{0, 0.5f}, 90, 50);
        assertEquals(0.2f, piece.AnimGetMainObjectParameters().XPosition, 1e-5f);
        idle(50);
        ObjectToDrawParameters end = piece.AnimGetMainObjectParameters();
        assertEquals(0.5f, end.XPosition, 1e-5f);
        assertEquals(0.5f, end.Yposition, 1e-5f);
        assertEquals(90f, end.Angle, 0f);
    }
}
