/*
 * Single-callback interface for objects that must react to NewScreen.
 */
package com.cylanex.spinthenslide;

public interface NewScreenListiner {
    public abstract void NewScreen();
}
