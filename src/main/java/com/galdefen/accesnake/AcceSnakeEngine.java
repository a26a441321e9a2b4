package com.galdefen.accesnake;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Gère l'état du jeu : serpents, pommes, points, score et temps,
 * et le dessine sur le canvas.
 */
public class AcceSnakeEngine {

    /**
     * Holds the canvas from the last Draw call so redraw() can repaint it. It is null until the
     * first Draw.
     */
    Canvas canvas;
    /**
     * This loop index is shared by Update's loops. Draw and time() declare their own.
     */
    int i;
    private ShowFps fps = new ShowFps();
    Paint paint = new Paint();
    private Snake[] snakes = new Snake[0];
    private Points[] points = new Points[0];
    private MiniGame[] miniGames = new MiniGame[0];
    /**
     * Milliseconds the drawing thread sleeps between frames. Update halves it on every frame under
     * 33 fps (1000/30 in integer division) and resets it to 10 otherwise, e.g. 10, 5, 2.5, 1.25.
     */
    double refresh = 10;
    
    /**
     * int[] score : le premier est le score du joueur,
     * score[1] est les points en plus quand le joueur a mangé une pomme "points",
     * score[2] est le score affiché, qui rejoint progressivement le score réel,
     * score[3] est le score du second joueur.
     */
    int[] score = new int[4];

    {
        score[2] = 1;
    }
    private int life = 1;
    /**
     * Holds the field bounds as left, top, right, bottom in pixels. Apples are placed inside them
     * and wall apples shrink them.
     */
    private int[] fieldSize = new int[4];
    private int[] resolution = new int[2];
    private int timeToEnd = 0;
    private Apple[] apples = new Apple[0];
    private Resources resources;
    private GameMode gameMode;

    /**
     * Construct the game engine.
     * @param resources the application resources
     * @param holder is the holder
     */
    public AcceSnakeEngine(Resources resources, SurfaceHolder holder) {

        this.resources = resources;
        gameMode = new GameMode();
        paint.setARGB(255, 80, 150, 30);

    }

    /**
     * Initialize the data for AcceSnakeEngine from the surface size.
     * 
     * @param holder is the holder (for size)
     */
    public void InitViewVar(SurfaceHolder holder) {
        // A 5 px margin on the left, right and bottom, and 18 px at the top, keeps the field below
        // the score line, whose text baseline is y = 16. For example, a 480x800 surface gives {5,
        // 18, 475, 795}.
        int[] field = new int[4];
        int[] size = {holder.getSurfaceFrame().width(), holder.getSurfaceFrame().height()};

        field[0] = 5;
        field[1] = 18;
        field[2] = size[0] - 5;
        field[3] = size[1] - 5;

        setFieldSize(field);
        setResolution(size);

        gameMode.setExitflag(0);

        // Snake 0 is the player. In "battle" mode snake 1 is added, and its meals go to score[3]
        // instead of score[0].
        createSnake(0);
        if(gameMode.gameMode=="battle"){
            createSnake(1);
        }

        // durée de la partie en frames
        timeToEnd = 99 * 60;
        // Play starts with one normal apple. Apple.effect adds the other types as the player's
        // score grows.
        createApple("normal");

    }
    
    /**
     * Moves the model, updating the state of the apples, points and snakes.
     */
    public void Update() {

        // The model only advances while exitflag is 0. Draw keeps running either way.
        if (gameMode.getExitflag() == 0) {

            // An apple parked at (0,0) has expired or been eaten. At most one is removed per
            // frame, and the loop stops because the array was just replaced.
            for (i = 0; i < apples.length; i++) {
                if ((apples[i].getLoc()[0] == 0) && (apples[i].getLoc()[1] == 0)) {
                    List<Apple> array = new ArrayList<Apple>(Arrays.asList(apples));
                    array.remove(i);
                    apples = new Apple[0];
                    apples = array.toArray(apples);
                    break;
                } else {
                    apples[i].run();
                }
            }

            // Popups whose value has dropped below 10 are removed, one per frame. Passing a fresh
            // empty array makes toArray allocate one sized to the list.
            for (i = 0; i < points.length; i++) {
                if ((points[i].getPts()) < 10) {
                    List<Points> array = new ArrayList<Points>(Arrays.asList(points));
                    array.remove(i);
                    points = new Points[0];
                    points = array.toArray(points);
                    break;
                }
            }

            for (i = 0; i < snakes.length; i++) {
                snakes[i].run();

            }
            // ShowFps reports 0 during the first second, so refresh keeps halving until the first
            // measurement arrives.
            if (fps.getFps() < (1000/30)) {
                refresh = refresh / 2;
            }else refresh = 10;
            
            time();
            fps.incFrame();

        }
    }

    /**
     * Renders the state of the game to the screen.
     *
     * @param canvas android canvas
     */
    public void Draw(Canvas canvas) {

        canvas.drawColor(Color.BLACK);
        canvas.drawText("Pause", resolution[0] - 40, resolution[1] - 10, paint);
        canvas.drawText("fps:" + fps.getFps(), 5, resolution[1] - 10, paint);

        int i;
        for (i = 0; i < points.length; i++) {
            points[i].draw(canvas, paint);
        }

        for (i = 0; i < snakes.length; i++) {
            snakes[i].drawSnake(canvas, paint);
        }

        for (i = 0; i < apples.length; i++) {
            // Apples at (0,0) are waiting to be removed and are not drawn.
            if ((apples[i].getLoc()[0] == 0) && (apples[i].getLoc()[1] == 0)) {
            } else {
                apples[i].drawApple(canvas, paint);
            }
        }
        
        
        for (i = 0; i < miniGames.length; i++) {
            miniGames[i].draw(canvas, paint);
        }
        drawScore(canvas, paint);
        
        this.canvas = canvas;
    }

