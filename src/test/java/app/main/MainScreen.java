package app.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;


import androidx.viewpager2.widget.ViewPager2;

import app.user.UserProfile;

import cam.light.android.activities.MainActivity;
import cam.light.android.activities.SplashActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.LocalServer;

/** Test helper: signs a local-server user in through SplashActivity and opens the main screen. */
public final class MainScreen {

    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;

    private MainScreen(ActivityController<MainActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
    }

    /** Runs the paused main looper until done holds (Volley and the billing stand-in deliver there). */
    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user's session is resumed by SplashActivity (checkApp), then MainActivity is started. */
    public static MainScreen open(LocalServer server, LocalServer.User user, boolean agreementAccepted) {
        signIn(server, user, agreementAccepted);
        return start();
    }

    public static void signIn(LocalServer server, LocalServer.User user, boolean agreementAccepted) {
        Application app = RuntimeEnvironment.getApplication();
        UserProfile.currentUser = null;
        Preferences.saveString(app, "token", server.tokenFor(user));
        Preferences.saveString(app, "AgreementConfirmation", agreementAccepted ? "1" : "0");
        Robolectric.buildActivity(SplashActivity.class).setup();
        until(() -> UserProfile.currentUser != null);
    }

    /** Starts MainActivity and waits until its first layout has shown the first tab. */
    public static MainScreen start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        until(() -> activity.navigator != null && activity.navigator.pendingFragment != null);
        return new MainScreen(controller);
    }

    /** On the text-chat tab: swipes from the start page to the chat page, as a finger would. */
    public void swipeToChatPage() {
        ViewPager2 pager = activity.getCurrentFragment().binding.pager;
        pager.beginFakeDrag();
        pager.fakeDragBy(-pager.getWidth() * 0.6f);
        pager.endFakeDrag();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    public void select(int itemId) {
        activity.binding.navView.setSelectedItemId(itemId);
        until(() -> true);
    }
}
