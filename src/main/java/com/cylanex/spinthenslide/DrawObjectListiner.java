/*
 * Callbacks for a renderer: replace the drawable list, update angles and locations, and set or
 * animate the main object.
 */
package com.cylanex.spinthenslide;

import java.util.List;

public interface DrawObjectListiner {
    void SetObjectToDrawList(List<ObjectToDraw[]> ObjectList);
    void UpdateObjectList(List<float[]> Angles, List<float[]> Locations);
    void SetMainObjectParameters(ObjectToDrawParameters param);
    void MoveMainObject(float[] CoOrds, float Angle, int MilliSeconds);
}
