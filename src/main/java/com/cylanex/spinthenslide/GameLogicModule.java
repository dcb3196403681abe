/*
 * Runs the game's rules for a wearable screen: it builds the layout that holds the GL view and the
 * exit overlay, turns queued gestures into slides and spins, and schedules win or lose outcomes in
 * a DelayQueue timed on the elapsed-realtime clock. The renderer's frame loop drives it by calling
 * RunQueue and RunEventQueue each frame, then locking the shared ObjectsToDraw list through
 * getObjectsToDrawAndLock, which every writer of that list also uses. A win adds the remaining
 * countdown plus 250 ms to the score and reschedules the timeout. A loss saves the high score and
 * starts the lose-screen fade, and input more than 250 ms later restarts the round.
 */
package com.cylanex.spinthenslide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.support.wearable.view.BoxInsetLayout;
import android.support.wearable.view.DismissOverlayView;

import com.cylanex.spinthenslide.CustomInputModule.SwipeDirection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

import static com.cylanex.spinthenslide.DataModule.BackgroundColor;
import static com.cylanex.spinthenslide.DataModule.FloatArrayTointArray;
import static com.cylanex.spinthenslide.DataModule.MilliToNanos;
import static com.cylanex.spinthenslide.DataModule.SecondsToNanos;
import static com.cylanex.spinthenslide.DataModule.SlideDistance;
import static com.cylanex.spinthenslide.DataModule.SlideTimeMillis;
import static com.cylanex.spinthenslide.DataModule.SpinTimeMillis;

public class GameLogicModule extends ModuleClass implements InputMotionListiner {
    private volatile MiniTimer Gametimer;
    Context context;
    volatile Long LoseTime;
    /**
     * Set by getObjectsToDrawAndLock and cleared with SetLock(false); while it is true, other
     * callers of getObjectsToDrawAndLock poll until it clears.
     */
    volatile boolean islocked = false;
    private volatile AnimatedObjectToDrawParameters MainObjectAnimatedParameters;
    volatile GameState CurrentGameState;
    private DismissOverlayView mDismissOverlay;
    private GLSurfaceView mGLView;
    private volatile long scoreNanos;

    private volatile int CurrentStreak;

    /**
     * One second in nanoseconds, the duration given to the lose-screen fade animation.
     */
    final long LoseScreenTime = SecondsToNanos(1);
    private volatile List<ObjectToDraw[]> ObjectsToDraw = new ArrayList<ObjectToDraw[]>();

    DelayQueue<DelayedWinLoseEvent> EventQueue = new DelayQueue<DelayedWinLoseEvent>();
    /**
     * Capacity of one: while a gesture waits for the next frame's RunQueue, offer drops any
     * further gestures instead of blocking the input thread.
     */
    private volatile ArrayBlockingQueue<SwipeDirection> InputMotionQueue = new ArrayBlockingQueue<SwipeDirection>(1);
    /**
     * Set when a slide starts and cleared only by PassEvent or StartRound; while it is true the
     * playing state ignores both taps and swipes, so one slide resolves before another begins.
     */
    volatile boolean Moving = false;
    ObjectToDraw ScoreDisplay;
    ObjectToDraw CenterSquare;

    volatile AnimatedValue LoseScreenAlpha;

    volatile DismissOverlayView DismissalView;


    enum Event {
        win, lose
    }

    GameLogicModule(GameActivity parent) {

        super(parent);
    }

    public boolean ClearArray = false;
    public volatile int ChinHeight = 0;

    public float GetLoseScreenAlpha() {
        return LoseScreenAlpha.GetPercentage();
    }

    /**
     * Cubes the value and divides by 1,000,000, so 100 maps to 1.0 and 50 maps to 0.125.
     */
    public float GetLoseScreenAlphaSmooth() {
        float x = GetLoseScreenAlpha();
        return (x * x * x) / 1000000.0f;
    }

    protected void oncreate(Activity activityparent) {

        BoxInsetLayout Layout = new BoxInsetLayout(activityparent);

        int[] NewColor = FloatArrayTointArray(BackgroundColor, 255);

        int AssignColor = Color.rgb(NewColor[0], NewColor[1], NewColor[2]);

        // ChinHeight is read only here, so it must be set before oncreate runs for the padding to
        // take effect.
        Layout.setPadding(ChinHeight, ChinHeight, ChinHeight, ChinHeight);
        Layout.setBackgroundColor(AssignColor);
        ActivityParent.setContentView(Layout);
        Layout.setFitsSystemWindows(true);


        // GameSurfaceView builds the renderer, whose onSurfaceCreated calls back into
        // GLSurfaceCreated to load the shapes and start the first round.
        mGLView = new GameSurfaceView(activityparent, this);


        DismissalView = new DismissOverlayView(ActivityParent);
        DismissalView.setIntroText("Long press to exit!");


        Layout.addView(mGLView);
        Layout.addView(DismissalView);

        ActivityParent.setContentView(Layout);

        DismissalView.showIntroIfNecessary();
    }

