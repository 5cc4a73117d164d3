/*
 * Shows a list of verbs read from the app's content provider, with an optional banner ad above it.
 * onCreateView builds the ad, the adapter and the list, registers a content observer and starts
 * two loaders: one for verb rows and one for section rows. Both loaders read the sort and language
 * preferences each time they are created. onLoadFinished gives verb rows to the adapter and copies
 * section rows into two parallel lists, which the adapter's SectionIndexer reads for fast
 * scrolling. Clicks go to the hosting activity through OnVerbSelectedListener, and the ad view
 * follows the fragment's pause, resume and destroy-view calls.
 */
package verbs.itipton.com.verbconjugationsandroid.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.Locale;

import verbs.itipton.com.verbconjugationsandroid.R;
import verbs.itipton.com.verbconjugationsandroid.VerbContentProvider;
import verbs.itipton.com.verbconjugationsandroid.utils.AppUtils;

public class VerbListFragment extends BaseVerbListFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Loader ids. onCreateLoader, onLoadFinished and onLoaderReset branch on these to tell the two
     * queries apart.
     */
    private static final int URL_LOADER_VERBS = 0;
    private static final int URL_LOADER_SECTIONS = 1;

    /**
     * Holds a VerbListFragmentAdapter, so the list also gets favourite icons and a section index.
     */
    private SimpleCursorAdapter mAdapter;
    private VerbListContentObserver contentObserver;

    private ListView listView;

    /**
     * Parallel to sectionPositions: entry i is the label of section i, and sectionPositions entry
     * i is the list position where that section starts.
     */
    private ArrayList<String> sectionKeys = new ArrayList<>();
    private ArrayList<Integer> sectionPositions = new ArrayList<>();
    private OnVerbSelectedListener listener;
    /**
     * Pending selection set by setSelectedItemIndex; it is applied once, on the next verb load,
     * and then cleared.
     */
    private Integer selectedIndex;
    private AdView adView;
    /**
     * Set only by the ad listener callbacks; onResume reads it to decide whether to request a new
     * ad.
     */
    private boolean isAdLoaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The ad container is looked up in this inflated layout, so the layout must provide
        // ad_view_container and android.R.id.list.
        View rootView = inflater.inflate(R.layout.generic_list_fragment, null);

        // Create the Ad banner
        FrameLayout adContainerView = rootView.findViewById(R.id.ad_view_container);
        // When ads are off, adView stays null, and the null checks in onPause, onResume and
        // onDestroyView skip all ad work.
        if (!AppUtils.shouldShowAds(getActivity())) {
            adContainerView.setVisibility(View.GONE);
        } else {
            adContainerView.setVisibility(View.VISIBLE);
            adView = new AdView(getActivity());

            AdSize adSize = AppUtils.getAdSize(getActivity());

            adView.setAdSize(adSize);
            // Tracks the load outcome, so a failed or never-loaded banner is requested again on
            // the next onResume instead of on every resume.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    isAdLoaded = false;
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    isAdLoaded = true;
                }
            });

            // The unit id is chosen once, when the view is created, depending on whether a
            // debugger is attached at that moment.
            if (Debug.isDebuggerConnected()) {
                adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111"); // Test ad unit id
            } else {
                adView.setAdUnitId(getString(R.string.banner_ad_unit_id)); // Production ad unit id
            }
            adContainerView.addView(adView);
        }

        // Starts with a null cursor; rows appear only after the verb loader delivers in
        // onLoadFinished.
        mAdapter = new VerbListFragmentAdapter(getActivity(),
                R.layout.item_verblist,
                null,
                getViewFromColumns(),
                getBindToColumns(),
                0);

        listView = rootView.findViewById(android.R.id.list);
        // Fast scroll stays off until section data has arrived, so the scroller never shows before
        // the indexer has real sections.
        listView.setFastScrollEnabled(false);
        listView.setFastScrollAlwaysVisible(false);

        // Assign adapter to ListView
        listView.setAdapter(mAdapter);

        contentObserver = new VerbListContentObserver(new Handler());
        // Watches VERBS_URI only, not its descendants. onDestroyView unregisters it, so the two
        // calls must stay paired.
        getContext().getContentResolver().registerContentObserver(VerbContentProvider.VERBS_URI,
                false, contentObserver);

        // Prepare the loader.  Either re-connect with an existing one,
        // or start a new one.
        Intent intent = getActivity().getIntent();
        // The activity's intent extras are passed as loader args, but onCreateLoader builds its
        // queries from preferences and AppUtils and never reads args.
        final Bundle extrasParam = intent.getExtras();

        getLoaderManager().initLoader(URL_LOADER_VERBS, extrasParam, this);
        getLoaderManager().initLoader(URL_LOADER_SECTIONS, extrasParam, this);

        // In landscape the list keeps one checked row; in portrait rows are not checkable.
        if (AppUtils.isLandscape(getActivity())) {
            setSelectable(true);
        } else {
            setSelectable(false);
        }

        return rootView;
    }

    /** Called when leaving the activity */
    @Override
    public void onPause() {
        // Pauses the banner before the fragment itself pauses.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            // Requests a banner only when none is loaded yet. For example, after onAdFailedToLoad
            // sets the flag false, the next resume tries again.
            if(!isAdLoaded) {
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
            // Resumes the banner whether or not a new request was just made.
            adView.resume();
        }
    }

    /** Called when the fragment's view is destroyed */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adView != null) {
            // Destroys the banner and clears the flag, so a view rebuilt later creates and loads a
            // new AdView.
            adView.destroy();
            adView = null;
            isAdLoaded = false;
        }
        getContext().getContentResolver().unregisterContentObserver(contentObserver);
    }

    /**
     * Reruns both queries with the current preferences. restartLoader discards the existing
     * loaders, and onCreateLoader reads the sort and language settings afresh.
     */
    public void refreshList() {
        Intent intent = getActivity().getIntent();
        final Bundle extrasParam = intent.getExtras();

        getLoaderManager().restartLoader(URL_LOADER_VERBS, extrasParam, this);
        getLoaderManager().restartLoader(URL_LOADER_SECTIONS, extrasParam, this);
    }

    /**
     * Uses listView, so it must only be called after onCreateView has run.
     */
    public void setSelectable(boolean isSelectable) {
        if (isSelectable) {
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        } else {
            // Clears the checked state before turning choice mode off, so no highlight from
            // single-choice mode is left on a row.
            listView.clearChoices();
            listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The listener is kept only if the host implements the interface; otherwise
        // onListItemClick logs the click and ignores it.
        if (activity instanceof OnVerbSelectedListener) listener = (OnVerbSelectedListener) activity;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        if (listener == null) {
            Log.i("TLC", "Cannot select verb. No verb selection listener set.");
            return;
        }

        // Find out what verb is selected
        SharedPreferences settings = getActivity().getSharedPreferences("com.itipton.sv", Context.MODE_PRIVATE);
        boolean sortByLang = settings.getBoolean("sort_by_lang", true);

        TextView verb1 = v.findViewById(R.id.main);
        TextView verb2 = v.findViewById(R.id.translation);
        // Which text view holds the verb depends on the sort setting. With sort_by_lang true (the
        // default), R.id.main is the verb and R.id.translation its translation; with false, the
        // two are swapped.
        String verb = sortByLang ? verb1.getText().toString() : verb2.getText().toString();
        String translation = sortByLang ? verb2.getText().toString() : verb1.getText().toString();
        ImageView favouriteIcon = v.findViewById(R.id.verb_favourite);

        // Favourite state is read back from the icon visibility that bindView set from the
        // favourite_available column.
        boolean isFav = favouriteIcon.getVisibility() == View.VISIBLE;

        // Send event to activity
        listener.onVerbSelected(position, id, verb, translation, isFav);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The section query filters the provider's verbs/sections path by lang_code and orders by
        // position, so entries come back in list order for the indexer.
        if (id == URL_LOADER_SECTIONS) {
            Uri verbsSections = Uri.parse("content://" + String.format("%s.VerbContentProvider", getActivity().getPackageName()) + "/verbs/sections");

            SharedPreferences settings = getActivity().getSharedPreferences("com.itipton.sv", Context.MODE_PRIVATE);
            boolean sortByLang = settings.getBoolean("sort_by_lang", true);
            String translLang = settings.getString("translation_language", "");
            // Starts from the app's main language code; it is replaced below only when sorting by
            // translation.
            String lang = getSectionIndexField(); // lang_code of the main language
            // Sorting by translation: an explicit translation_language preference wins, then the
            // device locale. For example, with the preference empty and a device language of "fr",
            // lang becomes "fr". If neither matches, lang keeps the main-language code.
            if (!sortByLang) {
                if ("en".equals(translLang)) {
                    lang = "en";
                } else if ("fr".equals(translLang)) {
                    lang = "fr";
                } else if ("de".equals(translLang)) {
                    lang = "de";
                } else if ("es".equals(translLang)) {
                    lang = "es";
                } else if ("pt".equals(translLang)) {
                    lang = "pt";
                } else if ("it".equals(translLang)) {
                    lang = "it";
                } else if ("nl".equals(translLang)) {
                    lang = "nl";
                    // If not yet determined then use the user's default language to determine the lang_code
                } else if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("es")) {
                    lang = "es";
                } else if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("it")) {
                    lang = "it";
                } else if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("pt")) {
                    lang = "pt";
                } else if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("fr")) {
                    lang = "fr";
                } else if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("nl")) {
                    lang = "nl";
                } else if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("en")) {
                    lang = "en";
                }
            }

            // Cleared here as well as in onLoadFinished, so the indexer shows no old sections
            // while the new query runs.
            sectionKeys.clear();
            sectionPositions.clear();

            return new CursorLoader(getActivity(), verbsSections, new String[]{"section", "position"}, "lang_code = ?", new String[]{lang}, "position");
        } else if (id == URL_LOADER_VERBS) {
            // A null selection returns every verb row.
            String selection = null;

            // Column that uniquely identifies a verb
            String uniqueVerbLang = String.format("distinct %s.%s", "verb", "_id");

            String[] projection = null;

            // Projection with the main language first
            if (AppUtils.isEnglish(getActivity())) {
                projection = new String[]{uniqueVerbLang, "english", "italian", "portuguese", "german", "spanish", "french", "dutch"};
            } else if (AppUtils.isSpanish(getActivity())) {
                projection = new String[]{uniqueVerbLang, "spanish", "english", "portuguese", "german", "french", "italian", "dutch"};
            } else if (AppUtils.isGerman(getActivity())) {
                projection = new String[]{uniqueVerbLang, "german", "english", "portuguese", "spanish", "french", "italian", "dutch", "turkish"};
            } else if (AppUtils.isItalian(getActivity())) {
                projection = new String[]{uniqueVerbLang, "italian", "english", "portuguese", "german", "spanish", "french", "dutch"};
            } else if (AppUtils.isPortuguese(getActivity())) {
                projection = new String[]{uniqueVerbLang, "portuguese", "english", "spanish", "german", "french", "italian", "dutch"};
            } else if (AppUtils.isFrench(getActivity())) {
                projection = new String[]{uniqueVerbLang, "french", "english", "portuguese", "german", "spanish", "italian", "dutch"};
            }
            // Defaults for sorting by the main language. In this branch lang serves only as the
            // fallback sort column when no translation language is found.
            String lang = getLanguageField();
            String simplifiedLang = getSimplifiedLanguageField();

            Uri verbsSections = Uri.parse("content://" + String.format("%s.VerbContentProvider", getActivity().getPackageName()) + "/verbs");

            SharedPreferences settings = getActivity().getSharedPreferences("com.itipton.sv", Context.MODE_PRIVATE);
            String translLang = settings.getString("translation_language", "");
            boolean sortByLang = settings.getBoolean("sort_by_lang", true);
            // Picks the sort column when sorting by translation. For example, translation_language
            // "de" sorts by simplified_german, while "en" and "nl" sort by the plain english and
            // dutch columns. With no preference and an unmatched locale, the list sorts by the
            // main-language field.
            if (!sortByLang) {
                if ("en".equals(translLang)) {
                    lang = "english";
                    simplifiedLang = lang;
                } else if ("fr".equals(translLang)) {
                    lang = "simplified_french";
                    simplifiedLang = lang;
                } else if ("de".equals(translLang)) {
                    lang = "simplified_german";
                    simplifiedLang = lang;
                } else if ("es".equals(translLang)) {
                    lang = "simplified_spanish";
                    simplifiedLang = lang;
                } else if ("pt".equals(translLang)) {
                    lang = "simplified_portuguese";
                    simplifiedLang = lang;
                } else if ("it".equals(translLang)) {
                    lang = "simplified_italian";
                    simplifiedLang = lang;
                } else if ("nl".equals(translLang)) {
                    lang = "dutch";
                    simplifiedLang = lang;
                    // If not yet determined then use the user's default language to determine the lang_code
                } else if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("es")) {
                    lang = "simplified_spanish";
                    simplifiedLang = lang;
                } else if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("it")) {
                    lang = "simplified_italian";
                    simplifiedLang = lang;
                } else if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("pt")) {
                    lang = "simplified_portuguese";
                    simplifiedLang = lang;
                } else if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("fr")) {
                    lang = "simplified_french";
                    simplifiedLang = lang;
                } else if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("nl")) {
                    lang = "dutch";
                    simplifiedLang = lang;
                } else if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("en")) {
                    lang = "english";
                    simplifiedLang = lang;
                } else {
                    simplifiedLang = lang;
                }
            }

            // The last argument is the sort order, so simplifiedLang is used as an ORDER BY column
            // name.
            return new CursorLoader(getActivity(), verbsSections, projection, selection, null, simplifiedLang);
        } else {
            return null;
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Replaces the adapter's cursor and rebinds the column mapping, in case the subclass
        // returns different columns for the new query.
        if (loader.getId() == URL_LOADER_VERBS) {
            mAdapter.changeCursorAndColumns(cursor, getViewFromColumns(), getBindToColumns());
            mAdapter.notifyDataSetChanged();
            mAdapter.notifyDataSetInvalidated();
            // Applies a pending selection once the rows exist. A negative index is unchecked and a
            // non-negative one is checked, then the pending value is cleared so later reloads
            // don't reapply it.
            if (selectedIndex != null) {
                listView.setSelection(selectedIndex);
                if (selectedIndex < 0) {
                    listView.setItemChecked(selectedIndex, false);
                } else {
                    listView.setItemChecked(selectedIndex, true);
                }
                selectedIndex = null;
            }
        } else if (loader.getId() == URL_LOADER_SECTIONS) {
            // Rebuilds both lists from scratch on each load, keeping them the same length and in
            // the same order.
            sectionPositions.clear();
            sectionKeys.clear();

            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        // Columns are looked up by name. A cursor without "section" or "position"
                        // throws IllegalArgumentException.
                        String section = cursor.getString(cursor.getColumnIndexOrThrow("section"));
                        int position = cursor.getInt(cursor.getColumnIndexOrThrow("position"));

                        sectionKeys.add(section);
                        sectionPositions.add(position);
                    }

                    if (listView != null) {
                        // Fast scroll is turned on only once section rows have been read; a null
                        // section cursor leaves it off.
                        listView.setFastScrollEnabled(true);
                        listView.setFastScrollAlwaysVisible(true);
                    }
                } finally {
                    // Rewinds the cursor to before its first row, since the loader still owns it
                    // and it may be read again.
                    cursor.moveToPosition(-1);
                }
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (loader.getId() == URL_LOADER_VERBS) {
            // Drops the verb cursor, so the adapter no longer reads a cursor the loader is
            // releasing.
            mAdapter.changeCursor(null);
        } else {
            // Any other loader id clears the section lists, so the indexer falls back to its
            // empty-state answers.
            sectionPositions.clear();
            sectionKeys.clear();
        }
    }

    /**
     * Maps the app's main language to a two-letter code. It returns null if none of the AppUtils
     * checks match; checks run in order, so the first true one wins.
     */
    private String getSectionIndexField() {
        String sectionIndexField = null;
        if (AppUtils.isEnglish(getActivity())) {
            sectionIndexField = "en";
        } else if (AppUtils.isSpanish(getActivity())) {
            sectionIndexField = "es";
        } else if (AppUtils.isGerman(getActivity())) {
            sectionIndexField = "de";
        } else if (AppUtils.isItalian(getActivity())) {
            sectionIndexField = "it";
        } else if (AppUtils.isPortuguese(getActivity())) {
            sectionIndexField = "pt";
        } else if (AppUtils.isFrench(getActivity())) {
            sectionIndexField = "fr";
        }
        return sectionIndexField;
    }

    /**
     * Extends the cursor adapter with favourite-icon binding and a SectionIndexer that reads the
     * fragment's section lists.
     */
    public class VerbListFragmentAdapter extends SimpleCursorAdapter implements SectionIndexer {

        public VerbListFragmentAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
            super(context, layout, c, from, to, flags);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            super.bindView(view, context, cursor);

            ImageView favImageView = view.findViewById(R.id.verb_favourite);
            TextView favTextView = view.findViewById(R.id.verb_nofavourite_spacer);

            // The cursor must contain favourite_available, or getColumnIndexOrThrow throws for
            // every row.
            int columnIndex = cursor.getColumnIndexOrThrow("favourite_available");
            int favAvailable = cursor.getInt(columnIndex);

            // Any value of 1 or more counts as a favourite; for example 0 shows the spacer and 2
            // shows the icon.
            boolean hasFav = favAvailable < 1 ? false : true;

            // Exactly one of the icon and the spacer is visible, and onListItemClick relies on the
            // icon's visibility.
            if (hasFav) {
                favImageView.setVisibility(View.VISIBLE);
                favTextView.setVisibility(View.GONE);
            } else {
                favImageView.setVisibility(View.GONE);
                favTextView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public Object[] getSections() {
            // Before the section load finishes, an empty array means the fast scroller has no
            // labels to show.
            if (sectionKeys.isEmpty()) {
                return new String[0];
            } else {
                String[] keys = new String[sectionKeys.size()];
                return sectionKeys.toArray(keys);
            }
        }

        @Override
        public int getPositionForSection(int sectionIndex) {
            if (sectionPositions.isEmpty()) {
                return 0; // Has nothing to show before the DB has finished its final loading
            } else {
                // Returns the stored start position of the given section.
                return sectionPositions.get(sectionIndex);
            }
        }

        @Override
        public int getSectionForPosition(int itemPosition) {
            if (sectionKeys.isEmpty()) {
                return 0; // Has nothing to show before the DB has finished its final loading
            } else {
                // Finds the first section that starts after the item and returns the one before
                // it. For example, with positions [0, 12, 30], item 15 fails 15 < 0 and 15 < 12,
                // matches 15 < 30 at i = 2, and returns 1.
                for (int i = 0; i < sectionPositions.size(); ++i) {
                    if (itemPosition < sectionPositions.get(i)) {
                        return i - 1;
                    }
                }
                // Item lies in the last section
                return sectionPositions.size() - 1;
            }
        }
    }

    /**
     * Stores the index only; it takes effect when the verb loader next finishes.
     */
    public void setSelectedItemIndex(int position) {
        selectedIndex = position;
    }

    /**
     * Implemented by the hosting activity and picked up in onAttach.
     */
    public interface OnVerbSelectedListener {
        /**
         * verb and translation follow the sort setting, and isFavourite comes from the row's icon
         * visibility.
         */
        void onVerbSelected(int pos, long verbID, String verb, String translation, boolean isFavourite);
    }

    /**
     * Inner class, so it reaches the fragment's loader manager to reload verbs when VERBS_URI
     * changes.
     */
    public class VerbListContentObserver extends ContentObserver {

        public VerbListContentObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);

            // Ignores changes that arrive while the fragment is not attached, since the loader
            // manager calls need an added fragment.
            if (!isAdded()) {
                return;
            }

            Loader<Cursor> loader = getLoaderManager().getLoader(VerbListFragment.URL_LOADER_VERBS);
            // A reset loader is restarted to get a fresh query; otherwise initLoader reconnects to
            // the existing verb loader. Both pass null args. Only the verb loader is refreshed,
            // not the sections.
            if (loader != null && loader.isReset()) {
                getLoaderManager().restartLoader(VerbListFragment.URL_LOADER_VERBS, null, VerbListFragment.this);
            } else {
                getLoaderManager().initLoader(VerbListFragment.URL_LOADER_VERBS, null, VerbListFragment.this);
            }
        }

        @Override
        public boolean deliverSelfNotifications() {
            return true;
        }
    }

}
