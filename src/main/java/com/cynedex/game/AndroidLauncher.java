/*
 * Hosts the libGDX FigGame in an Android activity and links it to the platform services it uses:
 * Google Play Billing, Google Play Games sign-in, achievements and leaderboards, Firebase Auth,
 * Realtime Database and Firestore, and two banner/reward ad libraries. onCreate sets up each
 * service and then registers this one activity as the callback target in the game and in the
 * static AdsManager, ListenerManager, UpdateManager and AnalyticsSender. After that, the game
 * drives everything through the interface methods. The fields signedInAccount, billingClient,
 * database and firestoreDB are shared by those methods, so onCreate must have run before any of
 * them is called.
 */
package com.cynedex.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.fensatec.categoryloaderlib.elements.Language;
import com.fensatec.categoryloaderlib.elements.PFCategoryInfo;
import com.cynedex.game.analytics.AccountReceivedListener;
import com.cynedex.game.analytics.AdsSendable;
import com.cynedex.game.analytics.AnalyticsSendable;
import com.cynedex.game.analytics.AnalyticsSender;
import com.cynedex.game.analytics.CategoryReceivedListener;
import com.cynedex.game.listeners.AchieveListener;
import com.cynedex.game.listeners.BackListener;
import com.cynedex.game.listeners.DonateListener;
import com.cynedex.game.listeners.FirebaseReceivedCatListener;
import com.cynedex.game.listeners.FirebaseReceivedListener;
import com.cynedex.game.listeners.ShareListener;
import com.cynedex.game.listeners.StarScoreListener;
import com.cynedex.game.listeners.UpdateListener;
import com.cynedex.game.listeners.donate.PurchaseListener;
import com.cynedex.game.listeners.googleplay.GoogleSignedListener;
import com.cynedex.game.loaders.firebaseloaders.FirebaseReceivedCategoryInfoLoader;
import com.cynedex.game.loaders.firebaseloaders.FirebaseReceivedCategoryLoader;
import com.cynedex.game.managers.AdsManager;
import com.cynedex.game.managers.AnalyticsManager;
import com.cynedex.game.managers.CategoryManager;
import com.cynedex.game.managers.DataManager;
import com.cynedex.game.managers.ListenerManager;
import com.cynedex.game.tools.UpdateManager;
import com.cynedex.game.tools.data.GameData;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.SetOptions;
import com.yandex.mobile.ads.banner.BannerAdView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * A single instance implements every game-side callback interface, so the game core can reach
 * billing, ads, sharing, sign-in and cloud storage without any Android types. onCreate hands this
 * same object to each manager.
 */
public class AndroidLauncher extends AndroidApplication implements AdListener, BannerParent, NetListener, ShareListener, StarScoreListener, AchieveListener, PurchaseListener, AnalyticsSendable, AdsSendable, GoogleSignedListener, UpdateListener {

    /**
     * Realtime Database handle, assigned by initFirebase during onCreate. request() brings it
     * online for one read and takes it offline again in both result callbacks.
     */
    private FirebaseDatabase database;
    /**
     * Copied from CategoryManager in onCreate. request() uses it to deliver the sorted list of
     * released categories.
     */
    private FirebaseReceivedListener receivedListener;
    /**
     * Also copied from CategoryManager in onCreate. request() uses it to deliver the click
     * thresholds, URLs and names of a single category.
     */
    private FirebaseReceivedCatListener receivedCatListener;
    private YandexAds yandexAds;
    private int MAX_H = 250;
    private FirebaseAuth mAuth;
    private FigGame game;

    /**
     * Google Mobile Ads banner taken from the main_act layout. onCreate makes it GONE but still
     * loads an ad into it.
     */
    private AdView adView;

    private YandexAppMetrica yandexAppMetrica;


