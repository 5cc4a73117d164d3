package verbs.itipton.com.verbconjugationsandroid;

import ads_mobile_sdk.bq1;
import ads_mobile_sdk.cn0;
import ads_mobile_sdk.l93;
import ads_mobile_sdk.tq1;
import android.os.BaseBundle;
import android.os.Debug;
import android.widget.ListView;
import com.google.android.gms.tasks.Tasks;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Queue;
import java.util.concurrent.Executor;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.ActivateContinuation;
import unnamed.AdLoadTask;
import unnamed.AdRequestParams;
import unnamed.AppInfo;
import unnamed.AppUtils;
import unnamed.BaseFragment2;
import unnamed.CachedProvider;
import unnamed.Check;
import unnamed.Checks2;
import unnamed.ClearFilterClickListener;
import unnamed.ComponentProvider;
import unnamed.CompositeProvider;
import unnamed.ConfigBuilder;
import unnamed.ConfigCache;
import unnamed.ConfigData;
import unnamed.ConfigFetcher;
import unnamed.ConfigMetadata;
import unnamed.ConjugationArgsBuilder;
import unnamed.ConjugationPagerAdapter;
import unnamed.ConjugationsFragment2;
import unnamed.ConsentFormData;
import unnamed.ConsentFormFactory;
import unnamed.ConsentFormLoaderFactory;
import unnamed.ConsentFormManager;
import unnamed.ConstraintSetHolder;
import unnamed.CoreApp;
import unnamed.DelegateProvider;
import unnamed.DirectExecutor;
import unnamed.DispatchRunnable;
import unnamed.DrawerToggle;
import unnamed.FetchContinuation;
import unnamed.FormConfig;
import unnamed.FormError;
import unnamed.FragmentTransactionRecord;
import unnamed.InstanceHolder;
import unnamed.InterstitialAdHandle;
import unnamed.MistakeRecord;
import unnamed.MultiCallback;
import unnamed.NavigationItemSelectedListener;
import unnamed.ObjectHolder;
import unnamed.ProVersionClickListener;
import unnamed.RemoteConfigClient;
import unnamed.RemoteConfigRegistry;
import unnamed.RemoteConfigSettings;
import unnamed.RequestTimestampLog;
import unnamed.ResultContract;
import unnamed.ResultLauncher;
import unnamed.SearchQueryListener;
import unnamed.SettingsCallable;
import unnamed.SupportFragmentManager;
import unnamed.ThreadChecks;
import unnamed.ToolbarDelegate;
import unnamed.TranslationDialogListener;
import unnamed.VerbActivityHost;
import unnamed.VerbEntry;
import unnamed.VerbListFragment;
import verbs.itipton.com.verbconjugationsandroid.fragments.ConjugationsFragment;
import verbs.itipton.com.verbconjugationsandroid.fragments.IndexFragment;

