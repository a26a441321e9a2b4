package com.galdefen.accesnake;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * represents an apple, a fruit for snakes
 */

public class Apple{

    /**
     * Type checks use ==, so they only match the same string literals the engine passes in.
     */
    private String type = "normal";
    //time stuff
    private int width = 0;
    /**
     * Full drawn width: 18, 15 or 12 at difficulty 1, 2 or 3, otherwise 20. Points and life apples
     * keep 20 but start at width 0.
     */
    private int widthMax = 20;
    private int friction = 1;
    /**
     * A position of (0,0) marks the apple as gone. The engine then drops it. placeApple never
     * yields (0,0) because the field's left edge is at least 5.
     */
    private double[] loc = {0f, 0f};
    //- replace stuff : changer la position.
    private int timeToReplace = 0;
    private int timeToReplaceMin = 0;
    private int timeToReplaceMax = 0;
    private int beginReplace = 0;
    private int timeToDel = 0;
    private int timeToDelMax = 0;
    //- Move stuff
    private int timeToMove = 0;
    private int timeToMoveMax = 0;
    private int beginMove = 0;
    //- effects when eat
    private int beginGhost = 0;
    private int beginWall = 0;
    private int beginSnake2 = 0;
    private double speed = 0.01;
    private double[] direction = {0f, 0f};
    Bitmap apple;
    private AcceSnakeEngine game;

    /**
     *
     * mode : type de la pomme :
     * "normal" : augmente la longueur du serpent
     * "ghost" : donne un temps de malus au serpent
     * "wall" : réduit le terrain
     * "points" : donne des points en plus
     * "life" : donne une vie en plus
     */
    public Apple(Resources resources, AcceSnakeEngine mGame, String mType) {
        game = mGame;
        apple = BitmapFactory.decodeResource(resources, R.drawable.redstar);
        type = mType;

        if ((type == "points") || (type == "life")) {
        }else {
                if (game.getGameMode().getDifficulty() == 1) {
                    widthMax = 18;
                } else if (game.getGameMode().getDifficulty() == 2) {
                    widthMax = 15;
                } else if (game.getGameMode().getDifficulty() == 3) {
                    widthMax = 12;
                } else {
                    widthMax = 20;
                }
        }

        //direction, if needed.
        if ((type == "normal") || (type == "ghost") || (type == "wall")) {
            // Normal, ghost and wall apples use a move period of 2 and never shorten their replace
            // cycle below 100 frames.
            timeToMoveMax = 2;
            direction[1] = 0.1;
            direction[0] = 0.1;
            timeToReplaceMin = 100;
        }

        //set temporal speed per type
        if (type == "normal") {
            // These are player score thresholds: movement from 100, faster replacement from 200, a
            // ghost apple at exactly 300, and a wall apple at exactly 400.
            timeToReplaceMax = 500;
            beginMove = 100;
            beginReplace = 200;
            beginGhost = 300;
            beginWall = 400;
            beginSnake2 = 500;
        } else if (type == "ghost") {
            timeToReplaceMax = 400;
            // Ghost and wall apples start halfway through their cycle, at 200 and 225 frames.
            // timeToMove of 1 makes them move from the first frame.
            timeToReplace = timeToReplaceMax / 2;
            timeToMove = timeToMoveMax / 2;
        } else if (type == "wall") {
            timeToReplaceMax = 450;
            timeToReplace = timeToReplaceMax / 2;
            timeToMove = timeToMoveMax / 2;
        } else if ((type == "points") || (type == "life")) {
            // These apples vanish after 300 frames. Their timeToReplace drives only the grow and
            // shrink of their width, since replacement skips these types.
            timeToDelMax = 300;
            timeToReplaceMax = 300;
            timeToReplace = timeToReplaceMax;
            timeToDel = timeToDelMax;
        }
        placeApple();
    }