    /**
     * Runs on the GL thread, from GLSurfaceCreated or from a restart gesture, before the frame
     * takes the list lock, because UpdateShapes below takes that lock itself.
     */
    void StartRound() {
        // Clearing both queues first drops any stale lose event or gesture left from the previous
        // round.
        EventQueue.clear();
        InputMotionQueue.clear();
        Gametimer = new MiniTimer();

        scoreNanos = 1;

        Gametimer.SetCountdownBasedOnScore(scoreNanos);

        MainObjectAnimatedParameters = new AnimatedObjectToDrawParameters();
        Gametimer.SetCountdownBasedOnScore(scoreNanos);

        // The timeout lose event fires after the countdown derived from the starting score of 1
        // ns; a win clears it and schedules a replacement.
        EventQueue.add(new DelayedWinLoseEvent(Gametimer.GetTimeRemainingNanos(), GameLogicModule.Event.lose));

        CurrentStreak = 0;
        LoseScreenAlpha = new AnimatedValue(LoseScreenTime);
        CurrentGameState = GameState.playing;

        Moving = false;

        UpdateShapes();
    }

    void SetPrefsVariableFromContext(Context context) {
        this.context = context;
    }

    void SetHighScoreIfHigher(long CurrentScore) {
        HighScoreModule.SetHighScoreIfHigher(ActivityParent, CurrentScore);
    }

    void GLSurfaceCreated() {
        SetObjectToDrawList(DataModule.GetObjectsToDrawList());
        StartRound();
    }

    ObjectToDrawParameters GetMainObjectParameters(){
        return MainObjectAnimatedParameters.AnimGetMainObjectParameters();
    }

    public long GetScore() {
        return scoreNanos;
    }

    /**
     * Swaps the list under the lock, so the renderer never draws from a list while it is being
     * replaced.
     */
    public void SetObjectToDrawList(List<ObjectToDraw[]> NewList) {
        getObjectsToDrawAndLock();
        ObjectsToDraw = NewList;
        SetLock(false);
    }

    public float GetTimerAsPercentage() {
        return Gametimer.GetTimeElapsedAsPercentage();
    }

    enum GameState {
        playing, lost
    }

    /**
     * Requires at least four arrays in ObjectsToDraw and four entries in ParametersList. After the
     * arrays are shuffled, every element of array i takes entry i's angle, while only element 0
     * takes its colour.
     */
    public void UpdateObjectList(List<ObjectToDrawParameters> ParametersList) {

        Collections.shuffle(getObjectsToDrawAndLock());
        for (int i = 0; i < 4; i++) {
            for (int x = 0; x < ObjectsToDraw.get(i).length; x++) {
                ObjectsToDraw.get(i)[x].Parameters.Angle = ParametersList.get(i).Angle;
            }
            ObjectsToDraw.get(i)[0].Parameters.Color = ParametersList.get(i).Color;
        }
        SetLock(false);
    }

