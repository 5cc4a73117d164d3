/*
 * Stores one tagged target object, and each method casts that target to the type it needs. The
 * Context constructor opens the app's private preferences file, which getDailyGoal and
 * countPracticeStreak then read. onNavigationItemSelected treats the target as the IndexActivity
 * and handles drawer menu items. Those items can launch screens, build and show a filter dialog,
 * start a background random-verb load, or begin the upgrade or move-to-lite flows. After any item
 * it closes the drawer.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.itipton.spanishverbs.pro.R;

import java.time.LocalDate;
import java.util.Collection;
import java.util.TreeSet;

import verbs.itipton.com.verbconjugationsandroid.AboutActivity;
import verbs.itipton.com.verbconjugationsandroid.IndexActivity;
import verbs.itipton.com.verbconjugationsandroid.MoreAppsActivity;
import verbs.itipton.com.verbconjugationsandroid.PracticeActivity;
import verbs.itipton.com.verbconjugationsandroid.SettingsActivity;
import verbs.itipton.com.verbconjugationsandroid.fragments.IndexFragment;

public final class TaggedDelegate {
    /**
     * No method in this class reads tag. The Context constructor sets it to 1, and the other
     * constructor stores whatever the caller passes.
     */
    public final byte tag;
    /**
     * Holds SharedPreferences when the goal or streak methods are used, and the IndexActivity when
     * onNavigationItemSelected is used. A different object type here causes a ClassCastException
     * in that method.
     */
    public Object target;

    /**
     * The caller must choose a target that matches the methods it will call later. For example,
     * pass an IndexActivity before calling onNavigationItemSelected.
     */
    public TaggedDelegate(Object target, byte tag) {
        this.tag = tag;
        this.target = target;
    }

    /**
     * getDailyGoal and countPracticeStreak read this preferences file.
     */
    public TaggedDelegate(Context context) {
        this.tag = 1;
        // The file name comes from AppUtils2.getPrefsName, so it depends on the app, and it is
        // opened in private mode.
        this.target = context.getSharedPreferences(AppUtils2.getPrefsName(context), Context.MODE_PRIVATE);
    }

    public int getDailyGoal() {
        // A missing key yields 20, and that value still goes through GoalStorage.normalizeGoal
        // before it is returned.
        return GoalStorage.normalizeGoal(((SharedPreferences) target).getInt("practice_daily_goal", 20));
    }

    public int countPracticeStreak() {
        // When the key has never been written, getString returns null, and that null is what
        // parseSessionDays receives.
        TreeSet days = GoalStorage.parseSessionDays(((SharedPreferences) target).getString("practice_session_days", null));
        LocalDate date = LocalDate.now();
        // Membership is tested with LocalDate.toString(), the ISO year-month-day form. Stored day
        // strings must match that form exactly or they never count.
        TreeSet treeSet = new TreeSet((Collection) days);
        // today may not be practised yet, so the streak can still run up to yesterday
        if (!treeSet.contains(date.toString())) {
            date = date.minusDays(1L);
        }
        int streak = 0;
        // The count walks back one day at a time until it finds a gap. Example: the set holds
        // yesterday, the day before, and four days ago, but not today. The start moves to
        // yesterday, two days match, and the result is 2. If neither today nor yesterday is
        // present, the result is 0.
        while (treeSet.contains(date.toString())) {
            streak = streak + 1;
            date = date.minusDays(1L);
        }
        return streak;
    }

    /**
     * Returns false only when the target is null. Otherwise it handles the item, closes the
     * drawer, and returns true, even for an item ID it does not recognise.
     */
    public boolean onNavigationItemSelected(Menu menu, MenuItem menuItem) {
        NavigationView.OnNavigationItemSelectedListener listener = (IndexActivity) this.target;
        if (listener != null) {
            IndexActivity activity = (IndexActivity) listener;
            int itemId = menuItem.getItemId();
            // The random verb is loaded on a separate thread named "random-verb". favouritesOnly
            // is true only when the list fragment exists and its current page is a
            // FavouritesFragment. The currently selected verb ID is passed along with it.
            if (itemId == R.id.nav_random_verb) {
                IndexFragment fragment = (IndexFragment) activity.getSupportFragmentManager().findFragmentById(R.id.list);
                boolean favouritesOnly = fragment != null && fragment.getCurrentFragment() instanceof FavouritesFragment;
                long verbId = activity.selectedVerbId;
                new Thread(new RandomVerbLoader(activity, favouritesOnly, verbId), "random-verb").start();
            } else if (itemId == R.id.nav_filter) {
                    float density = activity.getResources().getDisplayMetrics().density;
                    // Converts dp to pixels. At density 2.0, the 20dp side padding becomes 40px
                    // and the 8dp top padding becomes 16px.
                    int sidePadding = (int) (20.0f * density);
                    LinearLayout layout = new LinearLayout(activity);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    layout.setPadding(sidePadding, (int) (8.0f * density), sidePadding, 0);
                    // The saved settings decide which radio button starts checked in each group.
                    FilterSettings settings = FilterSettings.load(activity);
                    RadioGroup wordGroup = new RadioGroup(activity);
                    // One button is created per WordFilter constant. Ordinal 1 is labelled
                    // regular, ordinal 2 irregular, and any other ordinal gets the "all" label.
                    // The enum constant is stored as the button's tag.
                    for (WordFilter filter : WordFilter.values()) {
                        RadioButton button = new RadioButton(activity);
                        // Each button gets a generated ID because RadioGroup tracks the checked
                        // child by its view ID.
                        button.setId(View.generateViewId());
                        int ordinal = filter.ordinal();
                        String label = ordinal == 1 ? activity.getString(R.string.filter_regular)
                                : ordinal == 2 ? activity.getString(R.string.filter_irregular)
                                : activity.getString(R.string.filter_all);
                        button.setText(label);
                        button.setTag(filter);
                        button.setChecked(filter == settings.wordFilter);
                        wordGroup.addView(button);
                    }
                    layout.addView(wordGroup);
                    RadioGroup verbGroup = null;
                    // The verb-group section is built only when the package name contains
                    // "french". Otherwise verbGroup stays null and gets no listener.
                    if (activity.getPackageName().contains("french")) {
                        TextView groupTitle = new TextView(activity);
                        groupTitle.setText(R.string.filter_group);
                        groupTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                        groupTitle.setAlpha(0.7f);
                        groupTitle.setPadding(0, (int) (density * 16.0f), 0, (int) (density * 4.0f));
                        layout.addView(groupTitle);
                        verbGroup = new RadioGroup(activity);
                        // Group options run from 0 to 3. Option 0 has no hint, so its button shows
                        // just the plain label.
                        for (int i = 0; i <= 3; i++) {
                            RadioButton button = new RadioButton(activity);
                            button.setId(View.generateViewId());
                            String name = FilterSettings.groupLabel(activity, i);
                            CharSequence text = name;
                            String hint = i == 1 ? activity.getString(R.string.filter_group_1_hint)
                                    : i == 2 ? activity.getString(R.string.filter_group_2_hint)
                                    : i == 3 ? activity.getString(R.string.filter_group_3_hint)
                                    : "";
                            if (!hint.isEmpty()) {
                                // hint goes on a second, smaller line
                                SpannableString spannable = new SpannableString(name + "\n" + hint);
                                // The span starts just after the newline. For a 7-character name
                                // it covers index 8 to the end.
                                spannable.setSpan(new RelativeSizeSpan(0.8f), name.length() + 1, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                text = spannable;
                            }
                            button.setText(text);
                            // The Integer tag is the group number that is compared with
                            // settings.groupFilter.
                            button.setTag(Integer.valueOf(i));
                            button.setChecked(i == settings.groupFilter);
                            verbGroup.addView(button);
                        }
                        layout.addView(verbGroup);
                    }
                    TextView commonTitle = new TextView(activity);
                    commonTitle.setText(R.string.filter_common);
                    commonTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                    commonTitle.setAlpha(0.7f);
                    commonTitle.setPadding(0, (int) (density * 16.0f), 0, (int) (density * 4.0f));
                    layout.addView(commonTitle);
                    RadioGroup commonGroup = new RadioGroup(activity);
                    int[] values = new int[4];
                    // values[0] stays 0, which is the "all" option. Slots 1 to 3 take the first
                    // three entries of FilterSettings.commonValues, so commonValues must hold at
                    // least three items.
                    System.arraycopy(FilterSettings.commonValues, 0, values, 1, 3);
                    for (int i = 0; i < 4; i++) {
                        int value = values[i];
                        RadioButton button = new RadioButton(activity);
                        button.setId(View.generateViewId());
                        // A value of 0 shows the "all" label. Any other value is formatted into
                        // the "top N" string, so a value of 100 would read as top 100.
                        String label = value == 0
                                ? activity.getString(R.string.filter_common_all)
                                : activity.getString(R.string.filter_common_top, Integer.valueOf(value));
                        button.setText(label);
                        button.setTag(Integer.valueOf(value));
                        button.setChecked(value == settings.commonFilter);
                        commonGroup.addView(button);
                    }
                    layout.addView(commonGroup);
                    // Each group gets its own FilterListener, told apart by tag: 0 for common, 1
                    // for word, 2 for verb group. Listeners are attached after the initial
                    // setChecked calls, so building the dialog does not fire them.
                    commonGroup.setOnCheckedChangeListener(new FilterListener(activity, (byte) 0));
                    wordGroup.setOnCheckedChangeListener(new FilterListener(activity, (byte) 1));
                    if (verbGroup != null) {
                        verbGroup.setOnCheckedChangeListener(new FilterListener(activity, (byte) 2));
                    }
                    // The layout is wrapped in a ScrollView so every option can be reached when
                    // the dialog is taller than the screen.
                    ScrollView scrollView = new ScrollView(activity);
                    scrollView.addView(layout);
                    new AlertDialog.Builder(activity)
                            .setTitle(R.string.menu_filter)
                            .setView(scrollView)
                            .setPositiveButton(R.string.common_ok, new DismissClickListener((byte) 2))
                            .show();
                } else if (itemId == R.id.nav_practice) {
                    Bundle bundle = new Bundle();
                    bundle.putString("practice", "displayed");
                    // Each screen-opening item logs an "option" event whose bundle key or value
                    // names the screen.
                    activity.firebaseAnalytics.logEvent(bundle, "option");
                    IndexFragment fragment = (IndexFragment) activity.getSupportFragmentManager().findFragmentById(R.id.list);
                    // When the list fragment can switch to its practice tab, no new activity is
                    // started. Only when there is no fragment, or selectPracticeTab returns false,
                    // is the opening logged and PracticeActivity launched.
                    if (fragment == null || !fragment.selectPracticeTab("drawer")) {
                        PracticeFragment.logPracticeOpened(activity, "drawer");
                        activity.startActivity(new Intent(activity, PracticeActivity.class));
                    }
                } else if (itemId == R.id.nav_moreapps) {
                    Bundle bundle = new Bundle();
                    bundle.putString("moreapps", "displayed");
                    activity.firebaseAnalytics.logEvent(bundle, "option");
                    activity.startActivity(new Intent(activity, MoreAppsActivity.class));
                } else if (itemId == R.id.nav_upgrade) {
                    // On Amazon devices the upgrade dialog is shown directly with no product data.
                    // Elsewhere, product details are queried first, and the IndexActivityCallback
                    // receives the result.
                    if (AppUtils2.isAmazonDevice(activity)) {
                        activity.showUpgradeDialog(null);
                    } else {
                        RetryScheduler scheduler = RetryScheduler.getInstance(activity);
                        IndexActivityCallback callback = new IndexActivityCallback(activity);
                        scheduler.queryProductDetails(callback);
                    }
                } else if (itemId == R.id.nav_move_to_lite) {
                    IndexActivityAction action = new IndexActivityAction(activity, (byte) 1);
                    // Passes "menu" as the source label, together with an IndexActivityAction
                    // tagged 1, to the move-to-lite dialog.
                    DialogHelper.showMoveToLiteDialog(activity, "menu", action);
                } else if (itemId == R.id.nav_about_help) {
                    Bundle bundle = new Bundle();
                    bundle.putString("option", "displayed");
                    activity.firebaseAnalytics.logEvent(bundle, "option");
                    activity.startActivity(new Intent(activity, AboutActivity.class));
                } else if (itemId == R.id.nav_settings) {
                    Bundle bundle = new Bundle();
                    bundle.putString("settings", "displayed");
                    activity.firebaseAnalytics.logEvent(bundle, "option");
                    Intent intent = new Intent(activity, SettingsActivity.class);
                    // Launched through resultLauncher so the activity gets the result back; the
                    // other screens use plain startActivity.
                    activity.resultLauncher.launch(intent);
                } else if (itemId == R.id.nav_privacy) {
                    Bundle bundle = new Bundle();
                    bundle.putString("option", "privacy");
                    activity.firebaseAnalytics.logEvent(bundle, "option");
                    Uri parseUri = Uri.parse(activity.getString(R.string.privacy_url));
                    Intent intent = new Intent("android.intent.action.VIEW", parseUri);
                    // The privacy link opens through a VIEW intent sent via
                    // AppUtils2.startActivitySafely rather than a direct startActivity call.
                    AppUtils2.startActivitySafely(activity, intent);
            }
            ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).closeDrawers();
            return true;
        }
        return false;
    }
}
