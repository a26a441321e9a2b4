/*
 * Animates a floating score label: each draw lowers its value by 5 and pulls its position toward
 * (50,16), until the engine's Update drops it once the value falls below 10.
 */
package com.galdefen.accesnake;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * une classe pour les POINTS
 */
public class Points {
   
    private double pts;
    private double[] pointLoc = {0f,0f};


    public Points(int points, double[] coord) {
        setPts(points);
        pointLoc = coord.clone();
    }

    public void Move() {
        this.setPts(this.getPts() - 5);
        if (this.getPts() < 5) {
            this.setPts(1);
        }
        // Moves 1/pts of the remaining gap toward x=50; for example, pts 25 at x 300 gives 300 -
        // 250/25 = 290.
        pointLoc[0] = pointLoc[0] - (((pointLoc[0] - 50))/ this.getPts());
        pointLoc[1] = pointLoc[1] - (((pointLoc[1] - 16))/ this.getPts());
    }

    public void draw(Canvas canvas, Paint paint) {
        Move();

        canvas.drawText("" + this.getPts(), ((int) pointLoc[0]), ((int) pointLoc[1]), paint);

    }

    /**
     * @param pts the pts to set
     */
    public void setPts(double pts) {
        this.pts = pts;
    }

    /**
     * @return the pts
     */
    public double getPts() {
        return pts;
    }
}
