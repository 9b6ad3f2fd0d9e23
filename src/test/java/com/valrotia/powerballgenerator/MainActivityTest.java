/*
 * Robolectric tests that drive a fully set-up MainActivity through its tabs, drawer rows, dialogs,
 * options menu, billing callbacks and ad banner, and check the visible outcome of each. JUnit
 * makes a new instance for each test, so each test gets a fresh activity from the field
 * initializer. The billing client's purchase history is static and shared across tests, so it is
 * cleared after every test. Clicks go through helpers that idle the main looper afterwards, so
 * posted work such as dialogs and toasts has run before the assertions read it.
 */
package com.valrotia.powerballgenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.google.android.material.tabs.TabLayout;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup() runs the lifecycle through create, start and resume, so views, tabs and the drawer
     * exist before each test body.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @After
    public void clearStoreHistory() {
        // purchaseHistory is static, so a record added in one test would make a restore succeed in
        // the next.
        BillingClient.purchaseHistory.clear();
    }

    @Test
    public void startsWithFourTitledTabsOnTheGenerator() {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // The tab order is the page order, indexes 0 to 3, and the pager starts on the first page.
        assertEquals(4, tabs.getTabCount());
        assertEquals("Generator", tabs.getTabAt(0).getText());
        assertEquals("Repetitions", tabs.getTabAt(1).getText());
        assertEquals("Results", tabs.getTabAt(2).getText());
        assertEquals("Plays", tabs.getTabAt(3).getText());
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.container)).getCurrentItem());
    }

    @Test
    public void drawerRowsOpenTheTabsAndDialogs() {
        ViewPager viewPager = activity.findViewById(R.id.container);
        // Drawer rows 0 and 1 select pager pages 1 and 2, one position past the row index.
        clickDrawerRow(0);
        assertEquals(1, viewPager.getCurrentItem());
        clickDrawerRow(1);
        assertEquals(2, viewPager.getCurrentItem());

        // Row 2 shows a FancyAlertDialog, whose single button is what closes it.
        clickDrawerRow(2);
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        about.findViewById(R.id.fancyNegativeButton).performClick();
        assertFalse(about.isShowing());

        // Remove ads: Continue reaches the store, which answers unpaid (cancelled, no purchases)
        clickDrawerRow(3);
        AlertDialog removeAds = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Note", shadowOf(removeAds).getTitle());
        clickButton(removeAds, DialogInterface.BUTTON_POSITIVE);
        // The message embeds the numeric code, which shows that the cancelled store answer ended
        // in the error dialog.
        assertEquals("response code " + BillingClient.BillingResponseCode.USER_CANCELED, latestDialogMessage());

        // Restore bought's opens the same dialog; Restore with an empty history
        clickDrawerRow(5);
        AlertDialog restore = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(removeAds, restore);
        assertEquals("Note", shadowOf(restore).getTitle());
        // On this dialog the neutral button is Restore. With purchaseHistory empty, the activity
        // reports that no purchases were made.
        clickButton(restore, DialogInterface.BUTTON_NEUTRAL);
        assertEquals(activity.getString(R.string.no_purchases_made), latestDialogMessage());

        clickDrawerRow(4);
        AlertDialog donate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Donation", shadowOf(donate).getTitle());
        clickButton(donate, DialogInterface.BUTTON_POSITIVE);
        // A newer alert in place of the donation dialog shows that the purchase flow ended in its
        // own error dialog.
        assertNotSame(donate, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("response code " + BillingClient.BillingResponseCode.USER_CANCELED, latestDialogMessage());
    }

    @Test
    public void sixteenthTapOpensTheSecretDialogWhereAWrongEntryChangesNothing() {
        // Fifteen taps that alternate rows 0 and 1 open no alert; the sixteenth drawer tap is the
        // first one that does.
        for (int tap = 0; tap < 15; tap++) {
            clickDrawerRow(tap % 2);
        }
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        clickDrawerRow(0);
        AlertDialog secret = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("SECRET", shadowOf(secret).getTitle());
        // The dialog's custom view is the EditText that takes the entry.
        EditText input = (EditText) shadowOf(secret).getView();
        input.setText("wrong");
        clickButton(secret, DialogInterface.BUTTON_POSITIVE);
        // A wrong entry neither removes ads nor opens another alert, so the SECRET dialog is still
        // the latest one.
        assertFalse(activity.isAdsRemoved());
        assertEquals(secret, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void homeButtonTogglesTheDrawerAndTheTitle() {
        DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
        // android.R.id.home is the action bar's home button, and the activity maps it to opening
        // or closing the drawer.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        // The slide must finish before isDrawerOpen reports the final state.
        settle(drawerLayout);
        assertTrue(drawerLayout.isDrawerOpen(activity.findViewById(R.id.navList)));
        assertEquals("MENU", activity.getSupportActionBar().getTitle());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        settle(drawerLayout);
        assertFalse(drawerLayout.isDrawerOpen(activity.findViewById(R.id.navList)));
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle());
    }

    @Test
    public void optionsMenuRatesAndResetsConsent() {
        shadowOf(activity).clickMenuItem(R.id.action_rate);
        // The rate item starts a VIEW intent for the app's store page instead of showing anything
        // in the app.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.valrotia.powerballgenerator",
                intent.getDataString());

        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        // Consent starts as NOT_REQUIRED here, and the reset item returns it to UNKNOWN.
        assertEquals(ConsentInformation.ConsentStatus.NOT_REQUIRED, consentInformation.getConsentStatus());
        shadowOf(activity).clickMenuItem(R.id.action_reset_consent);
        assertEquals(ConsentInformation.ConsentStatus.UNKNOWN, consentInformation.getConsentStatus());
    }

    @Test
    public void purchaseUpdatesSetAndClearTheFlag() {
        activity.onPurchasesUpdated(ok(), Collections.singletonList(removeAds(Purchase.PurchaseState.PENDING)));
        assertEquals(activity.getString(R.string.remove_ads_purchase_is_pending), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isAdsRemoved());

        // removeAds builds the purchase unacknowledged, so PURCHASED sets the flag, shows the
        // thanks dialog and then acknowledges, which is why the acknowledgement toast is the
        // latest.
        activity.onPurchasesUpdated(ok(), Collections.singletonList(removeAds(Purchase.PurchaseState.PURCHASED)));
        assertTrue(activity.isAdsRemoved());
        assertEquals(activity.getString(R.string.thank_you_for_purchase), latestDialogMessage());
        assertEquals("Purchase acknowledged!", ShadowToast.getTextOfLatestToast());

        // The same purchase with a non-OK result clears the flag again, so the flag follows the
        // latest result code and not the purchase list.
        activity.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.USER_CANCELED),
                Collections.singletonList(removeAds(Purchase.PurchaseState.PURCHASED)));
        assertFalse(activity.isAdsRemoved());

        // A null purchase list with an error code is handled, and the code shows in the message.
        activity.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.ERROR), null);
        assertEquals("response code " + BillingClient.BillingResponseCode.ERROR, latestDialogMessage());
    }

    @Test
    public void donationThanksAndIsAcknowledgedOnlyWhenNotYet() {
        // The last Purchase argument marks it as already acknowledged. When true, only the thanks
        // toast appears; when false, it is acknowledged, and that toast comes last.
        activity.onPurchasesUpdated(ok(), Collections.singletonList(new Purchase(
                Collections.singletonList(Constants.ITEM_SKU_DONATE_MEDIUM), Purchase.PurchaseState.PURCHASED, "t", true)));
        assertEquals(activity.getString(R.string.thanks_for_donation), ShadowToast.getTextOfLatestToast());

        activity.onPurchasesUpdated(ok(), Collections.singletonList(new Purchase(
                Collections.singletonList(Constants.ITEM_SKU_DONATE_MEDIUM), Purchase.PurchaseState.PURCHASED, "t", false)));
        assertEquals("Purchase acknowledged!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restoreFindsTheRemoveAdsPurchaseInTheHistory() {
        BillingClient.purchaseHistory.add(new PurchaseHistoryRecord(Collections.singletonList(Constants.ITEM_SKU_REMOVE_ADS)));
        // Called directly, without the dialog; it finds the record by its product id.
        activity.restorePurchases();
        assertTrue(activity.isAdsRemoved());
        assertEquals(activity.getString(R.string.restore_success_restart_app), latestDialogMessage());
    }

    @Test
    public void bannerLoadsUntilAdsAreRemoved() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        activity.onPurchasesUpdated(ok(), Collections.singletonList(removeAds(Purchase.PurchaseState.PURCHASED)));
        // The flag set by the first activity outlives it: the second activity starts with the
        // banner gone.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, restarted.findViewById(R.id.adView).getVisibility());
    }

    // Robolectric draws nothing, so the drawer's slide is stepped here as drawing would
    private static void settle(DrawerLayout drawerLayout) {
        // Twenty frames of 50 ms give the slide one simulated second to finish.
        for (int frame = 0; frame < 20; frame++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            drawerLayout.computeScroll();
        }
    }

    private void clickDrawerRow(int position) {
        ListView navList = activity.findViewById(R.id.navList);
        // The row view comes from the adapter, and the position is passed as the id as well;
        // idling afterwards lets the handler's posted work run.
        navList.performItemClick(navList.getAdapter().getView(position, null, navList), position, position);
        ShadowLooper.idleMainLooper();
    }

    private static void clickButton(AlertDialog dialog, int which) {
        // Idling after the click lets dialogs and toasts posted by the handler appear before the
        // assertions run.
        dialog.getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String latestDialogMessage() {
        // Reads only the newest alert, so callers must check it right after the action that shows
        // it.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static BillingResult ok() {
        return new BillingResult(BillingClient.BillingResponseCode.OK);
    }

    private static Purchase removeAds(int state) {
        // Always unacknowledged and with a fixed token, so a PURCHASED state leads to an
        // acknowledgement.
        return new Purchase(Collections.singletonList(Constants.ITEM_SKU_REMOVE_ADS), state, "token", false);
    }
}
