/*
 * Runs the verb index screen: onCreate sets up the toolbar, drawer and a single- or two-pane
 * layout, and verb choices from the list, search-suggestion URIs and new intents reach openVerb,
 * which swaps the conjugations fragment in two-pane mode or starts a conjugation screen otherwise.
 * onCreate also records Crashlytics keys, seeds and fetches Remote Config, and may show a
 * what's-new page or a Pro-installed alert. Ad state is shared through fields: openVerb counts
 * verb views, onResume loads interstitials and gates showing them on that count, and
 * requestRewardedAd shows a loading dialog with a timed follow-up.
 */
package verbs.itipton.com.verbconjugationsandroid;

import android.animation.LayoutTransition;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.SearchView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.itipton.spanishverbs.pro.R;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AdConsentKey;
import unnamed.AdLoadTask;
import unnamed.AdRequestParams;
import unnamed.AdsInitializer;
import unnamed.AppInfo;
import unnamed.AppOpenManager;
import unnamed.AppUtils;
import unnamed.AppUtils2;
import unnamed.ClearFilterClickListener;
import unnamed.ConjugationArgsBuilder;
import unnamed.ConjugationPagerAdapter;
import unnamed.ConjugationsFragment2;
import unnamed.ConjugationTypeMapper;
import unnamed.ConsentFormLoader;
import unnamed.ConsentHolder;
import unnamed.ConsentStatus;
import unnamed.DialogClickHandler;
import unnamed.DismissClickListener;
import unnamed.DispatchRunnable;
import unnamed.DrawerStateListener;
import unnamed.EdgeToEdgeActivity;
import unnamed.EmptyConjugationsFragment;
import unnamed.ErrorUtils;
import unnamed.ExampleSentencesSheet;
import unnamed.FlashcardSessionState;
import unnamed.IndexActivityAction;
import unnamed.IndexActivityCallback;
import unnamed.KeyValuePair;
import unnamed.MistakeRecord;
import unnamed.MultiCallback;
import unnamed.MultiTaskRunnable;
import unnamed.NetworkRetryState;
import unnamed.OpenVerbRunnable;
import unnamed.PendingAd;
import unnamed.PurchaseClickListener;
import unnamed.PurchaseResultListener;
import unnamed.RetryScheduler;
import unnamed.RewardedAd;
import unnamed.RewardedAdCallback;
import unnamed.SearchQueryListener;
import unnamed.TaggedDelegate;
import unnamed.TranslationDialogListener;
import unnamed.UpgradeOffer;
import unnamed.UpgradeProduct;
import unnamed.VerbActivityHost;
import unnamed.VerbEntry;
import unnamed.VerbListFragment;

import verbs.itipton.com.verbconjugationsandroid.fragments.ConjugationsFragment;
import verbs.itipton.com.verbconjugationsandroid.fragments.IndexFragment;

/**
 * Acts as the VerbActivityHost for the list fragments and as the drawer's item listener. Most
 * fields are public, and several helpers (IndexActivityCallback, IndexActivityAction,
 * TranslationDialogListener and others) are built with this activity plus a byte argument that
 * differs between call sites; IndexActivityAction, for example, is created with 0, 3, 4 and 5.
 */
public class IndexActivity extends EdgeToEdgeActivity implements VerbActivityHost, NavigationView.OnNavigationItemSelectedListener {


    public MenuItem searchMenuItem;
    public SearchView searchView;
    /**
     * Set true at the start of onResume and false in onPause; onResume also requires it before it
     * shows an interstitial.
     */
    public boolean isResumed;
    public FirebaseAnalytics firebaseAnalytics;

    // Currently selected verb, used for the example sentences sheet.
    public int selectedVerbPosition = -1;
    /**
     * Together with selectedVerbPosition, -1 means no verb is selected. openVerb overwrites these
     * fields on each call, onCreate restores them from the conjugations fragment's arguments after
     * a two-pane recreation, and the example-sentences menu item copies them into the sheet's
     * arguments.
     */
    public long selectedVerbId = -1L;

    // Lazily cached SearchableInfo used by all IndexActivity instances.
    public static volatile SearchableInfo searchableInfo;
    /**
     * Static, so it spans all instances in the process: onCreateOptionsMenu sets it before
     * starting the background thread, so while searchableInfo is still null a second menu creation
     * starts no second thread. The shown code never clears it.
     */
    public static boolean searchableInfoRequested;
    public static boolean sessionFlag;
    public String selectedVerbLanguage = null;
    public String selectedVerbLocalised = null;
    public boolean selectedVerbIsFavourite = false;

    public ConsentFormLoader consentForm;
    public PendingAd interstitialAd;
    public RewardedAd rewardedAd;

    public ConsentHolder consentInfo;  // stored during startup

    /**
     * Static count of interstitials shown in this process; onResume stops showing them once it
     * reaches 3.
     */
    public static int adsShownCount;
    /** Load state of the rewarded ad (2: loaded), read by the ad callbacks. */
    public static int adLoadState;
    /**
     * Static count of openVerb calls since the last interstitial; onResume requires it to reach
     * verbViewsBetweenAds and resets it to 0 when it shows one.
     */
    public static int verbViewsSinceAd;
    /**
     * Defaults to 4, and applyRemoteConfig replaces it only with a positive remote value; with 4,
     * the fourth verb opened after the last interstitial makes the next onResume eligible.
     */
    public static int verbViewsBetweenAds = 4;
    /**
     * Records whether the Pro-installed alert appeared on this screen's fresh start;
     * onSaveInstanceState stores it, and on recreation onCreate reads it back instead of checking
     * again.
     */
    public boolean proPopupShown = false;

    public long pendingVerbId = -1L;

    /** Tense hint from a search-suggestion URI, consumed by the next verb open. */
    public String pendingSearchTense = null;
    /** Pronoun form hint from a search-suggestion URI, consumed by the next verb open. */
    public String pendingSearchForm  = null;

    /**
     * Guards loadInterstitialAd against starting a second request while one is running; it is set
     * true just before the request is dispatched.
     */
    public volatile boolean interstitialLoading = false;


    // ------------------------------------------------------------------
    // Remote Config
    // ------------------------------------------------------------------

    /**
     * Mirrors the is_interstitial_ads remote flag; false until Remote Config has been applied.
     */
    public boolean interstitialEnabled = false;

    /**
     * Registered in onCreate, before the activity starts, as the AndroidX result API requires;
     * results go to an IndexActivityCallback.
     */
    public ActivityResultLauncher<Intent> resultLauncher;
    /**
     * onCreate and onConsentUpdated both call getAndSet(true) before
     * AdsInitializer.initializeAdMob, so for one activity instance only the first of them to run
     * while rewarded ads are active triggers initialization.
     */
    public final AtomicBoolean consentHandled = new AtomicBoolean(false);

    /** Whether ads could already be requested when this Activity was created. */
    public boolean adsEnabled = false;

    /** True once the ads-consent-ready broadcast has been sent for this Activity instance. */
    public boolean consentBroadcastSent = false;

    /** Loading dialog shown while a rewarded ad is requested. */
    @Nullable public AlertDialog loadingDialog = null;
    /**
     * Bound to the main looper. requestRewardedAd posts its five-second follow-up here, and both
     * requestRewardedAd and onDestroy call removeCallbacksAndMessages(null), which drops every
     * pending post on this handler.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Pending action of the current rewarded ad request; cleared on destroy. */
    @Nullable public IndexActivityAction dialogTimeoutTask = null;
    public boolean layoutRestorePending = false;

