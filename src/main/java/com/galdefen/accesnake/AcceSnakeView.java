package com.galdefen.accesnake;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

/**
 * View that hosts the Snake game surface, starts the drawing thread
 * and forwards touch events to the game mode.
 */

public class AcceSnakeView extends SurfaceView implements SurfaceHolder.Callback {

    SurfaceHolder surfaceHolder;
    long lastUpdate = 0;
    long sleepTime = 0;
    AcceSnakeEngine asEngine;
    Context context;

    /**
     * @param contextS application context
     * @param attrs application attrs
     */
    public AcceSnakeView(Context contextS, AttributeSet attrs) {
        super(contextS, attrs);
        context = contextS;
        InitView();
    }

    /**
     * @param contextS application context
     * @param attrs application attrs
     * @param defStyle application defStyle
     */
    public AcceSnakeView(Context contextS, AttributeSet attrs, int defStyle) {
        // Always propagate the parameters up to the super class
        super(contextS, attrs, defStyle);
        context=contextS;
        InitView();
    }

    void InitView() {
        SurfaceHolder surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        // The engine and first thread are created with the view, before any surface exists. Field
        // sizes are only set in surfaceCreated.
        asEngine = new AcceSnakeEngine(context.getResources(), surfaceHolder);
        thread = new DrawingThread(surfaceHolder, context, new Handler(), asEngine);
        setFocusable(true);
    }

    /**
     * Starts the drawing thread; a paused thread is replaced by a new one,
     * otherwise the engine is initialised first.
     * 
     * @param surfaceHolder current surface.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {

        // surfaceDestroyed leaves the old thread PAUSED and finished. A Thread cannot be
        // restarted, so a new one wraps the same engine and play resumes without InitViewVar
        // recreating snakes and apples.
        if (thread.state == DrawingThread.PAUSED) {

            thread = new DrawingThread(getHolder(), context, new Handler(),asEngine);
            thread.start();
        } else {
            // On the first creation, size the field and create snakes and the first apple before
            // the loop starts.
            asEngine.InitViewVar(surfaceHolder);
            thread.start();
        }
    }

    /**
     * @param holder surface holder
     * @param format surface
     * @param width surface
     * @param height surface
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Callback invoked when the Surface has been destroyed and must no longer
     * be touched.
     * 
     * @param surfaceHolder the application surfaceHolder
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // we have to tell thread to shut down & wait for it to finish, or else
        // it might touch the Surface after we return
         boolean retry = true;
         // The run loop checks state only at its top, so the current frame finishes before join
         // returns.
         thread.state = DrawingThread.PAUSED;
        while (retry == true) {
        try {
            //returns when thread stopped
            thread.join();
            retry = false;
        } catch (InterruptedException e) {
            //will retry
        }
        }
        
    }

    /**
     * Fetches the drawing thread corresponding to this AcceSnakeView.
     * 
     * @return the drawing thread
     */
    public DrawingThread getThread() {
        return thread;
    }
    private DrawingThread thread;

    private TextView mStatusText;

    /**
     * @param textView the status text view
     */
    public void setTextView(TextView textView) {
        mStatusText = textView;
    }
    
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On ACTION_UP the stored touch is (0,0). Each event stores a new array, so a reader's
        // earlier array stays unchanged.
        float[] touch = {0f,0f};
        if (!(event.getAction() == MotionEvent.ACTION_UP)) {
            touch[0] = event.getX();
            touch[1] = event.getY();
        }
        asEngine.getGameMode().setLastTouch(touch);
        return true;
    }
}
