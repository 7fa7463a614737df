/*
 * Exercises the settings tab against a local server that is started once for the whole class, with
 * a fresh user Bob from "DE" added before each test. openSettings sets that user's VIP state on
 * the server, opens the main screen, selects the settings tab and returns the fragment the
 * navigator has queued. Each test then clicks the fragment's binding views and checks the outcome
 * in three places: the views, the stored Preferences and the server's record for the user.
 * UserProfile.currentUser is read as a static field, so several assertions check what the fragment
 * left there rather than what is on screen.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import app.dialogs.DeleteAccountDialog;
import app.dialogs.SocialMediaDialog;
import app.main.MainScreen;
import app.main.Preferences;
import app.user.UserProfile;

import cam.light.android.R;
import cam.light.android.Utiles.SecureData;
import cam.light.android.activities.LoginActivity;
import cam.light.android.activities.WebViewActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.LocalServer;

/** The settings tab: own profile, switches, social links, account deletion, privacy and upgrade. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTabTest {

    /**
     * Shared by every test in the class; startServer creates it and stopServer stops it. setUp
     * adds a user for each test and nothing removes them, so users pile up on it.
     */
    private static LocalServer server;
    /**
     * Replaced before each test, so no test sees server-side changes another test made to its user
     * record.
     */
    private LocalServer.User user;
    /**
     * Set by the latest openSettings call. Tests use it to reach the activity's started intents
     * and its loading dialog.
     */
    private MainScreen screen;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        server = LocalServer.start();
    }

    @Before
    public void setUp() {
        user = server.addUser("Bob", "m", "DE");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * The VIP flag and day count must be written to the server before the screen opens, because
     * the tab shows what it finds at that point: VIP gives 12 days, which showsOwnProfile expects
     * as "12 days left", and non-VIP gives 0. The cast assumes that selecting navSettings queues a
     * SettingFragment. A second call in the same test opens a new screen and overwrites the screen
     * field.
     */
    private SettingFragment openSettings(boolean vip) {
        server.user(user.id).vip = vip;
        server.user(user.id).vipDays = vip ? 12 : 0;
        screen = MainScreen.open(server, user, true);
        screen.select(R.id.navSettings);
        return (SettingFragment) screen.activity.navigator.pendingFragment;
    }

    /**
     * Throws ClassCastException if the view is not a TextView; the tests pass only labels and the
     * first child of layout0.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void showsOwnProfile() {
        SettingFragment settings = openSettings(false);
        // The country is shown by name, so "DE" from setUp becomes "Germany". The id carries an
        // "ID:" prefix, and the upgrade row layout3 is visible for a normal account.
        assertEquals("Bob", text(settings.binding.text2));
        assertEquals("Germany", text(settings.binding.text0));
        assertEquals("ID:" + user.id, text(settings.binding.text1));
        assertEquals("Normal account", text(settings.binding.layout0.getChildAt(0)));
        assertEquals(View.VISIBLE, settings.binding.layout3.getVisibility());
        assertEquals("V:4.1.0", text(settings.binding.text3));

        // Reopening as VIP changes the account label, shows the 12 remaining days and hides the
        // upgrade row.
        settings = openSettings(true);
        assertEquals("VIP", text(settings.binding.layout0.getChildAt(0)));
        assertEquals("12 days left", text(settings.binding.text4));
        assertEquals(View.GONE, settings.binding.layout3.getVisibility());
    }

    @Test
    public void blurAndTranslateSwitchesAreStored() {
        SettingFragment settings = openSettings(false);
        assertTrue(settings.binding.switch0.isChecked());
        // Each click toggles a switch and stores the setting at once; the static Preferences
        // readers below check the stored values, not the views.
        settings.binding.switch0.performClick();
        settings.binding.switch2.performClick();
        assertFalse(Preferences.BlurEffectSetting.isBlurEffectEnabled(app));
        assertFalse(Preferences.AutoTranslateSetting.isAutoTranslateEnabled(app));

        // A new fragment has new views, so finding both switches off proves their state is read
        // back from storage.
        settings = openSettings(false);
        assertFalse(settings.binding.switch0.isChecked());
        assertFalse(settings.binding.switch2.isChecked());
    }

    @Test
    public void vipUserHidesLocationAndARefusalTurnsTheSwitchBack() {
        SettingFragment settings = openSettings(true);
        settings.binding.switch1.performClick();
        // The wait ends once the server has accepted the change and the current user's
        // hideLocation has been set. The progress dialog must already be closed by then.
        MainScreen.until(() -> UserProfile.currentUser.hideLocation);
        assertTrue(server.user(user.id).hideLocation);
        assertFalse(settings.progressDialog.isShowing());

        // With an unknown session token the next request is refused. The switch must return to
        // checked, and the server must keep hideLocation true.
        Preferences.saveString(app, "token", "no-such-session");
        settings.binding.switch1.performClick();
        // The closing of the progress dialog is the only sign that the refused request has
        // finished, so it is what the test waits on.
        MainScreen.until(() -> !settings.progressDialog.isShowing());
        assertTrue(settings.binding.switch1.isChecked());
        assertTrue(server.user(user.id).hideLocation);
    }

    @Test
    public void nonVipUserGetsTheVipOfferInsteadOfHidingLocation() {
        SettingFragment settings = openSettings(false);
        settings.binding.switch1.performClick();
        MainScreen.until(() -> true);
        // For a user without VIP, the switch must fall back to off and nothing must reach the
        // server. The activity's loading dialog is what shows up instead.
        assertFalse(settings.binding.switch1.isChecked());
        assertTrue(screen.activity.loadingDialog.isShowing());
        assertFalse(server.user(user.id).hideLocation);
    }

    @Test
    public void vipUserSavesSocialLinksAndOpensThem() {
        SettingFragment settings = openSettings(true);
        // Clicking the card opens the social media dialog, which the fragment keeps in
        // socialMediaDialog.
        settings.binding.card.performClick();
        SocialMediaDialog dialog = settings.socialMediaDialog;
        assertTrue(dialog.isShowing());
        dialog.binding.whatsEt.setText("4915100000");
        // The spaces around the Instagram name must be trimmed: the current user ends up with
        // "bob.insta".
        dialog.binding.instaEt.setText(" bob.insta ");
        dialog.binding.saveBtn.performClick();
        // The dialog closes only after the save round trip. The WhatsApp number is then checked on
        // the server and the Instagram name on the local profile.
        MainScreen.until(() -> !dialog.isShowing());
        assertEquals("4915100000", server.user(user.id).whatsapp);
        assertEquals("bob.insta", UserProfile.currentUser.instagramId);
        assertEquals("Your social media accounts are saved", ShadowToast.getTextOfLatestToast());

        // The dialog's WhatsApp button still works after it closes. It builds a wa.me link from
        // the saved number plus a fixed text query and starts it as ACTION_VIEW.
        dialog.binding.whatsappBtn.performClick();
        Intent link = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://wa.me/4915100000?text=LitC", link.getDataString());
    }

    @Test
    public void nonVipUserGetsTheVipOfferInsteadOfSavingSocialLinks() {
        SettingFragment settings = openSettings(false);
        settings.binding.card.performClick();
        settings.socialMediaDialog.binding.tikEt.setText("bobtok");
        // Saving without VIP closes the dialog, shows the loading dialog and leaves the server's
        // TikTok field as an empty string.
        settings.socialMediaDialog.binding.saveBtn.performClick();
        MainScreen.until(() -> true);
        assertFalse(settings.socialMediaDialog.isShowing());
        assertTrue(screen.activity.loadingDialog.isShowing());
        assertEquals("", server.user(user.id).tiktok);
    }

    @Test
    public void deletingTheAccountNeedsTheExactWords() {
        SettingFragment settings = openSettings(false);
        // layout1 opens the delete dialog, which the fragment keeps in deleteAccountDialog.
        settings.binding.layout1.performClick();
        DeleteAccountDialog dialog = settings.deleteAccountDialog;
        // The check is case-sensitive: "Delete account" is refused with a toast and the dialog
        // stays open, while "delete account" deletes the account.
        dialog.binding.editText.setText("Delete account");
        dialog.binding.confirmBtn.performClick();
        assertEquals("Please type the words exactly to delete your account", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        dialog.binding.editText.setText("delete account");
        dialog.binding.confirmBtn.performClick();
        // A successful deletion clears the current user and the stored token, then starts
        // LoginActivity.
        assertNull(UserProfile.currentUser);
        assertEquals("", Preferences.getString2(app, "token", "x"));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(screen.activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privacyPageAndUpgradeButtons() {
        SettingFragment settings = openSettings(false);
        // Both checks hold only if SecureData.appChannel equals the local server's privacy page
        // URL.
        settings.binding.layout2.performClick();
        Intent page = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(SecureData.appChannel, page.getStringExtra("url"));
        assertEquals(server.url() + "privacy", page.getStringExtra("url"));

        // The upgrade row and the account row both show the activity's loading dialog. It is
        // dismissed in between so that the second check is not satisfied by the first dialog.
        settings.binding.layout3.performClick();
        assertTrue(screen.activity.loadingDialog.isShowing());
        screen.activity.loadingDialog.dismiss();
        settings.binding.layout0.performClick();
        assertTrue(screen.activity.loadingDialog.isShowing());
    }
}