    /**
     * wait(10) releases this object's monitor, which lets SetLock(false) run from another thread.
     * The flag is not reentrant, so a thread that already holds it and calls this again waits
     * forever. Every call must be paired with SetLock(false).
     */
    public synchronized List<ObjectToDraw[]> getObjectsToDrawAndLock() {
        while (islocked) {
            try {
                wait(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        SetLock(true);
        return ObjectsToDraw;
    }

    /**
     * Reads without taking the islocked flag; the wrapper blocks structural changes to the list
     * but not changes to the ObjectToDraw arrays or their parameters.
     */
    public synchronized List<ObjectToDraw[]> GetObjectsToDrawReadOnly() {
        return Collections.unmodifiableList(ObjectsToDraw);
    }

    public synchronized void SetLock(boolean LockState) {
        islocked = LockState;
    }

    /**
     * peek returns the head even before it expires, so its delay is checked here; getDelay ignores
     * its unit, which is why null works. PassEvent and LoseEvent both clear the queue, so each
     * call handles at most one due event.
     */
    void RunEventQueue() {
        while (EventQueue.peek() != null && EventQueue.peek().getDelay(null) <= 0) {
            switch (EventQueue.poll().event) {
                case win:
                    PassEvent();
                    break;
                case lose:
                    LoseEvent();
                    break;
            }
        }
    }

    @Override
    public void InputMotionEvent(CustomInputModule.SwipeDirection swipedirection) {
        // A long press opens the exit overlay instead of being queued, so it works in any game
        // state.
        if (swipedirection == SwipeDirection.LongPress) {
            DismissalView.show();
        } else {
            InputMotionQueue.offer(swipedirection);
        }
    }

    /**
     * Handles at most one gesture per call, and the renderer calls it once per frame.
     */
    public synchronized void RunQueue() {
        if (InputMotionQueue.peek() != null) {
            HandleDirection(InputMotionQueue.poll());
        }
    }

    public void HandleDirection(SwipeDirection swipedirection) {
        switch (CurrentGameState) {
            case playing:
                // A tap asks for a 90-degree turn with no offset and does not set Moving, so taps
                // can follow one another; a tap never schedules an outcome.
                if(swipedirection == SwipeDirection.tap){
                    if (!Moving) {
                        MainObjectAnimatedParameters.MoveMainObject(new float[]{0, 0}, 90, SpinTimeMillis);
                    }
                }
                else{
                    if (!Moving) {
                        switch (swipedirection) {
                            case SwipeUp:
                                MainObjectAnimatedParameters.MoveMainObject(new float[]{0, SlideDistance}, 0, SlideTimeMillis);
                                Moving = true;
                                break;
                            case SwipeDown:
                                MainObjectAnimatedParameters.MoveMainObject(new float[]{0, -SlideDistance}, 0, SlideTimeMillis);
                                Moving = true;
                                break;
                            case Swipeleft:
                                MainObjectAnimatedParameters.MoveMainObject(new float[]{-SlideDistance, 0}, 0, SlideTimeMillis);
                                Moving = true;
                                break;
                            case SwipeRight:
                                MainObjectAnimatedParameters.MoveMainObject(new float[]{SlideDistance, 0}, 0, SlideTimeMillis);
                                Moving = true;
                                break;
                        }
                        // The slide wins only if the main object's angle modulo 360 equals both
                        // the angle of element 1 in the first array and the swipe's own angle; for
                        // example, an angle of 450 gives 90, and both must also be 90. The outcome
                        // arrives after SlideTimeMillis, the same length as the slide. If the
                        // round's timeout falls earlier, LoseEvent clears the queue and the
                        // pending outcome never runs.
                        if (
                                MainObjectAnimatedParameters.AnimGetMainObjectParameters().Angle % 360 == GetObjectsToDrawReadOnly().get(0)[1].Parameters.Angle
                                        && MainObjectAnimatedParameters.AnimGetMainObjectParameters().Angle % 360 == swipedirection.angle)
                            EventQueue.offer(new DelayedWinLoseEvent(MilliToNanos(SlideTimeMillis), Event.win));
                        else {
                            EventQueue.offer(new DelayedWinLoseEvent(MilliToNanos(SlideTimeMillis), Event.lose));
                        }
                    }
                }
                break;
            case lost:
                // Swipes sooner than 250 ms after losing are ignored so a late swipe cannot restart
                // at once.
                long QuarterOfASecondInNanoSeconds = TimeUnit.MILLISECONDS.toNanos(250);
                if (SystemClock.elapsedRealtimeNanos() > LoseTime + QuarterOfASecondInNanoSeconds) {
                    StartRound();
                }
                break;
        }
    }

    /**
     * The list is reshuffled first, so the main object takes its colours from the new element 0 of
     * arrays 0 and 3.
     */
    void UpdateShapes() {
        UpdateObjectList(DataModule.ShuffleListsAndReturn());
        MainObjectAnimatedParameters.
                SetMainObjectParameters(DataModule.CreateMainObjectParameters(GetObjectsToDrawReadOnly().get(0)[0].Parameters.Color, GetObjectsToDrawReadOnly().get(3)[0].Parameters.Color));
    }

    @Override
    public void PassEvent() {
        UpdateShapes();
        long timeremaining = Gametimer.GetTimeRemainingNanos();
        long ScoreIncreaseNanos = MilliToNanos(250);
        timeremaining += ScoreIncreaseNanos;
        scoreNanos += timeremaining;

        Moving = false;
        Gametimer.SetCountdownBasedOnScore(scoreNanos);

        EventQueue.clear();
        EventQueue.add(new DelayedWinLoseEvent(Gametimer.GetTimeRemainingNanos(), Event.lose));
    }

    @Override
    public void LoseEvent() {
        SetHighScoreIfHigher(scoreNanos);
        LoseScreenAlpha.StartAnimation();
        CurrentGameState = GameState.lost;
        LoseTime = SystemClock.elapsedRealtimeNanos();
        EventQueue.clear();
        Gametimer.StopTimer();
    }

    void DrawLoseScreen() {

    }

    /**
     * compareTo orders events by remaining delay, so the DelayQueue head is the earliest due
     * event; for example, a win due in 300 ms comes before a lose due in 2 s.
     */
    class DelayedWinLoseEvent implements Delayed {

        long EndTimeNano;
        GameLogicModule.Event event;

        @Override
        public int compareTo(Delayed ob) {
            return
                    (this.getDelay(TimeUnit.NANOSECONDS) < ob.getDelay(TimeUnit.NANOSECONDS) ? -1 :
                            (this.getDelay(TimeUnit.NANOSECONDS) > ob.getDelay(TimeUnit.NANOSECONDS) ? 1 :
                                    0));
        }

        /**
         * Always returns nanoseconds, whatever unit is passed; every caller shown passes
         * NANOSECONDS or null.
         */
        @Override
        public long getDelay(TimeUnit unit) {
            return this.EndTimeNano - SystemClock.elapsedRealtimeNanos();
        }

        /**
         * The duration is in nanoseconds and counts from construction;
         * MilliToNanos(SlideTimeMillis) makes the event due when the slide has run its full
         * length.
         */
        DelayedWinLoseEvent(long NanoSecondsDuration, GameLogicModule.Event event) {
            this.EndTimeNano = SystemClock.elapsedRealtimeNanos() + NanoSecondsDuration;
            this.event = event;
        }

    }
}
