/*
 * Steps the app through its screens under Robolectric. Each activity is built and set up, the
 * looper is settled, and any activity it started is built next from that intent. The server is
 * stopped in the finally block even when a step throws.
 */
package cam.light.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import cam.light.android.activities.SplashActivity;
import stubs.server.LocalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: boots the launcher under Robolectric beside the local server, follows the screens the app
 * opens until it settles, prints the activity (and fragments) showing and saves target/screen.png.
 * Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        LocalServer server = LocalServer.start();
        try {
            Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            settle();
            Intent next;
            // getNextStartedActivity takes the intent off the shadow's list, so each one is
            // followed once; the loop ends when the current activity started none.
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                // The class comes from the intent's component, so only explicit intents can be
                // followed.
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(cls, next).setup().get();
                settle();
            }
            System.out.println("Showing: " + activity.getClass().getName());
            if (activity instanceof FragmentActivity) {
                for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                    System.out.println("  fragment: " + f.getClass().getName());
                }
            }
            View root = activity.getWindow().getDecorView();
            // createBitmap rejects a zero size, so a decor view that was never measured gives a 1
            // by 1 image instead of an exception.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen saved to " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /** Runs the main looper, waiting for replies from the server, until nothing is left to do. */
    private static void settle() throws InterruptedException {
        // Thirty rounds of 100 ms give about three seconds. idle runs whatever is queued on the
        // main looper, and the sleep leaves time for work on other threads to post more.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }
}