// Parts of IndexActivity not yet in src/main/java, unchanged, in their order (blocks separated by
// "// ----"): rewarded and interstitial ads, which the pro package never reaches.
// The consent form loader's internals are replaced by the consent stand-in's ConsentFormLoader.load,
// Remote Config's internals by the Remote Config stand-in's calls, the fragment
// manager's and the drawer toggle's internals by AndroidX's public calls (the two-pane lines of
// onCreate, openVerb, onOptionsItemSelected and showInitialTwoPane stand mended in src/main/java).
public class IndexActivity extends EdgeToEdgeActivity implements VerbActivityHost, NavigationItemSelectedListener {
// ----
    public InterstitialAdHandle interstitialAd;
    public l93 rewardedAd;

// ----
    public ResultLauncher resultLauncher;
// ----
        // (two-pane orphan removal: the transaction internals that AndroidX's
        // fm.executePendingTransactions(), disallowAddToBackStack() and commitAllowingStateLoss() do)
            fm.forcePostponedTransactions();
                FragmentTransactionRecord transaction = new FragmentTransactionRecord(fragmentManager());
                // The record is newly created, so it is not normally marked for the back stack. If
                // it were, onCreate would stop here.
                if (transaction.addToBackStack) {
                    Check.throwIllegalState("This transaction is already being added to the back stack");
                    return;
                }
                transaction.allowAddToBackStack = false;
                transaction.manager.enqueueAction(transaction, true);

// ----
        appConfig = (ConsentHolder) ((CachedProvider) NetworkRetryState.getInstance(this).consentHolderProvider).get();
// ----
        setToolbar(toolbar);
// ----

// ----
        DrawerToggle toggle = new DrawerToggle(this, drawer, toolbar);
        drawer.a(toggle);

// ----
        // Sync the toggle indicator with the current drawer state.
        DrawerLayout toggleDrawer = toggle.drawerLayout;
        View drawerView = toggleDrawer.f(8388611);
        // Position 1 shows the toggle as fully open, and 0 as closed. The content description then
        // gives the action the next tap performs.
        if (drawerView != null ? DrawerLayout.m(drawerView) : false) {
            toggle.setPosition(1.0F);
        } else {
            toggle.setPosition(0.0F);
        }
        View currentDrawerView = toggleDrawer.f(8388611);
        int contentDescription = (currentDrawerView != null ? DrawerLayout.m(currentDrawerView) : false)
                ? toggle.closeDescription : toggle.openDescription;
        ToolbarDelegate delegate = toggle.delegate;
        ((MaterialToolbar) delegate.toolbar).setNavigationIcon(toggle.arrowDrawable);
        delegate.setNavigationContentDescription(contentDescription);


// ----
        drawer.a(new DrawerStateListener(this));
// ----
                TextView t = navigationView.i.b
                        .getChildAt(0).findViewById(R.id.textView);
// ----
// ----
            defaults.put(pair.key, pair.value);
// ----
                .onSuccessTask(remoteConfig.executor,
                new ActivateContinuation(remoteConfig))
                .addOnCompleteListener(this,
                        new ObjectHolder(this, (byte) 26));
// ----
ConjugationTypeMapper.isEqual(
// ----
        ResultContract contract = new ResultContract((byte) 2);
        resultLauncher = (ResultLauncher) registerResultLauncher(new IndexActivityCallback(this), contract);
// ----
new ProVersionClickListener(this, (byte) 0)
// ----
// ----
    // ------------------------------------------------------------------
    // Rewarded ad flow
    // ------------------------------------------------------------------

    /** Shows the already loaded rewarded ad, if any. */
    public final void showLoadedRewardedAd() {
        if (!AppUtils2.isProUnlocked(this)) {
            l93 ad = rewardedAd;
            if (ad != null) {
                IndexActivityCallback callback = new IndexActivityCallback(this);
                bq1 adImpl = ad.b;
                cn0 listenerHolder = adImpl.j();
                // The full-screen callback is set under the holder's lock before the ad is shown.
                synchronized (listenerHolder) {
                    listenerHolder.o = callback;
                }
                adImpl.a(this);
            }
        }
    }


// ----

// ----



    }


// ----
        BaseFragment2 f = fragmentManager().findFragmentById(R.id.conjugations);
// ----
            BaseFragment2 convFrag =
                    fragmentManager().findFragmentById(R.id.conjugations);
            if (convFrag != null) {
                FragmentTransactionRecord ft =
                        new FragmentTransactionRecord(fragmentManager());
                ft.remove(convFrag);
                if (ft.addToBackStack) {
                    Check.throwIllegalState("This transaction is already being added to the back stack");
                    return;
                }
                ft.allowAddToBackStack = false;
                ft.manager.enqueueAction(ft, true);
            }
// ----
        // Requested before the show check, so a newly started load is not available to this
        // resume.
        loadInterstitialAd();

