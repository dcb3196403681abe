/*
 * A common drawing contract: each draw takes the MVP matrix, placement parameters and a GL
 * primitive mode.
 */
package com.cylanex.spinthenslide;

public interface DrawAbleObject {
        void DrawAbsolute(float[] mMVPMatrix, ObjectToDrawParameters Parameters, int DrawingMethod);
        void DrawRelative(float[] mMVPMatrix, ObjectToDrawParameters Parameters,int DrawingMethod);
    }
