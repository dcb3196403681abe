/*
 * Hosts the game on a wearable screen and routes touch input to the game logic. onCreate builds
 * the logic module before the input module and registers the logic module as both input and module
 * listener. Each touch goes to a gesture detector, which reports long presses, and to
 * CustomInputModule, which reports swipes and taps. Both paths end in MotionEvent, which forwards
 * the result to every registered listener.
 */
package com.cylanex.spinthenslide;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class GameActivity extends WearableActivity{

    private GLSurfaceView mGLView;

    GameLogicModule gamelogicmodule;
    CustomInputModule customInputModule;

    List<InputMotionListiner> InputMotionListiners = new ArrayList<>();
    List<ModuleInterface> ModuleListiners = new ArrayList<>();

    private GestureDetector mDetector;
    boolean Running = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setImmersive(true);

            gamelogicmodule = new GameLogicModule(this);
            customInputModule = new CustomInputModule(this);

            gamelogicmodule.oncreate(this);

            InputMotionListiners.add(gamelogicmodule);

            ModuleListiners.add(gamelogicmodule);

            mDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener(){
                @Override
                public void onLongPress(MotionEvent ev) {
                    //Long presses are forwarded as an input event
                    GameActivity.this.MotionEvent(CustomInputModule.SwipeDirection.LongPress);
                }
            });

    }

    @Override
    public void onStop(){
        super.onStop();
        // Finishing on stop means leaving the screen ends the activity rather than keeping it in
        // the background.
        finish();
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    public void GLSurfaceCreated(){
    }


    public void RecreateActivity(){
        recreate();
       Running = false;

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {


       // Fed first and on every event, so the long-press timer sees each touch.
       mDetector.onTouchEvent(ev);

        return customInputModule.onTouchEvent(ev) || super.onTouchEvent(ev);

    }

    public void MotionEvent(CustomInputModule.SwipeDirection swipedirection){

        for(InputMotionListiner Listiner: InputMotionListiners){
            Listiner.InputMotionEvent(swipedirection);
        }

    }

}
