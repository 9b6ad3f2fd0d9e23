/*
 * Hosts the app's single screen: a four-page tabbed pager of the Generator, Repetitions, Results
 * and PlayGenerator fragments, a left drawer menu, a banner ad and in-app purchases. onCreate
 * builds the pager and drawer, then starts an HTTP fetch whose callback onGetResults first stores
 * the rows through DatabaseHelper and then tells the generator and repetitions fragments to start.
 * Alongside the fetch it connects the billing client and requests consent information; every
 * consent path ends in initializeAds, which loads the banner or hides it depending on the
 * shared-preference flag "SP_BILLING_KEY_ADS_REMOVED". Purchase callbacks, restore and the hidden
 * tap-code dialog all change that same flag, so ad state lives in preferences rather than in a
 * field.
 */
package com.valrotia.powerballgenerator;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.multidex.MultiDex;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.material.tabs.TabLayout;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.valrotia.http.HTTPGetResults;
import com.valrotia.http.HTTPGetResultsInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements HTTPGetResultsInterface so HTTPGetResults can report back through onGetResults or
 * onGetResultsFailed, and PurchasesUpdatedListener so the billing client built in initInAppBilling
 * delivers purchase outcomes to onPurchasesUpdated.
 */
public class MainActivity extends AppCompatActivity implements HTTPGetResultsInterface, PurchasesUpdatedListener {
    // Logs tag
    private static final String TAG = "MainActivity";

    /**
     * Pager holding the four main pages, set up in onCreate and later moved by the drawer items.
     */
    private ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;

    // Side menu
    private DrawerLayout mDrawerLayout;
    /**
     * Toggle that links the action bar home button to the drawer; it has to exist before
     * onPostCreate and onConfigurationChanged use it.
     */
    private ActionBarDrawerToggle mDrawerToggle;
    private ListView mDrawerList;
    /**
     * Title captured in onCreate so closing the drawer can put it back after opening replaced it
     * with "MENU".
     */
    private String mActivityTitle;

    // Sliding tabs
    private SlidingTabLayout tabs;
    private int tabsNumber = 4;  // Number of tabs on top

    // SQL DATABASE
    DatabaseHelper databaseHelper = new DatabaseHelper(this);

    // Shared preferences
    private SharedPreferences sharedPreferences;

    // Main screen fragments
    private Generator generatorFragment = new Generator();
    /**
     * The fragment instances are created once with the activity and kept in fields, so
     * onGetResults can call the same objects that setupViewPager hands to the pager adapter.
     */
    private Repetitions repetitionsFragment = new Repetitions();
    private Results resultsFragment = new Results();
    private PlayGenerator playGeneratorFragment = new PlayGenerator();

    // EXTRAS
    private ProgressBar progressBar;
    /**
     * Hidden at the start of each load and shown only when the load fails; tapping it explains the
     * failure.
     */
    private LinearLayout warningBarLayout;

    // Secret code input tap counter
    private int codeInputTapCount = 0;

    // CONSENT INFORMATION
    private ConsentInformation consentInformation;
    /**
     * Holds the form from the most recent loadForm call; loadForm replaces it each time it runs.
     */
    private ConsentForm consentForm;

