package com.galdefen.accesnake;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The type argument is not stored. draw is called once per frame from the engine.
 */
public class MiniGame {

    public MiniGame(String type) {

    }

    /**
     * appelé à chaque frame
     * @param canvas
     * @param paint
     */
    public void draw(Canvas canvas, Paint paint) {
    }
}