        // At most 3 interstitials per session, at least 10 minutes apart.
        if (!AppUtils2.isProUnlocked(this)) if (interstitialEnabled) if (AppUtils2.isRewardAdActive(this)) if (!AppUtils2.hasConjugationsView(this))
                if (adsShownCount < 3)
                    if (verbViewsSinceAd >= verbViewsBetweenAds) {
                        // With no stored time, the default is now minus 600000 ms, so the
                        // 10-minute gap check passes on the first show.
                        long lastShown = getSharedPreferences(AppUtils2.getPrefsName(this), MODE_PRIVATE).getLong("last_ad_shown_time", System.currentTimeMillis() - 600000L);
                        if (System.currentTimeMillis() - lastShown >= 600000L) {
                            if (isResumed && interstitialAd != null) {
                                SharedPreferences.Editor editor = getSharedPreferences("com.example.sv", MODE_PRIVATE).edit();
                                editor.putLong("last_ad_shown_time", System.currentTimeMillis());
                                editor.apply();

                                // The counters change only when an ad is actually shown, so a
                                // missing or still-loading ad leaves verbViewsSinceAd counting up.
                                // For example, with verbViewsBetweenAds = 4, the next resume after
                                // the 4th view shows the ad once one is loaded.
                                adsShownCount++;
                                verbViewsSinceAd = 0;
                                tq1 tq = (tq1) interstitialAd;
                                tq.b.a(this);
                            }
                        }
                    }

// ----
    /** Shows the loaded rewarded ad, or shows a loading dialog and requests one. */
    public final void requestRewardedAd() {
        if (AppUtils2.isProUnlocked(this)) return;
        if (rewardedAd != null) { showLoadedRewardedAd(); return; }
        // Show a blocking loading dialog while the ad downloads.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.rewarded_loading_message)
                .setNegativeButton(R.string.reward_cancel, new TranslationDialogListener(this, (byte) 8));
        loadingDialog = builder.create();
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        dialogTimeoutTask = new IndexActivityAction(this, (byte) 3);
        // Earlier callbacks are cleared, so only one timeout is pending at a time.
        handler.removeCallbacksAndMessages(null);
        // The ad is requested only when ads are allowed and the remote reward value is non-zero.
        // The 5-second timeout is posted either way.
        if (AppUtils2.isRewardAdActive(this) && ((Long) ConsentStatus.getValue(AdConsentKey.rewardedNoAds)).longValue() != 0L) {
            String rewardedAdUnitId = getString(R.string.rewarded_ad_unit_id);

            LinkedHashSet neighboringContentUrls = new LinkedHashSet<>();
            LinkedHashMap customParameters = new LinkedHashMap<>();
            Bundle basicAdsBundle = new Bundle();
            HashSet forcedRequestingAgentSdks = new HashSet<>();
            HashSet forcedIgnoredAgentSdks = new HashSet<>();
            LinkedHashMap unityFrameworks = new LinkedHashMap<>();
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

            AdsInitializer.runWhenReady(new DispatchRunnable(this, callback, (byte) 0));
        }
        handler.postDelayed(new IndexActivityAction(this, (byte) 4),
                5000L);
    }

// ---- (the consent form loader's internals; the consent stand-in's ConsentFormLoader.load does this work)
        ((Queue) ((RequestTimestampLog) ((CachedProvider) state.requestLogProvider).get()).timestamps.get()).add(System.currentTimeMillis());
        ConsentFormManager formManager = (ConsentFormManager) ((CachedProvider) state.formManagerProvider).get();
        ThreadChecks.ensureMainThread();
        ConsentFormData formData = (ConsentFormData) formManager.formData.get();
        // Without form data, the error object is built but neither callback is called, so the
        // caller gets no result.
        if (formData == null) {
            new FormError(3, "No available form can be built.").toConsentError();
            return;
        }
        NetworkRetryState components = (NetworkRetryState) ((ComponentProvider) formManager.componentProvider.get()).component;
        InstanceHolder applicationHolder = (InstanceHolder) components.applicationHolder;
        CachedProvider componentProvider = CachedProvider.of(new ComponentProvider(applicationHolder, (byte) 24));
        InstanceHolder formDataHolder = new InstanceHolder(formData);
        DelegateProvider loaderProvider = new DelegateProvider();
        InstanceHolder appHolder = (InstanceHolder) components.applicationHolder;
        CachedProvider consentInfoProvider = (CachedProvider) components.consentInfoProvider;
        FormConfig formConfig = (FormConfig) components.formConfig;
        CachedProvider executorProvider = (CachedProvider) components.executorProvider;
        ConsentFormFactory formFactory = new ConsentFormFactory(appHolder, componentProvider, consentInfoProvider, formConfig, loaderProvider, executorProvider);
        CompositeProvider compositeProvider = new CompositeProvider(componentProvider, formFactory, (byte) 17);
        CachedProvider storageProvider = (CachedProvider) components.storageProvider;
        CachedProvider requestLogProvider = (CachedProvider) components.requestLogProvider;
        CachedProvider loaderFactoryProvider = CachedProvider.of(new ConsentFormLoaderFactory(appHolder, storageProvider, componentProvider, executorProvider, formDataHolder, compositeProvider, requestLogProvider));
        // A fresh DelegateProvider is built just above, so its delegate is always null here and
        // the loader is created and loaded once. The failure path is reached only if a delegate
        // was already assigned.
        if ((CachedProvider) loaderProvider.delegate == null) {
            loaderProvider.delegate = loaderFactoryProvider;
            return;
        }
        Checks2.failAlreadySet();
    }


