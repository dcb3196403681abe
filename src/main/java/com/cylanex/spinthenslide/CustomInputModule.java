/*
 * Turns raw touch events into one swipe direction or a tap per gesture and passes it to the
 * activity's MotionEvent. A press arms the module. The first move that travels beyond the
 * sensitivity threshold on either axis reports a swipe and disarms it, so one drag yields one
 * swipe. Releasing while still armed reports a tap.
 */
package com.cylanex.spinthenslide;

import android.view.MotionEvent;

public class CustomInputModule {


    /**
     * Angles step clockwise by 90 starting from up; tap and LongPress carry 0.
     */
    public enum SwipeDirection{
        SwipeUp(0),
        SwipeRight(90),
        SwipeDown(180),
        Swipeleft(270),
        tap(0),
        LongPress(0);

        int angle;

        SwipeDirection(int Angle){
            angle = Angle;
        }
    }

    float PreviousX;
    float PreviousY;
    boolean MotionOccuring = false;

    boolean SetDowntime = false;

    long downtime;

    /**
     * A pixel distance taken from the stored sensitivity setting, 15 unless it has been changed.
     */
    final float MotionThreshhold;

    GameActivity gamemoduleactivity;

    CustomInputModule(GameActivity activityparent){
        MotionThreshhold = DataModule.GetSensitivity(activityparent);
        gamemoduleactivity = activityparent;
    }

    public boolean onTouchEvent(MotionEvent e) {

        switch (e.getAction()){

            case MotionEvent.ACTION_DOWN:

                PreviousX = e.getX();
                PreviousY = e.getY();

                MotionOccuring = true;

                break;


            case MotionEvent.ACTION_MOVE:

                if (MotionOccuring) {

                    float XRange = (e.getX() - PreviousX);
                    float YRange = (e.getY() - PreviousY);

                    if ((Math.abs(XRange) > MotionThreshhold) | (Math.abs(YRange) > MotionThreshhold)) {

                        MotionOccuring = false;

                        SwipeDirection swipedirection;

                        // The larger axis wins and ties go to vertical; screen Y grows downward,
                        // so a larger Y means SwipeDown. Example: dx 20, dy -5 with threshold 15
                        // gives SwipeRight.
                        if(Math.abs(XRange) > Math.abs(YRange)){
                            if(e.getX() > PreviousX){
                                swipedirection = SwipeDirection.SwipeRight;
                            }else{
                                swipedirection = SwipeDirection.Swipeleft;
                            }
                        }else{
                            if(e.getY() > PreviousY){
                                swipedirection = SwipeDirection.SwipeDown;
                            }else{
                                swipedirection = SwipeDirection.SwipeUp;
                            }
                        }

                        gamemoduleactivity.MotionEvent(swipedirection);

                    }
                }

                break;


            case MotionEvent.ACTION_UP:

                downtime = 0l;
                SetDowntime = false;

                // A press that never moved far enough, including one that was held long, ends as a
                // tap here.
                if (MotionOccuring) {
                    gamemoduleactivity.MotionEvent(SwipeDirection.tap);
                }

                break;

        }

        // Returning false lets GameActivity fall through to the default touch handling.
        return false;
    }

}
