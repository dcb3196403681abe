package com.cylanex.spinthenslide;

import android.opengl.GLES20;

/**
 * Binds a drawable shape to its own color, position and angle, plus the GL primitive used to draw
 * it.
 */
class ObjectToDraw {
    DrawAbleObject Object; //The object to draw
    ObjectToDrawParameters Parameters; //The parameters of the object to draw
    int DrawingMethod = GLES20.GL_TRIANGLE_FAN; //The drawing method.
                                                // Should be the default TRIANGLE_FAN for squares, circles, etc.
                                                // But may need to be set to LINE_STRIP for lines;

    public ObjectToDraw(DrawAbleObject _Object, float[] shape1color, float[] xyposition, float angle) {
        Object = _Object;
        Parameters = new ObjectToDrawParameters();
        Parameters.Color = shape1color;
        Parameters.Angle = angle;
        Parameters.XPosition = xyposition[0];
        Parameters.Yposition = xyposition[1];

    }

    public void DrawAbsolute(float[] mvpMatrix) {
        Object.DrawAbsolute(mvpMatrix, Parameters, DrawingMethod);
    }

    public void DrawRelative(float[] mvpMatrix) {
        Object.DrawRelative(mvpMatrix, Parameters, DrawingMethod);
    }

    public void OverrideDrawAbsolute(float[] mvpMatrix, ObjectToDrawParameters ODTP) {
        Object.DrawAbsolute(mvpMatrix, ODTP, DrawingMethod);
    }

    /**
     * Replaces the color on the passed parameters with the same RGB and the given alpha, changing
     * the caller's object; nothing is drawn here.
     */
    public void OverrideDrawAbsoluteTransparency(float[] mvpMatrix, ObjectToDrawParameters ODTP, float Transparency) {
        ODTP.Color = new float[]{ODTP.Color[0], ODTP.Color[1], ODTP.Color[2], Transparency};

    }

    /**
     * Uses DrawAbsolute, exactly like OverrideDrawAbsolute.
     */
    public void OverrideDrawRelative(float[] mvpMatrix, ObjectToDrawParameters ODTP) {
        Object.DrawAbsolute(mvpMatrix, ODTP, DrawingMethod);
    }


}
