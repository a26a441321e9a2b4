package com.galdefen.accesnake;

/**
 * Le game mode contient les réglages de la partie et le dernier toucher
 * de l'utilisateur.
 */
public class GameMode {

    private int playing; /* playing is 1 if you are currently playing, 0 otherwise */
    /**
     * 0 lets the engine's Update advance the game. Any other value freezes the model while frames
     * keep drawing.
     */
    private int exitflag;/* Exit flag                                               */
    private int sens;/* le sens du serpent     */
    /**
     * Difficulty multiplies the displayed score and the popups, and selects the apple width for
     * values 1 to 3.
     */
    private int difficulty;/* difficulty de 1 à 3 */
    private int accelerometer;
    /**
     * "battle" adds a second snake and runs the game clock. It is compared with ==.
     */
    public String gameMode;
    public String control;
    /**
     * The last touch position (x, y) from the view, or (0,0) after the finger lifts. It is
     * replaced on each event, never modified in place.
     */
    private float[] lastTouch;

    public GameMode() {
        playing = 0;
        exitflag = 0;
        sens = 0;
        difficulty = 1;
        accelerometer = 0;
        gameMode = "battle";
        control = "touch";
        lastTouch = new float[]{0f,0f};
    }


    /**
     * @return the playing
     */
    public int getPlaying() {
        return playing;
    }

    /**
     * @param playing the playing to set
     */
    public void setPlaying(int playing) {
        this.playing = playing;
    }

    /**
     * @return the exitflag
     */
    public int getExitflag() {
        return exitflag;
    }

    /**
     * @param exitflag the exitflag to set
     */
    public void setExitflag(int exitflag) {
        this.exitflag = exitflag;
    }

    /**
     * @return the sens
     */
    public int getSens() {
        return sens;
    }

    /**
     * @param sens the sens to set
     */
    public void setSens(int sens) {
        this.sens = sens;
    }

    /**
     * @return the difficulty
     */
    public int getDifficulty() {
        return difficulty;
    }

    /**
     * @param difficulty the difficulty to set
     */
    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

            
    /**
     * @return the accelerometer
     */
    public int getAccelerometer() {
        return accelerometer;
    }

    /**
     * @param accelerometer the accelerometer to set
     */
    public void setAccelerometer(int accelerometer) {
        this.accelerometer = accelerometer;
    }

    /**
     * @return the lastTouch
     */
    public float[] getLastTouch() {
        return lastTouch;
    }

    /**
     * @param lastTouch the lastTouch to set
     */
    public void setLastTouch(float[] lastTouch) {
        this.lastTouch = lastTouch;
    }
}