// ----
    /** Starts loading an interstitial ad when ads are allowed and none is loaded or loading. */
    public final void loadInterstitialAd() {
        // interstitialLoading is set before the asynchronous request, so repeated resumes do not
        // start parallel loads.
        if (AppUtils2.isRewardAdActive(this) && interstitialEnabled && interstitialAd == null && !interstitialLoading
                && !AppUtils2.hasConjugationsView(this)) {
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

// ----
        DirectExecutor directExecutor = DirectExecutor.INSTANCE;
        CoreApp app = CoreApp.getInstance();
        app.ensureActive();
        RemoteConfigClient remoteConfig = ((RemoteConfigRegistry) app.components.get(RemoteConfigRegistry.class)).getDefault();
        RemoteConfigSettings configSettings = new RemoteConfigSettings();
        // The copy below goes through char, int and long, which widen and then narrow back, so the
        // value arrives unchanged.
        configSettings.minimumFetchInterval = '\u0e10';

        RemoteConfigSettings settings = new RemoteConfigSettings();
        settings.minimumFetchInterval = (char) (int) (long) configSettings.minimumFetchInterval;

        Tasks.call(remoteConfig.executor, new SettingsCallable(remoteConfig, settings, (byte) 1));

// ----
        Task defaultsTask;
        try {
            ConfigBuilder configBuilder = ConfigData.newBuilder();
            configBuilder.configs = new JSONObject(firebaseDefaults);
            ConfigData configData = configBuilder.build();
            defaultsTask = remoteConfig.defaultsCache.put(configData)
                    .onSuccessTask(directExecutor, new MultiCallback((byte) 1));
        } catch (JSONException e) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
            // On a JSON failure, an already completed task keeps the completion listener below
            // running.
            defaultsTask = Tasks.forResult(null);
        }


// ----
        ConfigFetcher configSetting = remoteConfig.fetchHandler;
        // The stored interval is in seconds, with a default of 43200 s, which is 12 hours.
        long dt = ((ConfigMetadata) configSetting.metadataClient).prefs.getLong(
                "minimum_fetch_interval_in_seconds", 43200L);
        // The headers are copied so the fetch-type header is not added to the shared custom
        // headers map.
        HashMap httpHeaders = new HashMap<>((Map) configSetting.customHeaders);
        httpHeaders.put("X-Firebase-RC-Fetch-Type", "BASE/1");
        ((ConfigCache) configSetting.fetchedCache).get()
                .continueWithTask((Executor) configSetting.executor,
                        new FetchContinuation(configSetting, dt, httpHeaders))
                .onSuccessTask(directExecutor,
                        new MultiCallback((byte) 2))
                .onSuccessTask(remoteConfig.executor,
                new ActivateContinuation(remoteConfig));


// ---- (the app-open ad warm-up, called preload() here; AppOpenManager names it preloadAd())
                    appOpenManager.preload();
// ----
                appOpenManager.preload();
