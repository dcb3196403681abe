/*
 * Two callbacks, PassEvent and LoseEvent, that every module implementation must provide.
 */
package com.cylanex.spinthenslide;

public interface ModuleInterface {
     void PassEvent();
     void LoseEvent();

}
