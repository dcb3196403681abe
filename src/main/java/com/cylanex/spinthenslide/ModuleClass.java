/*
 * Abstract base for game modules; constructing one adds it to the parent's ModuleListiners.
 */
package com.cylanex.spinthenslide;

public abstract class ModuleClass implements ModuleInterface {
    GameActivity ActivityParent;

    ModuleClass(GameActivity ActivityParent) {
        this.ActivityParent = ActivityParent;
        ActivityParent.ModuleListiners.add(this);
    }
}
