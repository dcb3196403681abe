/*
 * Robolectric tests of MenuActivity, plus the shared helpers that the game tests import. idle
 * advances the main looper and its clock. touch builds a MotionEvent stamped with the current
 * uptime and sends it through the activity, and tap and longPress are built from touch. The tests
 * cover the best-time and colour display, the help dialog, when the sensitivity dialog saves, the
 * sliding play animation that starts the game, the exit overlay, and finishing on leaving.
 */
package com.cylanex.spinthenslide;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.wearable.view.DismissOverlayView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    static void idle(long millis) {
        // idleFor runs every task due within the span and moves the clock by that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Moves the clock on in frames of 10 ms. */
    private static void frames(long millis) {
        // Each 10 ms step lets the frame callbacks due in it run with their own time. For example,
        // 620 ms takes 62 steps.
        for (long t = 0; t < millis; t += 10) idle(10);
    }

    private static MenuActivity open() {
        return Robolectric.buildActivity(MenuActivity.class).setup().get();
    }

    @Test
    public void opensWithBestTimeAndOneColourOnPlayAndBars() {
        RuntimeEnvironment.getApplication().getSharedPreferences(DataModule.HighScoreKey, Context.MODE_PRIVATE)
                .edit().putLong(DataModule.HighScoreKey, TimeUnit.SECONDS.toNanos(3725)).commit();
        MenuActivity menu = open();
        assertEquals("Best: 01:02:05", ((TextView) menu.findViewById(R.id.textView4)).getText().toString());
        int colour = menu.PlayButtonColor.getCurrentTextColor();
        for (int id : new int[]{R.id.textView, R.id.textView6, R.id.textView5}) {
            assertEquals(colour, ((ColorDrawable) menu.findViewById(id).getBackground()).getColor());
        }
    }

    @Test
    public void helpButtonOpensHelpDialogThatItsButtonCloses() {
        MenuActivity menu = open();
        menu.HelpButton.performClick();
        idle(0);
        // "This" is the tag under which the menu shows the help fragment.
        assertTrue(menu.getFragmentManager().findFragmentByTag("This") instanceof ShowHelpDialogFragment);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sensitivityDialogSavesOnSaveAndResetButNotOnExit() {
        MenuActivity menu = open();
        DataModule.SetSensitivity(menu, 40);
        menu.SettingsButton.performClick();
        idle(0);
        SensitivityDialogFragment fragment = menu.SensitivityDialog;
        SeekBar seek = (SeekBar) ((LinearLayout) fragment.SetDefault.getParent()).getChildAt(1);
        // The bar's maximum is half the screen width in pixels.
        assertEquals(menu.getResources().getDisplayMetrics().widthPixels / 2, seek.getMax());
        assertEquals(40, seek.getProgress());
        seek.setProgress(seek.getMax() / 2);
        // A progress of half the maximum is titled 50%, so the title shows progress as a share of
        // the maximum.
        assertEquals("Sensitivity: 50%", shadowOf(fragment.dialog).getTitle().toString());
        // The negative button closes the dialog without saving, so 40 stays stored.
        fragment.dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertEquals(40, DataModule.GetSensitivity(menu));

        menu.SettingsButton.performClick();
        idle(0);
        // The bar is looked up again after reopening. It is back at 40, so the discarded 50% was
        // not kept.
        seek = (SeekBar) ((LinearLayout) fragment.SetDefault.getParent()).getChildAt(1);
        assertEquals(40, seek.getProgress());
        seek.setProgress(70);
        fragment.SetDefault.performClick();
        // Set default stores 15 at once and moves the bar to it. The later positive button then
        // saves 70.
        assertEquals(15, DataModule.GetSensitivity(menu));
        assertEquals(15, seek.getProgress());
        seek.setProgress(70);
        fragment.dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(70, DataModule.GetSensitivity(menu));
    }

    @Test
    public void playSlidesBothLayersOffThenStartsGame() {
        MenuActivity menu = open();
        // Frames follow the clock, as on a device, rather than running the slide at once.
        ShadowChoreographer.setPaused(true);
        menu.PlayButtonOutline.performClick();
        frames(620);
        assertNull(shadowOf(menu).getNextStartedActivity());
        // The game is not started by 620 ms but is started by 630 ms. The 100 ms that follow let
        // both layers reach three screen widths off.
        frames(10);
        assertEquals(GameActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        frames(100);
        float offScreen = menu.getResources().getDisplayMetrics().widthPixels * 3f;
        assertEquals(offScreen, menu.PlayButtonOutline.getTranslationX(), 0.01f);
        assertEquals(offScreen, menu.PlayButtonColor.getTranslationX(), 0.01f);
    }

    static void touch(android.app.Activity activity, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with no meta state.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    static void tap(android.app.Activity activity) {
        // The press and release happen at the same point near the corner, with no movement, so the
        // event is a tap.
        touch(activity, MotionEvent.ACTION_DOWN, 2, 2);
        touch(activity, MotionEvent.ACTION_UP, 2, 2);
    }

    static void longPress(android.app.Activity activity) {
        touch(activity, MotionEvent.ACTION_DOWN, 2, 2);
        // Holding 100 ms past the long-press timeout lets the long-press check posted at the down
        // event run.
        idle(ViewConfiguration.getLongPressTimeout() + 100);
        touch(activity, MotionEvent.ACTION_UP, 2, 2);
    }

    @Test
    public void longPressShowsExitOverlayWhoseControlFinishesMenu() {
        MenuActivity menu = open();
        DismissOverlayView overlay = menu.DismissalView;
        // The overlay is visible at open because its intro has not been shown yet.
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // The first tap puts the intro away.
        tap(menu);
        idle(0);
        assertEquals(View.GONE, overlay.getVisibility());

        longPress(menu);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // A tap hides the overlay without finishing the activity.
        tap(menu);
        idle(0);
        assertEquals(View.GONE, overlay.getVisibility());
        assertFalse(menu.isFinishing());

        longPress(menu);
        // Child 1 of the overlay is its exit control.
        View exit = ((ViewGroup) overlay).getChildAt(1);
        assertEquals(View.VISIBLE, exit.getVisibility());
        exit.performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void leavingMenuFinishesIt() {
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
        controller.pause().stop();
        assertTrue(controller.get().isFinishing());
    }
}