    // ------------------------------------------------------------------
    // Lifecycle
    // ------------------------------------------------------------------

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.app_name);


        // The layout is set first because the orphan check below tests whether this layout
        // contains the conjugations container.
        setContentView(R.layout.activity_index);

        // When the recreated layout has no conjugations container, remove the orphaned
        // conjugations fragment and keep its arguments so the verb can be reopened.
        BaseBundle retainedArgs;
        if (savedInstanceState != null
                && findViewById(R.id.conjugations) == null) {
            FragmentManager fm = getSupportFragmentManager();
            // Runs pending fragment operations so that a fragment restored from the saved state is
            // attached before findFragmentById looks it up.
            fm.executePendingTransactions();
            Fragment orphanFragment =
                    getSupportFragmentManager().findFragmentById(R.id.conjugations);
            if (orphanFragment != null) {
                if (orphanFragment instanceof ConjugationsFragment) {
                    // Only a ConjugationsFragment's arguments are kept for reopening; a fragment
                    // of another type is still removed but reopens nothing.
                    retainedArgs = orphanFragment.getArguments();
                } else {
                    retainedArgs = null;
                }
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(orphanFragment);
                transaction.disallowAddToBackStack();
                // The removal gets no back-stack entry, so Back does not bring the pane back, and
                // the state-loss commit does not fail if state was already saved.
                transaction.commitAllowingStateLoss();
            } else {
                retainedArgs = null;
            }
        } else {
            retainedArgs = null;
        }

        consentInfo = NetworkRetryState.getInstance(this).consentHolderProvider.get();
        // Captured once here. onConsentUpdated sends the ads-consent-ready broadcast only when
        // this was false, so a screen that could already request ads at creation sends none.
        adsEnabled = AppUtils2.isRewardAdActive(this);

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setOnClickListener(new ClearFilterClickListener(this, (byte) 4));


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Sync the toggle indicator with the current drawer state.
        toggle.syncState();

        drawer.addDrawerListener(new DrawerStateListener(this));

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Hide the upgrade entry and show the ad-free subtitle when the app is unlocked.
        if (AppUtils2.isProUnlocked(this)) {

            navigationView.getMenu().findItem(R.id.nav_upgrade).setVisible(false);
            // getHeaderView(0) is called only when a header exists, and the subtitle changes only
            // if that header holds the textView.
            if (navigationView.getHeaderCount() > 0) {
                TextView t = navigationView.getHeaderView(0).findViewById(R.id.textView);
                if (t != null) {
                    t.setText(R.string.navigation_app_subtitle_ad_free);
                }
            }
        }

        // Restore the selected verb from the existing conjugations fragment in two-pane mode.
        if (savedInstanceState != null && AppUtils2.hasConjugationsView(this)) {
            // On a two-pane recreation the existing conjugations fragment is kept, and its
            // arguments refill the selected-verb fields and the title. If the fragment found is of
            // another type, nothing is restored. showInitialTwoPane runs only when no fragment is
            // found, on a fresh start or in single-pane mode, and it does nothing without the
            // conjugations container.
            FragmentManager fm = getSupportFragmentManager();
            fm.executePendingTransactions();
            Fragment fragment =
                    getSupportFragmentManager().findFragmentById(R.id.conjugations);
            if (fragment != null) {
                if (fragment instanceof ConjugationsFragment) {
                    BaseBundle args = fragment.getArguments();
                    if (args != null) {
                        selectedVerbPosition = args.getInt("selectedVerbPosition", -1);
                        selectedVerbId = args.getLong("selectedVerbId", -1L);
                        selectedVerbLanguage = args.getString("selectedVerbLanguage");
                        selectedVerbLocalised = args.getString("selectedVerbLocalised");
                        selectedVerbIsFavourite = args.getBoolean("selectedVerbIsFavourite");
                        // The title fills the verb_conjugation_title format with the language form
                        // first and the localised form second.
                        setTitle(getString(R.string.verb_conjugation_title,
                                selectedVerbLanguage, selectedVerbLocalised));
                    }

                }
            } else {
                showInitialTwoPane();
            }
        } else {
            showInitialTwoPane();
        }

        // Crashlytics
        SharedPreferences preferences = getSharedPreferences(
                AppUtils2.getPrefsName(this), MODE_PRIVATE);
        // Preferences are read with defaults (true for the booleans, an empty string for the
        // translation language), so every key is set even when a preference was never saved.
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

        crashlytics.setCustomKey("IncludeEnglish",
                preferences.getBoolean("sort_by_lang", true));
        crashlytics.setCustomKey("TranslationLanguage",
                preferences.getString("translation_language", ""));
        crashlytics.setCustomKey("TenseLabelStyle",
                ErrorUtils.labelStyleToString(
                        ErrorUtils.getTenseLabelStyle(preferences)));
        crashlytics.setCustomKey("ShowAudio",
                preferences.getBoolean("show_audio", true));
        crashlytics.setCustomKey("IncludeConjugations",
                preferences.getBoolean("include_conjugations", true));
        // Tagged "default" when the preference has never been set.
        FirebaseAnalytics.getInstance(this)
                .setUserProperty("search_conjugations",
                        !preferences.contains("include_conjugations") ? "default"
                                : preferences.getBoolean("include_conjugations", true) ? "on" : "off");
        crashlytics.setCustomKey("SortByLang",
                preferences.getBoolean("sort_by_lang", true));
        crashlytics.setCustomKey("Locale", Locale.getDefault().toLanguageTag());

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        if (savedInstanceState == null) {
            // Runs only on a fresh start, so a recreation after a configuration change does not
            // repeat the "index_screen" call.
            firebaseAnalytics.a(new Bundle(), "index_screen");
        }

        // Remote Config: apply settings, set defaults, then fetch and activate.
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // Fetched values may be reused for up to an hour (3600 seconds) before a new fetch reaches
        // the server.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600L).build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        // Build defaults map from KeyValuePair list
        Map<String, Object> defaults = new LinkedHashMap<>();
        // Each KeyValuePair from AdConsentKey.defaults becomes an entry keyed by its name. A later
        // pair with the same name overwrites the earlier one, and the LinkedHashMap keeps
        // first-insertion order.
        for (Object item : AdConsentKey.defaults) {
            KeyValuePair pair = (KeyValuePair) item;
            defaults.put(pair.name, pair.value);
        }
        // Convert to string values
        Map<String, String> firebaseDefaults = new HashMap<>();
        // Defaults are passed on as strings. Byte arrays are decoded with the platform default
        // charset and every other value goes through toString, so values must be non-null; for
        // example, a Long 4 becomes "4".
        for (Map.Entry<String, Object> e : defaults.entrySet()) {
            Object v = e.getValue();
            if (v instanceof byte[]) {
                firebaseDefaults.put(e.getKey(), new String((byte[]) v));
            } else {
                firebaseDefaults.put(e.getKey(), v.toString());
            }
        }
        Task defaultsTask = remoteConfig.setDefaultsAsync(new HashMap<String, Object>(firebaseDefaults));

        // The listener is registered with this activity, so the Task API removes it when the
        // activity stops; an IndexActivityCallback handles the completion.
        defaultsTask
                .addOnCompleteListener(this,
                        new IndexActivityCallback(this));

        remoteConfig.fetchAndActivate();

        // Nothing above waits for the fetch, so this call reads whatever values are active at this
        // moment: the defaults or an earlier activation.
        applyRemoteConfig();

        // Show the "what's new" page once per installed version.
        if (savedInstanceState == null && AppUtils2.hasWebViewProvider()
                && getSharedPreferences(AppUtils2.getPrefsName(this), MODE_PRIVATE).getInt("LAST_INSTALL_VERSION", -1) != 141) {
            // The what's-new dialog runs only on a fresh start, with a WebView provider present,
            // and when the stored LAST_INSTALL_VERSION (-1 if never saved) differs from 141. The
            // language is the first of es, it, pt, fr, nl, tr, de that matches the device
            // language, otherwise en; a device language of pt loads index_141_pt.html.
            String language;
            if (ConjugationTypeMapper.matches(Locale.getDefault().getLanguage(), "es"))
                language = "es";
            else if (ConjugationTypeMapper.matches(Locale.getDefault().getLanguage(), "it"))
                language = "it";
            else if (ConjugationTypeMapper.matches(Locale.getDefault().getLanguage(), "pt"))
                language = "pt";
            else if (ConjugationTypeMapper.matches(Locale.getDefault().getLanguage(), "fr"))
                language = "fr";
            else if (ConjugationTypeMapper.matches(Locale.getDefault().getLanguage(), "nl"))
                language = "nl";
            else if (ConjugationTypeMapper.matches(Locale.getDefault().getLanguage(), "tr"))
                language = "tr";
            else if (ConjugationTypeMapper.matches(Locale.getDefault().getLanguage(), "de"))
                language = "de";
            else
                language = "en";
            String verbHtml = "index_141_" + language + ".html";
            String file = null;
            try {
                // The asset root is listed, and the dialog is shown only when that exact file name
                // is present. If listing fails, the error is logged, file stays null and no dialog
                // appears.
                String[] assetList = getResources().getAssets().list("");
                file = assetList != null && Arrays.asList(assetList).contains(verbHtml) ? verbHtml : null;
            } catch (IOException ex) {
                Log.e("VERBS", "Unable to read assets file", ex);
            }
            if (file != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        this, R.style.AlertDialogCustom);
                LayoutInflater inflater = LayoutInflater.from(this);
                View dialogView = inflater.inflate(
                        R.layout.dialog_upgrade, null, false);
                WebView webView = dialogView.findViewById(R.id.upgrade_web);
                webView.loadUrl("file:///android_asset/" + file);
                builder.setView(dialogView)
                        .setPositiveButton(R.string.common_ok, new DismissClickListener((byte) 1));
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
        // Written on every onCreate, including recreations and starts where no dialog could be
        // shown. Once 141 is stored the dialog is not offered again, so a start without a WebView
        // provider also skips it for good.
        SharedPreferences.Editor versionEditor = getSharedPreferences(AppUtils2.getPrefsName(this), MODE_PRIVATE).edit();
        versionEditor.putInt("LAST_INSTALL_VERSION", 141);
        versionEditor.apply();

        // Register the upgrade result launcher.
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        resultLauncher = registerForActivityResult(contract, new IndexActivityCallback(this));

        boolean isInstalled = false;
        // The Pro-installed check and its flag apply only while Pro is not unlocked; otherwise
        // proPopupShown keeps its false default.
        if (!AppUtils2.isProUnlocked(this)) {

            if (savedInstanceState == null) {
                // Check at most once a day whether the Pro version is installed.
                SharedPreferences prefs = getSharedPreferences(
                        AppUtils2.getPrefsName(this), MODE_PRIVATE);
                // Defaults to 0, so the first run qualifies. The new timestamp is saved before the
                // test, so the check runs at most once per 86400000 ms (24 hours) whether or not
                // an alert appears; a check 10 hours ago leaves lastCheck newer than now minus 24
                // hours and skips the test.
                long lastCheck = prefs.getLong(
                        "last_pro_version_check", 0L);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong("last_pro_version_check", System.currentTimeMillis());
                editor.apply();
                boolean shown = false;
                if (lastCheck < System.currentTimeMillis() - 86400000L) {
                    if (AppUtils2.isProInstalled(this)) {
                        // The Pro version is installed on this device — notify the user.
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(getString(R.string.pro_installed_title));
                        builder.setMessage(getString(R.string.pro_installed_message));
                        String open = getString(R.string.pro_installed_open);
                        builder.setPositiveButton(open, new DialogClickHandler(this, (byte) 0));
                        builder.setNegativeButton(getString(R.string.pro_installed_cancel),
                                new DismissClickListener((byte) 0));
                        AlertDialog dialog = builder.create();
                        dialog.show();
                        shown = true;
                    }
                }
                proPopupShown = shown;
            } else {
                // Restore the flag across rotations so the alert is not shown twice.
                proPopupShown = savedInstanceState.getBoolean("pro_version_popup_shown");
            }
        }

        if (AppUtils2.isRewardAdActive(this) && !consentHandled.getAndSet(true)) {
            AdsInitializer.initializeAdMob(this);
        }

        if (!AppUtils2.isProPackage(this)) {
            try {
                // Any exception from the lookup, including the one thrown when the package is
                // absent, leaves isInstalled false.
                getPackageManager().getPackageInfo("com.example.spanishverbs.pro", PackageManager.GET_ACTIVITIES);
                isInstalled = true;
            } catch (Exception e) {
                Log.i("TWC", "App not installed");
            }
            Log.i("VERBS", "IS installed: " + isInstalled);
        }

        // Reopen the verb of a removed orphan fragment in single-pane mode.
        if (retainedArgs != null) {
            // A verb is reopened only for a non-negative id, without search hints. This runs after
            // the rest of setup and goes through openSinglePaneVerb, so it starts a separate
            // conjugation screen.
            long verbId = retainedArgs.getLong("selectedVerbId", -1L);
            if (verbId >= 0L) {
                openSinglePaneVerb(retainedArgs.getInt("selectedVerbPosition", -1), verbId,
                        retainedArgs.getString("selectedVerbLanguage"),
                        retainedArgs.getString("selectedVerbLocalised"),
                        retainedArgs.getBoolean("selectedVerbIsFavourite"), null, null);
            }
        }

        // Handle launches via the practice shortcut.
        openPracticeIfRequested(getIntent());

        // Handle verb selection from the widget
        if (savedInstanceState == null) {
            // Only on a fresh start. handleWidgetIntent strips from_widget from the intent, and
            // onNewIntent handles widget taps while the screen is already running.
            handleWidgetIntent(getIntent());
        }
    }

    /**
     * Opens practice if the incoming intent has the {@code "open_practice"} extra set.
     * Deferred with {@code post()} so it runs after this activity's own UI is ready.
     */
    public final void openPracticeIfRequested(@Nullable Intent intent) {
        // The extra is removed before posting, so a recreation that sees the same intent does not
        // open practice a second time.
        if (intent != null && intent.getBooleanExtra("open_practice", false)) {
            intent.removeExtra("open_practice");
            getWindow().getDecorView().post(new IndexActivityAction(this, (byte) 5));
        }
    }

    // ------------------------------------------------------------------
    // Rewarded ad flow
    // ------------------------------------------------------------------

    /** Shows the already loaded rewarded ad, if any. */
    public final void showLoadedRewardedAd() {
        // Does nothing once Pro is unlocked or when no ad is loaded; a new RewardedAdCallback is
        // built for each show.
        if (!AppUtils2.isProUnlocked(this)) {
            RewardedAd ad = rewardedAd;
            if (ad != null) {
                RewardedAdCallback callback = new RewardedAdCallback(this);
                // The full-screen callback is set under the ad's lock before the ad is shown.
                synchronized (ad) {
                    ad.callback = callback;
                }
                ad.show(this);
            }
        }
    }



    /**
     * Opens the verb of an intent sent by a home-screen widget tap
     * (extra {@code "from_widget"} set).
     *
     * @param intent the incoming intent (from {@code getIntent()} or {@code onNewIntent}).
     */
    public final void handleWidgetIntent(@Nullable Intent intent) {
        // Returns at once for a null intent or one without from_widget. The extras are read before
        // the flag is removed, and an id below 0 returns only after the flag has been stripped, so
        // that intent is not handled again.
        if (intent == null || !intent.getBooleanExtra("from_widget", false)) return;
        long verbId           = intent.getLongExtra("selectedVerbId",        -1L);
        String verbLanguage   = intent.getStringExtra("selectedVerbLanguage");
        String verbLocalised  = intent.getStringExtra("selectedVerbLocalised");
        boolean verbIsFav     = intent.getBooleanExtra("selectedVerbIsFavourite", false);

        // Strip the flag so a recreation does not reopen the verb.
        intent.removeExtra("from_widget");

        if (verbId < 0L) return;
        firebaseAnalytics.a(null, "widget_open_verb");
        // Deferred via post() so the verb opens after the layout is ready.
        getWindow().getDecorView().post(
                new OpenVerbRunnable(this, verbId, verbLanguage, verbLocalised, verbIsFav));
    }

    // ------------------------------------------------------------------
    // VerbActivityHost
    // ------------------------------------------------------------------

    /** Shows the verb in the conjugations pane on two-pane layouts, otherwise starts a new screen. */
    public final void openVerb(int position, long verbId,
                         String verbLanguage, String verbLocalised, boolean isFavourite) {
        // Capture and clear the pending search values.
        final String verbSearchTense = pendingSearchTense;
        // The hints are consumed at the start, so they apply to this call only. They are dropped
        // even when the two-pane path returns early for a negative id.
        final String verbSearchForm  = pendingSearchForm;
        pendingSearchTense = null;
        pendingSearchForm  = null;
        // Stored before any check, so the example-sentences sheet and the menu code read this
        // verb.
        selectedVerbPosition = position;
        selectedVerbId = verbId;
        selectedVerbLanguage = verbLanguage;
        selectedVerbLocalised = verbLocalised;
        selectedVerbIsFavourite = isFavourite;
        // Counted on every call, in both layouts, even when the two-pane path then returns for a
        // negative id.
        verbViewsSinceAd++;
        // In two-pane mode the conjugations fragment is replaced in place; in single-pane mode the
        // title is reset and a separate screen is started.
        if (AppUtils2.hasConjugationsView(this)) {
            if (verbId < 0L) return;
            // Rebuilds the options menu so that onPrepareOptionsMenu re-evaluates the share and
            // favourite items for the new pane.
            invalidateOptionsMenu();
            Bundle args = new Bundle();
            args.putLong("selectedVerbId", verbId);
            args.putInt("selectedVerbPosition", position);
            args.putString("selectedVerbLanguage", verbLanguage);
            args.putString("selectedVerbLocalised", verbLocalised);
            args.putBoolean("selectedVerbIsFavourite", isFavourite);
            // Pass the search hints so the fragment can pre-select the matching tab.
            ConjugationArgsBuilder.putSearchArgs(verbSearchTense, verbSearchForm, args);
            // Clear the verb extras so a recreation does not reopen the same verb.
            getIntent().removeExtra("selectedVerbId");
            getIntent().removeExtra("selectedVerbLanguage");
            getIntent().removeExtra("selectedVerbLocalised");
            getIntent().removeExtra("selectedVerbIsFavourite");
            // Each call replaces the pane with a new fragment built from these arguments; the
            // transaction is not added to the back stack.
            Fragment fragment = new ConjugationsFragment();
            fragment.setArguments(args);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.conjugations, fragment);
            transaction.commit();
            // Keep the list selection in sync.
            IndexFragment indexFragment = (IndexFragment) getSupportFragmentManager().findFragmentById(R.id.list);
            if (indexFragment != null) {
                Fragment currentFragment = indexFragment.getCurrentFragment();
                if (currentFragment instanceof VerbListFragment) {
                    ((VerbListFragment) currentFragment).pendingSelection = position;
                }
            }

            setTitle(getString(R.string.verb_conjugation_title, verbLanguage, verbLocalised));
            return;
        }
        // In single-pane mode the title goes back to the app name, because the verb opens on its
        // own screen.
        setTitle(R.string.app_name);
        openSinglePaneVerb(position, verbId, verbLanguage, verbLocalised, isFavourite, verbSearchTense, verbSearchForm);
    }

    /**
     * Starts the conjugation screen in single-pane mode, passing the search hints as extras.
     *
     * @param verbSearchTense tense hint, or null
     * @param verbSearchForm  pronoun form hint, or null
     */
    public final void openSinglePaneVerb(int position, long verbId,
                                    String verbLanguage, String verbLocalised, boolean isFavourite,
                                    @Nullable String verbSearchTense, @Nullable String verbSearchForm) {
        Intent intent = AppUtils.createConjugationIntent(
                this, position, verbId,
                verbLanguage, verbLocalised, isFavourite);
        intent.putExtra("opened_from_single_pane", true);
        // Both hints must be present; a tense without a form, or a form without a tense, is
        // dropped.
        if (verbSearchTense != null && verbSearchForm != null) {
            intent.putExtra("search_tense", verbSearchTense);
            intent.putExtra("search_form",  verbSearchForm);
        }
        startActivity(intent);
    }

    @Override
    public final void onVerbSelected(VerbEntry entry, boolean isFavourite) {
        long id = entry.id;
        int position = entry.position;
        // The verb id is looked up with FlashcardSessionState.findByStateId. Only when a holder
        // comes back with stateId 1 is the list position passed on and the row checked; otherwise
        // openVerb receives -1 as the position.
        FlashcardSessionState holder = FlashcardSessionState.findByStateId(id);
        boolean inList = holder != null && holder.stateId == 1;
        openVerb(inList ? position : -1, entry.id, entry.language, entry.localised, isFavourite);
        if (inList) {
            IndexFragment fragment = (IndexFragment) getSupportFragmentManager().findFragmentById(R.id.list);
            if (fragment != null && fragment.getCurrentFragment() instanceof VerbListFragment) {
                VerbListFragment listFragment = (VerbListFragment) fragment.getCurrentFragment();
                ListView listView = listFragment.listView;
                // The row is checked only for a position inside the list's item count.
                if (listView != null && position >= 0 && position < listView.getCount()) {
                    listFragment.listView.setItemChecked(position, true);
                    // Scroll the selected verb into view with some rows above it.
                    if (position < listFragment.listView.getFirstVisiblePosition()
                            || position > listFragment.listView.getLastVisiblePosition()) {
                        // A row outside the visible range is selected with three rows before it,
                        // clamped at 0: position 10 selects row 7, and position 2 selects row 0.
                        listFragment.listView.setSelection(Math.max(0, position - 3));
                    }
                }
            }
        }
    }

    // ------------------------------------------------------------------
    // OptionsMenu
    // ------------------------------------------------------------------

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.index_menu, menu);
        searchMenuItem = menu.findItem(R.id.menu_search);
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        // The search action view may be null; then no search setup happens and the searchView
        // field keeps its previous value.
        SearchView searchView = (SearchView) searchMenuItem.getActionView();
        if (searchView != null) {
            this.searchView = searchView;
            if (searchableInfo != null) {
                // Apply the already-created SearchableInfo.
                searchView.setSearchableInfo(searchableInfo);
            } else if (!searchableInfoRequested && searchManager != null) {
                // Create the SearchableInfo once, on a background thread.
                searchableInfoRequested = true;
                ComponentName cn = new ComponentName(getApplicationContext(), IndexActivity.class);
                // The runnable receives this activity, the SearchManager and this activity's
                // ComponentName. Until searchableInfo is filled, menus created in the meantime get
                // no SearchableInfo from this method.
                new Thread(new MultiTaskRunnable(this, searchManager, cn, (byte) 7), "searchable-info").start();
            }
            searchView.setLayoutTransition(new LayoutTransition());
            searchView.setOnQueryTextListener(new SearchQueryListener(searchView));
        }
        // The upgrade item is hidden once the app is unlocked.
        boolean isProAd = !AppUtils2.isProUnlocked(this);
        menu.findItem(R.id.menu_upgrade).setVisible(isProAd);
        return true;
    }

    @Override
    public final void onDestroy() {
        // Cancel any pending dialog-timeout task and dismiss the loading dialog.
        dialogTimeoutTask = null;
        // Removes every pending post, including the five-second rewarded-ad follow-up, before the
        // loading dialog is dismissed and super.onDestroy runs.
        handler.removeCallbacksAndMessages(null);
        dismissLoadingDialog();
        super.onDestroy();
    }

    // Menu key → open action menu on LG devices
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // When Build.BRAND equals "LGE" (any case), the menu key's down event is consumed here and
        // onKeyUp opens the options menu; all other keys and brands take the default path.
        if (keyCode == KeyEvent.KEYCODE_MENU && "LGE".equalsIgnoreCase(Build.BRAND))
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU && "LGE".equalsIgnoreCase(Build.BRAND)) {
            openOptionsMenu();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first, so later getIntent() calls see this intent; that includes the
        // ACTION_VIEW test below and the extra removals in openVerb. Practice is tested before the
        // widget flag, so an intent carrying both only opens practice.
        setIntent(intent);
        // Handle the practice shortcut when the activity is already running.
        if (intent.getBooleanExtra("open_practice", false)) {
            openPracticeIfRequested(intent);
            return;
        }
        // Handle a verb tapped from the home-screen widget.
        if (intent.getBooleanExtra("from_widget", false)) {
            handleWidgetIntent(intent);
            return;
        }

        long verbId = -1L;
        String verbLanguage = null;
        String verbLocalised = null;
        int verbPosition = -1;
        boolean verbIsFavourite = false;

        // For ACTION_VIEW the data URI decides: host "suggest" mails a verb suggestion and
        // returns, and any other URI supplies the verb and search hints as query parameters.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri data = getIntent().getData();
            if (data != null && "suggest".equals(data.getHost())) {
                String term = data.getQueryParameter("term");
                // A missing or blank term ends handling with no analytics call and no email.
                if (term == null || term.trim().isEmpty()) return;
                term = term.trim();
                Bundle params = new Bundle();
                // The analytics copy is lowercased with Locale.ROOT after trimming, so "  Hablar "
                // is sent as "hablar", while the email keeps the trimmed "Hablar".
                String lowerCaseTerm = term.toLowerCase(Locale.ROOT);
                // Limit the analytics value to the first 100 characters.
                params.putString("term", lowerCaseTerm.length() > 100 ? lowerCaseTerm.substring(0, 100) : lowerCaseTerm);

                FirebaseAnalytics.getInstance(this).a(params, "suggest_verb");


                String appName = AppInfo.getAppName(this);

                // The body starts with the prompt text and leaves blank lines for the user. A
                // separator follows, then the verb, the app name with a fixed version string, the
                // OS release, the device and the locale.
                String emailBody = getString(R.string.search_suggest_verb_prompt)
                        + "\n\n\n\n----------"
                        + "\nVerb: " + term
                        + "\nApp: " + appName + " 3.21.0"
                        + "\nDevice: Android " + Build.VERSION.RELEASE
                        + ", " + Build.MANUFACTURER + " " + Build.MODEL
                        + "\nLanguage: " + Locale.getDefault().toLanguageTag();
                String supportEmail = getString(R.string.support_email);
                String emailSubject = "Verb suggestion: " + term + " (" + appName + ")";
                String mailto = MistakeRecord.buildMailto(
                        supportEmail, emailSubject, emailBody);
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(mailto));
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{supportEmail});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
                emailIntent.putExtra(Intent.EXTRA_TEXT, emailBody);
                AppUtils2.startActivitySafely(this, emailIntent);
                return;
            } else if (data != null) {
                String idParam = data.getQueryParameter("id");
                if (idParam != null) {
                    // The id must be a decimal long, or Long.parseLong throws
                    // NumberFormatException. Without an id, verbId stays -1 and no verb opens.
                    verbId = Long.parseLong(idParam);
                }
                verbLanguage = data.getQueryParameter("language");
                verbLocalised = data.getQueryParameter("localised");
                // Only the exact value "1" marks the verb as favourite.
                verbIsFavourite = "1".equals(data.getQueryParameter("favourite"));
                // Search hints applied when the verb opens.
                pendingSearchTense = data.getQueryParameter("search_tense");
                pendingSearchForm = data.getQueryParameter("search_form");
            }
            // Reset for every ACTION_VIEW intent that reaches this point, including one without
            // data; the suggest path has already returned.
            FlashcardSessionState.reset();
        } else {
            // Plain intents carry the verb as extras, including the list position that URI
            // launches lack.
            verbId = intent.getLongExtra("selectedVerbId", -1L);
            verbLanguage = intent.getStringExtra("selectedVerbLanguage");
            verbLocalised = intent.getStringExtra("selectedVerbLocalised");
            verbPosition = intent.getIntExtra("selectedVerbPosition", -1);
            verbIsFavourite = intent.getBooleanExtra("selectedVerbIsFavourite", false);


        }
        // A verb opens only when an id is present. Without one, any search hints stored from the
        // URI stay in the pending fields until the next openVerb call consumes them.
        if (verbId != -1L) openVerb(verbPosition, verbId, verbLanguage, verbLocalised, verbIsFavourite);
    }

    /** The drawer's items, handled by TaggedDelegate. */
    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        NavigationView navigationView = findViewById(R.id.nav_view);
        return new TaggedDelegate(this, (byte) 0).onNavigationItemSelected(navigationView.getMenu(), item);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.menu_upgrade) {
            if (AppUtils2.isAmazonDevice(this)) {
                // No product details on Amazon; show the upgrade dialog directly.
                showUpgradeDialog(null);
            } else {
                // Fetch the product details before showing the upgrade dialog.
                RetryScheduler.getInstance(this).queryProductDetails(new IndexActivityCallback(this));
            }
        } else if (AppUtils2.hasConjugationsView(this)) {
            // Email, SMS, copy and example sentences act only in two-pane mode. Each share path
            // requires a fragment that is a ConjugationsFragment and not the
            // EmptyConjugationsFragment placeholder.
            if (item.getItemId() == R.id.menu_email) {
                Fragment baseFragment = getSupportFragmentManager().findFragmentById(R.id.conjugations);
                if (baseFragment != null && !(baseFragment instanceof EmptyConjugationsFragment) && baseFragment instanceof ConjugationsFragment) {
                    ((ConjugationsFragment) baseFragment).shareByEmail();
                }
            } else if (item.getItemId() == R.id.menu_sms) {
                Fragment baseFragment = getSupportFragmentManager().findFragmentById(R.id.conjugations);
                if (baseFragment != null && !(baseFragment instanceof EmptyConjugationsFragment) && baseFragment instanceof ConjugationsFragment) {
                    ((ConjugationsFragment) baseFragment).shareBySms();
                }
            } else if (item.getItemId() == R.id.menu_copy) {
                Fragment baseFragment = getSupportFragmentManager().findFragmentById(R.id.conjugations);
                if (baseFragment != null && !(baseFragment instanceof EmptyConjugationsFragment) && baseFragment instanceof ConjugationsFragment) {
                    ((ConjugationsFragment) baseFragment).shareByClipboard();
                }
            } else if (item.getItemId() == R.id.menu_example_sentences) {
                ConjugationsFragment convFragment =
                        (ConjugationsFragment) getSupportFragmentManager().findFragmentById(R.id.conjugations);
                // With no fragment, the sheet opens on type 1, which
                // ConjugationTypeMapper.toTabName turns into a tab name.
                int conjugationType = convFragment != null ? convFragment.getConjugationType() : 1;
                Bundle sheetArgs = new Bundle();
                sheetArgs.putLong("selectedVerbId", this.selectedVerbId);
                sheetArgs.putLong("selectedVerbPosition", this.selectedVerbPosition);
                sheetArgs.putString("selectedVerbLanguage", this.selectedVerbLanguage);
                sheetArgs.putString("selectedVerbLocalised", this.selectedVerbLocalised);
                sheetArgs.putBoolean("selectedVerbIsFavourite", this.selectedVerbIsFavourite);
                sheetArgs.putString("selectedTab", ConjugationTypeMapper.toTabName(conjugationType));
                ExampleSentencesSheet sheet = new ExampleSentencesSheet();
                sheet.setArguments(sheetArgs);
                sheet.show(getSupportFragmentManager(), "verb_sheet");
            }
        }
        // Share is handled in both layouts and returns true even when nothing could be shared.
        // Every other item, including those handled above, falls through to false.
        if (item.getItemId() == R.id.menu_item_share) {
            Fragment baseFragment = getSupportFragmentManager().findFragmentById(R.id.conjugations);
            if (baseFragment != null && !(baseFragment instanceof EmptyConjugationsFragment) && baseFragment instanceof ConjugationsFragment) {
                ConjugationsFragment conjugationsFragment = (ConjugationsFragment) baseFragment;
                // The share goes to the pager's currently shown ConjugationsFragment2; nothing
                // happens when the adapter or that page is absent.
                ConjugationPagerAdapter pagerAdapter = (ConjugationPagerAdapter) conjugationsFragment.pager.getAdapter();
                if (pagerAdapter != null) {
                    ConjugationsFragment2 currentFragment = pagerAdapter.currentFragment();
                    if (currentFragment != null) {
                        currentFragment.shareConjugations(4);
                        Bundle params = new Bundle();
                        params.putString("option", "share");

                        conjugationsFragment.analytics.a(params, "conjugation_action");
                    }
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onPause() {
        super.onPause();
        isResumed = false;
    }





    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Enable share items only when a verb is shown in the conjugations pane.
        Fragment paneFragment = getSupportFragmentManager().findFragmentById(R.id.conjugations);
        // When the container holds no fragment, as in single-pane mode after the orphan removal,
        // all six items are hidden. In two-pane mode they appear once a real verb replaces the
        // placeholder.
        boolean shouldShare = paneFragment != null && !(paneFragment instanceof EmptyConjugationsFragment);
        MenuItem shareItem = menu.findItem(R.id.menu_item_share);
        if (shareItem != null) shareItem.setVisible(shouldShare);
        MenuItem emailItem = menu.findItem(R.id.menu_email);
        if (emailItem != null) emailItem.setVisible(shouldShare);
        MenuItem smsItem = menu.findItem(R.id.menu_sms);
        if (smsItem != null) smsItem.setVisible(shouldShare);
        MenuItem copyItem = menu.findItem(R.id.menu_copy);
        if (copyItem != null) copyItem.setVisible(shouldShare);
        MenuItem favItem = menu.findItem(R.id.action_favourite);
        if (favItem != null) favItem.setVisible(shouldShare);
        MenuItem exSentencesItem = menu.findItem(R.id.menu_example_sentences);
        if (exSentencesItem != null) exSentencesItem.setVisible(shouldShare);
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        isResumed = true;

        // The same IndexActivityAction with byte 0 is also posted from onWindowFocusChanged and
        // onConsentUpdated.
        getWindow().getDecorView().post(new IndexActivityAction(this, (byte) 0));

        // Detect Chromebook or tablet form factor for Analytics.
        boolean isChromebook = getPackageManager().hasSystemFeature("org.chromium.arc")
                || getPackageManager().hasSystemFeature("org.chromium.arc.device_management");
        // Either org.chromium.arc feature gives "chromebook" regardless of screen size. Otherwise
        // a smallest width of 600 dp or more means "tablet": 720 dp gives "tablet" and 411 dp
        // gives "phone".
        String formFactor = isChromebook ? "chromebook"
                : getResources().getConfiguration().smallestScreenWidthDp >= 600 ? "tablet" : "phone";
        boolean twoPane = AppUtils2.hasConjugationsView(this);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
        analytics.setUserProperty("form_factor", formFactor);
        analytics.setUserProperty("two_pane", twoPane ? "true" : "false");
        FirebaseCrashlytics.getInstance().setCustomKey("form_factor", formFactor);
        FirebaseCrashlytics.getInstance().setCustomKey("two_pane", twoPane);

        // Remove a conjugations fragment whose container is not in the current layout.
        if (findViewById(R.id.conjugations) == null) {
            // A conjugations fragment left from a two-pane layout is removed when the current
            // layout lacks its container, using the same state-loss, no-back-stack commit as in
            // onCreate.
            Fragment convFrag =
                    getSupportFragmentManager().findFragmentById(R.id.conjugations);
            if (convFrag != null) {
                FragmentTransaction ft =
                        getSupportFragmentManager().beginTransaction();
                ft.remove(convFrag);
                ft.disallowAddToBackStack();
                ft.commitAllowingStateLoss();
            }
        }

        // Called before the show check below, which uses whatever interstitialAd already holds.
        loadInterstitialAd();

        // At most 3 interstitials per session, at least 10 minutes apart.
        if (!AppUtils2.isProUnlocked(this)) if (interstitialEnabled) if (AppUtils2.isRewardAdActive(this)) if (!AppUtils2.hasConjugationsView(this))
                if (adsShownCount < 3)
                    if (verbViewsSinceAd >= verbViewsBetweenAds) {
                        // Every gate must pass: not Pro, interstitials enabled remotely, rewarded
                        // ads active, single-pane, fewer than 3 shown, and enough verb views. With
                        // no stored time the default is now minus 600000 ms, so the first ad is
                        // not held back; an ad shown 9 minutes ago gives 540000 < 600000 and is
                        // skipped.
                        long lastShown = getSharedPreferences(AppUtils2.getPrefsName(this), MODE_PRIVATE).getLong("last_ad_shown_time", System.currentTimeMillis() - 600000L);
                        if (System.currentTimeMillis() - lastShown >= 600000L) {
                            if (isResumed && interstitialAd != null) {
                                SharedPreferences.Editor editor = getSharedPreferences("com.example.sv", MODE_PRIVATE).edit();
                                editor.putLong("last_ad_shown_time", System.currentTimeMillis());
                                editor.apply();

                                // adsShownCount and verbViewsSinceAd are static, so this count and
                                // reset also apply to later instances of this screen in the same
                                // process.
                                adsShownCount++;
                                verbViewsSinceAd = 0;
                                interstitialAd.show(this);
                            }
                        }
                    }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("pro_version_popup_shown", proPopupShown);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getWindow().getDecorView().post(new IndexActivityAction(this, (byte) 0));
        }
    }

    /** Loads and shows the consent form. */
    public final void loadConsentForm() {
        // Success goes to an IndexActivityCallback and failure to a MultiCallback with byte 17;
        // the loader comes from NetworkRetryState's formLoaderProvider.
        IndexActivityCallback callback = new IndexActivityCallback(this);
        MultiCallback failureCallback = new MultiCallback((byte) 17);
        NetworkRetryState state = NetworkRetryState.getInstance(this);
        ConsentFormLoader loader = state.formLoaderProvider.get();
        loader.load(callback, failureCallback);
    }

    /** Shows the loaded rewarded ad, or shows a loading dialog and requests one. */
    public final void requestRewardedAd() {
        if (AppUtils2.isProUnlocked(this)) return;
        // An ad that is already loaded is shown at once, with no dialog.
        if (rewardedAd != null) { showLoadedRewardedAd(); return; }
        // Show a blocking loading dialog while the ad downloads.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.rewarded_loading_message)
                .setNegativeButton(R.string.reward_cancel, new TranslationDialogListener(this, (byte) 8));
        loadingDialog = builder.create();
        // setCancelable(false) stops Back and outside touches from dismissing it; it ends through
        // its cancel button or dismissLoadingDialog.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        dialogTimeoutTask = new IndexActivityAction(this, (byte) 3);
        // Any post left from an earlier request is removed before the new five-second action is
        // added, so one follow-up is pending per request.
        handler.removeCallbacksAndMessages(null);
        // The load starts only while rewarded ads are active and the rewardedNoAds config value is
        // non-zero. The five-second IndexActivityAction with byte 4 is posted either way.
        if (AppUtils2.isRewardAdActive(this) && ((Long) ConsentStatus.getValue(AdConsentKey.rewardedNoAds)).longValue() != 0L) {
            String rewardedAdUnitId = getString(R.string.rewarded_ad_unit_id);

            LinkedHashSet neighboringContentUrls = new LinkedHashSet<>();
            LinkedHashMap customParameters = new LinkedHashMap<>();
            Bundle basicAdsBundle = new Bundle();
            HashSet forcedRequestingAgentSdks = new HashSet<>();
            HashSet forcedIgnoredAgentSdks = new HashSet<>();
            LinkedHashMap unityFrameworks = new LinkedHashMap<>();
            // Apart from the ad unit id, the request uses empty sets, maps and bundle, with null
            // in the two remaining slots.
            AdRequestParams requestParams = new AdRequestParams(
                    rewardedAdUnitId,
                    neighboringContentUrls,
                    null,
                    customParameters,
                    basicAdsBundle,
                    forcedRequestingAgentSdks,
                    forcedIgnoredAgentSdks,
                    unityFrameworks,
                    null);
            AdLoadTask callback =
                    new AdLoadTask(
                            this,
                            requestParams,
                            (byte) 0);

            // The AdLoadTask is wrapped in a DispatchRunnable and handed to
            // AdsInitializer.runWhenReady; the interstitial path uses the same wrapping with
            // AdLoadTask byte 1.
            AdsInitializer.runWhenReady(new DispatchRunnable(this, callback, (byte) 0));
        }
        handler.postDelayed(new IndexActivityAction(this, (byte) 4),
                5000L);
    }

    /** Starts loading an interstitial ad when ads are allowed and none is loaded or loading. */
    public final void loadInterstitialAd() {
        // All five conditions must hold: rewarded ads active, interstitials enabled by Remote
        // Config, no ad held, none loading, and a single-pane layout. In two-pane mode no
        // interstitial is requested here.
        if (AppUtils2.isRewardAdActive(this) && interstitialEnabled && interstitialAd == null && !interstitialLoading
                && !AppUtils2.hasConjugationsView(this)) {
            // Set before dispatch, so a second call made during the request returns without
            // loading.
            interstitialLoading = true;
            // Use the test ad unit while a debugger is attached.
            String adUnitId = Debug.isDebuggerConnected() ? "ca-app-pub-3940256099942544/1033173712"
                    : getString(R.string.interstitial_ad_unit_id);
            LinkedHashSet neighboringContentUrls = new LinkedHashSet<>();
            LinkedHashMap customParameters = new LinkedHashMap<>();
            Bundle basicAdsBundle = new Bundle();
            HashSet forcedRequestingAgentSdks = new HashSet<>();
            HashSet forcedIgnoredAgentSdks = new HashSet<>();
            LinkedHashMap unityFrameworks = new LinkedHashMap<>();
            AdRequestParams requestParams = new AdRequestParams(adUnitId, neighboringContentUrls, null, customParameters,
                    basicAdsBundle, forcedRequestingAgentSdks, forcedIgnoredAgentSdks, unityFrameworks, null);
            AdLoadTask callback = new AdLoadTask(this, requestParams, (byte) 1);
            AdsInitializer.runWhenReady(new DispatchRunnable(this, callback, (byte) 0));
        }
    }

    /** Initializes ads and notifies listeners once consent allows ads. */
    public final void onConsentUpdated() {
        getWindow().getDecorView().post(new IndexActivityAction(this, (byte) 0));
        if (AppUtils2.isRewardAdActive(this)) {
            if (!consentHandled.getAndSet(true)) {
                AdsInitializer.initializeAdMob(this);
            }
            if (!adsEnabled && !consentBroadcastSent) {
                consentBroadcastSent = true;
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ads-consent-ready"));
            }
            // The app-open ad is warmed only when the Application is a VerbApplication with a
            // non-null appOpenManager; applyRemoteConfig does the same.
            if (getApplication() instanceof VerbApplication) {
                AppOpenManager appOpenManager = ((VerbApplication) getApplication()).appOpenManager;
                if (appOpenManager != null) {
                    Log.d("AppOpenManager", "Remote Config ready; warming app open ad.");
                    appOpenManager.preloadAd();
                }
            }
        }
    }

    /** Opens the store page of the app. */
    public final void openStoreUpgrade() {
        Bundle params = new Bundle();
        params.putString("option", "yes");
        firebaseAnalytics.a(params, "upgrade");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        boolean isAmazon = AppUtils2.isAmazonDevice(this);
        String packageName = AppUtils2.getProPackageName(this);
        intent.setData(Uri.parse(isAmazon ? "amzn://apps/android?p=".concat(packageName) : "market://details?id=".concat(packageName)));
        // Fall back to the web store page when no store app handles the intent.
        if (getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
            intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=".concat(AppUtils2.getProPackageName(this))));
        }
        AppUtils2.startActivitySafely(this, intent);
    }

    /** Shows the upgrade dialog; {@code product} is null when no store price is available. */
    public final void showUpgradeDialog(@Nullable UpgradeProduct product) {
        boolean isAmazon = AppUtils2.isAmazonDevice(this);
        // The rewardedNoAds value decides the dialog. Above 0, it offers watching an ad, with buy
        // (when a price is known) or upgrade as the neutral button. Otherwise a known price gives
        // the purchase dialog with restore, and no price gives the plain upgrade dialog; value 0
        // with an offer price shows the purchase dialog.
        Long rewardSetting = (Long) ConsentStatus.getValue(AdConsentKey.rewardedNoAds);
        long rewardValue = rewardSetting;
        String price = null;
        if (product != null) {
            UpgradeOffer offer = product.getOffer();
            if (offer != null) {
                price = offer.formattedPrice;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        int upgradeYes = R.string.upgrade_yes;
        if (rewardValue > 0L) {
            builder.setTitle(R.string.reward_noads)
                    .setMessage(getString(R.string.reward_noads_message, rewardSetting))
                    .setPositiveButton(R.string.reward_watch_yes, new TranslationDialogListener(this, (byte) 0));
            if (price != null) {
                builder.setNeutralButton(getString(R.string.purchase_buy, price),
                        new PurchaseClickListener(this, product, (byte) 0));
            } else {
                builder.setNeutralButton(isAmazon ? R.string.upgrade_yes_kindle : upgradeYes,
                        new TranslationDialogListener(this, (byte) 1));
            }
            builder.setNegativeButton(R.string.reward_cancel, new TranslationDialogListener(this, (byte) 2));
        } else if (price != null) {
            builder.setTitle(R.string.upgrade_title)
                    .setMessage(R.string.purchase_message)
                    .setPositiveButton(getString(R.string.purchase_buy, price),
                            new PurchaseClickListener(this, product, (byte) 1))
                    .setNeutralButton(R.string.purchase_restore, new TranslationDialogListener(this, (byte) 3))
                    .setNegativeButton(R.string.upgrade_no, new TranslationDialogListener(this, (byte) 4));
        } else {
            builder.setTitle(R.string.upgrade_title)
                    .setMessage(R.string.upgrade_message)
                    .setPositiveButton(isAmazon ? R.string.upgrade_yes_kindle : upgradeYes,
                            new TranslationDialogListener(this, (byte) 5))
                    .setNegativeButton(R.string.upgrade_no, new TranslationDialogListener(this, (byte) 6));
        }
        builder.create().show();
        // Sent once per call, after the dialog is shown, whichever variant was built.
        Bundle params = new Bundle();
        params.putString("option", "displayed");
        firebaseAnalytics.a(params, "upgrade");
    }

    /** Shows the empty conjugations pane in two-pane mode and opens the verb passed in the intent. */
    public final void showInitialTwoPane() {
        if (AppUtils2.hasConjugationsView(this)) {
            // The placeholder replaces whatever the pane holds. Then a non-negative selectedVerbId
            // extra opens that verb, and openVerb removes the id extra, so a later recreation does
            // not reopen it.
            EmptyConjugationsFragment placeholder = new EmptyConjugationsFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.conjugations, placeholder);
            transaction.commit();
            long verbId = getIntent().getLongExtra("selectedVerbId", -1L);
            if (verbId >= 0L) {
                openVerb(getIntent().getIntExtra("selectedVerbPosition", -1), verbId,
                        getIntent().getStringExtra("selectedVerbLanguage"),
                        getIntent().getStringExtra("selectedVerbLocalised"),
                        getIntent().getBooleanExtra("selectedVerbIsFavourite", false));
            }
        }
    }

    /** Applies the Remote Config flags to the ad settings and the navigation drawer. */
    public final void applyRemoteConfig() {
        // Each flag is read through ConsentStatus.getValue with an AdConsentKey. onCreate calls
        // this right after starting the fetch, so there it sees the values active at that moment.
        boolean nativeAds = ConsentStatus.getValue(AdConsentKey.nativeAds);
        interstitialEnabled = ConsentStatus.getValue(AdConsentKey.interstitialAds);
        long viewsBetweenAds = ConsentStatus.getValue(AdConsentKey.verbViewsBetweenAds);
        // Only a positive value replaces verbViewsBetweenAds: 6 sets it to 6, while 0 or a
        // negative value keeps the current one, 4 by default.
        if (viewsBetweenAds > 0L) {
            verbViewsBetweenAds = (int) viewsBetweenAds;
        }
        Log.d("VERBS",
                "Remote Config fetched \u2014 is_native_ads=" + nativeAds + ", is_interstitial_ads=" + interstitialEnabled
                + ", verb_views_between_ads=" + viewsBetweenAds);
        FirebaseAnalytics.getInstance(this).setUserProperty("is_native_ads", nativeAds ? "Y" : "N");
        FirebaseAnalytics.getInstance(this).setUserProperty("is_interstitial_ads", interstitialEnabled ? "Y" : "N");
        if (getApplication() instanceof VerbApplication) {
            AppOpenManager appOpenManager = ((VerbApplication) getApplication()).appOpenManager;
            if (appOpenManager != null) {
                Log.d("AppOpenManager", "Remote Config ready; warming app open ad.");
                appOpenManager.preloadAd();
            }
        }
        boolean practiceEnabled = ConsentStatus.getValue(AdConsentKey.practiceEnabled);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Each menu item is looked up before use, so a layout without the drawer, or a menu
        // without these items, is skipped.
        if (navigationView != null && navigationView.getMenu().findItem(R.id.nav_practice) != null) {
            navigationView.getMenu().findItem(R.id.nav_practice).setVisible(practiceEnabled);
        }
        if (navigationView != null && navigationView.getMenu().findItem(R.id.nav_move_to_lite) != null) {
            // Move-to-lite shows only in the Pro package and only with its remote flag set.
            navigationView.getMenu().findItem(R.id.nav_move_to_lite)
                    .setVisible(AppUtils2.isProPackage(this) && (Boolean) ConsentStatus.getValue(AdConsentKey.moveToLiteEnabled));
        }
    }

    public final void dismissLoadingDialog() {
        // The field is cleared before dismissing, so repeated calls dismiss at most once. A dialog
        // already hidden, or an activity already destroyed, skips the dismiss.
        Dialog dialog = loadingDialog;
        loadingDialog = null;
        if (dialog != null && !isDestroyed() && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // Ignored: the dialog may no longer be attached.
            }
        }
    }

    /** Starts the purchase flow for the given product. */
    public final void launchPurchase(UpgradeProduct product) {
        // Sent under the same "upgrade" name as openStoreUpgrade and showUpgradeDialog, with
        // option "purchase". The purchase itself goes through RetryScheduler with a
        // PurchaseResultListener.
        Bundle params = new Bundle();
        params.putString("option", "purchase");
        firebaseAnalytics.a(params, "upgrade");
        RetryScheduler.getInstance(this).launchPurchase(this, product, new PurchaseResultListener(this));
    }


}