    /**
     * Draw the apple centered on loc
     * @param canvas
     * @param paint
     */
    public void drawApple(Canvas canvas, Paint paint) {
        // The draw position is shifted by half the width and moved 16 px down.
        canvas.drawBitmap(apple, (int) loc[0] - getWidth()/2, (int) loc[1] - getWidth()/2 + 16, null);

    }

    private void placeApple() {
        int[] size = game.getFieldSize();
        // x falls in [left, right) and y in [top, bottom). Each direction component falls in
        // [-0.1, 0.1).
        loc[0] = Math.random() * (size[2] - size[0]) + size[0];
        loc[1] = Math.random() * (size[3] - size[1]) + size[1];

        direction[0] = ((Math.random() - 0.5) * 0.2);
        direction[1] = ((Math.random() - 0.5) * 0.2);

        if (!((type == "points") || (type == "life"))) {
            setWidth(widthMax);
        } else {
            setWidth(0);
        }


    }

    private void appleReplace() {

            // Near the end of a cycle, the width follows the countdown down to 0. After a reset,
            // it grows as max − remaining. For example, with max 500 and widthMax 18, width is 5
            // at 495 and 18 at 482.
            if((timeToReplace > 0) && (timeToReplace < getWidth())){
                setWidth(timeToReplace);
            }
            if ((timeToReplace >= (timeToReplaceMax - widthMax)) && (type != "champ1up")) {
               setWidth(timeToReplaceMax - timeToReplace);
            }
    }

    /**
     *
     * Moves the apple and handles its disappearance and reappearance
     */
    private void appleDelete() {

            // Once timeToMove is set, the apple moves every frame, because time() turns the reset
            // value 2 back into 1 within the same Update.
            if (((timeToMove < 2) && (timeToMove != 0)) || (type == "champ1up")) {
                timeToMove = timeToMoveMax;
                // The step size reads beginMove from the engine's first apple, the normal apple that
                // is never removed. For example, with beginMove 100 and score 150, x moves by
                // direction × 0.3 and y by direction × 0.6.
                loc[0] = loc[0] + ((direction[0] * (((game.getScore()[0] - (game.getApples()[0].beginMove - 10)))*speed*0.5)));
                loc[1] = loc[1] + (direction[1] * (((game.getScore()[0] - (game.getApples()[0].beginMove - 10)))*speed));

                // Only the direction is flipped. loc itself is not clamped to the field.
                if ((loc[0] > game.getFieldSize()[2]) || (loc[0] < game.getFieldSize()[0])) {
                    direction[0] = -direction[0];
                }
                if ((loc[1] > game.getFieldSize()[3]) || (loc[1] < game.getFieldSize()[1])) {
                    direction[1] = -direction[1];
                }
            }

            //replace
            if ((timeToReplace < 2) && (timeToReplace != 0) && ((type == "normal") || (type == "ghost") || (type == "wall"))) {
                placeApple();

                timeToReplace = timeToReplaceMax;
            }
            //time to disapear
            if ((timeToDel < 2) && (timeToDel != 0)) {
                timeToDel = 0;
                loc[0] = 0;
                loc[1] = 0;
            }


    }

