/*
 * Holds one object's position, angle and colour as a timed linear animation and reports the
 * in-between state on demand. Move and set calls rewrite the start values, end values and time
 * window from the clock. AnimGetMainObjectParameters interpolates between them at the moment it is
 * called and clamps at the end values. Moves build on the previous target, so several quick moves
 * add up.
 */
package com.cylanex.spinthenslide;

import android.os.SystemClock;

class AnimatedObjectToDrawParameters {

    private Long ANIMendtime = 0l;
    private Long ANIMstarttime = 0l;
    private Long ANIMRANGE = ANIMendtime - ANIMstarttime;

    private float[] AnimXYStartPosition = {0,0};
    private float[] ANIMXYEndPosition = {0,0};

    private float ANIMAngleStartPosition = 0;
    private float ANIMAngleEndPosition = 0;

    private float[] Color = {0,0,0,1};


    /**
     * Start and end share one array and one angle, so the object rests here; later calls replace
     * these arrays rather than changing them.
     */
    AnimatedObjectToDrawParameters(float XPosition, float YPosition, float angle, float[] Color){
    AnimXYStartPosition = new float[]{XPosition, YPosition};
    ANIMXYEndPosition = AnimXYStartPosition;

    ANIMAngleStartPosition = angle;
    ANIMAngleEndPosition = ANIMAngleStartPosition;
    this.Color = Color;

}

    AnimatedObjectToDrawParameters(){

    }

    public void MoveMainObject(float[] XYMovement, float angle, int MilliSeconds){
        SetMoveObjectParameters(XYMovement, angle, MilliSeconds);
    }


    public void SetMoveObjectParameters(float[] XYMovement, float angle, int MilliSeconds){

        // Read before the times are reset, so it gives where the object is now under the old
        // window; that spot becomes the new start.
        ObjectToDrawParameters Params = AnimGetMainObjectParameters();

        ANIMstarttime = SystemClock.elapsedRealtimeNanos();
        ANIMendtime = ANIMstarttime + (1000000 * MilliSeconds);

        // Adds onto the previous target, not the current position: with target (0,0), two quick
        // moves of (0.67,0) end at (1.34,0).
        ANIMXYEndPosition = new float[]{ANIMXYEndPosition[0] + XYMovement[0], ANIMXYEndPosition[1] + XYMovement[1]};
        AnimXYStartPosition = new float[]{Params.XPosition, Params.Yposition};

        ANIMAngleStartPosition = Params.Angle;
        ANIMAngleEndPosition += angle;

    }

    public ObjectToDrawParameters AnimGetMainObjectParameters(){

        float ElapsedTime = SystemClock.elapsedRealtimeNanos() - ANIMstarttime;
        // With a zero-length window, as after the default constructor or SetMainObjectParameters,
        // any elapsed time makes this infinite and Math.min clamps it to 1, so the end values are
        // drawn.
        float AnimationPortion = ElapsedTime / (ANIMendtime - ANIMstarttime);

        ObjectToDrawParameters Parameters = new ObjectToDrawParameters();
        Parameters.Angle = ANIMAngleStartPosition + ((ANIMAngleEndPosition - ANIMAngleStartPosition) * Math.min(1,AnimationPortion));

        Parameters.XPosition = AnimXYStartPosition[0] + ((ANIMXYEndPosition[0] - AnimXYStartPosition[0]) * Math.min(1,AnimationPortion));
        Parameters.Yposition = AnimXYStartPosition[1] + ((ANIMXYEndPosition[1] - AnimXYStartPosition[1]) * Math.min(1,AnimationPortion));

        Parameters.Color = Color;

        return Parameters;
    }

    public void SetMainObjectParameters(ObjectToDrawParameters param){

        ANIMstarttime = SystemClock.elapsedRealtimeNanos();
        ANIMendtime = ANIMstarttime;

        ANIMXYEndPosition = new float[]{param.XPosition,param.Yposition};
        AnimXYStartPosition = ANIMXYEndPosition;

        ANIMAngleStartPosition = param.Angle;
        ANIMAngleEndPosition = ANIMAngleStartPosition;

        Color = param.Color;
    }
}
