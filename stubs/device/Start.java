/*
 * Start command, the device's part and no more: launches AcceSnake under Robolectric, creates the
 * surface, touches the given positions in turn, lets the game run and saves the screen.
 * mvn test -Dtest=Start -Dtouch="100,200 400,600" -Dseconds=5 writes target/screen.png.
 */
package device;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;

import com.galdefen.accesnake.AcceSnake;
import com.galdefen.accesnake.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void run() throws Exception {
        String given = System.getProperty("touch", "").trim();
        String[] touches = given.isEmpty() ? new String[0] : given.split("\\s+");
        long seconds = Long.parseLong(System.getProperty("seconds", "5"));
        long share = seconds * 1000 / (touches.length + 1);

        AcceSnake activity = Robolectric.buildActivity(AcceSnake.class).setup().get();
        SurfaceView view = activity.findViewById(R.id.snake);
        DisplaySurfaceView.Holder holder = (DisplaySurfaceView.Holder) view.getHolder();
        holder.create();

        int action = MotionEvent.ACTION_DOWN;
        float[] at = {0f, 0f};
        for (String touch : touches) {
            String[] xy = touch.split(",");
            at = new float[]{Float.parseFloat(xy[0]), Float.parseFloat(xy[1])};
            touch(view, action, at);
            action = MotionEvent.ACTION_MOVE;
            Thread.sleep(share);
        }
        if (action == MotionEvent.ACTION_MOVE) {
            touch(view, MotionEvent.ACTION_UP, at);
        }
        Thread.sleep(share);

        holder.destroy();
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            holder.screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void touch(android.view.View view, int action, float[] at) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0], at[1], 0));
    }
}
