/*
 * Lists the sibling verb apps, opens a store listing for the tapped one, and hosts an optional
 * banner ad. onCreate builds one map per app with the keys name, price, icon, package and key. It
 * drops the entries matched by a PackageFilter built from this app's package name and hands the
 * same list to AppListAdapter, and onItemClick later reads the package key back out of that list
 * by row position. The banner view is created in onCreate only when AppUtils2.isRewardAdEnabled
 * allows it, its load is queued from onResume through AdsInitializer.runWhenReady, and onDestroy
 * tears it down. A null adView is what tells onResume to skip ad work.
 */
package verbs.itipton.com.verbconjugationsandroid;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Debug;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;

import com.google.android.material.appbar.MaterialToolbar;
import com.itipton.spanishverbs.pro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AdBannerView;
import unnamed.AdConfig;
import unnamed.AdsInitializer;
import unnamed.AppListAdapter;
import unnamed.AppUtils2;
import unnamed.BannerSize;
import unnamed.DispatchRunnable;
import unnamed.EdgeToEdgeActivity;
import unnamed.PackageFilter;

public class MoreAppsActivity extends EdgeToEdgeActivity implements AdapterView.OnItemClickListener {

    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    /**
     * Shared by onCreate, the adapter and onItemClick: ListView row positions index straight into
     * this list, so it must not be reordered or filtered after the adapter is built.
     */
    public final ArrayList apps = new ArrayList<>();
    /**
     * Null when ads are turned off for this user or after onDestroy; onResume checks it before
     * doing any ad work.
     */
    public AdBannerView adView;
    public boolean adPaused = false;
    /**
     * Set once a load has been queued, so later resumes of this instance do not queue another;
     * volatile, so a change made on another thread is visible to onResume.
     */
    public volatile boolean adLoading = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moreapps);
        setTitle(R.string.menu_moreapps);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // English
        HashMap<String, Object> englishItem = new HashMap<>();
        // The icon is stored as a mipmap resource id boxed into the Object map, and the other
        // values as Strings. AppListAdapter and onItemClick read them back by these exact keys.
        // Each language gets a free entry and a paid entry that share one icon.
        englishItem.put("name", getString(R.string.app_english));
        englishItem.put("price", getString(R.string.app_free));
        englishItem.put("icon", R.mipmap.app_icon_en);
        englishItem.put("package", "com.example.englishverbs");
        englishItem.put("key", "english");
        apps.add(englishItem);

        HashMap<String, Object> englishProItem = new HashMap<>();
        englishProItem.put("name", getString(R.string.app_english_pro));
        englishProItem.put("price", getString(R.string.app_paid));
        englishProItem.put("icon", R.mipmap.app_icon_en);
        englishProItem.put("package", "com.example.englishverbs.pro");
        englishProItem.put("key", "english_pro");
        apps.add(englishProItem);

        // French
        HashMap<String, Object> frenchItem = new HashMap<>();
        frenchItem.put("name", getString(R.string.app_french));
        frenchItem.put("price", getString(R.string.app_free));
        frenchItem.put("icon", R.mipmap.app_icon_fr);
        frenchItem.put("package", "com.example.frenchverbs");
        frenchItem.put("key", "french");
        apps.add(frenchItem);

        HashMap<String, Object> frenchProItem = new HashMap<>();
        frenchProItem.put("name", getString(R.string.app_french_pro));
        frenchProItem.put("price", getString(R.string.app_paid));
        frenchProItem.put("icon", R.mipmap.app_icon_fr);
        frenchProItem.put("package", "com.example.frenchverbs.pro");
        frenchProItem.put("key", "french_pro");
        apps.add(frenchProItem);

        // German
        HashMap<String, Object> germanItem = new HashMap<>();
        germanItem.put("name", getString(R.string.app_german));
        germanItem.put("price", getString(R.string.app_free));
        germanItem.put("icon", R.mipmap.app_icon_de);
        germanItem.put("package", "com.example.germanverbs");
        germanItem.put("key", "german");
        apps.add(germanItem);

        HashMap<String, Object> germanProItem = new HashMap<>();
        germanProItem.put("name", getString(R.string.app_german_pro));
        germanProItem.put("price", getString(R.string.app_paid));
        germanProItem.put("icon", R.mipmap.app_icon_de);
        germanProItem.put("package", "com.example.germanverbs.pro");
        germanProItem.put("key", "german_pro");
        apps.add(germanProItem);

        // Italian
        HashMap<String, Object> italianItem = new HashMap<>();
        italianItem.put("name", getString(R.string.app_italian));
        italianItem.put("price", getString(R.string.app_free));
        italianItem.put("icon", R.mipmap.app_icon_it);
        italianItem.put("package", "com.example.italianverbs");
        italianItem.put("key", "italian");
        apps.add(italianItem);

        HashMap<String, Object> italianProItem = new HashMap<>();
        italianProItem.put("name", getString(R.string.app_italian_pro));
        italianProItem.put("price", getString(R.string.app_paid));
        italianProItem.put("icon", R.mipmap.app_icon_it);
        italianProItem.put("package", "com.example.italianverbs.pro");
        italianProItem.put("key", "italian_pro");
        apps.add(italianProItem);

        // Portuguese
        HashMap<String, Object> portugueseItem = new HashMap<>();
        portugueseItem.put("name", getString(R.string.app_portuguese));
        portugueseItem.put("price", getString(R.string.app_free));
        portugueseItem.put("icon", R.mipmap.app_icon_pt);
        portugueseItem.put("package", "com.example.portugueseverbs");
        portugueseItem.put("key", "portuguese");
        apps.add(portugueseItem);

        HashMap<String, Object> portugueseProItem = new HashMap<>();
        portugueseProItem.put("name", getString(R.string.app_portuguese_pro));
        portugueseProItem.put("price", getString(R.string.app_paid));
        portugueseProItem.put("icon", R.mipmap.app_icon_pt);
        portugueseProItem.put("package", "com.example.portugueseverbs.pro");
        portugueseProItem.put("key", "portuguese_pro");
        apps.add(portugueseProItem);

        // Spanish
        HashMap<String, Object> spanishItem = new HashMap<>();
        spanishItem.put("name", getString(R.string.app_spanish));
        spanishItem.put("price", getString(R.string.app_free));
        spanishItem.put("icon", R.mipmap.app_icon_es);
        spanishItem.put("package", "com.example.spanishverbs");
        spanishItem.put("key", "spanish");
        apps.add(spanishItem);

        HashMap<String, Object> spanishProItem = new HashMap<>();
        spanishProItem.put("name", getString(R.string.app_spanish_pro));
        spanishProItem.put("price", getString(R.string.app_paid));
        spanishProItem.put("icon", R.mipmap.app_icon_es);
        spanishProItem.put("package", "com.example.spanishverbs.pro");
        spanishProItem.put("key", "spanish_pro");
        apps.add(spanishProItem);

        String currentPackage = getPackageName();
        // Drops each entry matched by a PackageFilter built from this app's own package name, so
        // what the list holds depends on the package this build runs as.
        apps.removeIf(new PackageFilter(currentPackage, (byte) 0));

        AppListAdapter adapter = new AppListAdapter(R.layout.moreapps_list_item, this, apps);
        ListView listView = findViewById(android.R.id.list);
        listView.setAdapter(adapter);
        // Shown in place of the list whenever the adapter has no rows, for example if the filter
        // removed every entry.
        listView.setEmptyView(findViewById(android.R.id.empty));
        listView.setOnItemClickListener(this);

        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // When ads are off, the container is hidden and onCreate returns early, leaving adView
        // null so onResume and onDestroy skip all ad handling.
        if (!AppUtils2.isRewardAdEnabled(this)) {
            adContainer.setVisibility(View.GONE);
            return;
        }
        adContainer.setVisibility(View.VISIBLE);
        adView = new AdBannerView(this);
        // Wrap-content in both directions and centered horizontally, so the banner keeps its own
        // size inside the container instead of stretching.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL);
        adContainer.addView(adView, lp);
    }

    @Override
    public final void onDestroy() {
        // Clearing adView after destroy() keeps a later onResume from reaching the banner. This is done
        // before super.onDestroy.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        Map app = (Map) apps.get(position);
        // Entries that lack a package key are ignored; each entry built in onCreate has one.
        boolean hasKey = app.containsKey("package");
        if (!hasKey) {
            return;
        }
        String appPackage = (String) app.get("package");
        Intent intent = new Intent("android.intent.action.VIEW");
        if (AppUtils2.isAmazonDevice(this)) {
            intent.setData(Uri.parse("amzn://apps/android?p=" + appPackage));
        } else {
            intent.setData(Uri.parse("market://details?id=" + appPackage));
        }
        PackageManager manager = getPackageManager();
        // MATCH_DEFAULT_ONLY counts only activities that accept an implicit launch. If none can
        // handle the store URI, the intent's data is swapped for the http details page so a
        // browser can open it instead.
        List<ResolveInfo> list = manager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        boolean hasActivity = !list.isEmpty();
        if (!hasActivity) {
            intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + appPackage));
        }
        AppUtils2.startActivitySafely(this, intent);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the Up button navigates, to IndexActivity, yet every item, handled or not, is
        // reported as consumed by returning true.
        if (menuItem.getItemId() == android.R.id.home) {
            Intent intent = new Intent(this, IndexActivity.class);
            navigateUpTo(intent);
        }
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // All three guards must pass: a banner view exists, ads are not paused, and no load is
        // already queued.
        if (adView != null) {
            if (!adPaused) {
                if (!adLoading) {
                    // The flag is set before the work is handed to runWhenReady, so if that work
                    // is deferred, a resume in the meantime still sees it and does not queue a
                    // second load.
                    adLoading = true;
                    BannerSize adSize = AppUtils2.getAdSize(this, null);
                    String adUnitId;
                    boolean isDebuggerConnected = Debug.isDebuggerConnected();
                    // With a debugger attached, a fixed ad unit id is used instead of the
                    // banner_ad_unit_id string resource.
                    if (isDebuggerConnected) {
                        adUnitId = "ca-app-pub-3940256099942544/6300978111";
                    } else {
                        adUnitId = getString(R.string.banner_ad_unit_id);
                    }
                    AdConfig config = new AdConfig(adUnitId, adSize);
                    // The load is wrapped twice, and runWhenReady receives the outer runnable; the
                    // size and unit id travel inside the inner one through AdConfig.
                    DispatchRunnable loadRunnable = new DispatchRunnable(this, config, (byte) 28);
                    DispatchRunnable runnable = new DispatchRunnable(this, loadRunnable, (byte) 0);
                    AdsInitializer.runWhenReady(runnable);
                }
            }
        }
    }
}
