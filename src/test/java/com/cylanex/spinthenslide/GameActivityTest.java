/*
 * Robolectric tests that drive GameActivity with real touch events through dispatchTouchEvent, and
 * call the renderer's surface and frame callbacks directly in place of a GL thread. open must run
 * first, because it builds the activity and takes its logic module and renderer. startRound
 * creates the surface and starts a round, and frame draws a single frame. Time moves only through
 * idle, which advances the main looper's clock, so the tests control exactly when countdowns and
 * animations fall due. The checks cover layout, gesture sorting, round start, scoring, losing, the
 * stored best time, texture binding, clock text placement and exiting.
 */
package com.cylanex.spinthenslide;

import static org.junit.Assert.*;
import static com.cylanex.spinthenslide.MenuActivityTest.idle;
import static com.cylanex.spinthenslide.MenuActivityTest.touch;

import android.opengl.Matrix;
import android.os.SystemClock;
import android.support.wearable.view.BoxInsetLayout;
import android.support.wearable.view.DismissOverlayView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cylanex.spinthenslide.CustomInputModule.SwipeDirection;
import com.cylanex.spinthenslide.Shapes.DynamicTextShape;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    GameActivity game;
    GameLogicModule logic;
    GameRenderClass renderer;

    /** Opens the game and puts the overlay's intro away with a first tap. */
    void open() {
        // setup() runs the activity through its creation lifecycle, so its views and
        // gamelogicmodule exist before they are read.
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        logic = game.gamelogicmodule;
        renderer = surface().mRenderer;
        // Per its doc comment, this first tap puts the overlay's intro away; idle(0) then runs any
        // work the touch posted.
        tap();
        idle(0);
    }

    ViewGroup box() {
        // The content frame's first child is the screen's root layout, which the first test checks
        // is a BoxInsetLayout.
        return (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
    }

    GameSurfaceView surface() {
        // The surface view is child 0 of the root layout and the dismiss overlay is child 1.
        return (GameSurfaceView) box().getChildAt(0);
    }

    /** Does the GL thread's part: the surface comes up and a round starts. */
    void startRound() {
        renderer.onSurfaceCreated(null, null);
        // The viewport passed is 320 by 320. The 5 ms idle is why the round-start test expects a
        // countdown 5 ms short of 10 s.
        renderer.onSurfaceChanged(null, 320, 320);
        idle(5);
    }

    void tap() {
        MenuActivityTest.tap(game);
    }

    void swipe(float dx, float dy) {
        // All three events carry the current uptime, and the up event lands on the move's end
        // point. The gesture seen is therefore the offset (dx, dy) from (100, 100).
        touch(game, MotionEvent.ACTION_DOWN, 100, 100);
        touch(game, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy);
        touch(game, MotionEvent.ACTION_UP, 100 + dx, 100 + dy);
    }

    /** A swipe toward the side at the given angle, clockwise from up. */
    void swipeToward(int angle) {
        double radians = Math.toRadians(angle);
        // Screen y grows downward, so the y offset is negated. For angle 0 the offset is (0, -60),
        // which is up. For 90 it is (60, 0), right; 180 gives (0, 60) and 270 gives (-60, 0). An
        // angle of 360 gives the same offset as 0.
        swipe(Math.round(Math.sin(radians) * 60), Math.round(-Math.cos(radians) * 60));
    }

    void frame() {
        renderer.onDrawFrame(null);
    }

    int targetAngle() {
        // Element 1 of each group carries that side's angle. The first group in the list is taken
        // as the target.
        return (int) logic.GetObjectsToDrawReadOnly().get(0)[1].Parameters.Angle;
    }

    int centreAngle() {
        // The modulo maps turns past a full circle back onto 0 to 270, so the centre can be
        // compared with the side angles.
        return (int) logic.GetMainObjectParameters().Angle % 360;
    }

    @Test
    public void opensWithSurfaceAndOverlayInBoxInsetLayout() {
        open();
        assertTrue(box() instanceof BoxInsetLayout);
        assertTrue(box().getChildAt(0) instanceof GameSurfaceView);
        assertTrue(box().getChildAt(1) instanceof DismissOverlayView);
    }

    @Test
    public void touchesBecomeGesturesWithStoredThreshold() {
        // The threshold is stored before open so that the activity reads it when it starts.
        RuntimeEnvironment.getApplication().getSharedPreferences(DataModule.SensitivityKey, 0)
                .edit().putInt(DataModule.SensitivityKey, 40).commit();
        open();
        final List<SwipeDirection> seen = new ArrayList<>();
        game.InputMotionListiners.add(new InputMotionListiner() {
            @Override
            public void InputMotionEvent(SwipeDirection swipedirection) {
                seen.add(swipedirection);
            }
        });
        tap();
        swipe(41, 10);
        swipe(-50, 0);
        swipe(0, 50);
        swipe(5, -50);
        swipe(45, 45);
        swipe(40, -40);
        // With a threshold of 40, (41, 10) is a swipe but (40, -40) is a tap. This shows the axis
        // offset must pass 40, not the diagonal length of about 56.6. (45, 45) counts as down, so
        // vertical wins a tie between axes.
        assertEquals(Arrays.asList(SwipeDirection.tap, SwipeDirection.SwipeRight, SwipeDirection.Swipeleft,
                SwipeDirection.SwipeDown, SwipeDirection.SwipeUp, SwipeDirection.SwipeDown, SwipeDirection.tap), seen);
    }

    @Test
    public void roundStartsWhenSurfaceIsCreated() {
        open();
        startRound();
        assertEquals(GameLogicModule.GameState.playing, logic.CurrentGameState);
        // A new round starts with a score of 1.
        assertEquals(1, logic.GetScore());
        List<ObjectToDraw[]> groups = logic.GetObjectsToDrawReadOnly();
        HashSet<Integer> sides = new HashSet<>();
        for (ObjectToDraw[] group : groups) sides.add((int) group[1].Parameters.Angle);
        assertEquals(new HashSet<>(Arrays.asList(0, 90, 180, 270)), sides);
        assertTrue(centreAngle() == 0 || centreAngle() == 270);
        // The head of EventQueue is the countdown event: 10 s from round start, with 5 ms already
        // idled.
        assertEquals(TimeUnit.SECONDS.toNanos(10) - TimeUnit.MILLISECONDS.toNanos(5),
                logic.EventQueue.peek().getDelay(TimeUnit.NANOSECONDS));
    }

    @Test
    public void spinThenRightSlideScoresAndShortensCountdown() {
        open();
        // This is read before startRound, so the round's deadline is start plus 10 s.
        long start = SystemClock.elapsedRealtimeNanos();
        startRound();
        int target = targetAngle();
        // The loop ends only if each tap moves the centre's angle by 90. The frame and the 60 ms
        // idle let each spin be processed before the next tap.
        while (centreAngle() != target) {
            tap();
            frame();
            idle(60);
        }
        swipeToward(target);
        frame();
        // The slide takes 250 ms; the next frame then handles the win.
        idle(250);
        long now = SystemClock.elapsedRealtimeNanos();
        frame();
        assertEquals(GameLogicModule.GameState.playing, logic.CurrentGameState);
        long left = start + TimeUnit.SECONDS.toNanos(10) - now;
        // The score adds the time that was left when the swipe was made. For example, a swipe at
        // 2.0 s gives now = 2.25 s and left = 7.75 s, so the score is 1 + 8 s in nanoseconds.
        assertEquals(1 + left + TimeUnit.MILLISECONDS.toNanos(250), logic.GetScore());
        long countdown = logic.EventQueue.peek().getDelay(TimeUnit.NANOSECONDS);
        // The winning round restarts the countdown shorter than 8 s, because it is now sized from
        // the higher score.
        assertTrue(countdown < TimeUnit.SECONDS.toNanos(10) - TimeUnit.SECONDS.toNanos(2));
    }

    @Test
    public void wrongSlideLosesKeepsHigherBestAndRestartsOnlyAfter250ms() {
        open();
        // A 5 s best is stored before the round. The losing round's score of 1 is lower, so the
        // best must stay unchanged.
        HighScoreModule.SetHighScore(game, TimeUnit.SECONDS.toNanos(5));
        startRound();
        // The side 90 degrees clockwise from the target is always a wrong one. At a target of 270
        // it gives 360, which swipeToward treats as 0.
        swipeToward(targetAngle() + 90);
        frame();
        idle(250);
        frame();
        assertEquals(GameLogicModule.GameState.lost, logic.CurrentGameState);
        assertEquals(TimeUnit.SECONDS.toNanos(5), DataModule.GetHighScore(game));

        // A tap 200 ms after the loss is ignored, but one 300 ms after it restarts the game. The
        // restart lock therefore ends between those two times.
        idle(200);
        tap();
        frame();
        assertEquals(GameLogicModule.GameState.lost, logic.CurrentGameState);
        idle(100);
        tap();
        frame();
        assertEquals(GameLogicModule.GameState.playing, logic.CurrentGameState);
        assertEquals(1, logic.GetScore());
    }

    @Test
    public void countdownEndLosesStoresHigherScoreAndFadesInLoseScreen() {
        open();
        startRound();
        // Together with startRound's 5 ms, 9995 ms have now passed, which is still inside the 10 s
        // countdown. The next 10 ms reaches 10005 ms and the round is lost.
        idle(9990);
        frame();
        assertEquals(GameLogicModule.GameState.playing, logic.CurrentGameState);
        idle(10);
        frame();
        assertEquals(GameLogicModule.GameState.lost, logic.CurrentGameState);
        // Nothing higher was stored in this test, so the final score becomes the best.
        assertEquals(logic.GetScore(), DataModule.GetHighScore(game));
        // The lose screen's alpha is 0 at the moment of loss and reaches 1 after 1000 ms.
        assertEquals(0f, logic.GetLoseScreenAlpha(), 0f);
        idle(1000);
        assertEquals(1f, logic.GetLoseScreenAlpha(), 0f);
    }

    @Test
    @Config(shadows = RecordingGLES20.class)
    public void eachTexturedDrawSamplesItsOwnTextureAfterTheSurfaceComesUpAgain() {
        open();
        startRound();
        // generated is cleared so that it holds only the names made by the second surface
        // creation. sampled is cleared so that it holds one frame's draws. The shadow records, for
        // each glUniform1i, the texture bound on that unit, or null for a unit number of 8 or
        // more.
        RecordingGLES20.generated.clear();
        renderer.onSurfaceCreated(null, null);
        RecordingGLES20.sampled.clear();
        frame();
        // The first texture made is the unused TextShape's; the lose panel and both digit sets
        // with their colons are drawn every frame.
        assertEquals(new HashSet<>(RecordingGLES20.generated.subList(1, 6)), new HashSet<>(RecordingGLES20.sampled));
    }

    @Test
    @Config(shadows = RecordingGLES20.class)
    public void clockTimeDrawsOnOneTurnedLineInTheSamePlaceEveryFrame() {
        DynamicTextShape text = new DynamicTextShape(RuntimeEnvironment.getApplication(), 0.08f, 0.2f,
                R.drawable.scoretypeface, DynamicTextShape.CreateTextAtlasAsUVArray(10));
        // The text is drawn in white at (-0.4, 0.2), turned by 30.
        ObjectToDrawParameters place = new ObjectToDrawParameters(new float[]{1f, 1f, 1f, 1f}, -0.4f, 0.2f, 30);
        float[] identity = new float[16];
        Matrix.setIdentityM(identity, 0);
        RecordingGLES20.matrices.clear();
        text.DrawHourMinsSecs(identity, place, TimeUnit.SECONDS.toNanos(3725), 1f);
        List<float[]> first = new ArrayList<>(RecordingGLES20.matrices);
        RecordingGLES20.matrices.clear();
        text.DrawHourMinsSecs(identity, place, TimeUnit.SECONDS.toNanos(3725), 1f);
        // 3725 s is 01:02:05: six digits and two colons give eight glyphs, each drawn with one
        // matrix upload.
        assertEquals(8, first.size());
        float[] start = first.get(0);
        for (int i = 0; i < first.size(); i++) {
            float[] m = first.get(i);
            // The second call uploads the same matrices, so no placement state carries over
            // between calls.
            assertArrayEquals(m, RecordingGLES20.matrices.get(i), 1e-6f);
            // Every glyph shares the same rotation and scale entries, so all the glyphs are turned
            // the same way.
            assertArrayEquals(new float[]{start[0], start[1], start[4], start[5]}, new float[]{m[0], m[1], m[4], m[5]}, 1e-6f);
            // The cross product of each glyph's offset from the first glyph with column (m[0],
            // m[1]) is zero. This puts every glyph on one line along that turned axis.
            assertEquals(0f, (m[12] - start[12]) * start[1] - (m[13] - start[13]) * start[0], 1e-6f);
        }
    }

    @Test
    public void longPressShowsExitOverlayWhoseControlFinishesGame() {
        open();
        // The long press shows the overlay. Its child 1 is the exit control that finishes the
        // activity.
        MenuActivityTest.longPress(game);
        ViewGroup overlay = (ViewGroup) box().getChildAt(1);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        overlay.getChildAt(1).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void leavingGameFinishesIt() {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        // Pausing and then stopping is how the activity is left.
        controller.pause().stop();
        assertTrue(controller.get().isFinishing());
    }
}
