/*
 * Shows a verb list from the app's verb content provider, with an A–Z style fast-scroll index, and
 * reports taps to the hosting activity. Two cursor loaders run side by side: one fetches the verb
 * rows and feeds the inner adapter, the other fetches section labels and their start positions
 * into two parallel lists that the adapter serves as a SectionIndexer. The app's own language and
 * the stored preferences translation_language and sort_by_lang decide which column is shown first,
 * which column sorts the rows and which language code picks the sections. onStart also shows or
 * hides a banner ad in the activity layout depending on the pro check.
 */
package verbs.itipton.com.verbconjugationsandroid.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Locale;

import verbs.itipton.com.verbconjugationsandroid.R;
import verbs.itipton.com.verbconjugationsandroid.utils.AppUtils;

/**
 * The list fragment and the adapter below share sectionKeys, sectionPositions and the list view;
 * loader callbacks write these and the adapter's indexer methods read them.
 */
public class IndexFragmentFull extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Loader id for the verb rows; onLoadFinished and onLoaderReset branch on it.
     */
    static final private int URL_LOADER_VERBS = 0;
    /**
     * Loader id for the section index rows.
     */
    static final private int URL_LOADER_SECTIONS = 1;
    /**
     * Section labels in ascending position order; the same index in sectionPositions holds that
     * section's first row.
     */
    private ArrayList<String> sectionKeys = new ArrayList<String>();
    /**
     * Start row of each section, kept in step with sectionKeys; both are cleared and refilled
     * together.
     */
    private ArrayList<Integer> sectionPositions = new ArrayList<Integer>();
    /**
     * A pending row to select, applied once when the next verb cursor arrives and then reset to
     * null.
     */
    private Integer selectedIndex;
    private ListView listView;
    /**
     * Set only when the attaching context implements the callback; otherwise taps are logged and
     * ignored.
     */
    private OnVerbSelectedListener listener;

    private SimpleCursorAdapter mAdapter;

    /**
     * Column name of the verbs table in the app's own language, tested in a fixed order; null when
     * none of the six checks match.
     */
    private String getLanguageField() {

        return AppUtils.isEnglish(getActivity()) ?
                "english" :
                AppUtils.isSpanish(getActivity()) ?
                        "spanish" :
                        AppUtils.isGerman(getActivity()) ?
                                "german" :
                                AppUtils.isItalian(getActivity()) ?
                                        "italian" :
                                        AppUtils.isPortuguese(getActivity()) ?
                                                "portuguese" :
                                                AppUtils.isFrench(getActivity()) ?
                                                        "french" : null;
    }

    /**
     * Two-letter code of the app's own language, matched against lang_code in the sections query;
     * null when no check matches.
     */
    private String getSectionIndexField() {
        return AppUtils.isEnglish(getActivity()) ?
                "en" :
                AppUtils.isSpanish(getActivity()) ?
                        "es" :
                        AppUtils.isGerman(getActivity()) ?
                                "de" :
                                AppUtils.isItalian(getActivity()) ?
                                        "it" :
                                        AppUtils.isPortuguese(getActivity()) ?
                                                "pt" :
                                                AppUtils.isFrench(getActivity()) ?
                                                        "fr" : null;
    }

    /**
     * Sort column for the app's own language: English sorts on its plain column, the other five on
     * their simplified_ columns.
     */
    private String getSimplifiedLanguageField() {
        return AppUtils.isEnglish(getActivity()) ? "english" :
                AppUtils.isSpanish(getActivity()) ? "simplified_spanish" :
                    AppUtils.isGerman(getActivity()) ? "simplified_german" :
                            AppUtils.isItalian(getActivity()) ? "simplified_italian" :
                                AppUtils.isPortuguese(getActivity()) ? "simplified_portuguese" :
                                    AppUtils.isFrench(getActivity()) ? "simplified_french" : null;
    }

    /**
     * Only stored here; onLoadFinished applies it after the next verb cursor is delivered, so it
     * may be called before the data exists.
     */
    public void setSelectedItemIndex(int index) {
        this.selectedIndex = index;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout parameters are not applied from
        // the container.
        View v = inflater.inflate(R.layout.generic_list_fragment, null);
        SharedPreferences prefs = getActivity().getSharedPreferences("com.itipton.sv",
                Context.MODE_PRIVATE);

        // Created with a null cursor; the real cursor and its columns arrive through
        // changeCursorAndColumns in onLoadFinished.
        mAdapter = new IndexFullListAdapter(getActivity(),
                R.layout.item_verblist,
                                            null,
                                            getViewFromColumns(),
                                            getBindToColumns(),
                                            0);

        listView = (ListView) v.findViewById(android.R.id.list);
        // Fast scroll stays off until the section loader delivers data, so the scroller never
        // shows without section labels.
        listView.setFastScrollEnabled(false);
        listView.setFastScrollAlwaysVisible(false);
        listView.setAdapter(mAdapter);

        // The same activity extras go to both loaders; onCreateLoader receives them but builds its
        // queries from preferences alone.
        Bundle extras = getActivity().getIntent().getExtras();
        // initLoader reuses an existing loader with this id, for example after a configuration
        // change, instead of querying again.
        getLoaderManager().initLoader(URL_LOADER_VERBS, extras, this);
        getLoaderManager().initLoader(URL_LOADER_SECTIONS, extras, this);

        return v;
    }

    private int[] getBindToColumns() {
        return new int[]{R.id.main, R.id.translation};
    }

    /**
     * Builds the two source columns bound to the main and translation text views, in that order.
     * When sort_by_lang is true the app's own language goes first; otherwise the translation
     * language does. Example: a Spanish app with translation_language "fr" gives {"spanish",
     * "french"} when sorting by language and {"french", "spanish"} when not. A stored code that
     * matches no branch, or "tr" without Turkish localization, falls back to the device locale,
     * and English is used if the locale matches nothing either.
     */
    private String[] getViewFromColumns() {

        SharedPreferences prefs = getActivity().getSharedPreferences("com.itipton.sv",
                Context.MODE_PRIVATE);

        // Read again on every call, so a changed preference takes effect at the next load.
        String selectedLanguage = prefs.getString("translation_language", "");
        boolean userWantsToSortByLanguage = prefs.getBoolean("sort_by_lang", true);

        String[] uiBindFrom = null;
        String langaugeField = getLanguageField();

        if ("en".equals(selectedLanguage)) {


            if (userWantsToSortByLanguage) {
                uiBindFrom = new String[]{
                        langaugeField,
                        "english"
                };
            } else {
                uiBindFrom = new String[]{
                        "english",
                        langaugeField
                };
            }
        } else if ("fr".equals(selectedLanguage)) {

            if (userWantsToSortByLanguage) {
                uiBindFrom = new String[]{
                        langaugeField,
                        "french"
                };
            } else {
                uiBindFrom = new String[]{
                        "french",
                        langaugeField
                };
            }
        } else if ("de".equals(selectedLanguage)) {

            if (userWantsToSortByLanguage) {
                uiBindFrom = new String[]{
                        langaugeField,
                        "german"
                };
            } else {
                uiBindFrom = new String[]{
                        "german",
                        langaugeField};
            }
        } else if ("es".equals(selectedLanguage)) {
             if (userWantsToSortByLanguage) {
                 uiBindFrom = new String[]{
                        langaugeField,
                         "spanish"
                 };
             } else {
                 uiBindFrom = new String[]{
                         "spanish",
                         langaugeField
                 };
             }
        } else if ("pt".equals(selectedLanguage)) {
            if (userWantsToSortByLanguage) {
                uiBindFrom = new String[]{
                        langaugeField,
                        "portuguese"
                };
            } else {
                uiBindFrom = new String[]{
                        "portuguese",
                        langaugeField
                };
            }
        } else if ("it".equals(selectedLanguage)) {

            if (userWantsToSortByLanguage) {
                uiBindFrom = new String[]{
                        langaugeField,
                        "italian"
                };
            } else {
                uiBindFrom = new String[]{
                        "italian",
                        langaugeField
                };
            }
        } else if ("nl".equals(selectedLanguage)) {

            if (userWantsToSortByLanguage) {
                uiBindFrom = new String[]{
                        langaugeField,
                        "dutch"
                };
            } else {
                uiBindFrom = new String[]{
                        "dutch",
                        langaugeField
                };
            }
        } else if ("tr".equals(selectedLanguage) && AppUtils.hasTurkishLocalization(getActivity())) {

            if (userWantsToSortByLanguage) {
                uiBindFrom = new String[]{
                        langaugeField,
                        "turkish"
                };
            } else {
                uiBindFrom = new String[]{
                        "turkish",
                        langaugeField
                };
            }
        } else {
            // Fallback chain on the device language, checked in the order pt, es, fr, de, nl, it,
            // tr.
            if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("pt")) {

                if (userWantsToSortByLanguage) {
                    uiBindFrom = new String[]{
                            langaugeField,
                            "portuguese"
                    };
                } else {
                    uiBindFrom = new String[]{
                            "portuguese",
                            langaugeField
                    };
                }
            } else if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("es")) {

                if (userWantsToSortByLanguage) {
                    uiBindFrom = new String[]{
                            langaugeField,
                            "spanish"
                    };
                } else {
                    uiBindFrom = new String[]{
                            "spanish",
                            langaugeField
                    };
                }
            } else if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("fr")) {

                if (userWantsToSortByLanguage) {
                    uiBindFrom = new String[]{
                            langaugeField,
                            "french"
                    };
                } else {
                    uiBindFrom = new String[]{
                            "french",
                            langaugeField
                    };
                }
            } else if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("de")) {

                if (userWantsToSortByLanguage) {
                    uiBindFrom = new String[]{
                            langaugeField,
                            "german"
                    };
                } else {
                    uiBindFrom = new String[]{
                            "german",
                            langaugeField
                    };
                }
            } else if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("nl")) {

                if (userWantsToSortByLanguage) {
                    uiBindFrom = new String[]{
                            langaugeField,
                            "dutch"
                    };
                } else {
                    uiBindFrom = new String[]{
                            "dutch",
                            langaugeField
                    };
                }
            } else if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("it")) {

                if (userWantsToSortByLanguage) {
                    uiBindFrom = new String[]{
                            langaugeField,
                            "italian"
                    };
                } else {
                    uiBindFrom = new String[]{
                            "italian",
                            langaugeField
                    };
                }
            } else if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("tr") && AppUtils.hasTurkishLocalization(getActivity())) {

                if (userWantsToSortByLanguage) {
                    uiBindFrom = new String[]{
                            langaugeField,
                            "turkish"
                    };
                } else {
                    uiBindFrom = new String[]{
                            "turkish",
                            langaugeField
                    };
                }
            } else {

                // Last resort: English is paired with the app language.
                if (userWantsToSortByLanguage) {
                    uiBindFrom = new String[]{
                            langaugeField,
                            "english"
                    };
                } else {
                    uiBindFrom = new String[]{
                            "english",
                            langaugeField
                    };
                }
            }
        }

        return uiBindFrom;
    }

    /**
     * Restarts the Loader from an external class
     */
    public void refreshList() {
        // restartLoader drops the current results and queries again, unlike initLoader, so
        // preference changes made elsewhere are picked up.
        Bundle extras = getActivity().getIntent().getExtras();
        getLoaderManager().restartLoader(URL_LOADER_VERBS, extras, this);
        getLoaderManager().restartLoader(URL_LOADER_SECTIONS, extras, this);
    }

    @Override
    public void onStart() {
        super.onStart();
        AdView adView = (AdView) getActivity().findViewById(R.id.adView);
        if (AppUtils.isPro(getActivity())) {
            adView.setVisibility(View.GONE);
        } else {
            adView.setVisibility(View.VISIBLE);
            //Ad
            AdRequest adRequest = AppUtils.generateAdRequest();
            // The listener hides the banner when loading fails and shows it again once an ad
            // loads.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    adView.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adView.setVisibility(View.VISIBLE);
                }
            });
            // loadAd is called only when a request was built.
            if (adView != null && adRequest != null) {
                adView.loadAd(adRequest);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnVerbSelectedListener) {
            this.listener = (OnVerbSelectedListener) context;
        }
    }

        @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        if (this.listener == null) {
            Log.i("TLC", "Cannot select verb. No verb selection listener set.");
        } else {
            SharedPreferences prefs = getActivity().getSharedPreferences("com.itipton.sv",
                    Context.MODE_PRIVATE);
            boolean userWantsToSortByLanguage = prefs.getBoolean("sort_by_lang", true);
            TextView mainText = (TextView)v.findViewById(R.id.main);
            TextView translationText = (TextView)v.findViewById(R.id.translation);

            String spanish;
            String translation;

            // Undoes the column swap from getViewFromColumns: with sorting by language the main
            // view shows the app language, otherwise the translation view does. The third argument
            // is therefore the app-language text and the fourth the translation-language text
            // either way.
            if (userWantsToSortByLanguage) {
                spanish = mainText.getText().toString();
                translation = translationText.getText().toString();
            } else {
                spanish = translationText.getText().toString();
                translation = mainText.getText().toString();
            }
            // The row position goes into the first parameter and the cursor row id into the
            // second.
            this.listener.onVerbSelected(position, id, spanish, translation);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int loaderID, Bundle extras) {
        CursorLoader cursorLoader = null;
        // Sections come from the verbs/sections path and are filtered by a single language code.
        if (loaderID == URL_LOADER_SECTIONS) {
            //define the URI
            String authority = String.format("%s.VerbContentProvider", getActivity().getPackageName());
            Uri sectionUri = Uri.parse("content://" + authority + "/verbs/sections");
            SharedPreferences prefs = getActivity().getSharedPreferences("com.itipton.sv",
                    Context.MODE_PRIVATE);
            boolean userWantsToSortByLanguage = prefs.getBoolean("sort_by_lang", true);
            String selectedLanguage = prefs.getString("translation_language", "");

            String langField = getSectionIndexField();

            // With sorting by language the app language code is kept. Otherwise the stored
            // translation code is used, or else the device language; when neither matches, the app
            // code from getSectionIndexField stays.
            if (!userWantsToSortByLanguage) {
                if ("en".equals(selectedLanguage)) {
                    langField = "en";
                } else if ("fr".equals(selectedLanguage)) {
                    langField = "fr";
                } else if ("de".equals(selectedLanguage)) {
                    langField = "de";
                } else if ("es".equals(selectedLanguage)) {
                    langField = "es";
                } else if ("pt".equals(selectedLanguage)) {
                    langField = "pt";
                } else if ("it".equals(selectedLanguage)) {
                    langField = "it";
                } else if ("nl".equals(selectedLanguage)) {
                    langField = "nl";
                } else {
                   if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("es")) {
                       langField = "es";
                   } else if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("it")) {
                       langField = "it";
                   } else if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("pt")) {
                       langField = "pt";
                   } else if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("fr")) {
                       langField = "fr";
                   } else if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("nl")) {
                       langField = "nl";
                   } else if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("en")) {
                       langField = "en";
                   }
                }
            }

            // Emptied before the new load so the indexer reports no sections while the query runs.
            sectionKeys.clear();
            sectionPositions.clear();
            // Returns section and position columns for lang_code = langField, ordered by position,
            // which is the ascending order getSectionForPosition relies on.
            cursorLoader = new CursorLoader(getActivity(),
                    sectionUri,
                    new String[]{"section", "position"},
                    "lang_code = ?",
                    new String[]{langField},
                    "position");
        } else if (loaderID == URL_LOADER_VERBS) {
            // Each branch puts _id first, which the cursor adapter requires, then the app language
            // column and other languages; some branches also request voice_available or turkish.
            String[] projection = null;

            if (AppUtils.isEnglish(getActivity())) {
                projection = new String[] {
                        "_id",
                        "english",
                        "italian",
                        "portuguese",
                        "german",
                        "spanish",
                        "french",
                        "dutch"
                };
            } else if (AppUtils.isSpanish(getActivity())) {
                projection = new String[] {
                        "_id",
                        "spanish",
                        "english",
                        "portuguese",
                        "german",
                        "french",
                        "italian",
                        "dutch",
                        "voice_available"
                };
            } else if (AppUtils.isGerman(getActivity())) {
                projection = new String[] {
                        "_id",
                        "german",
                        "english",
                        "portuguese",
                        "spanish",
                        "french",
                        "italian",
                        "dutch",
                        "turkish",
                        "voice_available"
                };
            } else if (AppUtils.isItalian(getActivity())) {
                projection = new String[] {
                        "_id",
                        "italian",
                        "english",
                        "portuguese",
                        "german",
                        "spanish",
                        "french",
                        "dutch",
                };
            } else if (AppUtils.isPortuguese(getActivity())) {
                projection = new String[] {
                        "_id",
                        "portuguese",
                        "english",
                        "spanish",
                        "german",
                        "french",
                        "italian",
                        "dutch",
                };
            } else if (AppUtils.isFrench(getActivity())) {
                projection = new String[] {
                        "_id",
                        "french",
                        "english",
                        "portuguese",
                        "german",
                        "spanish",
                        "italian",
                        "dutch",
                        "voice_available"
                };
            }

            String langaugeField = getLanguageField();
            String simplifiedLanguageField = getSimplifiedLanguageField();

            //define the URI
            String authority = String.format("%s.VerbContentProvider", getActivity().getPackageName());
            Uri verbUri = Uri.parse("content://" + authority + "/verbs");
            SharedPreferences prefs = getActivity().getSharedPreferences("com.itipton.sv",
                    Context.MODE_PRIVATE);
            String selectedLanguage = prefs.getString("translation_language", "");
            boolean userWantsToSortByLanguage = prefs.getBoolean("sort_by_lang", true);
            String query;

            // The sort order column follows the same rule as the first displayed column. Example:
            // a German app with sort_by_lang false and translation_language "it" sorts on
            // simplified_italian. English and Dutch sort on their plain columns.
            if (userWantsToSortByLanguage) {
                query = simplifiedLanguageField;
            } else {
                if ("en".equals(selectedLanguage)) {
                    query = "english";

                } else if ("fr".equals(selectedLanguage)) {
                    query = "simplified_french";

                } else if ("de".equals(selectedLanguage)) {
                    query = "simplified_german";

                } else if ("es".equals(selectedLanguage)) {
                    query = "simplified_spanish";
                } else if ("pt".equals(selectedLanguage)) {
                    query = "simplified_portuguese";
                } else if ("it".equals(selectedLanguage)) {
                    query = "simplified_italian";
                } else if ("nl".equals(selectedLanguage)) {
                    query = "dutch";
                } else {
                    if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("es")) {
                        query = "simplified_spanish";
                    } else if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("it")) {
                        query = "simplified_italian";
                    } else if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("pt")) {
                        query = "simplified_portuguese";
                    } else if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("fr")) {
                        query = "simplified_french";
                    } else if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("nl")) {
                        query = "dutch";
                    } else if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("en")) {
                        query = "english";
                    } else {
                        // When no stored code or device language matches, the app language column
                        // is the sort order.
                        query = langaugeField;
                    }
                }
            }

            // No selection, so every verb row is returned, sorted by the chosen column.
            cursorLoader = new CursorLoader(getActivity(),
                    verbUri,
                    projection,
                                            null,
                                            null,
                    query);
        }
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (loader.getId() == URL_LOADER_VERBS) {
            // The columns are recomputed along with the cursor so a changed language or sort
            // preference also changes which fields appear in which view.
            mAdapter.changeCursorAndColumns(data, getViewFromColumns(), getBindToColumns());
            mAdapter.notifyDataSetChanged();
            mAdapter.notifyDataSetInvalidated();
            // A pending selection is applied only now, since before the cursor arrives the list
            // has no rows to select.
            if (selectedIndex != null) {
                listView.setSelection(selectedIndex);
                // A negative index unchecks instead of checking.
                if (selectedIndex < 0) {
                    listView.setItemChecked(selectedIndex, false);
                } else {
                    listView.setItemChecked(selectedIndex, true);
                }
                // Cleared so later reloads, such as after refreshList, do not select the same row
                // again.
                selectedIndex = null;
            }
        } else if (loader.getId() ==URL_LOADER_SECTIONS) {
            // Cleared again here because the same loader can deliver more than once without
            // onCreateLoader running in between.
            sectionPositions.clear();
            sectionKeys.clear();
            if (data != null) {
                try {
                    // Copies each row's label and start position into the parallel lists, keeping
                    // their indexes aligned.
                    while (data.moveToNext()) {
                        // This throws IllegalArgumentException if the column is absent; the
                        // finally block still rewinds the cursor.
                        int columnIndex = data.getColumnIndexOrThrow("section");
                        String section = data.getString(columnIndex);

                        int positionColumnIndex = data.getColumnIndexOrThrow("position");
                        int position = data.getInt(positionColumnIndex);

                        sectionKeys.add(section);
                        sectionPositions.add(position);
                    }
                    // The fast scroller is switched on only after the lists hold the new sections.
                    if (listView != null) {
                        listView.setFastScrollEnabled(true);
                        listView.setFastScrollAlwaysVisible(true);
                    }
                } finally {
                    // The loader owns this cursor and may deliver it again, so it is rewound
                    // rather than closed.
                    data.moveToPosition(-1);
                }
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (loader.getId() == URL_LOADER_VERBS) {
            mAdapter.changeCursor(null);
        } else {
            sectionKeys.clear();
            sectionPositions.clear();
        }
    }

    /**
     * Needs onCreateView to have run, since listView is set there. Turning selection off clears
     * the checked rows first so no highlight is left once choice mode is none.
     */
    public void setSelectable(boolean selectable) {
        if (selectable) {
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        } else {
            listView.clearChoices();
            listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
        }
    }

    /**
     * Binds verb rows to item_verblist and serves the outer fragment's section lists to the fast
     * scroller.
     */
    public class IndexFullListAdapter extends SimpleCursorAdapter implements SectionIndexer {
        private boolean appHasAudio;
        private boolean isProApp;

        /**
         * Both flags are read once here and not refreshed during the adapter's lifetime.
         */
        public IndexFullListAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
            super(context, layout, c, from, to, flags);
            isProApp = AppUtils.hasAudio(context);
            appHasAudio = AppUtils.hasAudio(context);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            super.bindView(view, context, cursor);
            SharedPreferences prefs = getActivity().getSharedPreferences("com.itipton.sv",
                    Context.MODE_PRIVATE);
            // Read on each bind, so a changed preference shows on the next redraw.
            boolean userWantsToSeeAudio = prefs.getBoolean("show_audio", true);
            //Speaker icon, shown when the verb has audio
            ImageView audioIconView = (ImageView)view.findViewById(R.id.verb_voice_icon);
            //Spacer, shown instead of the speaker icon when the verb has no audio
            TextView noAudioSpacer = (TextView) view.findViewById(R.id.verb_novoice_spacer);

            if (!appHasAudio) {
                audioIconView.setVisibility(View.GONE);
                noAudioSpacer.setVisibility(View.GONE);
            } else {
                if (!isProApp || !userWantsToSeeAudio) {
                    audioIconView.setVisibility(View.GONE);
                    noAudioSpacer.setVisibility(View.GONE);
                } else {
                    // Looked up by name on every bind because the projection differs by app
                    // language.
                    int voiceCol = cursor.getColumnIndex("voice_available");
                    boolean voiceAvailable = cursor.getInt(voiceCol) == 1;

                    if (voiceAvailable) {
                        audioIconView.setVisibility(View.VISIBLE);
                        noAudioSpacer.setVisibility(View.GONE);
                    } else {
                        audioIconView.setVisibility(View.GONE);
                        noAudioSpacer.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        @Override
        public Object[] getSections() {

            Object[] result = null;

            if (sectionKeys.isEmpty()) {
                result = new String[]{};
            } else {
                result = new String[sectionKeys.size()];
                result = sectionKeys.toArray(result);
            }
            return result;
        }

        @Override
        public int getPositionForSection(int sectionIndex) {
            int result = sectionPositions.isEmpty() ? 0 : sectionPositions.get(sectionIndex);
            return result;
        }

        @Override
        public int getSectionForPosition(int position) {
            int result = 0;
            if (!sectionKeys.isEmpty()) {
                for (int i = 0; i < sectionPositions.size(); i++) {
                    int pos = sectionPositions.get(i);
                    if (position < pos) {
                        return i - 1;
                    }
                }
                // position lies in the last section
                result = Math.max(sectionPositions.size() - 1, 0);
            }
            return result;
        }
    }

    /**
     * The host activity implements this to receive taps; see onListItemClick for the argument
     * order.
     */
    public interface OnVerbSelectedListener {

        void onVerbSelected(int id, long verbId, String infinitiveInSelectedLanguage, String infinitiveInEnglish);
    }
}