    public void redraw(){
        Draw(canvas);
    }
    

    /**
     * Displays the GUI text
     */
    private void drawScore(Canvas canvas, Paint paint) {

        String time = "";
        
        // The displayed score moves 5 per frame toward (score[0] + score[1] - score[3]) ×
        // difficulty and snaps once within 5. For example, from 1 toward 30 it shows 6, 11, 16,
        // 21, then 30.
        if(score[2] < (score[0] + score[1] - score[3])*gameMode.getDifficulty()) score[2]+=5;
        if(score[2] > (score[0] + score[1] - score[3])*gameMode.getDifficulty()) score[2]-=5;
        if(Math.abs(score[2] - (score[0] + score[1] - score[3])*gameMode.getDifficulty())<5) score[2]=(score[0] + score[1] - score[3])*gameMode.getDifficulty();
        
        // If several apples have a running timeToDel, the last one in the array sets the text.
        for (int i = 0; i < apples.length; i++) {
            if (apples[i].getTimeToDel() > 0) {
                time = "T : " + apples[i].getTimeToDel();
            }
        }
        canvas.drawText("Score : " + score[2], 3, 16, paint);
        // Each normal apple adds 10 to score[0], so this is the player's apple count, e.g. 30
        // shows 3.0.
        canvas.drawText("Apple : " + (score[0]/10.0), 90, 16, paint);
        canvas.drawText("Life : " + getLife(), 180, 16, paint);

        if (time != "") {
            canvas.drawText(time, 160, 16, paint);
        }
    }

    private void screenShot() {
    }

    /**
     * On gère ici le déroulement du temps.
     */
    private void time() {
        // The countdowns stop at 0. Apple acts when one reaches 1, so 0 means inactive.
        for (int i = 0; i < apples.length; i++) {
            if (apples[i].getTimeToDel() > 0) {
                apples[i].setTimeToDel(apples[i].getTimeToDel() - 1);
            }
            if (apples[i].getTimeToReplace() > 0) {
                apples[i].setTimeToReplace(apples[i].getTimeToReplace() - 1);
            }
            if (apples[i].getTimeToMove() > 0) {
                apples[i].setTimeToMove(apples[i].getTimeToMove() - 1);
            }
        }
        for (int i = 0; i < snakes.length; i++) {
            if (snakes[i].getBadTime() > 0) {
                snakes[i].setBadTime(snakes[i].getBadTime() - 1);
            }
        }

        // The game clock runs down only in "battle" mode.
        if(gameMode.gameMode=="battle"){
            timeToEnd--;
        }
    }

    /** Création des snakes */
    private void createSnake(int id) {
        // The list is one longer than snakes, so toArray allocates a new, correctly sized array.
        // The same holds for apples, points and mini games.
        List<Snake> array = new ArrayList<Snake>(Arrays.asList(snakes));
        array.add(new Snake(id, this, resources));
        snakes = array.toArray(snakes);
    }

    /**
     * Ajoute une pomme du type donné.
     */
    public void createApple(String mode) {
        List<Apple> array = new ArrayList<Apple>(Arrays.asList(apples));
        array.add(new Apple(resources, this, mode));
        apples = array.toArray(apples);
    }

    /**
     * Ajoute des points avec leur valeur et leurs coordonnées.
     */
    public void createPoints(int mPoints, double[] loc) {

        List<Points> array = new ArrayList<Points>(Arrays.asList(points));
        array.add(new Points(mPoints, loc));
        points = array.toArray(points);
    }

    /**
     * Ajoute un mini jeu du type donné.
     *
     * @param type le type de mini jeu
     */
    private void createMiniGame(String type) {
        List<MiniGame> array = new ArrayList<MiniGame>(Arrays.asList(miniGames));
        array.add(new MiniGame(type));
        miniGames = array.toArray(miniGames);
    }

    /**
     * @return the fieldSize
     */
    public int[] getFieldSize() {
        return fieldSize;
    }

    /**
     * @param fieldSize the fieldSize to set
     */
    public void setFieldSize(int[] fieldSize) {
        this.fieldSize = fieldSize;
    }

    /**
     * Sets the four bounds of the field.
     */
    public void setFieldSize(int x1,int x2, int y1, int y2) {
        // This writes into the current array in place, so the array passed to setFieldSize(int[])
        // and any reference from getFieldSize see the change.
        this.fieldSize[0] = x1;
        this.fieldSize[1] = x2;
        this.fieldSize[2] = y1;
        this.fieldSize[3] = y2;
    }

    /**
     * @param resolution the resolution to set
     */
    public void setResolution(int[] resolution) {
        this.resolution = resolution;
    }

    /**
     * @return the resolution
     */
    public int[] getResolution() {
        return resolution;
    }

    /**
     * @param gameMode the gameMode to set
     */
    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    /**
     * @return the gameMode
     */
    public GameMode getGameMode() {
        return gameMode;
    }

    /**
     * @param score the score to set
     */
    public void setScore(int[] score) {
        this.score = score;
    }

    /**
     * @return the score
     */
    public int[] getScore() {
        return score;
    }

    /**
     * @param apples the apples to set
     */
    public void setApples(Apple[] apples) {
        this.apples = apples;
    }

    /**
     * @return the apples
     */
    public Apple[] getApples() {
        return apples;
    }

    /**
     * @param snakes the snakes to set
     */
    public void setSnakes(Snake[] snakes) {
        this.snakes = snakes;
    }

    /**
     * @return the snakes
     */
    public Snake[] getSnakes() {
        return snakes;
    }

    /**
     * @return the life
     */
    public int getLife() {
        return life;
    }

    /**
     * @param life the life to set
     */
    public void setLife(int life) {
        this.life = life;
    }
}
