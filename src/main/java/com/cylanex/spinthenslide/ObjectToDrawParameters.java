/*
 * Mutable holder of one shape's color array, x/y position and angle; ObjectToDraw reads Color
 * index 3 as alpha.
 */
package com.cylanex.spinthenslide;

public class ObjectToDrawParameters {
    public  float[] Color;
    public float XPosition;
    public float Yposition;
    public float Angle;
    ObjectToDrawParameters(){

    }

    public ObjectToDrawParameters(float[] color, float position1, float position2, float anglein) {
        Color = color;
        XPosition = position1;
        Yposition = position2;
        Angle = anglein;

    }
}
