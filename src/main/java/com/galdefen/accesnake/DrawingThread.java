package com.galdefen.accesnake;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Controle le fil d'exécution qui met à jour l'état du jeu et le dessine.
 *
 * @see AcceSnakeView
 *
 */
public class DrawingThread extends Thread {
    /** Handle to the surface manager object we interact with */
    private SurfaceHolder mSurfaceHolder;
    /** Message handler */
    private Handler mHandler;
    /** Handle to the application context. */
    private Context mContext;
    /** Paint to draw */
    private Paint mLinePaint;
    private Paint blackPaint;
    private long sleepTime;
    private long delay = 70;
    AcceSnakeEngine asEngine;
    
    /**
     * State-tracking constants
     */
    public static final int RUNNING = 1;
    public static final int PAUSED = 2;
    /**
     * The state of the thread. One of RUNNING or PAUSED
     */
    int state = RUNNING;

    /**
     * Constructs the DrawingThread.
     *
     * @param surfaceHolder pointer to the surface holder.
     * @param context       Android context.
     * @param handler       a message Handler
     * @param asEngineS     the game engine
     */
    public DrawingThread(SurfaceHolder surfaceHolder, Context context, Handler handler, AcceSnakeEngine asEngineS) {
        // get handles to some important objects
        mSurfaceHolder = surfaceHolder;
        mHandler = handler;
        mContext = context;
        
        mLinePaint = new Paint();
        mLinePaint.setARGB(255, 0, 255, 0);

        blackPaint = new Paint();
        blackPaint.setARGB(255, 0, 0, 0);
        asEngine = asEngineS;
    }

    /**
     * The actual game loop
     *
     */
    @Override
    public void run() {
        Canvas c;
        while (state == RUNNING) {

            // The model is updated before drawing, so each frame shows the state after this step.
            asEngine.Update();

            c = null;
            try {
                // Drawing happens under the holder's lock. finally posts any locked canvas even if
                // Draw throws, so the surface is not left locked.
                c = mSurfaceHolder.lockCanvas(null);
                synchronized (mSurfaceHolder) {
                    c.drawRect(0, 0, c.getWidth(), c.getHeight(), blackPaint);
                    asEngine.Draw(c);
                }
            } finally {
                if (c != null) {
                    mSurfaceHolder.unlockCanvasAndPost(c);
                }
            }

            try {
                // The sleep comes from the engine's refresh, truncated to whole milliseconds, e.g.
                // 2.5 becomes 2.
                Thread.sleep((long)asEngine.refresh);
            } catch (InterruptedException ex) {
                Logger.getLogger(DrawingThread.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}
