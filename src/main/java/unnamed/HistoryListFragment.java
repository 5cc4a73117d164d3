/*
 * Shows the verbs the user has looked at before, read from the content provider's history, with an
 * optional banner ad above the list. onCreateView builds the adapter, registers a content observer
 * and two local broadcast receivers, and starts loader 0; onDestroyView removes the observer and
 * receivers and destroys the banner. onResume calls loadAds and restarts the loader, so the list
 * is queried again with the current sort and spelling settings. onCreateLoader chooses the columns
 * and order, onLoadFinished hands the cursor to the adapter, and a tapped row opens a conjugation
 * screen.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.itipton.spanishverbs.pro.R;

import verbs.itipton.com.verbconjugationsandroid.VerbContentProvider;

public class HistoryListFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    public HistoryCursorAdapter adapter;
    public ListView listView;
    public TypedContentObserver contentObserver;
    public AdBannerView adView;
    /**
     * Makes sure loadAds asks for a banner only once per view; onDestroyView sets it back to false
     * so the next view asks again.
     */
    public boolean adLoadRequested = false;
    /**
     * Set to null in onDestroyView; loadAds returns early while it is null, so it never adds a
     * banner to a view that has gone.
     */
    public FrameLayout adContainer;

    public HistoryListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_history_list, container, false);
        this.adContainer = layout.findViewById(R.id.ad_view_container);
        // When no banner should show, the container is hidden and adView stays null; a later
        // loadAds call can still create the banner if shouldShowBanner becomes true.
        if (!AppUtils2.shouldShowBanner(getContext())) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
            this.adView = new AdBannerView(requireActivity());
            adContainer.addView(
                    adView,
                    new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            android.view.Gravity.CENTER_HORIZONTAL
                    )
            );
        }
        // The column names from getLanguageOrder map in order onto the two row views, so the first
        // column fills R.id.main and the second fills R.id.translation.
        adapter = new HistoryCursorAdapter(getContext(), getLanguageOrder(), new int[]{R.id.main, R.id.translation});
        listView = layout.findViewById(android.R.id.list);
        listView.setFastScrollEnabled(false);
        listView.setFastScrollAlwaysVisible(false);
        listView.setAdapter(adapter);

        // These extras become the Bundle that onCreateLoader receives, but onCreateLoader does not
        // read it.
        Bundle extras = requireActivity().getIntent().getExtras();
        contentObserver = new TypedContentObserver(this, new Handler(), (byte) 2);
        // Passing true means a change to any URI under the history URI also notifies the observer.
        requireContext().getContentResolver().registerContentObserver(VerbContentProvider.historyUri, true, contentObserver);
        // initLoader reuses loader 0 if it already exists; onResume then restarts it under the
        // same id.
        LoaderManager.getInstance(this).initLoader(0, extras, this);
        // Rows can be selected only when hasConjugationsView is true; otherwise any checked row is
        // cleared before selection is switched off.
        if (!AppUtils2.hasConjugationsView(requireActivity())) {
            listView.clearChoices();
            listView.setChoiceMode(AbsListView.CHOICE_MODE_NONE);
        } else {
            listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        }

        // Both receivers are final fields, so onDestroyView unregisters the very instances
        // registered here.
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(this.drawerEventReceiver, new IntentFilter("drawer-event"));
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(this.consentReadyReceiver, new IntentFilter("ads-consent-ready"));
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The banner is destroyed and the flag reset, so loadAds on a new view builds and requests
        // a fresh banner.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        adLoadRequested = false;
        adContainer = null;
        requireContext().getContentResolver().unregisterContentObserver(contentObserver);
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(drawerEventReceiver);
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(consentReadyReceiver);
    }

    @Override
    public void onStart() {
        // marks the lifecycle callback as handled
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadAds();
        // Restarting drops the old loader and calls onCreateLoader again, so a sort setting
        // changed while the screen was away takes effect; the null Bundle does no harm because
        // onCreateLoader ignores it.
        LoaderManager.getInstance(this).restartLoader(0, null, this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onListItemClick(ListView l, View view, final int position, long id) {
        // When sort_by_lang is true (the default), the main view's text is the question and the
        // translation is the answer; when false, the two swap.
        boolean languageMode = requireActivity().getSharedPreferences("com.example.sv", Context.MODE_PRIVATE).getBoolean("sort_by_lang", true);
        TextView mainView = view.findViewById(R.id.main);
        TextView translationView = view.findViewById(R.id.translation);
        String questionLanguage = languageMode ? mainView.getText().toString() : translationView.getText().toString();
        String answerLanguage = languageMode ? translationView.getText().toString() : mainView.getText().toString();
        // The adapter returns its cursor already moved to this row; the favourite_available column
        // must exist or getColumnIndexOrThrow throws, and any value of 1 or more counts as a
        // favourite.
        Cursor cursor = ((Cursor) adapter.getItem(position));
        boolean favourite = cursor.getInt(cursor.getColumnIndexOrThrow("favourite_available")) >= 1;
        loadPinnedCursorPage(adapter, position, 3);
        startActivity(
                AppUtils.createConjugationIntent(
                        getContext(),
                        position,
                        id,
                        questionLanguage,
                        answerLanguage,
                        favourite
                )
        );
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // The column order is read again on every load, so a changed language order reaches the
        // row views with the new cursor.
        String[] columns = getLanguageOrder();
        int[] viewIds = {R.id.main, R.id.translation};
        adapter.changeCursorAndColumns(cursor, columns, viewIds);
        adapter.notifyDataSetChanged();
        adapter.notifyDataSetInvalidated();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Removes the adapter's hold on the cursor the loader is about to give up.
        adapter.changeCursor(null);
    }

    /**
     * Creates the banner if it does not exist yet (this needs the container), then requests an ad
     * once per view. The request is passed to runAfterLayout so that the DispatchRunnable runs
     * only after the container has been laid out, and it carries the style that ConsentStatus
     * stores for the history banner.
     */
    public final void loadAds() {
        if (AppUtils2.shouldShowBanner(getContext())) {
            if (adView == null) {
                if (adContainer == null) {
                    return;
                }
                adContainer.setVisibility(View.VISIBLE);
                this.adView = new AdBannerView(requireActivity());
                adContainer.addView(
                        adView,
                        new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                android.view.Gravity.CENTER_HORIZONTAL
                        )
                );
            }
            if (!adLoadRequested) {
                adLoadRequested = true;
                String collapsibleStyle = ConsentStatus.getValue(AdConsentKey.HISTORY_BANNER);
                AppUtils2.runAfterLayout(
                        adContainer, new DispatchRunnable(
                                this, collapsibleStyle, (byte) 20
                        )
                );
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle extras) {
        String[] languageColumns;
        String packageName = requireContext().getPackageName();
        // Only a package name containing "german" lowercases the German column, and only there can
        // ß be spelled out.
        boolean isGerman = packageName.contains("german");
        if (isGerman) {
            boolean useEszett = requireContext().getSharedPreferences(AppUtils2.getPrefsName(requireContext()), Context.MODE_PRIVATE).getBoolean("eszett_use_eszett", true);
            languageColumns = new String[]{
                    "distinct verb._id",
                    "english", "italian", "portuguese", "spanish",
                    "french", "dutch", "turkish", "arabic", "swedish", "danish", "norwegian",
                    "finnish", "hungarian", "greek", "polish", "persian", "slovak", "czech",
                    "lower(german) as \"german\"",
            };
            // The German column is the last one and is replaced. With the setting off, for
            // example, "heißen" is returned as "heissen".
            if (!useEszett) {
                languageColumns[languageColumns.length - 1] = "lower(replace(german, \"\u00df\", \"ss\")) as \"german\"";
            }
        } else {
            languageColumns = new String[]{
                    "distinct verb._id",
                    "english", "italian", "portuguese", "spanish", "french",
                    "dutch", "turkish", "arabic", "swedish", "danish", "norwegian", "finnish",
                    "hungarian", "greek", "polish", "persian", "slovak", "czech", "german",
            };
        }
        SharedPreferences newPrefs = requireActivity().getSharedPreferences(AppUtils2.getPrefsName(requireActivity()), Context.MODE_PRIVATE);
        // The default "date" gives "timestamp DESC", newest first. Any other value sorts ascending
        // on the translation language's column, for example "english ASC" if
        // getTranslationLanguageName returns english.
        String order = newPrefs.getString("settings_sort_history", "date").equals("date") ?
                "timestamp DESC" :
                AppUtils2.getTranslationLanguageName(requireContext()).concat(" ASC");
        Uri uri = Uri.parse("content://" + StringUtils.concat(requireActivity().getPackageName(), ".VerbContentProvider") + "/verbs/history");
        return new CursorLoader(requireActivity(), uri, languageColumns, null, null, order);
    }

    /**
     * Final fields, so the instances registered in onCreateView are the ones unregistered in
     * onDestroyView; the two receivers differ only in the byte code passed in.
     */
    public final DrawerEventReceiver drawerEventReceiver = new DrawerEventReceiver(this, (byte) 0);

    public final DrawerEventReceiver consentReadyReceiver = new DrawerEventReceiver(this, (byte) 1);
}
