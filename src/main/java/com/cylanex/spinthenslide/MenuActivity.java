/*
 * Builds the watch's main menu in code. The inflated menu layout is wrapped in a BoxInsetLayout
 * with a DismissOverlayView on top, which a long press anywhere on the screen brings up. The menu
 * shows the best score formatted from nanoseconds and tints the play button and three other views
 * with one random color. Help and settings are each paired with their dialog fragment. Tapping
 * either play view slides both views off to the right, and the game starts once the slide ends.
 */
package com.cylanex.spinthenslide;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;
import android.support.wearable.view.BoxInsetLayout;
import android.support.wearable.view.DismissOverlayView;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

public class MenuActivity extends WearableActivity implements View.OnClickListener {
    public static final String EXTRA_MESSAGE = "DATA";
    private GestureDetector mDetector;
    volatile DismissOverlayView DismissalView;
    private TextView mTextView;
    TextView HelpButton;
    TextView SettingsButton;
    TextView PlayButtonOutline;
    TextView PlayButtonColor;
    DialogContainer HelpContainer;
    DialogContainer SensitivityContainer;
    ShowHelpDialogFragment HelpDialog;
    SensitivityDialogFragment SensitivityDialog;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Color.rgb expects 0–255 channels, so the random color's components are converted with a
        // 255 factor first.
        int[] NewColor = DataModule.FloatArrayTointArray(DataModule.ReturnRandomColor(), 255f);
        int AssignColor = Color.rgb(NewColor[0], NewColor[1], NewColor[2]);
        HelpDialog = new ShowHelpDialogFragment();
        SensitivityDialog = new SensitivityDialogFragment();

        BoxInsetLayout Layout = new BoxInsetLayout(this);
        Layout.setPadding(0,0,0,0);
        DismissalView = new DismissOverlayView(this);
        DismissalView.setIntroText("Long press to exit!");
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.menulayout,null);
        Layout.addView(view);
        // Added after the content, so the overlay is drawn above the menu when shown.
        Layout.addView(DismissalView);
        setContentView(Layout);
        // Shows the "Long press to exit!" hint only when the overlay decides it is needed.
        DismissalView.showIntroIfNecessary();
        mDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener(){
            @Override
            public void onLongPress(MotionEvent ev){
                DismissalView.show();

            }

        });
        TextView HighScore = findViewById(R.id.textView4);
        // The modulo keeps minutes and seconds within 0–59, while hours are not wrapped; e.g.
        // 3,725,000,000,000 ns = 3725 s gives 01:02:05.
        String hms = String.format("%02d:%02d:%02d",
                TimeUnit.NANOSECONDS.toHours(DataModule.GetHighScore(this)),
                TimeUnit.NANOSECONDS.toMinutes(DataModule.GetHighScore(this)) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.NANOSECONDS.toSeconds(DataModule.GetHighScore(this)) % TimeUnit.MINUTES.toSeconds(1));
        HighScore.setText("Best: " + hms);
        FragmentManager fragmentManager = getFragmentManager();

        PlayButtonOutline = findViewById(R.id.PlayButtonOutline);
        PlayButtonColor = findViewById(R.id.PlayButtonColor);
        PlayButtonOutline.setOnClickListener(this);
        PlayButtonColor.setOnClickListener(this);

        HelpButton =findViewById(R.id.HelpButton);
        SettingsButton =findViewById(R.id.SettingsButton);

        // Each container pairs a button with its dialog fragment and the shared fragment manager;
        // this activity sets no other click handler on these two buttons.
        HelpContainer = new DialogContainer(HelpButton,HelpDialog,fragmentManager );
        SensitivityContainer = new DialogContainer(SettingsButton,SensitivityDialog,fragmentManager );

        PlayButtonColor.setTextColor(AssignColor);

        // These three views get the same random color as the play button's text.
        int[] IDArray = {R.id.textView, R.id.textView6,R.id.textView5};
        for(int id : IDArray){findViewById(id).setBackgroundColor(AssignColor);}


    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        // The gesture detector sees every touch first, so a long press can open the dismiss
        // overlay; unconsumed events fall back to default handling.
        return mDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }


    /**
     * Called from onClick only after the slide delay, so the game opens once the buttons have left
     * the screen.
     */
    public void StartGame ()
    {

        Intent intent = new Intent(this,GameActivity.class);
        intent.putExtra(EXTRA_MESSAGE,"TESTING");
        startActivity(intent);

    }

    /**
     * Finishing on stop means the menu is never resumed later; showing it again runs onCreate,
     * which picks a new color and rereads the best score.
     */
    @Override
    public void onStop(){

        super.onStop();
        this.finish();

    }


    public void onClick2(View v)
    {


    }


    /**
     * Both play views share this listener, so tapping either one slides both together.
     */
    @Override
    public void onClick(final View v) {


        final android.view.animation.Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.animation);

        DisplayMetrics size = getBaseContext().getResources().getDisplayMetrics();
        // Three screen widths puts both views fully off screen; e.g. a 320 px wide display slides
        // them 960 px.
        final float AnimationDistance = (float) size.widthPixels * 3 ;
        // 420 × 1.5 = 630 ms, used both for the slides and for the delay before starting the game.
        final float animationDuration = 420*1.5f;
        final int duration = Math.round(animationDuration);
        final ObjectAnimator ColorSlide = ObjectAnimator.ofFloat(PlayButtonColor, "translationX", AnimationDistance);

        ColorSlide.setRepeatCount(0);
        ColorSlide.setDuration(duration);

        final ObjectAnimator OutlineSlide = ObjectAnimator.ofFloat(PlayButtonOutline, "translationX", AnimationDistance);
        OutlineSlide.setRepeatCount(0);
        OutlineSlide.setDuration(duration);
        AnimatorSet Slides = new AnimatorSet();
        Slides.playTogether(OutlineSlide,ColorSlide);
        Slides.start();


        // The game starts after a delay equal to the animation length rather than from an animator
        // end callback.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                StartGame();
            }
        }, duration);



    }



}