    /**
     *
     * Upon being eaten, it handles the "effect"
     *
     * @param snakeNumber index of the snake that ate the apple
     */
    public void effect(int snakeNumber) {
       // snakeNumber indexes the engine's snakes: 0 is the player and 1 is the second snake.
       Snake snake = game.getSnakes()[snakeNumber];

        if (type == "normal") {

            //score - start
            
            if(snakeNumber == 0){
                game.score[0] += 10;
            }else{
                game.score[3] += 10;
            }
            game.createPoints(game.getGameMode().getDifficulty() * 10, loc);

            //score - end
            placeApple();
            // Growth stops at the snake's length limit.
            if(snake.getLength() < snake.getLengthLimit()){
                snake.setLength(snake.getLength() + 1);
            }
                   
            
            // Every 50 player points (five apples) add a points apple, and every 100 add a life
            // apple. At 100 both appear.
            if(game.getScore()[0] % 50 == 0 && snakeNumber == 0){
                game.createApple("points");
            }
            if(game.getScore()[0] % 100 == 0 && snakeNumber == 0){
                game.createApple("life");
            }
            //effects - start
            if (game.getScore()[0] >= beginMove) {
                timeToMove = timeToMoveMax;
            }
            //augmente la vitesse
            if (game.getScore()[0] >= beginReplace) {
                if (timeToReplace > timeToReplaceMin) {
                    timeToReplaceMax = timeToReplaceMax - 10;
                }
                timeToReplace = timeToReplaceMax / 2;
            }

            // Exact equality works because score[0] only grows in steps of 10 from 0.
            if ((game.getScore()[0] == beginGhost) && (snakeNumber == 0)) {
                game.createApple("ghost");
            }
            if ((game.getScore()[0] == beginWall) && (snakeNumber == 0)) {
                game.createApple("wall");
            }
            //effects - end
        } else if (type == "ghost") {
            placeApple();
            // The penalty starts at the snake's current initial value, and each ghost eaten adds
            // 10 to the next one.
            snake.setBadTime(snake.getBadTimeInit());
            snake.setBadTimeInit(snake.getBadTimeInit() + 10);
            timeToMove = timeToMoveMax;
            timeToReplace = timeToReplaceMax / 2;
        } else if (type == "wall") {
            placeApple();
            // Each wall apple eaten shrinks every side by 6 px while the field is wider than 55
            // px. For example, 470 wide becomes 458.
            if((game.getFieldSize()[2] - game.getFieldSize()[0]) > 55){
                for(int i = 0; i < 6;i++ ){
                    //shrink the field
                    game.setFieldSize(game.getFieldSize()[0] + 1, game.getFieldSize()[1] + 1, game.getFieldSize()[2] - 1, game.getFieldSize()[3] - 1);
                }
            }
            timeToMove = timeToMoveMax;
            timeToReplace = timeToReplaceMax / 2;
        } else if (type == "points") {
            //score - start
            if(snakeNumber == 0){
                // A points apple is worth the frames it had left. For example, with 120 left,
                // score[1] gains 120 and the popup shows 120 × difficulty. Only player 0 scores.
                game.score[1] += timeToDel;
            }
            game.createPoints(timeToDel*game.getGameMode().getDifficulty(), loc);
            //score - end
            timeToDel = 0;
            loc[0] = 0;
            loc[1] = 0;
        } else if (type == "life") {
            timeToDel = 0;
            if(snakeNumber == 0){
                // Only player 0 gains a life.
                game.setLife(game.getLife() + 1);
            }
            loc[0] = 0;
            loc[1] = 0;
        }

    }

    public void run() {
        // Movement, replacement and expiry run before the width is updated for this frame.
        appleDelete();
        appleReplace();
    }

    /**
     * @param type the type to set
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * @param loc the loc to set
     */
    public void setLoc(double[] loc) {
        this.loc = loc;
    }

    /**
     * @return the loc
     */
    public double[] getLoc() {
        return loc;
    }

    /**
     * @return the timeToDel
     */
    public int getTimeToDel() {
        return timeToDel;
    }

    /**
     * @param timeToDel the timeToDel to set
     */
    public void setTimeToDel(int timeToDel) {
        this.timeToDel = timeToDel;
    }

    /**
     * @return the timeToReplace
     */
    public int getTimeToReplace() {
        return timeToReplace;
    }

    /**
     * @param timeToReplace the timeToReplace to set
     */
    public void setTimeToReplace(int timeToReplace) {
        this.timeToReplace = timeToReplace;
    }

    /**
     * @return the timeToMove
     */
    public int getTimeToMove() {
        return timeToMove;
    }

    /**
     * @param timeToMove the timeToMove to set
     */
    public void setTimeToMove(int timeToMove) {
        this.timeToMove = timeToMove;
    }

    /**
     * @param width the width to set
     */
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * @return the width
     */
    public int getWidth() {
        return width;
    }
}
