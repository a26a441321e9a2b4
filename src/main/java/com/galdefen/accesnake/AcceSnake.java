package com.galdefen.accesnake;

import android.app.Activity;
import android.os.Bundle;

public class AcceSnake extends Activity {

    private AcceSnakeView mAcceSnakeView;
    private DrawingThread mDrawingThread;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // tell system to use the layout defined in our XML file
        setContentView(R.layout.snake_layout);

        // get handles to the AcceSnakeView and its DrawingThread from XML
        mAcceSnakeView = findViewById(R.id.snake);

        // The view builds its drawing thread in its own constructor, so the handle exists as soon
        // as the layout is inflated.
        mDrawingThread = mAcceSnakeView.getThread();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
