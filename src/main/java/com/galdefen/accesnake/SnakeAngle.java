/*
 * Maps a velocity to a direction index from 0 to 35 in ten-degree steps, running clockwise on
 * screen from up (0) through right (9), down (18) and left (27).
 */
package com.galdefen.accesnake;

public class SnakeAngle {
	/**
	 * Static, so a call whose ratio matches no range returns the index left by the previous call.
	 */
	private static double dir = 0;
	private static int ang = 0;
	public static int getAngle(double dirX, double dirY){
		// Screen y grows downward, so negating it makes the slope positive for up-right motion.
		double negY = dirY*-1;
		
		try {
			dir = negY/dirX;
			
		} catch (Exception e){
			dirX += 0.0001;
			negY += 0.0001;			
			dir = negY/dirX;			
		}
		// The bounds are the tangents of 85, 75, 65, 55, 45, 35, 25, 15 and 5 degrees, so each
		// band covers ten degrees.
		if(dir > 11.43 || dir <=-11.43){
			ang = 0;
		} else if(dir <= 11.43 && dir > 3.73){
			ang = 1;
		} else if(dir <= 3.73 && dir > 2.14){
			ang = 2;
		} else if(dir <= 2.14 && dir > 1.43){
			ang = 3;
		} else if(dir <= 1.43 && dir > 1.0){
			ang = 4;
		} else if(dir <= 1.0 && dir > 0.7){
			ang = 5;
		} else if(dir <= 0.7 && dir > 0.47){
			ang = 6;
		} else if(dir <= 0.47 && dir > 0.27){
			ang = 7;
		} else if(dir <= 0.27 && dir > 0.09){
			ang = 8;
		} else if(dir <= 0.09 && dir > -0.09){
			ang = 9;
		} else if(dir <= -0.09 && dir > -0.27){
			ang = 10;
		} else if(dir <= -0.27 && dir > -0.47){
			ang = 11;
		} else if(dir <= -0.47 && dir > -0.7){
			ang = 12;
		} else if(dir <= -0.7 && dir > -1.0){
			ang = 13;
		} else if(dir <= -1.0 && dir > -1.43){
			ang = 14;
		} else if(dir <= -1.43 && dir > -2.14){
			ang = 15;
		} else if(dir <= -2.14 && dir > -3.73){
			ang = 16;
		} else if(dir <= -3.73 && dir > -11.43){
			ang = 17;
		}
		// Leftward motion moves the index to the other half of the circle; a steep vertical slope
		// becomes 18 only when moving down.
		if(dirX < 0 && ang != 0) ang += 18 ;
		else if (ang == 0 && negY < 0) ang = 18;
		return ang;
	}
}