    /**
     * Treats any active network as connected; getActiveNetworkInfo returns null only when no
     * default network exists. It does not check that the network can actually reach a server.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Sends plain text through an ACTION_SEND chooser. The subject is always the app name, and
     * shareTitle becomes the chooser title, not part of the message.
     */
    public void shareAct(String shareTitle, String shareTxt) {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareTxt);
        startActivity(Intent.createChooser(shareIntent, shareTitle));
    }



    /**
     * Request code that onActivityResult uses to pick out the sign-in result. It differs from 9003
     * and 9004, which are used for the achievement and leaderboard screens.
     */
    private final int RC_SIGN_IN = 105;

    private FirebaseFirestore firestoreDB;
    private FirestoreRequester firestoreRequester;


    /**
     * Stays null until a silent or interactive sign-in succeeds. isSigned reads it, and every
     * achievement and leaderboard method uses GoogleSignIn's last signed-in account when it is
     * still null.
     */
    private GoogleSignInAccount signedInAccount = null;

    @Override
    public void signInteractively() {
        startSignInIntent();
    }

    @Override
    public void signOut() {
        signOutLocal();
    }

    @Override
    public boolean isSigned() {
        return signedInAccount != null;
    }

    /**
     * Opens the Google sign-in screen with the default games options. The chosen account comes
     * back asynchronously to onActivityResult under RC_SIGN_IN.
     */
    private void startSignInIntent()
    {
        GoogleSignInClient signInClient = GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        Intent intent = signInClient.getSignInIntent();
        startActivityForResult(intent, RC_SIGN_IN);
    }

    /**
     * Signing out is asynchronous, and its completion callback does nothing.
     */
    private void signOutLocal()
    {
        GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).signOut().addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only sign-in results are examined here. A cancelled or failed sign-in gives an
        // unsuccessful or null result and leaves signedInAccount unchanged.
        if (requestCode == RC_SIGN_IN)
        {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
            if (result != null && result.isSuccess()) {
                signedInAccount = result.getSignInAccount();
            }
        }
    }

    /**
     * If the last account already grants the games scopes, it is used at once. Otherwise a silent
     * sign-in task runs, and its callback, tied to this activity, stores the account only if the
     * task succeeds. A failure leaves signedInAccount null, with no prompt shown.
     */
    private void signInSilently()
    {
        GoogleSignInOptions signInOptions = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (GoogleSignIn.hasPermissions(account, signInOptions.getScopeArray()))
        {
            signedInAccount = account;
        }
        else
        {
            GoogleSignInClient signInClient = GoogleSignIn.getClient(this, signInOptions);
            signInClient.silentSignIn().addOnCompleteListener(this, new OnCompleteListener<GoogleSignInAccount>() {
                @Override
                public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                    if (task.isSuccessful()) {
                        signedInAccount = task.getResult();
                    }
                }
            });
        }
    }

    /**
     * Both listeners are taken from the AnalyticsSender in onCreate. The Firestore callbacks below
     * report whether an account or a category review exists through them.
     */
    private AccountReceivedListener accountReceivedListener;
    private CategoryReceivedListener categoryReceivedListener;

    /**
     * Returns the installed versionCode, or 1 if the package lookup fails. onCreate passes it to
     * UpdateManager, which compares it with the ApkVer value that requestUpdateInfo reads from
     * Firestore.
     */
    private int getVersionApk(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
        if (packageInfo == null) return 1;
        return packageInfo.versionCode;
    }


    /**
     * Applies the permanent no-ads purchase: it turns ads off and clears the timed no-ads state,
     * setting the day count to -1 and the ordered date to null.
     */
    private void payADSWasComplete()
    {
        AdsManager.offAds();
        AdsManager.setAdsDayCount(-1);
        AdsManager.setAdsOrderedDate(null);
    }

    /**
     * Credits the coins, saves the game data, then reports the new total. For example, a balance
     * of 50 plus the 200-coin pack leads to donated(250). The notification is skipped when no
     * DonateListener is registered, but the coins are still saved.
     */
    private void payMoneyComplete(int moneyValue)
    {
        GameData gameData = DataManager.getData();
        gameData.addMoney(moneyValue);
        DataManager.saveData();
        DonateListener donateListener = ListenerManager.getDonateListener();
        if (donateListener != null)
        {
            donateListener.donated(gameData.getMoney());
        }
    }

    /**
     * Consuming a purchase lets the same product be bought again. This path is used for the coin
     * packs and the timed no-ads products, and the reward is granted only from the listener.
     */
    private void consumePurchase(Purchase purchase, ConsumeResponseListener listener)
    {
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();

        billingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * Acknowledges only purchases that are PURCHASED and not yet acknowledged; in any other case
     * the listener is never called. So the purchase flow applies noads only on a first
     * acknowledgement, and the restore query in onBillingSetupFinished covers purchases that were
     * acknowledged earlier.
     */
    void acknowledgePurchase(Purchase purchase, AcknowledgePurchaseResponseListener listener) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, listener);
            }
        }
    }

    /**
     * Receives the outcome of every billing flow started by querySku.
     */
    private PurchasesUpdatedListener purchasesUpdatedListener;

    /**
     * Created and connected in buildAndConnectBillingClient during onCreate. consumePurchase,
     * acknowledgePurchase and querySku all use it.
     */
    private BillingClient billingClient;

    /**
     * Sets up the purchase listener that maps product ids to rewards, builds the client around it,
     * then connects. Once connected, it restores a noads purchase that is already owned.
     */
    private void buildAndConnectBillingClient(Context context)
    {

        purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {

                // User cancellations and billing errors arrive with a non-OK code, or with a null
                // list, and grant nothing.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                        && purchases != null) {
                    // Only the first recognised purchase of the update is handled
                    for (Purchase purchase : purchases) {

                        // Pending purchases are skipped. Only a later update that reports them as
                        // PURCHASED grants the reward.
                        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                            continue;
                        }

                        ArrayList<String> purchaseSkuList = purchase.getSkus();

                        // The noads product is acknowledged, not consumed, so it stays owned and
                        // the query at startup can restore it after a reinstall.
                        if (purchaseSkuList.contains("noads")) {
                            AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
                                @Override
                                public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                        payADSWasComplete();
                                    }
                                }
                            };
                            // The return ends the loop, so no other purchase in the same update is
                            // looked at.
                            acknowledgePurchase(purchase, listener);
                            return;
                        }
                        else if (purchaseSkuList.contains("moneyfor20"))
                        {
                            // Coin packs map product id to coins: moneyfor20 gives 200,
                            // moneyfor100 gives 1100, and moneyfor500 gives 6000. Coins are added
                            // only when the consume reports OK, so a failed consume grants nothing
                            // and the purchase stays unconsumed.
                            ConsumeResponseListener listener = new ConsumeResponseListener() {
                                @Override
                                public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String s) {
                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                                    {
                                        payMoneyComplete(200);
                                    }
                                }
                            };
                            consumePurchase(purchase, listener);
                            return;
                        }
                        else if (purchaseSkuList.contains("moneyfor100"))
                        {
                            ConsumeResponseListener listener = new ConsumeResponseListener() {
                                @Override
                                public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String s) {
                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                                    {
                                        payMoneyComplete(1100);
                                    }
                                }
                            };
                            consumePurchase(purchase, listener);
                            return;
                        }
                        else if (purchaseSkuList.contains("moneyfor500"))
                        {
                            ConsumeResponseListener listener = new ConsumeResponseListener() {
                                @Override
                                public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String s) {
                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                                    {
                                        payMoneyComplete(6000);
                                    }
                                }
                            };
                            consumePurchase(purchase, listener);
                            return;
                        }
                        else if (purchaseSkuList.contains("ads_for_day"))
                        {
                            // The timed no-ads products pass a day count to
                            // AdsManager.sendPaymentDate: 1 for ads_for_day, 7 for ads_for_week
                            // and 28 for ads_for_month. Each is consumed first, so it can be
                            // bought again.
                            ConsumeResponseListener listener = new ConsumeResponseListener() {
                                @Override
                                public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String s) {
                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                                    {
                                        AdsManager.sendPaymentDate(1);
                                    }
                                }
                            };
                            consumePurchase(purchase, listener);
                            return;
                        }
                        else if (purchaseSkuList.contains("ads_for_week"))
                        {
                            ConsumeResponseListener listener = new ConsumeResponseListener() {
                                @Override
                                public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String s) {
                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                                    {
                                        AdsManager.sendPaymentDate(7);
                                    }
                                }
                            };
                            consumePurchase(purchase, listener);
                            return;
                        }
                        else if (purchaseSkuList.contains("ads_for_month"))
                        {
                            ConsumeResponseListener listener = new ConsumeResponseListener() {
                                @Override
                                public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String s) {
                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                                    {
                                        AdsManager.sendPaymentDate(28);
                                    }
                                }
                            };
                            consumePurchase(purchase, listener);
                            return;
                        }
                    }
                }
            }
        };

        // The listener attached here is the one that receives the results of launchBillingFlow.
        // Pending purchases are enabled on the builder so that delayed-payment purchases can be
        // delivered.
        billingClient = BillingClient.newBuilder(context).setListener(purchasesUpdatedListener)
                .enablePendingPurchases().build();
        // The connection is asynchronous. Purchases are restored only after setup reports OK, and
        // a failed setup restores nothing.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Consumed products do not show up among owned INAPP purchases, so noads is the
                // only product this restore path can apply.
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    // Restore an already bought "noads" purchase
                    Purchase.PurchasesResult queryPurchase = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
                    List<Purchase> queryPurchases = queryPurchase.getPurchasesList();

                    if (queryPurchases != null)
                    {
                        for (Purchase purchase : queryPurchases)
                        {
                            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED)
                            {
                                continue;
                            }
                            ArrayList<String> purchaseSkuList = purchase.getSkus();
                            if (purchaseSkuList.contains("noads"))
                            {
                                payADSWasComplete();
                            }
                        }
                    }
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Wraps a single product id in a list so it can go through the general SKU query.
     */
    private void querySkuByID(String skuID, Activity activity)
    {
        List<String> skuNoAdsList = new ArrayList<>();
        skuNoAdsList.add(skuID);
        querySku(skuNoAdsList, activity);
    }

    /**
     * launchBillingFlow needs SkuDetails, so every purchase first fetches the details
     * asynchronously and then starts the flow from the callback. The launch response code is not
     * acted on; the actual result reaches purchasesUpdatedListener.
     */
    private void querySku(List<String> skuList, Activity activity)
    {
        SkuDetailsParams.Builder paramsBuilder = SkuDetailsParams.newBuilder();
        paramsBuilder.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

        billingClient.querySkuDetailsAsync(paramsBuilder.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {
                        // Launch the purchase flow for every found product
                        for (SkuDetails skuDetails : skuDetailsList)
                        {
                            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                    .setSkuDetails(skuDetails)
                                    .build();
                            int responseCode = billingClient.launchBillingFlow(activity, flowParams).getResponseCode();
                        }

                    }
                });

    }

    /**
     * Replaces the default back behaviour, which would finish the activity, with a call into the
     * game. With no BackListener registered, back does nothing.
     */
    @Override
    public void onBackPressed() {
        BackListener backListener = ListenerManager.getBackListener();
        if (backListener != null) backListener.backActivated();
    }

    /**
     * Signs in to Firebase Auth with the email and password given below. On success
     * AnalyticsManager is told that the Firebase sign-in finished; a failure is not reported.
     */
    private void signFirebase()
    {
        mAuth = FirebaseAuth.getInstance();
        mAuth.getCurrentUser();
        String firebaseEmail = "account@mail.example";
        String firebasePassword = "FIREBASE_PASSWORD_PLACEHOLDER";
        mAuth.signInWithEmailAndPassword(firebaseEmail, firebasePassword)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            mAuth.getCurrentUser();
                            AnalyticsManager.fireaseSigned();
                        }
                    }
                });
    }

    /**
     * Converts the screen width from pixels to dp for an anchored adaptive banner. For example,
     * 1080 px at density 2.75 gives 392 dp.
     */
    private com.google.android.gms.ads.AdSize getFullWidthAdaptiveSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The cast drops any fraction, so 1080 / 2.75 = 392.7 becomes 392.
        int adWidth = (int) (widthPixels / density);

        // Return the suggested ad size with the provided ad width, in DP, for a full-width ad.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * The order of steps matters. Analytics is set up before the Firebase sign-in can report to
     * it. The version code is stored before the update request at the end. The layout is set
     * before any findViewById. All listeners are attached before initializeForView hands the game
     * to the backend.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //App metrica init
        yandexAppMetrica = new YandexAppMetrica();
        yandexAppMetrica.init(this);
        AnalyticsManager.setEventAnalytics(yandexAppMetrica);

        //Firestore requester prepare
        firestoreRequester = new FirestoreRequester();

        int currentVer = getVersionApk(this);
        UpdateManager.setCurrentVersionCode(currentVer);

        signFirebase();
        signInSilently();
        buildAndConnectBillingClient(this);
        // main_act has to be inflated here, because the ad views and mainLayout below are looked
        // up from it.
        setContentView(R.layout.main_act);

        // The initialization callback is empty, so ad requests are sent without waiting for it to
        // finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {

            }
        });

        // An empty builder sets the default request configuration.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().build();
        MobileAds.setRequestConfiguration(configuration);

        adView = findViewById(R.id.adViewBanner);

        String lang = Locale.getDefault().getLanguage();

        game = new FigGame();
        // The language flag is passed as the fixed value true.
        game.setLang(true);

        // YandexAds gets its own banner view from the layout, separate from the Google banner, and
        // the game's show and hide banner calls control only this one.
        yandexAds = new YandexAds();
        yandexAds.initialize(this);

        BannerAdView bannerAdView = findViewById(R.id.banner_ad_view);
        yandexAds.prepareBanner(bannerAdView);

        // The game reaches ads, network state, banner control and sharing only through these
        // setters, so they must be in place before the game starts.
        game.setAdListener(this);
        game.setNetListener(this);
        game.setBanPar(this);
        game.setShareListener(this);
        AdsManager.setAdsSendable(this);
        ListenerManager.setAchieveListener(this);
        ListenerManager.setStarScoreListener(this);
        ListenerManager.setPurchaseListener(this);
        ListenerManager.setGoogleSignedListener(this);
        UpdateManager.setUpdateListener(this);
        // The sender must be prepared before getAnalyticsSender is called, since the two listeners
        // and the AnalyticsSendable link come from it.
        AnalyticsManager.prepareAnalyticsSender();
        AnalyticsSender analyticsSender = AnalyticsManager.getAnalyticsSender();
        accountReceivedListener = analyticsSender.getAccountReceivedListener();
        categoryReceivedListener = analyticsSender.getCategoryReceivedListener();
        analyticsSender.setAnalyticsSendable(this);

        // The database has to exist before CategoryManager can make the first request() call. The
        // same CategoryManager listeners are given to firestoreRequester and kept in fields for
        // request().
        initFirebase();
        CategoryManager.setCurInfoLoader(new FirebaseReceivedCategoryInfoLoader());
        CategoryManager.setCategoryLoader(new FirebaseReceivedCategoryLoader());
        CategoryManager.setFirebaseRequested(firestoreRequester);
        firestoreRequester.setReceivedCatListener(CategoryManager.getFirebaseCatReceivedListener());
        firestoreRequester.setReceivedListener(CategoryManager.getFirebaseReceivedListener());
        receivedCatListener = CategoryManager.getFirebaseCatReceivedListener();
        receivedListener = CategoryManager.getFirebaseReceivedListener();

        // The libGDX view is added to mainLayout and fills its parent in both directions.
        View gameView = initializeForView(game);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        LinearLayout mainLayout = findViewById(R.id.mainLayout);

        mainLayout.addView(gameView,layoutParams);

        adView.setVisibility( View.GONE );

        // When the user closes an opened banner ad, a fresh ad is loaded right away. The other
        // callbacks do nothing, and a failed load is not retried.
        adView.setAdListener(new com.google.android.gms.ads.AdListener(){

            @Override public void onAdClosed() {

                AdRequest adRequest = new AdRequest.Builder()
                        .build();

                adView.loadAd(adRequest);

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError)
            {
            }

            @Override public void onAdOpened() {

            }
            @Override public void onAdClicked() {

            }
            @Override public void onAdLoaded() {

            }});

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);


        // Firestore is obtained before the update request, because this activity's
        // requestUpdateInfo, registered with setUpdateListener, reads firestoreDB.
        firestoreDB = FirebaseFirestore.getInstance();
        UpdateManager.requestUpdateInfo();
    }

    /**
     * Reward ads are handled entirely by YandexAds; this class only forwards the call.
     */
    @Override
    public void loadAndShowRewardAds() {

        yandexAds.loadAndShowRewardAds();

    }
    @Override
    public void cancelRewardAds() {
        yandexAds.cancelRewardAds();
    }


    @Override public void showAds() {
        yandexAds.showAds();
    }
    /**
     * The game calls this from its render thread, so the banner change is posted to the UI thread,
     * where view changes must happen. Any exception thrown while posting is swallowed.
     */
    @Override public void showBanner() {

        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    yandexAds.showBanner();
                }
            });
        } catch (Exception e) {

        }

    }
    /**
     * Posted to the UI thread in the same way as showBanner, and also swallows any exception
     * thrown while posting.
     */
    @Override public void hideBanner() {

        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    yandexAds.hideBanner();
                }
            });
        } catch (Exception e) {

        }

    }
    @Override public boolean isConnected() {
        return isNetworkConnected();
    }
    /**
     * Chooses Russian texts for Language.RUS and English texts for any other language. Both texts
     * include the store link to the app.
     */
    @Override public void shared(Language language) {
        if (language == Language.RUS) {
            shareAct("Поделиться","Хочу порекомендовать это приложение: https://play.google.com/store/apps/details?id=com.cynedex.game");
        } else {
            shareAct("Share via","Let me recommend this appl: https://play.google.com/store/apps/details?id=com.cynedex.game");
        }
    }
    /**
     * Always returns 0.
     */
    @Override public float getPercent() {
        return 0;
    }

    /**
     * Uses a Realtime Database instance chosen by its URL, not the default instance.
     */
    private void initFirebase()
    {
        database = FirebaseDatabase.getInstance("https://PROJECT_ID-default-rtdb.firebaseio.com/");
    }

    /**
     * Reads the node at categoryId once. The key Categories yields the sorted list of released
     * categories for receivedListener. Any other key is read as a single category and yields click
     * thresholds plus paired figure URLs and names for receivedCatListener. The result comes back
     * asynchronously on the main thread.
     */
    public void request(String categoryId, Language lang)
    {
        database.goOnline();
        DatabaseReference databaseReference = database.getReference(categoryId);
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The database goes offline as soon as one result arrives, so each request() call
                // holds the connection only for its own read.
                database.goOffline();
                String catId = snapshot.getKey();

                // getKey returns the last path segment, so it equals categoryId for a
                // single-segment path.
                if (catId.equals("Categories"))
                {
                    Array<ObjectMap.Entry<Integer, PFCategoryInfo>> categories = new Array<>();

                    for (DataSnapshot ds : snapshot.getChildren())
                    {
                        // Each child is left out unless its r field qualifies. A missing r or any
                        // other type leaves isInclude false.
                        boolean isInclude = false;

                        String id = ds.getKey();
                        DataSnapshot rSnapshot = ds.child("r");
                        Object rValue = rSnapshot.getValue();

                        // A category is released when "r" is >= 1 or "beta"/"work"
                        if (rValue != null)
                        {
                            if (rValue instanceof Long)
                            {
                                int value = ((Long)rValue).intValue();
                                if (value >= 1)
                                {
                                    isInclude = true;
                                }
                            }
                            else if (rValue instanceof String)
                            {
                                String r = (String)rValue;
                                if (r.equals("beta") || r.equals("work"))
                                {
                                    isInclude = true;
                                }
                            }
                        }

                        if (!isInclude)
                        {
                            continue;
                        }

                        // Numeric fields come back as Long. Each one read below must exist,
                        // because getValue returns null for a missing child and unboxing null
                        // throws.
                        DataSnapshot figCountSnapshot = ds.child("figCount");
                        int figCount = ((Long)figCountSnapshot.getValue()).intValue();
                        DataSnapshot nameSnapshot = null;
                        String name_loc = "";
                        // Only the name in the requested language is read. RUS uses name_ru, and
                        // every other language uses name_en.
                        if (lang == Language.RUS) {
                            nameSnapshot = ds.child("name_ru");
                            name_loc = (String)nameSnapshot.getValue();
                        } else {
                            nameSnapshot = ds.child("name_en");
                            name_loc = (String)nameSnapshot.getValue();
                        }

                        DataSnapshot reqStarsSnapshot = ds.child("reqStars");
                        long startReq_l = (Long)reqStarsSnapshot.getValue();
                        int startReq = (int)startReq_l;

                        DataSnapshot reqCatSnapshot = ds.child("reqCat");
                        String reqCat = (String)reqCatSnapshot.getValue();

                        DataSnapshot costSnapshot = ds.child("cost");
                        int cost = ((Long)costSnapshot.getValue()).intValue();

                        DataSnapshot rewardSnapshot = ds.child("reward");
                        int reward = ((Long)rewardSnapshot.getValue()).intValue();

                        DataSnapshot rewardForStarSnapshot = ds.child("rewardForStar");
                        int rewardForStar = ((Long)rewardForStarSnapshot.getValue()).intValue();

                        DataSnapshot seasonRewardSnapshot = ds.child("seasonReward");
                        int seasonReward = ((Long)seasonRewardSnapshot.getValue()).intValue();

                        DataSnapshot zSnapshot = ds.child("z");
                        int priorityNumber = ((Long)zSnapshot.getValue()).intValue();

                        // The priority z is not part of PFCategoryInfo; it is kept as the entry
                        // key only for sorting.
                        PFCategoryInfo categoryInfo = new PFCategoryInfo(id, name_loc, startReq, reqCat, figCount, cost, reward, rewardForStar, seasonReward);

                        ObjectMap.Entry<Integer, PFCategoryInfo> catEntry = new ObjectMap.Entry<>();
                        catEntry.key = priorityNumber;
                        catEntry.value = categoryInfo;

                        categories.add(catEntry);

                    }

                    // Sorts by z in ascending order. For example, categories with z 3, 1 and 2
                    // come out in the order 1, 2, 3.
                    categories.sort(new Comparator<ObjectMap.Entry<Integer, PFCategoryInfo>>() {
                        @Override
                        public int compare(ObjectMap.Entry<Integer, PFCategoryInfo> o1, ObjectMap.Entry<Integer, PFCategoryInfo> o2) {
                            int key1 = o1.key;
                            int key2 = o2.key;
                            if (key1 < key2) return -1;
                            else if (key1 > key2) return 1;
                            else return 0;
                        }
                    });

                    Array<PFCategoryInfo> catsInOrder = new Array<>();

                    for (ObjectMap.Entry<Integer, PFCategoryInfo> catEntr : categories)
                    {
                        catsInOrder.add(catEntr.value);
                    }

                    // Only the category infos go to the listener, in the sorted order; the z keys
                    // are dropped.
                    receivedListener.received(catsInOrder);

                }
                else
                {
                    //create hashmap with id and name
                    DataSnapshot click0Snapshot = snapshot.child("click0");
                    // The three click thresholds are required fields in a category node.
                    int click0 = ((Long)click0Snapshot.getValue()).intValue();
                    DataSnapshot click1Snapshot = snapshot.child("click1");
                    int click1 = ((Long)click1Snapshot.getValue()).intValue();
                    DataSnapshot click2Snapshot = snapshot.child("click2");
                    int click2 = ((Long)click2Snapshot.getValue()).intValue();

                    // Figure URLs keyed by figure id, taken from the urls child.
                    Map<String, String> idurl = new HashMap<>();

                    DataSnapshot urlsSnapshot = snapshot.child("urls");
                    for (DataSnapshot dataSnapshot : urlsSnapshot.getChildren())
                    {
                        String id = dataSnapshot.getKey();
                        String url = (String) dataSnapshot.getValue();
                        idurl.put(id, url);
                    }

                    Map<String, String> idname = new HashMap<>();
                    DataSnapshot namesSnapshot = null;
                    // As with category names, RUS reads names_ru and every other language reads
                    // names_en.
                    if (lang == Language.RUS)
                    {
                        namesSnapshot = snapshot.child("names_ru");
                    } else
                    {
                        namesSnapshot = snapshot.child("names_en");
                    }

                    for (DataSnapshot dataSnapshot : namesSnapshot.getChildren())
                    {
                        String id = dataSnapshot.getKey();
                        String name = (String) dataSnapshot.getValue();
                        idname.put(id,name);
                    }

                    // URLs and names are paired by index through the shared figure id, following
                    // the key order of the names map. HashMap order is not specified, so figure
                    // order can vary, but the two arrays always match each other. A name id with
                    // no URL gives a null entry. Both maps are expected to hold the same ids,
                    // since the arrays are sized from their separate sizes.
                    String[] urls = new String[idurl.size()];
                    String[] names = new String[idname.size()];

                    int i = 0;
                    Set<String> keys = idname.keySet();
                    for (String k : keys)
                    {
                        String url = idurl.get(k);
                        String name = idname.get(k);
                        urls[i] = url;
                        names[i] = name;
                        i++;
                    }

                    receivedCatListener.received(click0, click1, click2, urls, names);

                }



            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // On a cancelled read the database goes offline and no listener is notified, so
                // the caller gets no result at all.
                database.goOffline();
            }
        });


    }

    /**
     * Request codes for the achievement and leaderboard screens. onActivityResult does not handle
     * their results.
     */
    private static final int RC_ACHIEVEMENT_UI = 9003;
    private static final int RC_LEADERBOARD_UI = 9004;

    /**
     * Maps the game's achievement keys to the achievement ids held in string resources. Unknown
     * keys are ignored, and nothing happens when no account is signed in, either now or
     * previously.
     */
    @Override
    public void unlock(String id) {
        // Uses the account stored by sign-in if there is one, otherwise GoogleSignIn's last
        // signed-in account. The increment, achievements, score and leaderboard methods use the
        // same fallback.
        GoogleSignInAccount account;
        if (signedInAccount == null)
        {
            account = GoogleSignIn.getLastSignedInAccount(this);
        } else
        {
            account = signedInAccount;
        }

        if (account == null) return;

        if (id.equals("firstCat"))
            Games.getAchievementsClient(this, account).unlock(getString(R.string.first_category_id));
        else if (id.equals("bomb"))
            Games.getAchievementsClient(this, account).unlock(getString(R.string.useBomb_id));
        else if (id.equals("molot"))
            Games.getAchievementsClient(this, account).unlock(getString(R.string.useMolot_id));
        else if (id.equals("secChance"))
            Games.getAchievementsClient(this, account).unlock(getString(R.string.useSecondChance_id));
        else if (id.equals("firstPur"))
            Games.getAchievementsClient(this, account).unlock(getString(R.string.firstPurchase_id));
    }



    /**
     * Adds steps to an incremental achievement chosen by key. For example, increment("star20", 1)
     * advances star20_id by one step. Unknown keys are ignored.
     */
    @Override
    public void increment(String id, int steps) {

        GoogleSignInAccount account;
        if (signedInAccount == null)
        {
            account = GoogleSignIn.getLastSignedInAccount(this);
        } else
        {
            account = signedInAccount;
        }

        if (account == null) return;

        if (id.equals("share"))
            Games.getAchievementsClient(this, account).increment(getString(R.string.share_id), steps);
        else if (id.equals("star20"))
            Games.getAchievementsClient(this, account).increment(getString(R.string.star20_id), steps);
        else if (id.equals("star100"))
            Games.getAchievementsClient(this, account).increment(getString(R.string.star100_id), steps);
        else if (id.equals("star1000"))
            Games.getAchievementsClient(this, account).increment(getString(R.string.star1000_id), steps);
        else if (id.equals("3Cats"))
            Games.getAchievementsClient(this, account).increment(getString(R.string.threeCats_id), steps);
    }

    /**
     * The achievements screen opens only if fetching its intent succeeds. A failure shows nothing.
     */
    @Override
    public void showAchives() {
        GoogleSignInAccount account;
        if (signedInAccount == null)
        {
            account = GoogleSignIn.getLastSignedInAccount(this);
        } else
        {
            account = signedInAccount;
        }

        if (account == null) return;

        Games.getAchievementsClient(this, account).getAchievementsIntent()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        startActivityForResult(intent, RC_ACHIEVEMENT_UI);
                    }
                });
    }

    /**
     * Every score goes to the single star leaderboard given by star_leaderboard_id.
     */
    @Override
    public void scored(int score) {

        GoogleSignInAccount account;
        if (signedInAccount == null)
        {
            account = GoogleSignIn.getLastSignedInAccount(this);
        } else
        {
            account = signedInAccount;
        }

        if (account == null) return;

        Games.getLeaderboardsClient(this, account)
                .submitScore(getString(R.string.star_leaderboard_id), score);
    }

    /**
     * Opens the star leaderboard screen once its intent is fetched. Nothing is shown without an
     * account or if the fetch fails.
     */
    @Override
    public void showScores() {

        GoogleSignInAccount account;
        if (signedInAccount == null)
        {
            account = GoogleSignIn.getLastSignedInAccount(this);
        } else
        {
            account = signedInAccount;
        }

        if (account == null) return;

        Games.getLeaderboardsClient(this, account)
                .getLeaderboardIntent(getString(R.string.star_leaderboard_id))
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        startActivityForResult(intent, RC_LEADERBOARD_UI);
                    }
                });

    }

    /**
     * Each purchase method passes the same product id string that purchasesUpdatedListener checks.
     * For example, purchaseMoneyCase2 sends moneyfor100, which grants 1100 coins after
     * consumption.
     */
    @Override public void purchaseAds() {
        querySkuByID("noads",this);
    }
    @Override public void purchaseMoneyCase1() {
        querySkuByID("moneyfor20",this);
    }
    @Override public void purchaseMoneyCase2() {
        querySkuByID("moneyfor100",this);
    }
    @Override public void purchaseMoneyCase3() {
        querySkuByID("moneyfor500",this);
    }
    @Override public void purchaseAdsForDay() {
        querySkuByID("ads_for_day",this);
    }
    @Override public void purchaseAdsForWeek() {
        querySkuByID("ads_for_week",this);
    }
    @Override public void purchaseAdsForMonth() {
        querySkuByID("ads_for_month",this);
    }

    /**
     * Each attempt is added as a new auto-id document under
     * Users/accountId/Categories/categoryId/Attempts. An empty account id means no account
     * document exists yet, so the record is dropped.
     */
    @Override
    public void sendCategoryRecord(String categoryId, String figName, int clicks, boolean isCorrect, int figNumber) {
        Map<String, Object> data = new HashMap<>();
        data.put("FigName", figName);
        data.put("Clicks", clicks);
        data.put("IsCorrect", isCorrect);
        data.put("FigNumber", figNumber);

        String accountId = AnalyticsManager.getAccountId();
        if (accountId.equals("")) return;

        firestoreDB.collection("Users").document(accountId).collection("Categories").document(categoryId).collection("Attempts").add(data);
    }

    /**
     * set without merge replaces the whole category document with just the Like and Hard values.
     * The success callback does nothing.
     */
    @Override
    public void sendCategoryReview(String categoryId, int like, int hard) {
        Map<String, Object> data = new HashMap<>();
        data.put("Like", like);
        data.put("Hard", hard);

        String accountId = AnalyticsManager.getAccountId();
        if (accountId.equals("")) return;

        firestoreDB.collection("Users").document(accountId).collection("Categories").document(categoryId).set(data)
            .addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {

                }
            });

    }

    /**
     * Reports true only if the category document exists and has both Like and Hard. A document
     * that is missing or incomplete gives false. A failed read reports nothing.
     */
    @Override
    public void requestCategoryReviewSended(String categoryId) {

        String accountId = AnalyticsManager.getAccountId();

        if (accountId.equals("")) return;

        firestoreDB.collection("Users").document(accountId).collection("Categories").document(categoryId).get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                        if (task.isSuccessful())
                        {
                            DocumentSnapshot data = task.getResult();
                            if (data.exists())
                            {
                                Object likeO = data.get("Like");
                                Object hardO = data.get("Hard");
                                if (likeO != null && hardO != null)
                                {
                                    categoryReceivedListener.categoryReceived(categoryId, true);
                                    return;
                                }
                            }
                            categoryReceivedListener.categoryReceived(categoryId, false);
                        }
                    }
                });


    }

    /**
     * Only creates an account when none is stored yet; if an account id already exists, the age
     * and gender are not sent. The new user document gets an auto id, and a snapshot listener on
     * it reads that id and saves it through AnalyticsManager.
     */
    @Override
    public void sendCurrentAccountInfo(int accountAge, boolean isMale) {
        Map<String, Object> data = new HashMap<>();
        data.put("Male", isMale);
        data.put("Age", accountAge);

        String accountId = AnalyticsManager.getAccountId();

        if (accountId.equals(""))
        {
            firestoreDB.collection("Users").add(data).addOnCompleteListener(new OnCompleteListener<DocumentReference>() {
                @Override
                public void onComplete(@NonNull Task<DocumentReference> task) {
                    if (task.isSuccessful())
                    {
                        task.getResult().addSnapshotListener(new EventListener<DocumentSnapshot>() {
                            @Override
                            public void onEvent(@Nullable DocumentSnapshot value, @Nullable FirebaseFirestoreException error) {
                                if (error == null)
                                {
                                    // The snapshot id is the auto id of the document just created,
                                    // and it becomes the account id from then on.
                                    String accountId = value.getId();
                                    try
                                    {
                                        // The account id is stored and saved on the UI thread. Any
                                        // exception thrown while posting is swallowed, and then no
                                        // id is saved.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                AnalyticsManager.setAccountId(accountId);
                                                AnalyticsManager.saveClientData();
                                            }
                                        });
                                    }catch (Exception e) {

                                    }

                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Checks whether the stored account id still has a user document. If it exists, Age and Male
     * must both be present, because unboxing a missing value throws. The listener gets true or
     * false, and a failed read reports nothing.
     */
    @Override
    public void requestCurrentAccountExist() {

        String accountId = AnalyticsManager.getAccountId();
        if (accountId.equals("")) return;
        firestoreDB.collection("Users").document(accountId).get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                        if (task.isSuccessful())
                        {
                            DocumentSnapshot data = task.getResult();
                            if (data.exists())
                            {
                                accountAge = data.getLong("Age").intValue();
                                isMale = data.getBoolean("Male");
                                accountReceivedListener.accountReceived(accountId, true);
                                return;
                            }
                            accountReceivedListener.accountReceived(accountId, false);
                        }
                    }
                });
    }

    /**
     * Hold the age and gender read by requestCurrentAccountExist.
     */
    private int accountAge;
    private boolean isMale;

    /**
     * A merge write keeps the other fields of the user document, such as Age and Male. The local
     * AdsManager state changes only after the server write succeeds, so a failed write or a
     * missing account id leaves it unchanged.
     */
    @Override
    public void sendAdsDate(Date date, int dayCount) {

        String accountId = AnalyticsManager.getAccountId();
        Map<String, Object> data = new HashMap<>();
        data.put("adsDate", date);
        data.put("adsDays", dayCount);

        if (AnalyticsManager.getAccountId().equals("")) return;

        firestoreDB.collection("Users").document(accountId).set(data, SetOptions.merge())
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        AdsManager.setAdsOrderedDate(date);
                        AdsManager.setAdsDayCount(dayCount);
                        AdsManager.checkTempAds();
                    }
                });

    }

    /**
     * Runs only while ads are still enabled. It restores a timed no-ads period from the user
     * document. A missing document or a failed read clears the ordered date locally.
     */
    @Override
    public void requestAdsDate() {

        if (!AdsManager.isHasAds()) return;

        String accountId = AnalyticsManager.getAccountId();
        if (accountId.equals("")) return;

        firestoreDB.collection("Users").document(accountId).get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                        if (task.isSuccessful())
                        {
                            DocumentSnapshot data = task.getResult();
                            if (data.exists())
                            {
                                Date adsDate = data.getDate("adsDate");
                                if (adsDate != null)
                                {
                                    AdsManager.setAdsOrderedDate(adsDate);
                                }
                                Long adsDays = data.getLong("adsDays");
                                if (adsDays != null)
                                {
                                    // Ads may have been turned off while the read was pending, for
                                    // example by a noads restore. In that case the stored day
                                    // count is not applied.
                                    if (!AdsManager.isHasAds()) return;
                                    AdsManager.setAdsDayCount(adsDays.intValue());
                                    AdsManager.checkTempAds();
                                    // Once no days are left, the ordered date is cleared so the
                                    // expired period is not applied again.
                                    if (AdsManager.getLeftDays() == 0) AdsManager.setAdsOrderedDate(null);
                                }
                            } else
                            {
                                AdsManager.setAdsOrderedDate(null);
                            }
                        }
                        else
                        {
                            AdsManager.setAdsOrderedDate(null);
                        }
                    }
                });
    }

    /**
     * Reads Application/Update and passes the latest ApkVer and version name to UpdateManager. A
     * missing document or a failed read passes nothing, and ApkVer must be present in the
     * document.
     */
    @Override
    public void requestUpdateInfo() {

        firestoreDB.collection("Application").document("Update").get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                        if (task.isSuccessful()) {

                            DocumentSnapshot updateInfo = task.getResult();
                            if (updateInfo.exists())
                            {
                                int apkVer = updateInfo.getLong("ApkVer").intValue();
                                String version = updateInfo.getString("Version");
                                UpdateManager.setVersionCodeAndName(apkVer, version);
                            }

                        }
                    }
                });


    }
}
