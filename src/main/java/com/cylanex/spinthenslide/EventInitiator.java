/*
 * Keeps listeners in the order added and calls NewScreen on each when FireEvent runs; a listener
 * added twice is called twice.
 */
package com.cylanex.spinthenslide;

import java.util.ArrayList;
import java.util.List;

public class EventInitiator {

    private List<NewScreenListiner> Listeners = new ArrayList<>();


    public void AddListener(NewScreenListiner ListenerToAdd){
        Listeners.add(ListenerToAdd);
    }

    public void FireEvent(){

        for(NewScreenListiner Listiner: Listeners){
            Listiner.NewScreen();
        }
    }



}
