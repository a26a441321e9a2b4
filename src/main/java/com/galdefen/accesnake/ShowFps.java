/*
 * Counts frames passed to incFrame and, once more than a second has elapsed, stores that count as
 * the fps value and restarts counting.
 */
package com.galdefen.accesnake;

import java.util.Date;

/**
 * compute the fps
 */
public class ShowFps {
    
    private long time0;
    private int frame;
    private int fps;
    private Date date = new Date();
    
    public ShowFps(){
        time0 = 0;
        frame = 0;
        fps = 0;
        time0 = date.getTime();
    }
    
    /**
     * compte les frames et rafraichit le temps.
     */
    public void incFrame(){
        date = new Date();
        frame++;
        if(1000 < date.getTime()-time0) {
            time0 = date.getTime();
            fps = frame;
            frame = 0;
        }
    }
    
    /**
     * Returns 0 until the first full second has elapsed.
     */
    public int getFps(){
        return fps;
    }
}
