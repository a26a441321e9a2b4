/*
 * Tests the game end to end under Robolectric: launch builds the AcceSnake activity before each
 * test and keeps its snake view, that view's display holder and the view's engine in fields. Some
 * tests fire the holder's create and destroy to start and stop the drawing thread. Others call
 * play to set up the field and then step frames with Update and Draw on the test thread, so
 * positions are repeatable. What appears on screen is read by recording every drawText call as
 * "text@x,y", and at parses a position back out of that list.
 */
package com.galdefen.accesnake;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import device.DisplaySurfaceView;

/** What the game does, through the activity, its view, the view's engine and thread. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {

    /**
     * Reset by launch before every test, so no game state carries over between tests.
     */
    ActivityController<AcceSnake> controller;
    AcceSnakeView view;
    DisplaySurfaceView.Holder holder;
    AcceSnakeEngine engine;

    @Before
    public void launch() {
        // setup takes the activity through create, start and resume, so the layout and its snake
        // view exist before the first lookup.
        controller = Robolectric.buildActivity(AcceSnake.class).setup();
        view = controller.get().findViewById(R.id.snake);
        // The cast holds only because the view's holder is a DisplaySurfaceView.Holder; create,
        // destroy and screen are reached through it.
        holder = (DisplaySurfaceView.Holder) view.getHolder();
        engine = view.asEngine;
    }

    /** Sizes the field and creates snakes and apple as the first surfaceCreated does, without the thread. */
    void play() {
        // Leaves the drawing thread unstarted, so only the test thread changes the game and no
        // frame runs between a test's steps and its assertions.
        engine.InitViewVar(holder);
    }

    /** Draws one frame and returns each text drawn as "text@x,y". */
    List<String> draw() {
        final List<String> texts = new ArrayList<String>();
        // Only drawText is overridden; all other drawing still goes into the holder's screen
        // bitmap. The casts truncate coordinates, so 194.7 is recorded as 194.
        engine.Draw(new Canvas(holder.screen) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text + "@" + (int) x + "," + (int) y);
            }
        });
        return texts;
    }

    /** One frame of the drawing thread: Update, then Draw. */
    List<String> frame() {
        // The same order as the drawing thread, so a frame's texts show the state after that
        // frame's update.
        engine.Update();
        return draw();
    }

    /** The x, y at which the given label or text was drawn. */
    static int[] at(List<String> texts, String text) {
        for (String drawn : texts) {
            // The "@" suffix stops a shorter text from matching a longer one: "5" does not match
            // "5.0@194,323". The first match wins. "Score : 6@3,16" asked for "Score : 6" gives
            // {3,16}.
            if (drawn.startsWith(text + "@")) {
                String[] xy = drawn.substring(text.length() + 1).split(",");
                return new int[]{Integer.parseInt(xy[0]), Integer.parseInt(xy[1])};
            }
        }
        // Fails the calling test, so at also serves as an assertion that the text was drawn.
        throw new AssertionError(text + " not drawn in " + texts);
    }

    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same, and the meta state is 0, so each call is a fresh
        // single-pointer event.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * Gives the first apple of the type, or null when there is none; later tests use the null to
     * show that an apple has left the list.
     */
    Apple apple(String type) {
        for (Apple apple : engine.getApples()) {
            if (apple.getType() == type) {
                return apple;
            }
        }
        return null;
    }

    @Test
    public void launchShowsTheLayoutWithViewEngineAndThread() {
        assertNotNull(view);
        assertNotNull(engine);
        assertNotNull(view.getThread());
        // The thread exists as soon as the view does but only starts once a surface is created.
        assertFalse(view.getThread().isAlive());
        assertEquals("AcceSnake", ((TextView) controller.get().findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void firstSurfaceSizesTheFieldAndStartsPlay() {
        // Runs surfaceCreated on every registered callback, as a device does when the surface
        // appears.
        holder.create();
        DrawingThread thread = view.getThread();
        try {
            assertTrue(thread.isAlive());
            assertArrayEquals(new int[]{5, 18, 475, 795}, engine.getFieldSize());
            assertEquals(2, engine.getSnakes().length);
            assertEquals(1, engine.getApples().length);
            assertEquals("normal", engine.getApples()[0].getType());
            assertNotNull(engine.getSnakes()[0].snake);
            assertNotNull(engine.getApples()[0].apple);
        } finally {
            // Destroying inside finally stops the thread even when an assertion fails. The check
            // after it shows that the thread has ended by the time destroy returns.
            holder.destroy();
        }
        assertFalse(thread.isAlive());
    }

    @Test
    public void touchSteersThePlayerAndLiftingLeavesFriction() {
        play();
        // The x of the "you" label tracks the player's snake.
        int startX = at(draw(), "you")[0];
        touch(MotionEvent.ACTION_DOWN, 450, 400);
        assertArrayEquals(new float[]{450, 400}, engine.getGameMode().getLastTouch(), 0);
        for (int frame = 0; frame < 20; frame++) {
            frame();
        }
        int movedX = at(draw(), "you")[0];
        // After 20 frames of touch at x 450, the label has moved more than 5 px to the right.
        assertTrue(movedX > startX + 5);

        touch(MotionEvent.ACTION_UP, 450, 400);
        // Lifting the finger clears the last touch to {0, 0}.
        assertArrayEquals(new float[]{0, 0}, engine.getGameMode().getLastTouch(), 0);
        // Without a touch the snake only slows down: it keeps heading right.
        for (int frame = 0; frame < 5; frame++) {
            frame();
        }
        assertTrue(at(draw(), "you")[0] > movedX);
    }

    @Test
    public void eatingANormalAppleScoresGrowsAndReplacesIt() {
        play();
        Apple apple = engine.getApples()[0];
        // Placed where the player's head gets to within one frame, so the first Update eats it.
        apple.setLoc(new double[]{231, 400});
        List<String> texts = frame();

        assertEquals(10, engine.getScore()[0]);
        // Eating one normal apple makes the snake one longer: 20 becomes 21.
        assertEquals(21, engine.getSnakes()[0].getLength());
        assertFalse(apple.getLoc()[0] == 231 && apple.getLoc()[1] == 400);
        // The popup of 10 points drifts from the eaten place: 10 becomes 5 and it moves a fifth of
        // the way to (50,16).
        assertArrayEquals(new int[]{194, 323}, at(texts, "5.0"));
    }

    @Test
    public void botHeadsForThePointsAppleBeforeTheNormalOne() {
        play();
        // The normal apple is moved to the far left and the points apple to the far right. Moving
        // right therefore shows that the bot chose the points apple.
        engine.getApples()[0].setLoc(new double[]{40, 400});
        engine.createApple("points");
        apple("points").setLoc(new double[]{450, 400});
        int startX = at(draw(), "Vexmo Dral")[0];
        for (int frame = 0; frame < 20; frame++) {
            frame();
        }
        assertTrue(at(draw(), "Vexmo Dral")[0] > startX + 5);
    }

    @Test
    public void aWallBounceCostsThePlayerOneLife() {
        play();
        // Moving the right edge in to 235, close to the player's start, makes the head reach it
        // within two frames, so life drops from 1 to 0.
        engine.setFieldSize(new int[]{5, 18, 235, 795});
        frame();
        frame();
        assertEquals(0, engine.getLife());

        // The head bounces, not the tail 20 frames behind it: pushed right, the head gets no
        // further than a frame's travel past the edge.
        engine.setFieldSize(new int[]{5, 18, 250, 795});
        // Touching at x 470 pulls the player past the new right edge at 250.
        touch(MotionEvent.ACTION_DOWN, 470, 400);
        for (int frame = 0; frame < 80; frame++) {
            assertTrue(at(frame(), "you")[0] + 10 <= 246);
        }
    }

    @Test
    public void theScreenShowsScoreLineLabelsAndCountdown() {
        play();
        engine.createApple("points");
        // score[0] holds the real score and score[2] the one displayed, which catches up draw by
        // draw.
        engine.getScore()[0] = 30;
        List<String> texts = draw();
        // Each expected string includes its position, so the layout of the top line is checked as
        // well as its values.
        assertTrue(texts.contains("Score : 6@3,16"));
        assertTrue(texts.contains("Apple : 3.0@90,16"));
        assertTrue(texts.contains("Life : 1@180,16"));
        assertTrue(texts.contains("T : 300@160,16"));
        assertTrue(texts.contains("Pause@440,790"));
        assertTrue(texts.contains("fps:0@5,790"));
        // at throws when a label is missing, so these two calls assert that both snakes' names are
        // drawn.
        at(texts, "you");
        at(texts, "Vexmo Dral");

        int[] shown = new int[4];
        for (int frame = 0; frame < 4; frame++) {
            draw();
            shown[frame] = engine.getScore()[2];
        }
        // Starting from the 6 displayed on the first draw, the shown score rises by 5 per draw and
        // reaches 30 on the fourth.
        assertArrayEquals(new int[]{11, 16, 21, 30}, shown);
    }

    @Test
    public void leavingAndReturningGoesOnWithTheSameGame() throws Exception {
        holder.create();
        DrawingThread first = view.getThread();
        // Lets the thread run some frames before the surface goes.
        Thread.sleep(200);
        // Pausing before the surface is destroyed follows the order used when leaving the app.
        controller.pause();
        holder.destroy();
        assertFalse(first.isAlive());

        Snake[] snakes = engine.getSnakes();
        Apple normal = engine.getApples()[0];
        // The score is changed while there is no surface, to show that the returning game keeps
        // it.
        engine.getScore()[0] = 40;
        holder.create();
        try {
            // Each new surface gets a new thread, but the engine, its snakes array and its normal
            // apple stay the same objects.
            assertNotSame(first, view.getThread());
            assertTrue(view.getThread().isAlive());
            assertSame(engine, view.asEngine);
            assertSame(snakes, engine.getSnakes());
            assertSame(normal, engine.getApples()[0]);
            assertEquals(40, engine.getScore()[0]);
        } finally {
            // Resume comes before destroy so the activity is left resumed and the second thread is
            // stopped.
            controller.resume();
            holder.destroy();
        }
    }

    @Test
    public void timedApplesLeaveTheListWhenRunOutOrEaten() {
        play();
        engine.createApple("points");
        // A time of 1 runs out within the 10 frames.
        apple("points").setTimeToDel(1);
        engine.createApple("life");
        // Placed in the player's path, so the player eats it during the frames.
        apple("life").setLoc(new double[]{231, 400});
        for (int frame = 0; frame < 10; frame++) {
            frame();
        }
        assertNull(apple("points"));
        assertNull(apple("life"));
        // The eaten life apple raises life from 1 to 2.
        assertEquals(2, engine.getLife());
        assertEquals(1, engine.getApples().length);
    }

    @Test
    public void theNormalAppleMovesWhileItIsTheOnlyApple() {
        play();
        engine.getScore()[0] = 110;
        Apple normal = engine.getApples()[0];
        normal.setLoc(new double[]{231, 400});
        frame();
        assertEquals(120, engine.getScore()[0]);
        double[] placed = normal.getLoc().clone();
        frame();
        assertEquals(1, engine.getApples().length);
        assertFalse(Arrays.equals(placed, normal.getLoc()));
    }

    @Test
    public void anEatenPointsAppleLeavesAndItsPopupStartsWhereItWasEaten() {
        play();
        engine.createApple("points");
        apple("points").setLoc(new double[]{231, 400});
        List<String> texts = frame();
        // Runs at most 10 frames, stopping once score[1] holds the eaten points apple's value.
        for (int frame = 0; frame < 10 && engine.getScore()[1] == 0; frame++) {
            texts = frame();
        }
        // The popup shows the value minus 5 as a double: 120 is drawn as "115.0".
        int[] popup = at(texts, String.valueOf((double) (engine.getScore()[1] - 5)));
        // The popup must start within 2 px of the eating place at 231, 400.
        assertTrue(Math.abs(popup[0] - 231) <= 2 && Math.abs(popup[1] - 400) <= 2);
        frame();
        assertNull(apple("points"));
    }

    @Test
    public void applesArriveAsThePlayersScoreGrows() {
        play();
        Apple normal = engine.getApples()[0];
        engine.getScore()[0] = 40;
        // Calling effect with 0 counts as a meal by the player, with no frame needed.
        normal.effect(0);
        assertEquals(1, count("points"));
        assertEquals(0, normal.getTimeToMove());
        // The bot's meals score apart and bring no apples.
        normal.effect(1);
        // score[3] holds the bot's points.
        assertEquals(10, engine.getScore()[3]);
        assertEquals(1, count("points"));

        // At 90 the player's meal brings a second points apple and a life apple, and sets time to
        // move to 2.
        engine.getScore()[0] = 90;
        normal.effect(0);
        assertEquals(2, count("points"));
        assertEquals(1, count("life"));
        assertEquals(2, normal.getTimeToMove());
        assertEquals(0, normal.getTimeToReplace());

        // At 290 a ghost apple arrives and time to replace is set to 250. At 390 a wall apple
        // arrives but no second ghost.
        engine.getScore()[0] = 290;
        normal.effect(0);
        assertEquals(1, count("ghost"));
        assertEquals(250, normal.getTimeToReplace());
        engine.getScore()[0] = 390;
        normal.effect(0);
        assertEquals(1, count("wall"));
        assertEquals(1, count("ghost"));
        // Four meals by the player: the starting 20 grows to 24.
        assertEquals(20 + 4, engine.getSnakes()[0].getLength());
    }

    @Test
    public void specialApplesGivePointsLifeBadTimeAndASmallerField() {
        play();
        engine.createApple("points");
        apple("points").setTimeToDel(120);
        // effect copies the apple's time to delete into score[1] and moves the apple to 0, 0.
        apple("points").effect(0);
        assertEquals(120, engine.getScore()[1]);
        assertArrayEquals(new double[]{0, 0}, apple("points").getLoc(), 0);

        engine.createApple("life");
        apple("life").effect(0);
        assertEquals(2, engine.getLife());

        engine.createApple("ghost");
        apple("ghost").effect(0);
        assertEquals(200, engine.getSnakes()[0].getBadTime());
        assertEquals(210, engine.getSnakes()[0].getBadTimeInit());

        engine.createApple("wall");
        apple("wall").effect(0);
        // The wall apple moves each edge 6 px inward: 5 becomes 11, 18 becomes 24, 475 becomes 469
        // and 795 becomes 789.
        assertArrayEquals(new int[]{11, 24, 469, 789}, engine.getFieldSize());
    }

    @Test
    public void snakeAngleMapsVelocityToTenDegreeSectors() {
        // The sectors count ten degrees clockwise from straight up: right is 9, down 18 and left
        // 27. The diagonal up-right at 45 degrees gives 5. The order of these assertions matters,
        // because the zero-velocity case reads the sector from the call before it.
        assertEquals(0, SnakeAngle.getAngle(0, -1));
        assertEquals(5, SnakeAngle.getAngle(0.3, -0.3));
        assertEquals(9, SnakeAngle.getAngle(1, 0));
        // A zero velocity keeps the previous sector.
        assertEquals(9, SnakeAngle.getAngle(0, 0));
        assertEquals(18, SnakeAngle.getAngle(0, 1));
        assertEquals(27, SnakeAngle.getAngle(-1, 0));
    }

    /**
     * Counts the apples of a type in the current list.
     */
    int count(String type) {
        int found = 0;
        for (Apple apple : engine.getApples()) {
            if (apple.getType() == type) {
                found++;
            }
        }
        return found;
    }
}
