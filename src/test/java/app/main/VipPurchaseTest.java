package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialogs.CarouselDialog;
import app.dialogs.VipUpgradeDialog;
import app.user.UserProfile;

import cam.light.android.R;

import com.android.billingclient.api.BillingClient;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.LocalServer;

/** Upgrade to VIP: the VIP dialog lists the plans at the store's prices and buys the chosen one. */
@RunWith(RobolectricTestRunner.class)
public class VipPurchaseTest {

    private static LocalServer server;
    private LocalServer.User user;
    private MainScreen screen;

    @BeforeClass
    public static void startServer() {
        server = LocalServer.start();
    }

    @Before
    public void setUp() {
        // Each test gets a new user, so VIP state from the paid test cannot leak into the unpaid
        // one.
        user = server.addUser("Bob", "m", "DE");
        screen = MainScreen.open(server, user, true);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private CarouselDialog openVipDialog() {
        screen.activity.showProgress();
        // With a condition that is already true, MainScreen.until skips its loop and idles the
        // main looper once.
        MainScreen.until(() -> true);
        return screen.activity.loadingDialog;
    }

    @Test
    public void vipDialogShowsStorePricesAndAnUnpaidPurchaseChangesNothing() {
        CarouselDialog dialog = openVipDialog();
        assertTrue(dialog.isShowing());
        LinearLayout plans = dialog.binding.plans;
        // One row is built per plan on the user.
        assertEquals(UserProfile.currentUser.plans.size(), plans.getChildCount());
        View quarterly = plans.getChildAt(1);
        assertEquals("US$11.99", ((TextView) quarterly.findViewById(R.id.totalPriceText)).getText().toString());
        // The quarterly plan totals 11.99, so the monthly figure is 11.99 / 3 = 3.9967, shown
        // rounded as 4.00.
        assertEquals("US$4.00", ((TextView) quarterly.findViewById(R.id.oneMonthPriceText)).getText().toString());
        // The plan the server marks as default is the one selected.
        assertEquals("quarterly", ((BillingManager.SubscriptionInfo) dialog.selectedPlanBinding.getRoot().getTag()).productId);

        // Without setNextPurchasePaid the purchase comes back unpaid, so neither side becomes VIP
        // and no upgrade dialog follows.
        dialog.binding.getVipBtn.performClick();
        MainScreen.until(() -> true);
        assertFalse(UserProfile.currentUser.isVip);
        assertFalse(server.user(user.id).vip);
        assertFalse(ShadowDialog.getLatestDialog() instanceof VipUpgradeDialog);
    }

    @Test
    public void paidPurchaseVerifiedByTheServerMakesTheUserVip() {
        CarouselDialog dialog = openVipDialog();
        BillingClient.setNextPurchasePaid();
        dialog.binding.getVipBtn.performClick();
        // The server's verification arrives asynchronously, so the test waits for the client-side
        // flag.
        MainScreen.until(() -> UserProfile.currentUser.isVip);

        assertTrue(server.user(user.id).vip);
        // The client takes its VIP day count from the server's record.
        assertEquals(server.user(user.id).vipDays, UserProfile.currentUser.vipDays);
        assertFalse(dialog.isShowing());
        assertEquals("You are VIP now!", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipUpgradeDialog);
        // Besides the VIP dialog, the billing manager's own loading dialog is hidden once the
        // purchase completes.
        assertFalse(screen.activity.billingManager.loadingDialog.isShowing());
    }
}
