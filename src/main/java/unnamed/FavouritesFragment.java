/*
 * Shows the user's favourite verbs in a list filled by a CursorLoader over the verb content
 * provider, with an optional banner ad above it. onCreateView builds the banner, the adapter and
 * the list, registers a content observer on favouritesUri and two local broadcast receivers, and
 * starts loader 0. onDestroyView releases the ad and unregisters those three, so the two methods
 * must stay paired. The query's sort order embeds the pinned ids, so onResume restarts the loader,
 * and onLoadFinished drops pinned ids that are no longer favourites, saves them and restarts it.
 * Tapping a row opens the conjugation screen with that row's texts in the preferred language
 * order.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.itipton.spanishverbs.pro.R;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import verbs.itipton.com.verbconjugationsandroid.VerbContentProvider;

public class FavouritesFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Stays null when the banner is not shown and after onDestroyView; loadAdBanner creates it
     * when it is missing.
     */
    public AdBannerView adView;
    public FrameLayout adContainer;
    /**
     * Makes loadAdBanner dispatch the ad load only once per view; onDestroyView resets it so a
     * recreated view loads again.
     */
    public boolean adLoadRequested = false;

    /**
     * Registered for "drawer-event" in onCreateView, while consentReceiver below is registered for
     * "ads-consent-ready".
     */
    public final DrawerEventReceiver drawerReceiver =
            new DrawerEventReceiver(this, (byte) 0);
    public final DrawerEventReceiver consentReceiver =
            new DrawerEventReceiver(this, (byte) 1);

    public ListView listView;
    public FavouritesAdapter adapter;
    public TypedContentObserver contentObserver;

    // ── Fragment lifecycle ────────────────────────────────────────────────────

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favourites_list, container, false);
        
        // Set up the banner if needed
        adContainer = view.findViewById(R.id.ad_view_container);
        // When the banner is off, the container is hidden and adView stays null, so onDestroyView
        // has nothing to destroy.
        if (!AppUtils2.shouldShowBanner(getContext())) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
            adView = new AdBannerView(requireActivity());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_HORIZONTAL);
            adContainer.addView(adView, params);
        }

        // Column names from getLanguageOrder map in order onto the main and translation views.
        adapter = new FavouritesAdapter(getContext(), getLanguageOrder(),
                new int[]{R.id.main, R.id.translation});
        // Starts empty so rows can be bound before the first onLoadFinished supplies the stored
        // pinned ids.
        adapter.pinnedIds = new HashSet<>();
        listView = view.findViewById(android.R.id.list);
        listView.setFastScrollEnabled(false);
        listView.setFastScrollAlwaysVisible(false);
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(
                new VerbLongClickListener(this, (byte) 0));
        Bundle extras = requireActivity().getIntent().getExtras();

        contentObserver = new TypedContentObserver(this, new Handler(), (byte) 1);
        // Passing true for notifyForDescendants means changes to any URI below favouritesUri also
        // reach the observer.
        requireContext().getContentResolver().registerContentObserver(VerbContentProvider.favouritesUri, true, contentObserver);

        // initLoader reuses an existing loader 0; only when there is none does it call
        // onCreateLoader.
        LoaderManager.getInstance(this).initLoader(0, extras, this);

        // Single choice mode is used only when the activity has a conjugations view; otherwise
        // earlier choices are cleared first, so no row stays checked.
        if (AppUtils2.hasConjugationsView(requireActivity())) {
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        } else {
            listView.clearChoices();
            listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
        }
        
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(drawerReceiver, new IntentFilter("drawer-event"));
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(consentReceiver, new IntentFilter("ads-consent-ready"));

        return view;
    }

    @Override
    public final void onDestroyView() {
        // Every registration made in onCreateView is undone here; skipping one would leave the
        // observer or a receiver pointing at this fragment after its view is gone.
        super.onDestroyView();
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        // Cleared so that the next view's loadAdBanner issues a fresh request.
        adLoadRequested = false;
        adContainer = null;
        
        requireContext().getContentResolver().unregisterContentObserver(contentObserver);
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(drawerReceiver);
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(consentReceiver);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        
        // After onCreateView has created adView, this call is what starts the ad load, once per
        // view.
        loadAdBanner();
        // Restarting on every resume re-reads the pinned ids, which feed the query's sort order.
        LoaderManager.getInstance(this).restartLoader(0, null, this);
    }

    // ── Callbacks ─────────────────────────────────────────────────────────────

    @Override
    public final void onListItemClick(ListView l, View anchor, int position, long id) {
        // With "sort_by_lang" true (the default), the main text goes first and the translation
        // second; with false they swap, so a row showing "hablar" and "to speak" sends "to speak"
        // first.
        SharedPreferences prefs = requireActivity().getSharedPreferences("com.example.sv", Context.MODE_PRIVATE);
        boolean langFirst = prefs.getBoolean("sort_by_lang", true);
        TextView main  = anchor.findViewById(R.id.main);
        TextView trans = anchor.findViewById(R.id.translation);
        String first  = langFirst ? main.getText().toString()  : trans.getText().toString();
        String second = langFirst ? trans.getText().toString() : main.getText().toString();
        Cursor c = (Cursor) adapter.getItem(position);
        // getItem returns the cursor moved to this position; a value of 1 or more counts as
        // available, while 0 or less does not.
        boolean available = c.getInt(c.getColumnIndexOrThrow("favourite_available")) >= 1;
        
        loadPinnedCursorPage(adapter, position, 2);
        startActivity(AppUtils.createConjugationIntent(getContext(), position, id, first, second, available));
    }

    @Override
    public final void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        
        // A null cursor skips the pruning and is handed straight to the adapter.
        if (cursor != null) {
            Set<Long> favouriteIds = new HashSet<>();
            int idIndex = cursor.getColumnIndexOrThrow("_id");
            while (cursor.moveToNext()) {
                favouriteIds.add(cursor.getLong(idIndex));
            }
            // The id scan leaves the cursor past its last row; rewinding to -1 lets the adapter
            // read it from the first row.
            cursor.moveToPosition(-1);
            
            Context ctx = requireContext();
            // The LinkedHashSet keeps the pinned order, and retainAll reports whether anything was
            // removed: pinned [5, 9, 12] with favourites {5, 12} becomes [5, 12] and changed is
            // true.
            LinkedHashSet<Long> currentPinned = new LinkedHashSet<>(ActionBarController.getPinnedIds(ctx));
            boolean changed = currentPinned.retainAll(favouriteIds);

            if (changed) {
                SharedPreferences prefs = ctx.getApplicationContext().getSharedPreferences(
                        "pinned_favourites", Context.MODE_PRIVATE);
                prefs.edit().putString("ids",
                        SyncUserData.favouritesToString(currentPinned)).apply();
                // The restart rebuilds the query so the order clause is recomputed from the pinned
                // ids.
                LoaderManager.getInstance(this).restartLoader(0, null, this);
            }

            // Re-read after any pruning, so the adapter marks rows with the stored set.
            adapter.pinnedIds = ActionBarController.getPinnedIds(requireContext());
        }
        
        // Columns are fetched again on every load, so a changed language order applies without
        // recreating the adapter.
        String[] from = getLanguageOrder();
        int[] to = {R.id.main, R.id.translation};
        adapter.changeCursorAndColumns(cursor, from, to);
        adapter.notifyDataSetChanged();
        adapter.notifyDataSetInvalidated();
    }

    @Override
    public final void onLoaderReset(Loader<Cursor> loader) {
        // The loader is about to close its cursor, so the adapter drops its reference to it first.
        adapter.changeCursor(null);
    }

    /**
     * Returns early in three cases: the banner is off, there is no container because the view is
     * gone or not yet built, or a load was already requested. A banner that was hidden in
     * onCreateView is created here if it has since been turned on.
     */
    public final void loadAdBanner() {
        if (!AppUtils2.shouldShowBanner(getContext())) {
            return;
        }
        if (adView == null) {
            if (adContainer == null) {
                return;
            }
            adContainer.setVisibility(View.VISIBLE);
            adView = new AdBannerView(requireActivity());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_HORIZONTAL);
            adContainer.addView(adView, params);
        }
        if (adLoadRequested) {
            return;
        }
        adLoadRequested = true;
        final String collapsibleStyle = ConsentStatus.getValue(AdConsentKey.AD_UNIT_ID);
        AppUtils2.runAfterLayout(adContainer, new DispatchRunnable(this, collapsibleStyle, (byte) 17));
    }

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String[] columns;
        // For German builds the column is lowercased, and when "eszett_use_eszett" is false each ß
        // is first replaced with ss, so "Straße" becomes "strasse".
        if (requireContext().getPackageName().contains("german")) {
            boolean eszettUseEszett = requireContext().getSharedPreferences(
                AppUtils2.getPrefsName(requireContext()), Context.MODE_PRIVATE)
                .getBoolean("eszett_use_eszett", true);
            String germanColumn = eszettUseEszett
                    ? "lower(german) as \"german\""
                    : "lower(replace(german, \"ß\", \"ss\")) as \"german\"";
            columns = new String[]{"distinct verb._id",
                "english",
                "italian",
                "portuguese",
                "spanish",
                "french",
                "dutch",
                "turkish",
                "arabic",
                "swedish",
                "danish",
                "norwegian",
                "finnish",
                "hungarian",
                "greek",
                "polish",
                "persian",
                "slovak",
                "czech",
                germanColumn};
        } else {
            columns = new String[]{"distinct verb._id",
                "english",
                "italian",
                "portuguese",
                "spanish",
                "french",
                "dutch",
                "turkish",
                "arabic",
                "swedish",
                "danish",
                "norwegian",
                "finnish",
                "hungarian",
                "greek",
                "polish",
                "persian",
                "slovak",
                "czech",
                "german"};
        }
        // The simplified language code is the default sort key; when "sort_by_lang" is false, the
        // translation language name replaces it.
        String sortOrder = getSimplifiedLanguageCode();
        Uri favsUri = Uri.parse("content://"
                + StringUtils.concat(requireActivity().getPackageName(), ".VerbContentProvider")
                + "/verbs/favourites");
        SharedPreferences prefs = requireActivity().getSharedPreferences("com.example.sv", Context.MODE_PRIVATE);
        prefs.getString("translation_language", "");
        boolean orderByLang = prefs.getBoolean("sort_by_lang", true);
        if (!orderByLang) sortOrder = AppUtils2.getTranslationLanguageName(requireContext());
        // Pinned ids are folded into the sort order: pinned verbs come first.
        String orderClause = ActionBarController.buildOrderClause(sortOrder, ActionBarController.getPinnedIds(requireContext()));
        // Null selection and arguments return every row under the favourites URI.
        return new CursorLoader(
            requireActivity(), favsUri, columns, null, null, orderClause);
    }
}