    /**
     * MultiDex.install runs right after the base context is attached, before onCreate and anything
     * else that may need classes from secondary dex files.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Order matters here: the view pager and drawer are wired first, preferences are read before
     * the load and billing start, and the consent request comes last because its callbacks call
     * initializeAds, which needs sharedPreferences.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Permit all operations on main thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // permitAll turns off every thread-policy check for the main thread, so work such as
        // network or disk access done on it is not flagged.
        StrictMode.setThreadPolicy(policy);


        // SLIDING TABS (Main viewpager)
        viewPager = findViewById(R.id.container);
        setupViewPager(viewPager);
        viewPager.setAdapter(viewPagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        // Links tabs and pager so choosing a tab changes the page and swiping updates the selected
        // tab.
        tabLayout.setupWithViewPager(viewPager);


        // Side navigation menu drawer layout
        mDrawerList = findViewById(R.id.navList);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mActivityTitle = getTitle().toString();
        addDrawerItems();
        setupDrawer();
        // Shows the home button so its taps reach mDrawerToggle through onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);


        // #################### MAIN CODE ################################ //

        // Getting shared preferences
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Get extras layouts
        warningBarLayout = findViewById(R.id.warningBarLayout);

        // Load DB live data from server
        startLoadResultsTask();

        // Initialize in-app billing
        initInAppBilling();


        // Google UMP SDK connection
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        // Consent information comes from the UMP SDK; the update request decides whether a consent
        // form must be loaded before ads start.
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                () -> {
                    if (consentInformation.isConsentFormAvailable()) {
                        // A form is available, so loadForm decides whether to show it before ads
                        // are initialized.
                        loadForm();
                    } else {
                        initializeAds();
                    }
                },
                (formError) -> {
                    // A failed consent update still calls initializeAds, so ads are not blocked by
                    // a consent error.
                    initializeAds();
                });
    }




    // Consent info
    public void loadForm() {
        // Shows the consent form only while status is REQUIRED; any other status goes straight to
        // initializeAds, as does a failure to load the form. After the user dismisses a shown
        // form, ads start if consent was OBTAINED, and the form is loaded again so consentForm
        // keeps a fresh instance.
        UserMessagingPlatform.loadConsentForm(
                this,
                consentForm -> {
                    this.consentForm = consentForm;
                    if(consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                        consentForm.show(
                                MainActivity.this,
                                formError -> {
                                    if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                                        initializeAds();
                                    }
                                    // Reloading after dismissal re-checks the status; if it is no
                                    // longer REQUIRED this call reaches initializeAds, so ads can
                                    // be initialized more than once.
                                    loadForm();
                                });
                    } else{
                        initializeAds();
                    }
                },
                formError -> initializeAds()
        );
    }


    // Initialize ADS
    private void initializeAds() {
        // Reads the flag on every call, so a purchase or restore recorded earlier in preferences
        // decides whether the banner loads or is set to GONE.
        AdView adView = findViewById(R.id.adView);
        // The flag defaults to false, so ads load unless a remove-ads purchase, restore or
        // tap-code entry has stored true.
        if (!sharedPreferences.getBoolean("SP_BILLING_KEY_ADS_REMOVED", false)) {
            // INITIALIZE ADMOB
            // Configuration
            RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                    .setTestDeviceIds(Constants.AdTestDevices()).build();
            // The test device ids from Constants are applied globally before the first ad request
            // is built.
            MobileAds.setRequestConfiguration(requestConfiguration);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }
    }


    // ################################ FRAGMENT STATE MANAGER ################################# //

    /**
     * ViewPager initializer
     *
     * @param viewPager viewPagerValue
     */
    private void setupViewPager(ViewPager viewPager) {
        // The order of addFragment calls fixes the page indices: generator 0, repetitions 1,
        // results 2, plays 3. The drawer handler relies on these indices.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragment(generatorFragment, getString(R.string.title_generator));
        viewPagerAdapter.addFragment(repetitionsFragment, getString(R.string.title_repetitions));
        viewPagerAdapter.addFragment(resultsFragment, getString(R.string.title_results));
        viewPagerAdapter.addFragment(playGeneratorFragment, getString(R.string.title_plays));
        viewPager.setAdapter(viewPagerAdapter);
    }


    // ################################ HTTP GET LOAD RESULTS ################################# //
    /**
     * Open progress dialog
     */
    private void startLoadResultsTask() {
        // Shows a progress bar stretched to three times its height, hides any earlier warning and
        // starts HTTPGetResults with this activity as the callback target; the progress bar field
        // is assigned here and later used by closeProgressDialog.
        progressBar = findViewById(R.id.progressBar);
        progressBar.setScaleY(3f);
        progressBar.setVisibility(View.VISIBLE);
        warningBarLayout.setVisibility(View.GONE);
        HTTPGetResults httpGetResults = new HTTPGetResults(MainActivity.this);
        httpGetResults.execute();
    }


    /**
     * HTTP GET Results listener
     *
     * @param resultsInt        Function check
     * @param loadedNumberData  Numbers data
     */
    @Override
    public void onGetResults(int resultsInt, ArrayList<Result> loadedNumberData) {
        // Rows are written to the database before the fragments are notified, so
        // generateNumbersPredictInit and getResults see the newly loaded data.
        databaseHelper.insertResults(loadedNumberData);
        closeProgressDialog();

        // Tell other fragments that they can start
        generatorFragment.generateNumbersPredictInit();
        repetitionsFragment.getResults();
    }


