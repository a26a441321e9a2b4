/*
 * Tracks one snake as a growing array of past head positions and advances it one step per run()
 * call. run copies the head, lets snakeMove change its speed (touch-driven for snake 0 in touch
 * control, apple-seeking for other numbers), clamps the speed and moves, appends the new head,
 * then checks apple pickup, trims the tail and bounces off walls. drawSnake reads the same array,
 * and loc is shared working state that several methods reassign.
 */
package com.galdefen.accesnake;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Snake {
	
	private AcceSnakeEngine game;
	
	//Snake body variables
	private int number, length, badTime, badTimeInit, lengthLimit;
	//Snake > 0 == bot
	//Snake 0 == player
	
	private double acceleration = 0.05;
	private double friction = 0.999;
	
	private double[] speed = {0.01, 0.01};	
	/**
	 * Positions oldest first: index 0 is the tail end and the last element is the newest head.
	 */
	private double[][] locs = new double[0][];
	/**
	 * Working head as x, y and the direction index returned by SnakeAngle.getAngle.
	 */
	private double[] loc = {0,0,0};
	private double speedLimit = 0.05;	
	float[] lastTouch = {0,0};
	
	//Snake moving variables
	int moveX, moveY = 1;
	private double[] locAp = {0,0};
	private double coef = 0;

	Bitmap snake;
	
	public Snake(int number, AcceSnakeEngine game, Resources res){
		this.length = 20;
		this.lengthLimit = 70;
		this.badTime = 0;
		this.badTimeInit = 200;
		snake = BitmapFactory.decodeResource(res, R.drawable.greenstar);
		this.game = game;
		this.number = number;
		// Example: a resolution width of 480 gives 240 - 9 = 231.
		this.loc[0] = (int)(this.game.getResolution()[0] * 0.5) - 9;
		this.loc[1] = this.game.getResolution()[1] * 0.5;
		// Every entry added here is the same loc array; run copies loc before moving, so these
		// entries stay at the start point.
		List<double[]> list = new ArrayList<double[]>(Arrays.asList(this.locs));
		for (int i = 0; i < length; i++) {
			list.add(loc);
		}
		locs = list.toArray(locs);
	}
	
	public void drawSnake(Canvas canvas, Paint paint){
		loc = locs[0];						
		canvas.drawBitmap(snake,(int)(loc[0]-13), (int) (loc[1]+3), null);
		//Only every fifth segment is rendered, there is no point in rendering all segments
		for(int i = 0; i < getLength()-1; i += 5){
			// Example: with length 20, indices 0, 5, 10 and 15 are drawn here and index 19 below.
			try{			
				loc = locs[i];
				canvas.drawBitmap(snake,(int)(loc[0]-13), (int) (loc[1]+3), null);
			}catch(Exception ex){
				// An index past the end of locs, possible after length grows and before locs has
				// added enough entries, is logged and skipped.
				Logger.getLogger(DrawingThread.class.getName()).log(Level.SEVERE, null, ex);
			}	
		}
		//The last segment is always rendered
		if (getLength()-1 > 0){
			// This leaves loc on the last array element, which run copies as the start of the next
			// move.
			loc = locs[getLength()-1];		
		
			canvas.drawBitmap(snake,(int)(loc[0]-13), (int) (loc[1]+3), null);
			//Text is shown if it is a battle mode
			if (game.getGameMode().gameMode == "battle"){
				if (number == 0){					
					canvas.drawText("you",(int)(loc[0]-10), (int) (loc[1]-5), paint);
				}
				if (number == 1){
					canvas.drawText("Vexmo Dral",(int)(loc[0]-25), (int) (loc[1]-5), paint);
				}
			}
		}
	}	
	
	//Functions for Snake
	public void wall(){
		// Only one axis bounces per call because of the else branch; the margins are 5 pixels
		// except 15 at the bottom edge.
		if ((loc[0]+5) > game.getFieldSize()[2] && speed[0] > 0 || (loc[0]-5) < game.getFieldSize()[0] && speed[0] < 0){			
			if (number == 0)
				game.setLife(game.getLife() - 1);					
			speed[0] = -speed[0];	
		}
		else if (((loc[1]+15) > game.getFieldSize()[3] && speed[1] > 0) || ((loc[1]-5) < game.getFieldSize()[1] && speed[1] < 0)){
			if (number == 0)
				game.setLife(game.getLife() - 1);					
			speed[1] = -speed[1];
		}
	}
	
	public void appleFound(){		
		for(int i = 0; i < game.getApples().length; i++){	
			if((game.getApples()[i].getLoc()[0] != 0) && (game.getApples()[i].getLoc()[1] != 0)){
				// Hit test is a square box: with an apple width of 20, both offsets must lie
				// strictly within 12 pixels.
				if((loc[0]-game.getApples()[i].getLoc()[0] < (game.getApples()[i].getWidth()*0.6)) && (loc[0]-game.getApples()[i].getLoc()[0] > -(game.getApples()[i].getWidth()*0.6)) && (loc[1]-game.getApples()[i].getLoc()[1] < (game.getApples()[i].getWidth()*0.6)) && (loc[1]-game.getApples()[i].getLoc()[1] > -(game.getApples()[i].getWidth()*0.6))){						
					game.getApples()[i].effect(number);
					break;
					}			
				}			
			}
	}
	
	public void deleteBack(){
		// At most one entry goes per call, so after length is lowered the body shrinks by one
		// position per frame.
		if (locs.length > getLength()){			
			List<double[]> list = new ArrayList<double[]>(Arrays.asList(this.locs));
			try{
				loc = locs[locs.length - 1];
				// Removes the oldest position, the tail end.
				list.remove(0);
			} catch(Exception e){
				loc = locs[locs.length - 1];				
				list.remove(1);
			}
			
			// A zero-length array makes toArray allocate exactly the list size; passing the longer
			// old array would keep its length and leave a null slot.
			locs = new double[0][];
			locs = list.toArray(locs);
		}
	}
	
	public void snakeMove(){
		
		//Player snake moves, depending on player input
		if ((game.getGameMode().control == "touch")&&(number == 0)){
			//Friction 
			speed[0] = speed[0] * friction;
			speed[1] = speed[1] * friction;
			lastTouch = game.getGameMode().getLastTouch();
		
			// A touch at (0, 0) counts as no touch, so the snake coasts.
			if (lastTouch[0] != 0 || lastTouch[1] != 0){
				if (loc[0] < lastTouch[0]){ moveX = 1;	} else moveX = -1;
				if (loc[1] < lastTouch[1]){ moveY = 1;	} else moveY = -1;
				// Example: score 50 scales the step to 0.05 * 1.5 = 0.075 per frame on each axis.
				speed[0] += acceleration * ((game.getScore()[0] * 0.01)+1) * moveX;
				speed[1] += acceleration * ((game.getScore()[0] * 0.01)+1) * moveY;
			}			
		}
		//A bot snake also moves alone, it heads for a points apple, else a life apple, else a normal apple, and ignores the player snake
		else if(number != 0){
		// Later loops overwrite locAp, so points beats life beats normal; if none is found, the
		// previous target is kept.
		for(int j = 0;j < game.getApples().length; j++){
			if (game.getApples()[j].getType() == "normal"){
				locAp = game.getApples()[j].getLoc();
				break;
			}
		}
		for(int j = 0;j < game.getApples().length; j++){
			if (game.getApples()[j].getType() == "life"){
				locAp = game.getApples()[j].getLoc();
				break;
			}
		}
		for(int j = 0;j < game.getApples().length; j++){
			if (game.getApples()[j].getType() == "points"){
				locAp = game.getApples()[j].getLoc();
				break;
			}
		}		
		// Bots change speed by a fixed 0.05 per axis and skip friction.
		if (loc[0] < locAp[0])
			{speed[0] += acceleration;}
		if (loc[0] > locAp[0])
			{speed[0] -= acceleration;}
		if (loc[1] > locAp[1])
			{speed[1] -= acceleration;}
		if (loc[1] < locAp[1])
			{speed[1] += acceleration;}
	}
		
	//The speed is clamped to its limit, and the final location is translated
	
		if (number == 0){
			// The player's limit rises with score; bots keep coefficient 0.
			coef = game.getScore()[0]*0.1;
		}
		else coef = 0;
	
		// Limit is 0.05 * difficulty * (10 + coef); for example difficulty 1 and score 20 give
		// 0.05 * 12 = 0.6.
		if (speed[0] > (speedLimit*game.getGameMode().getDifficulty()*(10+coef))){ speed[0] = speedLimit*game.getGameMode().getDifficulty()*(10+coef);}
		if (speed[0] < -(speedLimit*game.getGameMode().getDifficulty()*(10+coef))){ speed[0] = -speedLimit*game.getGameMode().getDifficulty()*(10+coef);}
		if (speed[1] > (speedLimit*game.getGameMode().getDifficulty()*(10+coef))){ speed[1] = speedLimit*game.getGameMode().getDifficulty()*(10+coef);}
		if (speed[1] < -(speedLimit*game.getGameMode().getDifficulty()*(10+coef))){ speed[1] = -speedLimit*game.getGameMode().getDifficulty()*(10+coef);}
		loc[0] = loc[0]+speed[0];
		loc[1] = loc[1]+speed[1];
		loc[2] = SnakeAngle.getAngle(speed[0], speed[1]);
	}
	
	public void run(){							
		// A fresh array, so the move does not alter the head stored last frame.
		this.loc = new double[]{loc[0],loc[1],loc[2]};				
		// Moving before the append makes the stored head the new position.
		this.snakeMove();
		List<double[]> list = new ArrayList<double[]>(Arrays.asList(this.locs));				
		list.add(loc);
		locs = list.toArray(locs);
		// Pickup and wall checks run on the new head; deleteBack sets loc back to the last
		// element, which is that head.
		this.appleFound();
		this.deleteBack();
		this.wall();
	}
	
	public int getBadTime() {
		return badTime;
	}

	public void setBadTime(int badTime) {
		this.badTime = badTime;
	}

	public int getBadTimeInit() {
		return badTimeInit;
	}

	public void setBadTimeInit(int badTimeInit) {
		this.badTimeInit = badTimeInit;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public int getLength() {
		return length;
	}

	public void setLengthLimit(int lengthLimit) {
		this.lengthLimit = lengthLimit;
	}

	public int getLengthLimit() {
		return lengthLimit;
	}
}
