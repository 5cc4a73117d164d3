/*
 * Shows the verb list that a CursorLoader reads from the app's content provider, narrows it in
 * memory by regularity, verb group and frequency rank, builds fast-scroll section letters and
 * hosts an optional banner ad. onCreateView wires up the views, adapter, preference listener,
 * content observer and local broadcast receivers, then starts loader 0, and onDestroyView undoes
 * each of those registrations. onCreateLoader picks the projection and sort order from preferences
 * and records sortColumn, which onLoadFinished later reads to find the column for section letters.
 * onLoadFinished filters rows, updates the filter banner, rebuilds the sections, hands the cursor
 * to the adapter and applies any pendingSelection. Taps and long presses are passed on to the host
 * IndexActivity and other helpers.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.itipton.spanishverbs.pro.R;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import verbs.itipton.com.verbconjugationsandroid.IndexActivity;
import verbs.itipton.com.verbconjugationsandroid.VerbContentProvider;

public class VerbListFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * The banner is nulled in onDestroyView, so onLoadFinished checks it for null before touching
     * it.
     */
    public View filterBanner;
    public TextView filterBannerText;

    /**
     * Lets refreshAdBanner send at most one ad request per view, since it runs on every resume;
     * onDestroyView resets it so a recreated view can request again.
     */
    public boolean adRequested = false;

    public FrameLayout adContainer;
    public AdBannerView adView;

    /**
     * Both receivers share one class and are told apart by the byte kind: this one listens for
     * "drawer-event" and the next for "ads-consent-ready".
     */
    public final DrawerEventReceiver drawerEventReceiver = new DrawerEventReceiver(this, (byte) 0);
    public final DrawerEventReceiver consentReadyReceiver = new DrawerEventReceiver(this, (byte) 1);

    public final PrefsChangeListener prefsListener = new PrefsChangeListener(this);

    public VerbCursorAdapter adapter;
    /**
     * Row to select and check after the next load finishes; it is cleared once applied, and a
     * negative value still sets the selection but leaves the row unchecked.
     */
    public Integer pendingSelection;

    public ListView listView;

    /**
     * Written by onCreateLoader and read in onLoadFinished to locate the column whose first
     * letters become the fast-scroll sections.
     */
    public String sortColumn;
    public TypedContentObserver contentObserver;

    public IndexActivity indexActivity;
    /**
     * Parallel lists: sectionLetters[i] first appears at row sectionPositions[i]. Rows "abrir",
     * "andar", "beber" give [A, B] and [0, 2].
     */
    public final ArrayList<String> sectionLetters = new ArrayList<>();
    public final ArrayList<Integer> sectionPositions = new ArrayList<>();

    public VerbListFragment() {
    }

    @Override public final void onAttach(Context context) {
        super.onAttach(context);
        // indexActivity is set only when the host is an IndexActivity; otherwise it stays null and
        // onListItemClick ignores taps.
        if (context instanceof IndexActivity) {
            this.indexActivity = (IndexActivity) context;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.generic_list_fragment, container, false);

        filterBanner = rootView.findViewById(R.id.filter_banner);
        filterBannerText = rootView.findViewById(R.id.filter_banner_text);
        rootView.findViewById(R.id.filter_banner_clear).setOnClickListener(new ClearFilterClickListener(this, (byte) 7));

        SharedPreferences pref = requireContext().getSharedPreferences(AppUtils2.getPrefsName(requireContext()), Context.MODE_PRIVATE);
        // Paired with the unregister call in onDestroyView; since this runs on every view
        // creation, skipping that call would stack duplicate listeners.
        pref.registerOnSharedPreferenceChangeListener(prefsListener);

        adContainer = rootView.findViewById(R.id.ad_view_container);
        // When no banner should show, adView stays null and the container is gone, and
        // refreshAdBanner returns at its first check.
        if (AppUtils2.shouldShowBanner(getContext())) {
            adContainer.setVisibility(View.VISIBLE);
            adView = new AdBannerView(requireActivity());
            adContainer.addView(adView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_HORIZONTAL));
        } else {
            adContainer.setVisibility(View.GONE);
        }

        // The adapter starts without a cursor; the loader supplies one.
        adapter = new VerbCursorAdapter(this, getContext(), getLanguageOrder(),
                new int[]{R.id.main, R.id.translation});

        listView = rootView.findViewById(android.R.id.list);
        listView.setFastScrollEnabled(false); // Enabled once section letters have been loaded
        listView.setFastScrollAlwaysVisible(false);
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(new VerbLongClickListener(this, (byte) 1));

        // Register a content observer to listen for db updates.
        contentObserver = new TypedContentObserver(this, new Handler(), (byte) 5);
        Uri dbUri = VerbContentProvider.verbsUri;
        // notifyForDescendants is false, so only changes reported for this exact URI reach the
        // observer.
        requireContext().getContentResolver().registerContentObserver(dbUri, false, contentObserver);

        // Prepare the loader.
        Bundle args = requireActivity().getIntent().getExtras();
        // The activity's extras become the loader arguments; initLoader reuses an existing loader
        // with id 0, so a recreated view gets the loaded cursor back without a new query.
        LoaderManager.getInstance(VerbListFragment.this).initLoader(0, args, this);

        // Single-choice mode keeps the chosen row highlighted when a conjugations view is shown;
        // otherwise old checks are cleared before turning choice off.
        if (AppUtils2.hasConjugationsView(requireActivity())) {
            // Set single choice mode for list view.
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        } else {
            listView.clearChoices();
            listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
        }

        LocalBroadcastManager.getInstance(requireActivity()).
                registerReceiver(drawerEventReceiver, new IntentFilter("drawer-event"));

        LocalBroadcastManager.getInstance(requireActivity()).
                registerReceiver(consentReadyReceiver, new IntentFilter("ads-consent-ready"));

        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        adRequested = false;
        adContainer = null;
        // Each registration made in onCreateView is released here in turn, because a fragment can
        // create and destroy its view many times.
        requireContext().getContentResolver().unregisterContentObserver(contentObserver);
        Context ctx = requireContext();
        SharedPreferences pref = ctx.getSharedPreferences(AppUtils2.getPrefsName(ctx), Context.MODE_PRIVATE);
        pref.unregisterOnSharedPreferenceChangeListener(prefsListener);
        filterBanner = null;
        filterBannerText = null;
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(drawerEventReceiver);
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(consentReadyReceiver);
    }

    @Override public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Called on every resume; adRequested keeps this to a single request for each view.
        refreshAdBanner();
    }

    @Override public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onListItemClick(ListView l, View view, int pos, long itemId) {
        if(indexActivity == null){
            Log.i("TLC", "Cannot select verb. No verb selection listener set.");
            return;
        }
        Context ctx = requireContext();
        SharedPreferences pref = requireActivity().getSharedPreferences(AppUtils2.getPrefsName(ctx), Context.MODE_PRIVATE);
        // Defaults to true, the same default that onCreateLoader uses when it chooses the sort
        // column.
        boolean sortByLang = pref.getBoolean("sort_by_lang", true);

        TextView mainTextView = view.findViewById(R.id.main);
        TextView translationTextView = view.findViewById(R.id.translation);
        String main;
        String original;
        // If the verblist is sorted by translation, main and original column have to be exchanged.
        if (sortByLang) {
            main = mainTextView.getText().toString();
            original = translationTextView.getText().toString();
        } else {
            main = translationTextView.getText().toString();
            original = mainTextView.getText().toString();
        }

        // Favourite state is read from the star icon's visibility in the row view rather than from
        // the cursor.
        boolean isFavourite = ((ImageView) view.findViewById(R.id.verb_favourite)).getVisibility() == View.VISIBLE;

        loadPinnedCursorPage(adapter, pos, ListView.CHOICE_MODE_SINGLE);
        indexActivity.onVerbSelected(new VerbEntry(pos, itemId, main, original), isFavourite);
    }

    @Override // Called when a previously created loader has finished loading
    public final void onLoadFinished(Loader<Cursor> verbLoader, Cursor data) {
        Cursor cursor = data;
        final Context ctx = requireContext();
        FilterSettings filters = FilterSettings.load(ctx);
        final int groupFilter = filters.groupFilter;
        // Filtering runs only when there is a cursor and a filter is active, and only if the
        // is_regular column exists; otherwise the loader's cursor is used as it is.
        if (cursor != null && filters.isActive()) {
            int regularIndex = cursor.getColumnIndex("is_regular");
            int frenchIndex = cursor.getColumnIndex("french");
            int issantIndex = cursor.getColumnIndex("has_issant_forms");
            int rankIndex = cursor.getColumnIndex("frequency_rank");
            if (regularIndex >= 0) {
                // Keep only the rows that pass the active filters.
                int[] matchingRows = new int[cursor.getCount()];
                int originalPosition = cursor.getPosition();
                int matchCount = 0;
                // The loop stops when moveToPosition returns false past the last row, so an empty
                // cursor yields zero matches.
                for (int row = 0; cursor.moveToPosition(row); row++) {
                    boolean regular = cursor.getInt(regularIndex) != 0;
                    // Group is computed only when a group filter is set and both the french and
                    // has_issant_forms columns exist; otherwise 0 is passed.
                    int group = groupFilter != 0 && frenchIndex >= 0 && issantIndex >= 0
                            ? ConjugationUtils.verbGroup(cursor.getString(frenchIndex), cursor.getInt(issantIndex) != 0) : 0;
                    // A missing or null frequency rank is passed to matches as 0.
                    int rank = rankIndex >= 0 && !cursor.isNull(rankIndex) ? cursor.getInt(rankIndex) : 0;
                    if (filters.matches(group, rank, regular)) {
                        matchingRows[matchCount] = row;
                        matchCount++;
                    }
                }
                // Restores the position the loader left the cursor at before the cursor is
                // wrapped.
                cursor.moveToPosition(originalPosition);
                cursor = new FilteredCursor(cursor, Arrays.copyOf(matchingRows, matchCount));
            }
        }

        // Update filter banner
        if (filterBanner != null) {
            if (filters.isActive()) {
                java.util.List<String> parts = new java.util.ArrayList<String>();
                final WordFilter wordFilter = filters.wordFilter;
                if (wordFilter != WordFilter.ALL) {
                    // Labels are picked by ordinal: 1 gives the regular label and 2 gives the
                    // irregular label.
                    switch (wordFilter.ordinal()) {
                        case 1:
                            parts.add(ctx.getString(R.string.filter_regular));
                            break;
                        case 2:
                            parts.add(ctx.getString(R.string.filter_irregular));
                            break;
                        default:
                            parts.add(ctx.getString(R.string.filter_all));
                            break;
                    }
                }
                if (groupFilter != 0) {
                    parts.add(FilterSettings.groupLabel(ctx, groupFilter));
                }
                if (filters.commonFilter != 0) {
                    parts.add(filters.commonFilter == 0 ? ctx.getString(R.string.filter_common_all) : ctx.getString(R.string.filter_common_top, filters.commonFilter));
                }
                // Parts are joined with a middle dot, and the count is the number of rows after
                // filtering, or 0 when there is no cursor.
                filterBannerText.setText(getString(R.string.filter_active, String.join(" \u00b7 ", parts), (cursor == null ? 0 : cursor.getCount())));
                filterBanner.setVisibility(View.VISIBLE);
            } else {
                filterBanner.setVisibility(View.GONE);
            }
        }

        // The sections are rebuilt on every load so that letters from an earlier result do not
        // remain.
        sectionLetters.clear();
        sectionPositions.clear();

        // Stays -1 when there is no cursor, no sortColumn or no such column, which skips section
        // building and leaves fast scroll as it was.
        int sortColumnIndex = -1;
        if (cursor != null && sortColumn != null) {
            sortColumnIndex = cursor.getColumnIndex(sortColumn);
        }

        // Build the fast-scroll sections from the first letter of each sort value.
        if (sortColumnIndex >= 0) {
            int originalCursorPosition = cursor.getPosition();
            for (int i = 0; cursor.moveToPosition(i); i++) {
                String value = cursor.getString(sortColumnIndex);
                String sectionLetter;
                if (value == null || value.trim().isEmpty()) {
                    // Null or blank sort values all fall into the "#" section.
                    sectionLetter = "#";
                } else {
                    // Takes the first code point, not the first char, so a character outside the
                    // BMP is not split in half.
                    sectionLetter = value.trim().substring(0, value.trim().offsetByCodePoints(0, 1));
                    // Normalize diacritics (e.g. \u00f1 -> N)
                    String normalized = Normalizer.normalize(sectionLetter, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
                    // If stripping removes everything, the original character is kept.
                    if (!normalized.isEmpty()) {
                         sectionLetter = normalized;
                    }
                    // Locale.ROOT avoids locale-specific case rules such as the Turkish dotted i.
                    sectionLetter = sectionLetter.toUpperCase(Locale.ROOT);
                }

                // Only the first row for each letter is recorded; rows are ordered by
                // lower(orderColumn), so that row is where the letter's run begins.
                if (!sectionLetters.contains(sectionLetter)) {
                    sectionLetters.add(sectionLetter);
                    sectionPositions.add(i);
                }
            }
            cursor.moveToPosition(originalCursorPosition);

            if (listView != null && !sectionLetters.isEmpty()) {
                try {
                    listView.setFastScrollEnabled(true);
                    listView.setFastScrollAlwaysVisible(true);
                } catch (Exception e) {
                    // Fast scrolling is optional.
                }
            }
        }

        String[] fromColumns = getLanguageOrder();
        int[] toViews = {R.id.main, R.id.translation};
        // Swapping out first means changeCursorAndColumns has no previous cursor to close, which
        // leaves the loader's cursor for the loader to manage.
        adapter.swapCursor(null);
        adapter.changeCursorAndColumns(cursor, fromColumns, toViews);
        adapter.notifyDataSetChanged();
        adapter.notifyDataSetInvalidated();

        if (this.pendingSelection != null) {
            listView.setSelection(this.pendingSelection);
            listView.setItemChecked(this.pendingSelection, this.pendingSelection >= 0);
            this.pendingSelection = null;
        }
    }

    @Override
    public final void onLoaderReset(Loader<Cursor> verbLoader) {
        // The cursor is dropped with swapCursor, not changeCursor, because the loader closes its
        // own cursor.
        adapter.swapCursor(null);
    }

    public final void refreshAdBanner() {
        if (!AppUtils2.shouldShowBanner(getContext())) {
            return;
        }

        if (adView == null) {
            // After onDestroyView adContainer is null, so a late call does nothing until a new
            // view exists.
            if (adContainer == null) return;
            adContainer.setVisibility(View.VISIBLE);
            adView = new AdBannerView(requireActivity());
            adContainer.addView(adView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_HORIZONTAL));
        }

        if (adRequested) return;
        adRequested = true;

        String adUnitId = (String) ConsentStatus.get(AdConsentKey.BANNER_AD_UNIT_ID);
        // The request is deferred until adContainer has been laid out, using the unit id from the
        // consent settings.
        AppUtils2.runAfterLayout(adContainer, new TaskRunnable(this, adUnitId, (byte) 9));
    }

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        SharedPreferences pref = requireContext().getSharedPreferences(AppUtils2.getPrefsName(requireContext()), Context.MODE_PRIVATE);
        String[] projection;
        // Only for a package whose name contains "german": the German column is lowercased, and
        // when eszett_use_eszett is false each ß is replaced with "ss".
        if (requireContext().getPackageName().contains("german")) {
            projection = new String[]{"distinct verb._id", "english", "italian", "portuguese", "spanish", "french", "dutch",
                    "turkish", "arabic", "swedish", "danish", "norwegian", "finnish", "hungarian", "greek", "polish",
                    "persian", "slovak", "czech",
                    pref.getBoolean("eszett_use_eszett", true) ? "lower(german) as \"german\""
                    : "lower(replace(german, \"\u00df\", \"ss\")) as \"german\""};
        } else {
            projection = new String[]{"distinct verb._id", "english", "italian", "portuguese", "spanish", "french", "dutch",
                    "turkish", "arabic", "swedish", "danish", "norwegian", "finnish", "hungarian", "greek", "polish",
                    "persian", "slovak", "czech", "german"};
        }
        FilterSettings filters = FilterSettings.load(requireContext());
        // The extra columns are added only when a filter is active; onLoadFinished looks them up
        // by name and skips a filter step when a column is missing.
        if (filters.isActive()) {
            // Extra columns needed by the filters in onLoadFinished.
            ArrayList<String> columns = new ArrayList<>(Arrays.asList(projection));
            columns.add("verb.is_regular as is_regular");
            columns.add("verb.frequency_rank as frequency_rank");
            if (filters.groupFilter != 0) {
                // True when any conjugation row of the verb is a participle ending in -issant or
                // -ïssant, or a present-indicative nous form ending in -issons or -ïssons;
                // onLoadFinished passes it to ConjugationUtils.verbGroup.
                columns.add("EXISTS (SELECT 1 FROM conjugation c WHERE c.verbid = verb._id AND ((c.type = 'participe' AND (c.verb LIKE '%issant' OR c.verb LIKE '%\u00efssant')) OR (c.type = 'indicatifPresent' AND c.pronoun LIKE 'nous%' AND (c.verb LIKE '%issons' OR c.verb LIKE '%\u00efssons')))) AS has_issant_forms");
            }
            projection = columns.toArray(new String[0]);
        }
        String defaultSortColumn = getDefaultLanguageCode();
        String orderColumn = getSimplifiedLanguageCode();
        Uri uri = Uri.parse("content://" + JoinHelper.concat(requireActivity().getPackageName(), ".VerbContentProvider") + "/verbs");
        pref.getString("translation_language", "");
        // With sort_by_lang on, sortColumn is the default language code and rows are ordered by
        // the simplified code; otherwise both use the translation language name.
        if (pref.getBoolean("sort_by_lang", true)) {
            sortColumn = defaultSortColumn;
        } else {
            orderColumn = AppUtils2.getTranslationLanguageName(requireContext());
            sortColumn = orderColumn;
        }
        // Rows are sorted case-insensitively by wrapping the order column in lower().
        return new CursorLoader(requireActivity(), uri, projection, null, null, JoinHelper.concat("lower(", orderColumn, ")"));
    }
}