    /**
     * Load failed HTTP GET Results listener
     */
    @Override
    public void onGetResultsFailed() {
        // Hides the progress bar and shows the warning bar; a tap on it opens a dialog explaining
        // likely causes. Each failure sets a new click listener in place of the previous one.
        closeProgressDialog();
        warningBarLayout.setVisibility(View.VISIBLE);
        warningBarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                genericErrorDialog("Error", "Application failed to load results to check that you have latest's numbers stored on device. " +
                        "This can be caused by multiple factors like: network connection problems, server problems and so on. Try again later.\n\n" +
                        "If you continue to see this message, please contact me via email support@mail.example");
            }
        });
    }


    /**
     * Close progress dialog when finished
     */
    private void closeProgressDialog() {
        progressBar.setVisibility(View.GONE);
    }


    // ################################ MENU FOR APPLICATION LOGIC ################################# //

    /**
     * Adds items to drawer on left
     */
    private void addDrawerItems() {
        // Titles and icons are parallel arrays of six entries; an entry's index is the position
        // value the click listener tests, so both arrays and the handler must change together.
        final String[] drawerTitles = {
                getString(R.string.generator_drawer_1),
                getString(R.string.generator_drawer_0),
                getString(R.string.generator_drawer_2),
                "Remove ads",
                "Donate",
                "Restore bought's"};
        final Integer menuIcons[] = {
                R.drawable.ic_main_number,
                R.drawable.ic_main_number,
                R.drawable.ic_additional_number,
                R.drawable.ic_additional_number,
                R.drawable.ic_additional_number,
                R.drawable.ic_additional_number,
        };
        // CustomMenuDrawerAdapter pairs each title with the icon at the same index.
        CustomMenuDrawerAdapter adapter = new CustomMenuDrawerAdapter(this, drawerTitles, menuIcons);
        mDrawerList.setAdapter(adapter);
        // listener on drawer items

        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any exception raised by a drawer action is caught and shown to the user as an
                // error dialog containing the exception text.
                try {
                    // Position 0 opens pager page 1 and position 1 opens page 2, using the indices
                    // fixed in setupViewPager; both taps also count toward the hidden code dialog.
                    if (position == 0) {
                        checkCodeInputTapCount();
                        viewPager.setCurrentItem(1, true);
                    }
                    if (position == 1) {
                        checkCodeInputTapCount();
                        viewPager.setCurrentItem(2, true);
                    }
                    // The about dialog has only a Close button, which dismisses it.
                    if (position == 2) {
                        new FancyAlertDialog.Builder(MainActivity.this)
                                .setImageResource(R.mipmap.logo_round)
                                .setTextTitle("About")
                                .setTextSubTitle(getString(R.string.app_name))
                                .setBody("Thank you for downloading Powerball Generator. I wish you luck!")
                                .setNegativeButtonText("Close")
                                .setOnNegativeClicked(new FancyAlertDialog.OnNegativeClicked() {
                                    @Override
                                    public void OnClick(View view, Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                })
                                .build()
                                .show();
                    }
                    if (position == 3) {
                        // Remove ads
                        removeAdsDialog();
                    }
                    if (position == 4) {
                        // Donate
                        donateDialog();
                    }
                    // Restore opens the same dialog as Remove ads, whose neutral Restore button
                    // calls restorePurchases.
                    if (position == 5) {
                        // Restore bought's (dialog offers Restore button)
                        removeAdsDialog();
                    }
                } catch (Exception e) {
                    genericErrorDialog("Error", e.toString());
                }
            }
        });
    }

    /**
     * Drawer open listener
     */
    private void setupDrawer() {
        // While open, the action bar shows "MENU"; on close the saved title returns.
        // invalidateOptionsMenu on both events makes the options menu rebuild.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.menu_drawer_open, R.string.menu_drawer_close) {
            // When drawer menu is open
            public void onDrawerOpened(View view) {
                super.onDrawerOpened(view);
                getSupportActionBar().setTitle("MENU");
                invalidateOptionsMenu();
            }

            // When drawer menu is closed
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                getSupportActionBar().setTitle(mActivityTitle);
                invalidateOptionsMenu();
            }
        };
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    /**
     * When activity is created, run it
     *
     * @param savedInstanceState save state
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Called after onCreate, so mDrawerToggle already exists here.
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    /**
     * On change configuration change
     *
     * @param newConfig new config
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggls
        mDrawerToggle.onConfigurationChanged(newConfig);
    }


    // ################################ MENU FOR OPTIONS MENU (top menu) ################################# //

    /**
     * Create actionbar/appbar menu
     *
     * @param menu menu object
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.menu_menu, menu);
        return true;
    }


    /**
     * Actionbar on item selected
     *
     * @param item    selected item
     * @return item
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets the first chance; a home-button tap opens or closes the drawer
        // and stops here.
        int id = item.getItemId();

        // Passing menu item for drawer
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        // Open app page in store
        if (id == R.id.action_rate) {
            // Opens the app's store page with ACTION_VIEW.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.valrotia.powerballgenerator"));
            startActivity(intent);
        }

        // Reset ads decision
        if (id == R.id.action_reset_consent) {
            // consentInformation is set only after the consent request in onCreate; reset clears
            // the stored consent so the next consent request starts over.
            if (consentInformation != null) {
                consentInformation.reset();
            }
        }
        // Rate and reset items still fall through to the superclass call, which returns its own
        // result.
        return super.onOptionsItemSelected(item);
    }


    // ################################ GENERIC FUNCTIONS THAT CAN BE USED IN ALL PART OF APPLICATION ################################### //

    /**
     * Generic error dialog shown on UI thread
     *
     * @param title   Dialog title
     * @param message Dialog text
     */
    void genericErrorDialog(final String title, final String message) {
        // Posts the dialog with runOnUiThread so billing and network callbacks can call it from
        // any thread; any RuntimeException thrown while posting is dropped. It is also used for
        // success notices, such as in setAdsRemoved.
        try {
            runOnUiThread(() -> new AlertDialog.Builder(MainActivity.this, R.style.AlertDialogCustom)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton("Close", (dialog, which) -> {
                    })
                    .setIcon(R.mipmap.logo_round)
                    .show());
        } catch (RuntimeException e) {
        }
    }


    /**
     * Are ads removed
     *
     * @return boolean
     */
    public Boolean isAdsRemoved() {
        // Returns false until onCreate has assigned sharedPreferences, and afterwards the stored
        // flag with a default of false.
        if (sharedPreferences != null) {
            return sharedPreferences.getBoolean("SP_BILLING_KEY_ADS_REMOVED", false);
        } else {
            return false;
        }
    }


    /**
     * Check code input taps, input for testing purposes
     */
    private void checkCodeInputTapCount() {
        // Tap code logic
        codeInputTapCount++;
        // Every sixteenth counted tap opens the code dialog and resets the counter; for example,
        // taps 1 to 15 on the first two drawer items only change pages, and the 16th also opens
        // the dialog.
        if (codeInputTapCount >= 16) {
            codeInputTapCount = 0;
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.AlertDialogCustom);
            builder.setTitle("SECRET");
            builder.setMessage("Enter secret");
            // Set up the input
            final EditText input = new EditText(this);
            input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            builder.setView(input);
            builder.setIcon(R.mipmap.logo_round);
            // Set up the buttons
            builder.setPositiveButton("Enter", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String inputValue = input.getText().toString();
                    // A matching entry calls setAdsRemoved(false), which stores the ads-removed
                    // flag and shows the purchase success dialog; any other input does nothing.
                    if (inputValue.equals("YOUR_SECRET_CODE")) {
                        dialog.dismiss();
                        setAdsRemoved(false);
                    }
                }
            });
            builder.setNegativeButton("Return", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.show();
        }
    }

    /**
     * Remove ads confirmation dialog
     */
    public void removeAdsDialog() {
        // Continue starts the remove-ads purchase, Restore queries purchase history, and Return
        // has no listener, so it only closes the dialog.
        new AlertDialog.Builder(MainActivity.this, R.style.AlertDialogCustom)
                .setIcon(R.mipmap.logo_round)
                .setTitle("Note")
                .setMessage("You can buy ads away as a appreciation," +
                        " but note following lines:\n\n" +
                        "• You must agree my EULA.\n" +
                        "• I can't offer 24/7 support for problems so buy ads away if this app has been helpful so far.\n\n" +
                        "\n" +
                        "Restore bought's can be done with Restore button below.")
                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        adFreePurchase();
                    }
                })
                .setNegativeButton("Return", null)
                .setNeutralButton("Restore", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        restorePurchases();
                    }
                })
                .show();
    }

    /**
     * Donation dialog
     */
    private void donateDialog() {
        // Continue starts the donation purchase; the price is shown by the billing flow that opens
        // next.
        new AlertDialog.Builder(this, R.style.AlertDialogCustom)
                .setIcon(R.mipmap.logo_round)
                .setTitle("Donation")
                .setMessage("You can donate if this app has been helpful. Donate amount will be shown after continuing.")
                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        donatePurchase();
                    }
                })
                .setNegativeButton("Return", null)
                .show();
    }



    // ################################ IN-APP BILLING ################################ //

    // INITIALIZE BILLING
    private BillingClient mBillingClient;
    /**
     * Builds the billing client with this activity as purchase listener; enablePendingPurchases
     * lets PENDING purchases reach onPurchasesUpdated. The setup result is not used, and
     * inAppPurchase checks isReady before each purchase. inAppPurchase also calls this again when
     * the client is not ready, which builds and connects a new client.
     */
    private void initInAppBilling(){
        // Initialize BillingClient
        mBillingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                billingResult.getResponseCode();
            }
            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    /**
     * Billing lifecycle events
     *
     * @param billingResult result
     * @param purchases     purchases
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

        // Branches on the response code. With OK, each product of each purchase is handled, so one
        // purchase listing both products runs both handlers. With USER_CANCELED, a remove-ads
        // product clears the flag. With ITEM_ALREADY_OWNED, unacknowledged purchases are
        // acknowledged. Everything else, including OK with a null list, shows the numeric code,
        // for example "response code 0".
        int responseCode = billingResult.getResponseCode();
        // The user has purchases
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                for (String product : purchase.getProducts()) {
                    if (product.equals(Constants.ITEM_SKU_REMOVE_ADS)) {
                        handleRemoveAdsPurchase(purchase);
                    } else if (product.equals(Constants.ITEM_SKU_DONATE_MEDIUM)) {
                        // The thanks toast appears for any purchase state, but
                        // handleDonationAcknowledge acknowledges only PURCHASED ones.
                        Toast toast = Toast.makeText(this, R.string.thanks_for_donation, Toast.LENGTH_LONG);
                        toast.show();
                        handleDonationAcknowledge(purchase);
                    }
                }
            }
            // The user canceled
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED && purchases != null) {
            for (Purchase purchase : purchases) {
                for (String product : purchase.getProducts()) {
                    if (product.equals(Constants.ITEM_SKU_REMOVE_ADS)) {
                        setAdsActive();
                    }
                }
            }
            // Item already owned
        } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED && purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.isAcknowledged() == false) {
                    acknowledgePurchase(purchase);
                }
            }
            // ERROR
        } else {
            String errorDialogMessage = "response code " + billingResult.getResponseCode();
            genericErrorDialog("Billing error", errorDialogMessage);
        }
    }

    /**
     * Shared callback for every acknowledgement; the same toast appears whatever response code
     * billingResult carries.
     */
    AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = billingResult -> {
        Toast toast = Toast.makeText(MainActivity.this, "Purchase acknowledged!", Toast.LENGTH_SHORT);
        toast.show();
    };

    /**
     * Acknowledge purchase
     *
     * @param purchase purchase object
     */
    private void acknowledgePurchase(Purchase purchase) {
        // Acknowledgement is keyed only by the purchase token.
        AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
    }

    /**
     * Select item to buy from google play
     *
     * @param itemSKU item sku to buy using code
     */
    public void inAppPurchase(final String itemSKU) {
            // When the client is ready, queries details for one INAPP product id and launches the
            // purchase flow with the first result; the outcome arrives later in
            // onPurchasesUpdated. An empty result list throws IndexOutOfBoundsException, which is
            // shown as an error dialog. When the client is not ready, the user is told to retry
            // and billing is started again.
            if (mBillingClient.isReady()) {
                List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
                productList.add(
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(itemSKU)
                                .setProductType(BillingClient.ProductType.INAPP)
                                .build());
                QueryProductDetailsParams queryProductDetailsParams =
                        QueryProductDetailsParams.newBuilder()
                                .setProductList(productList)
                                .build();

                mBillingClient.queryProductDetailsAsync(
                        queryProductDetailsParams,
                        (billingResult, productDetailsList) -> {
                            try {
                            // Process the result.
                                BillingFlowParams.ProductDetailsParams productDetailsParams =
                                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                                .setProductDetails(productDetailsList.get(0))
                                                .build();

                                List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
                                productDetailsParamsList.add(productDetailsParams);

                                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                        .setProductDetailsParamsList(productDetailsParamsList)
                                        .build();
                                // Inside the lambda, this refers to MainActivity, which is the
                                // activity the billing flow is launched from.
                                mBillingClient.launchBillingFlow(this, billingFlowParams);
                            } catch(IndexOutOfBoundsException e) {
                                genericErrorDialog(getString(R.string.error) ,e.toString());
                            }
                        }
                );
            }else{
                genericErrorDialog("Billing service", "Billing service is not initialized yet. Please try again.");
                initInAppBilling();
            }
    }

    /**
     * Called from the Continue button of removeAdsDialog.
     */
    public void adFreePurchase() {
        inAppPurchase(Constants.ITEM_SKU_REMOVE_ADS);
    }

    /**
     * Called from the Continue button of donateDialog.
     */
    public void donatePurchase() {
        inAppPurchase(Constants.ITEM_SKU_DONATE_MEDIUM);
    }

    /**
     * Handle remove ads on purchase
     *
     * @param purchase purchase object
     */
    private void handleRemoveAdsPurchase(Purchase purchase) {
        // A PURCHASED purchase stores the flag and is acknowledged if it is not already; a PENDING
        // one only gets a toast. Any other state is ignored. Ads stay visible until initializeAds
        // runs again.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            setAdsRemoved(false);
            if (purchase.isAcknowledged() == false) {
                acknowledgePurchase(purchase);
            }
        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            Toast toast = Toast.makeText(this, R.string.remove_ads_purchase_is_pending, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * Donations grant nothing locally, so only acknowledgement of a completed purchase is needed.
     */
    private void handleDonationAcknowledge(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (purchase.isAcknowledged() == false) {
                acknowledgePurchase(purchase);
            }
        }
    }

    /**
     * Ad result for purchases
     *
     * @param fromRestore fromRestore
     */
    private void setAdsRemoved(Boolean fromRestore) {
        // Writes the flag and shows a message only when the flag is false. apply updates the
        // in-memory preferences at once, so repeated callbacks or several matching history records
        // show the dialog only once. fromRestore chooses between the purchase and restore
        // messages.
        if (!sharedPreferences.getBoolean("SP_BILLING_KEY_ADS_REMOVED", false)) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
            editor.putBoolean("SP_BILLING_KEY_ADS_REMOVED", true);
            editor.apply();
            if (fromRestore == false) {
                genericErrorDialog(getString(R.string.purchase_success), getString(R.string.thank_you_for_purchase));
            } else {
                genericErrorDialog(getString(R.string.restore_success), getString(R.string.restore_success_restart_app));
            }
        }
    }

    /**
     * Clears the flag only if it is set; initializeAds reads the new value the next time it runs.
     */
    private void setAdsActive() {
        if (sharedPreferences.getBoolean("SP_BILLING_KEY_ADS_REMOVED", false)) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
            editor.putBoolean("SP_BILLING_KEY_ADS_REMOVED", false);
            editor.apply();
        }
    }

    /**
     * Restore purchases which were made previously, using the in-app purchase history
     */
    public void restorePurchases() {

        // Queries INAPP purchase history. When the query succeeds, an empty list shows a
        // no-purchases error, and each record listing the remove-ads id calls setAdsRemoved(true).
        // Records for other products, such as donations, are passed over without a message. A
        // failed query or null list shows a query error.
        mBillingClient.queryPurchaseHistoryAsync(QueryPurchaseHistoryParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build(),
                (billingResult, list) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                        if (list.size() > 0) {
                            for (PurchaseHistoryRecord purchase : list) {
                                for (String product : purchase.getProducts()) {
                                    if (product.equals(Constants.ITEM_SKU_REMOVE_ADS)) {
                                        setAdsRemoved(true);
                                    }
                                }
                            }
                        } else {
                            genericErrorDialog(getString(R.string.error), getString(R.string.no_purchases_made));
                        }


                    } else {
                        genericErrorDialog(getString(R.string.error), getString(R.string.error_querying_purchased_items));
                    }
                });

    }

}
