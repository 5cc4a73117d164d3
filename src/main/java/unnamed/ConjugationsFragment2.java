/*
 * Shows one tab of a verb's conjugation table as a list, chosen by the "conj_type" argument.
 * onCreateView sets up an empty ConjugationAdapter, may request a native ad, and restarts loader
 * 0. onCreateLoader builds a CursorLoader for the verb and records in pendingQueries the tab name
 * it was built for. onLoadFinished drops results whose tab no longer matches, reads the verb
 * detail columns, sorts each row into one of 24 lists by conjugation_type_id, and calls updateList
 * to build the visible rows. shareConjugations reads the same lists, so it only has forms after a
 * load has finished.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Debug;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.ListFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.itipton.spanishverbs.pro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The fragment is its own loader callback, so LoaderManager calls onCreateLoader, onLoadFinished
 * and onLoaderReset on this instance for loader id 0.
 */
public class ConjugationsFragment2 extends ListFragment
        implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Log tag for the error, warning and debug lines written by onLoadFinished and
     * readVerbDetails.
     */
    private static final String TAG = "ConjugationsGroupFragment";
    /**
     * Handles the ads in the current view's ad container. It is replaced in each onCreateView,
     * resumed in onResume, and destroyed and set to null in onDestroyView.
     */
    public AdController adController;
    /**
     * Set by isTenseAllowed when it rejects a tense, and cleared at the start of every updateList.
     * It chooses which message the empty view shows.
     */
    public boolean tensesHidden;
    /**
     * Verb detail values read from the cursor's first row by readVerbDetails and copied into the
     * VerbDetails row. isRegular and isReflexive become true only for a stored 1, "1" or "true".
     */
    public boolean isRegular = false;
    /**
     * Stem change text. readVerbDetails sets it to "" whenever the value is missing, NULL or
     * unreadable, so it never holds null after that.
     */
    public String stemChange = "";
    public boolean isReflexive = false;
    /**
     * Each has*Column flag says the matching column was found in the last cursor. When any of them
     * is true, updateList puts a VerbDetails row first, and the flags tell that row which details
     * are known.
     */
    public boolean hasRegularColumn = false;
    public boolean hasStemChangeColumn = false;
    public boolean hasReflexiveColumn = false;
    /**
     * True only when the app is not pro-unlocked and native ad consent is given. It triggers the
     * native ad request in onCreateView and makes updateList insert AdRow slots.
     */
    public boolean showNativeAds = false;
    // Track pending query states to prevent processing stale data
    public final HashMap<Loader<Cursor>, VerbState> pendingQueries = new HashMap<>();

    /**
     * Verb row id from the "verb_id" argument, or -1 when that key is absent. onCreateLoader may
     * overwrite it from the loader bundle, and clamps it to 0 or more when building the URI.
     */
    public long verbId;
    public String verbLocalised;
    /**
     * When this is "english", the adapter receives the localised verb as its English verb; any
     * other value passes null.
     */
    public String verbLanguage;
    /**
     * Tab code mapped from the "conj_type" index. updateList adds tense rows only for 1, 2, 4 and
     * 5. A code of 0 is recorded as the tab name "null" when loads are matched.
     */
    public int conjugationType;
    /**
     * Cached set of excluded tense names read from preferences; it stays null until isTenseAllowed
     * first loads it.
     */
    public Set excludedTenses = null;
    /**
     * Time in milliseconds of the last preference read. isTenseAllowed reads the preferences again
     * once more than 5000 ms have passed.
     */
    public long excludedTensesLoadedAt = 0;

    /**
     * The 24 lists below hold FormRow objects for conjugation_type_id "1" to "24" in field order;
     * for example, "7" goes to indicativoPresenteForms. onLoadFinished clears and refills all of
     * them on each accepted load, keeping the cursor's row order.
     */
    public final ArrayList condicionalForms = new ArrayList();
    public final ArrayList condicionalPerfectoForms = new ArrayList();
    public final ArrayList imperativoForms = new ArrayList();
    public final ArrayList imperativoNonForms = new ArrayList();
    public final ArrayList indicativoFuturoForms = new ArrayList();
    public final ArrayList indicativoFuturoPerfectoForms = new ArrayList();
    public final ArrayList indicativoPresenteForms = new ArrayList();
    public final ArrayList indicativoPreteritoAnteriorForms = new ArrayList();
    public final ArrayList indicativoPreteritoImperfectoForms = new ArrayList();
    public final ArrayList indicativoPreteritoPerfectoCompuestoForms = new ArrayList();
    public final ArrayList indicativoPreteritoPerfectoSimpleForms = new ArrayList();
    public final ArrayList indicativoPreteritoPluscuamperfectoForms = new ArrayList();
    /**
     * Filled from type "13" and passed to FormListProcessor. updateList and shareConjugations do
     * not place it in the list or the shared text.
     */
    public final ArrayList tenseForms13 = new ArrayList();
    public final ArrayList subjuntivoFuturoForms = new ArrayList();
    public final ArrayList subjuntivoFuturoPerfectoForms = new ArrayList();
    public final ArrayList subjuntivoPresenteForms = new ArrayList();
    public final ArrayList subjuntivoPreteritoImperfectoForms = new ArrayList();
    /**
     * Filled from type "18" and passed to Helpers.mergeRanges together with
     * subjuntivoPreteritoImperfectoForms before processing. It is not shown or shared on its own.
     */
    public final ArrayList tenseForms18 = new ArrayList();
    public final ArrayList subjuntivoPreteritoPerfectoForms = new ArrayList();
    public final ArrayList subjuntivoPreteritoPluscuamperfectoForms = new ArrayList();
    /**
     * Filled from type "21" and passed to Helpers.mergeRanges together with
     * subjuntivoPreteritoPluscuamperfectoForms. Type "22" below is only passed to
     * FormListProcessor.
     */
    public final ArrayList tenseForms21 = new ArrayList();
    public final ArrayList tenseForms22 = new ArrayList();
    public final ArrayList gerundioForms = new ArrayList();
    public final ArrayList participioForms = new ArrayList();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment returns the view and the
        // framework attaches it.
        View view = inflater.inflate(R.layout.conjugations_list_fragment, container, false);

        // Without this step, a recreated view would leave the previous controller, bound to the
        // old container, alive next to the new one.
        if (adController != null) adController.destroy();
        adController = new AdController(this, (FrameLayout) view.findViewById(R.id.ad_view_container));

        // showNativeAds is set here, before the loader can finish, because updateList reads it
        // when placing ad rows.
        boolean isPro = AppUtils2.isProUnlocked(requireActivity());
        showNativeAds = !isPro && ConsentStatus.get(AdConsentKey.nativeAds);

        // getArguments() must be non-null here. "conj_type" is an index into the array from
        // ConjugationTypeMapper.typesFor(5), so an index outside that array throws
        // ArrayIndexOutOfBoundsException.
        int conjugationTypeIndex = getArguments().getInt("conj_type");
        verbId = getArguments().getLong("verb_id", -1);
        int conjugationType = ConjugationTypeMapper.typesFor(5)[conjugationTypeIndex];

        // Stored on the field so that onCreateLoader and onLoadFinished can compare tab names
        // against it.
        this.conjugationType = conjugationType;
        verbLocalised = getArguments().getString("verb_localised");
        verbLanguage = getArguments().getString("verb_language");

        // Logs a "conjugation_tab" analytics event whose "name" parameter is the tab name of the
        // mapped type.
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(requireActivity());
        Bundle params = new Bundle();
        params.putString("name", ConjugationTypeMapper.toTabName(conjugationType));
        analytics.a(params, "conjugation_tab");

        // The adapter starts with no rows; updateList fills it once a load is accepted.
        ArrayList<ConjugationRow> items = new ArrayList();
        String englishVerb = "english".equals(verbLanguage) ? verbLocalised : null;
        final ConjugationAdapter adapter = new ConjugationAdapter(requireActivity(), items, englishVerb, verbLocalised);
        // The adapter is told which verb id is selected.
        adapter.selectedItemId = verbId;

        ListView lv = view.findViewById(android.R.id.list);
        lv.setAdapter(adapter);

        if (showNativeAds) {
            final FragmentActivity fragmentActivity = requireActivity();
            String adUnitId = getString(R.string.native_ad_unit_id);
            // While a debugger is attached, a fixed unit id replaces the resource one, and the log
            // line records which unit was requested.
            if (Debug.isDebuggerConnected()) {
                adUnitId = "ca-app-pub-3940256099942544/2247696110";
            }
            Log.d("VERBS", "loadNativeAdIfNeeded: requesting native ad with unit=" + adUnitId + " (debugger=" + Debug.isDebuggerConnected() + ")");
            AdRequestParams adRequest = new AdRequestParams(adUnitId, new LinkedHashSet(), null, new LinkedHashMap(),
                    new Bundle(), new HashSet(), new HashSet(), new LinkedHashMap(), null);
            // The load task carries the adapter and the request. It is wrapped in a second task
            // with the activity and handed to AdsInitializer.runWhenReady, which holds the request
            // until ad initialisation is ready.
            DispatchRunnable loadTask = new DispatchRunnable(adapter, adRequest, (byte) 8);
            AdsInitializer.runWhenReady(new DispatchRunnable(fragmentActivity, loadTask, (byte) 0));
        }

        // restartLoader, not initLoader, so that every new view drops any earlier loader 0 and
        // runs a fresh query. onCreateLoader then records the pendingQueries entry that
        // onLoadFinished must find.
        LoaderManager.getInstance(this).restartLoader(0, getArguments(), this);
        // Long clicks on rows go to a listener given the context, adapter, verb id and language.
        lv.setOnItemLongClickListener(new VerbItemLongClickListener(getContext(), adapter, verbId, verbLanguage));
        return view;
    }

    @Override
    public final void onDestroyView() {
        // The controller is released only while the fragment is added or being removed. Otherwise
        // it is kept, and the next onCreateView destroys it before making a new one.
        if (isAdded() || isRemoving()) {
            if (adController != null) {
                adController.destroy();
                adController = null;
            }
        }
        super.onDestroyView();
    }

    /**
     * Adds nothing to the framework's own pause handling.
     */
    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Ads resume before the visibility checks below, so they resume even when the list refresh
        // is skipped.
        if (adController != null) {
            adController.resume();
        }
        // The refresh only runs for an added, attached fragment whose view is in a window and
        // visible.
        if (!isAdded() || isDetached()) {
            return;
        }
        View view = getView();
        if (view == null || view.getWindowToken() == null) {
            return;
        }
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (getView() == null) {
            return;
        }
        // A non-empty adapter is only redrawn. An empty one, whether no load has been accepted yet
        // or the last load left nothing to show, restarts loader 0. With no adapter at all,
        // initLoader reuses an existing loader 0 if there is one.
        if (getListView() != null) {
            ConjugationAdapter adapter = (ConjugationAdapter) getListView().getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                int count = adapter.getCount();
                if (count == 0) {
                    LoaderManager.getInstance(this).restartLoader(0, getArguments(), this);
                }
            } else {
                LoaderManager.getInstance(this).initLoader(0, getArguments(), this);
            }
        }
    }

    /**
     * Builds a text copy of every tense, in display order, and sends it by channel: 1 SMS/MMS, 2
     * HTML e-mail, 3 clipboard, 4 plain-text share. Any other value builds the text and does
     * nothing with it.
     */
    public final void shareConjugations(int channel) {
        // The holder collects the text lines, the tense keys and a title for the verb. Its
        // activity, tenseKeys, lines and title fields are read once here and later passed to the
        // static buildText.
        SqlUtilsBuilderHolder shareText = new SqlUtilsBuilderHolder(requireActivity(), verbLanguage, verbLocalised);

        FragmentActivity fragmentActivity = (FragmentActivity) shareText.activity;
        HashSet tenseKeys = shareText.tenseKeys;
        ArrayList lines = shareText.lines;
        String title = shareText.title;

        // Headings and tenses are added in the order updateList shows them, using the same key
        // names isTenseAllowed checks, for example "participo". All four groups are added whatever
        // tab this fragment shows.
        shareText.addHeading(R.string.indicative);
        shareText.addTense("indicativoPresente", R.string.indicativoPresente, R.string.indicativoPresente_spanish, indicativoPresenteForms);
        shareText.addTense("indicativoFuturo", R.string.indicativoFuturo, R.string.indicativoFuturo_spanish, indicativoFuturoForms);
        shareText.addTense("indicativoPreteritoImperfecto", R.string.indicativoPreteritoImperfecto, R.string.indicativoPreteritoImperfecto_spanish, indicativoPreteritoImperfectoForms);
        shareText.addTense("indicativoPreteritoPerfectoSimple", R.string.indicativoPreteritoPerfectoSimple, R.string.indicativoPreteritoPerfectoSimple_spanish, indicativoPreteritoPerfectoSimpleForms);
        shareText.addTense("condicional", R.string.condicional, R.string.condicional_spanish, condicionalForms);
        shareText.addTense("indicativoPreteritoPerfectoCompuesto", R.string.indicativoPreteritoPerfectoCompuesto, R.string.indicativoPreteritoPerfectoCompuesto_spanish, indicativoPreteritoPerfectoCompuestoForms);
        shareText.addTense("indicativoFuturoPerfecto", R.string.indicativoFuturoPerfecto, R.string.indicativoFuturoPerfecto_spanish, indicativoFuturoPerfectoForms);
        shareText.addTense("indicativoPreteritoPluscuamperfecto", R.string.indicativoPreteritoPluscuamperfecto, R.string.indicativoPreteritoPluscuamperfecto_spanish, indicativoPreteritoPluscuamperfectoForms);
        shareText.addTense("indicativoPreteritoAnterior", R.string.indicativoPreteritoAnterior, R.string.indicativoPreteritoAnterior_spanish, indicativoPreteritoAnteriorForms);
        shareText.addTense("condicionalPerfecto", R.string.condicionalPerfecto, R.string.condicionalPerfecto_spanish, condicionalPerfectoForms);

        shareText.addHeading(R.string.subjunctive);
        shareText.addTense("subjuntivoPresente", R.string.subjuntivoPresente, R.string.subjuntivoPresente_spanish, subjuntivoPresenteForms);
        shareText.addTense("subjuntivoFuturo", R.string.subjuntivoFuturo, R.string.subjuntivoFuturo_spanish, subjuntivoFuturoForms);
        shareText.addTense("subjuntivoPreteritoImperfecto1", R.string.subjuntivoPreteritoImperfecto1, R.string.subjuntivoPreteritoImperfecto1_spanish, subjuntivoPreteritoImperfectoForms);
        shareText.addTense("subjuntivoPreteritoPerfecto", R.string.subjuntivoPreteritoPerfecto, R.string.subjuntivoPreteritoPerfecto_spanish, subjuntivoPreteritoPerfectoForms);
        shareText.addTense("subjuntivoFuturoPerfecto", R.string.subjuntivoFuturoPerfecto, R.string.subjuntivoFuturoPerfecto_spanish, subjuntivoFuturoPerfectoForms);
        shareText.addTense("subjuntivoPreteritoPluscuamperfecto1", R.string.subjuntivoPreteritoPluscuamperfecto1, R.string.subjuntivoPreteritoPluscuamperfecto1_spanish, subjuntivoPreteritoPluscuamperfectoForms);

        shareText.addHeading(R.string.imperative);
        shareText.addTense("imperativo", R.string.imperativo, R.string.imperativo_spanish, imperativoForms);
        shareText.addTense("imperativoNon", R.string.imperativoNon, R.string.imperativoNon_spanish, imperativoNonForms);

        shareText.addHeading(R.string.other);
        shareText.addTense("gerundio", R.string.gerundio, R.string.gerundio_spanish, gerundioForms);
        shareText.addTense("participo", R.string.participo, R.string.participo_spanish, participioForms);

        // Channel 1 opens an SMS/MMS view through a chooser, with the plain text in "sms_body".
        if (channel == 1) {
            // mms
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.putExtra("sms_body", SqlUtilsBuilderHolder.buildText(false, title, lines, tenseKeys));
            sendIntent.setType("vnd.android-dir/mms-sms");
            fragmentActivity.startActivity(Intent.createChooser(sendIntent, fragmentActivity.getString(R.string.menu_sms_intent_title)));
        } else if (channel == 2) {
            // Channel 2 builds the HTML form of the text, parses it into a Spanned and passes that
            // Spanned as both the plain and the HTML text. The subject is the holder's title.
            String body = SqlUtilsBuilderHolder.buildText(true, title, lines, tenseKeys);
            Spanned htmlText = Html.fromHtml(body, Html.FROM_HTML_MODE_LEGACY);
            Intent email = new Intent(Intent.ACTION_SEND);
            email.setType("text/html");
            email.putExtra(Intent.EXTRA_EMAIL, "");
            email.putExtra(Intent.EXTRA_SUBJECT, title);
            email.putExtra(Intent.EXTRA_TEXT, htmlText);
            email.putExtra(Intent.EXTRA_HTML_TEXT, htmlText);
            fragmentActivity.startActivity(Intent.createChooser(email, fragmentActivity.getString(R.string.menu_email_intent_title)));
        } else if (channel == 3) {
            // Gets a handle to the clipboard service.
            ClipboardManager clipboard = (ClipboardManager) fragmentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            // Creates a new text clip to put on the clipboard
            ClipData clip = ClipData.newPlainText(title, SqlUtilsBuilderHolder.buildText(false, title, lines, tenseKeys));
            // Set the clipboard's primary clip.
            clipboard.setPrimaryClip(clip);

            // After the copy, a short Snackbar on the activity's content view confirms it.
            View rootView = fragmentActivity.findViewById(android.R.id.content);
            Snackbar.make(rootView, rootView.getResources().getText(R.string.menu_copy_success), Snackbar.LENGTH_SHORT).show();
        } else if (channel == 4) {
            // Channel 4 stores the calling package and activity under both the androidx and the
            // support-library extra keys, so a receiver reading either key finds them.
            Intent shareIntent = new Intent().setAction("android.intent.action.SEND");
            shareIntent.putExtra(
                    "androidx.core.app.EXTRA_CALLING_PACKAGE",
                    fragmentActivity.getPackageName());
            shareIntent.putExtra(
                    "android.support.v4.app.EXTRA_CALLING_PACKAGE",
                    fragmentActivity.getPackageName());
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

            // Find the hosting activity by unwrapping ContextWrappers
            Context context = fragmentActivity;
            // The loop follows ContextWrapper base contexts until it reaches an Activity. When
            // fragmentActivity is set it is already an Activity, so the loop stops on the first
            // pass.
            Activity activity = null;
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    activity = (Activity) context;
                    break;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }

            if (activity != null) {
                ComponentName componentName = activity.getComponentName();
                shareIntent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName);
                shareIntent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName);
            }

            // The final intent carries text only: the stream extra, the clip data and the read-URI
            // grant flag are removed before the chooser starts.
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, (CharSequence) SqlUtilsBuilderHolder.buildText(false, title, lines, tenseKeys));
            CharSequence chooserTitle = fragmentActivity.getText(R.string.menu_share);
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.removeExtra(Intent.EXTRA_STREAM);
            shareIntent.setClipData(null);
            shareIntent.setFlags(shareIntent.getFlags() & ~Intent.FLAG_GRANT_READ_URI_PERMISSION);
            fragmentActivity.startActivity(Intent.createChooser(shareIntent, chooserTitle));
        }
    }

    @Override
    public final void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // The labelled block lets each check leave with break while staying inside the try. Every
        // such early exit skips updateList.
        windforms:
        {
            try {
                // Check if this is the most recent query for this loader
                VerbState pendingState = pendingQueries.get(loader);
                // No entry means this loader was not created by this instance's onCreateLoader, or
                // its result was already handled, so the cursor is ignored.
                if (pendingState == null) {
                    // No pending query, ignore this result
                    break windforms;
                }
                // Tab names are compared, not loaders. When toTabName gives a different name for
                // the current conjugationType than the one recorded, the result is stale: its
                // entry is dropped and, if the view exists, loader 0 is restarted with the current
                // arguments.
                String currentConjugationType = conjugationType != 0 ? ConjugationTypeMapper.toTabName(conjugationType) : "null";
                if (!currentConjugationType.equals(pendingState.conjugationTypeName)) {
                    // Query state changed, ignore stale results
                    pendingQueries.remove(loader);
                    if (isAdded() && getView() != null) {
                        // Retry with current values
                        LoaderManager.getInstance(this).restartLoader(0, getArguments(), this);
                    }
                    break windforms;
                }
                // The entry is removed before the view check, so a result arriving after the view
                // is gone is used up once and never applied later.
                pendingQueries.remove(loader);
                if (!isAdded() || getView() == null) {
                    break windforms;
                }
                // The verb detail flags are taken from the first row before the form rows are
                // read.
                readVerbDetails(cursor);
                // Clearing every list first stops repeated loads from adding the same rows twice.
                condicionalForms.clear();
                condicionalPerfectoForms.clear();
                imperativoForms.clear();
                imperativoNonForms.clear();
                indicativoFuturoForms.clear();
                indicativoFuturoPerfectoForms.clear();
                indicativoPresenteForms.clear();
                indicativoPreteritoAnteriorForms.clear();
                indicativoPreteritoImperfectoForms.clear();
                indicativoPreteritoPerfectoCompuestoForms.clear();
                indicativoPreteritoPerfectoSimpleForms.clear();
                indicativoPreteritoPluscuamperfectoForms.clear();
                tenseForms13.clear();
                subjuntivoFuturoForms.clear();
                subjuntivoFuturoPerfectoForms.clear();
                subjuntivoPresenteForms.clear();
                subjuntivoPreteritoImperfectoForms.clear();
                tenseForms18.clear();
                subjuntivoPreteritoPerfectoForms.clear();
                subjuntivoPreteritoPluscuamperfectoForms.clear();
                tenseForms21.clear();
                tenseForms22.clear();
                gerundioForms.clear();
                participioForms.clear();
                // An empty or null cursor leaves every list empty; updateList still runs and shows
                // the empty view.
                if (cursor != null && cursor.moveToFirst()) {
                    int pronounIndex = cursor.getColumnIndex("pronoun");
                    int verbIndex = cursor.getColumnIndex("verb");
                    int contypeIndex = cursor.getColumnIndex("conjugation_type_id");
                    int irregularSpanIndex = cursor.getColumnIndex("irregular_span");
                    int pronounIdIndex = cursor.getColumnIndex("pronounid");
                    while (true) {
                        String pronoun = cursor.getString(pronounIndex);
                        // The pronounid column is optional: when it is missing or NULL the id is
                        // -1. When the irregular_span column is missing, irregularRanges is null.
                        int pronounId = pronounIdIndex >= 0 && !cursor.isNull(pronounIdIndex) ? cursor.getInt(pronounIdIndex) : -1;
                        String verb = cursor.getString(verbIndex);
                        String contype = cursor.getString(contypeIndex);
                        final FormRow outputRow = new FormRow(pronounId, pronoun, verb, contype);
                        outputRow.irregularRanges = irregularSpanIndex == -1 ? null : cursor.getString(irregularSpanIndex);
                        // Each row goes to the list for its type id string, and ids outside "1" to
                        // "24" are dropped. A null id makes the switch throw NullPointerException,
                        // which the catch below handles.
                        switch (contype) {
                            case "1":
                                condicionalForms.add(outputRow);
                                break;
                            case "2":
                                condicionalPerfectoForms.add(outputRow);
                                break;
                            case "3":
                                imperativoForms.add(outputRow);
                                break;
                            case "4":
                                imperativoNonForms.add(outputRow);
                                break;
                            case "5":
                                indicativoFuturoForms.add(outputRow);
                                break;
                            case "6":
                                indicativoFuturoPerfectoForms.add(outputRow);
                                break;
                            case "7":
                                indicativoPresenteForms.add(outputRow);
                                break;
                            case "8":
                                indicativoPreteritoAnteriorForms.add(outputRow);
                                break;
                            case "9":
                                indicativoPreteritoImperfectoForms.add(outputRow);
                                break;
                            case "10":
                                indicativoPreteritoPerfectoCompuestoForms.add(outputRow);
                                break;
                            case "11":
                                indicativoPreteritoPerfectoSimpleForms.add(outputRow);
                                break;
                            case "12":
                                indicativoPreteritoPluscuamperfectoForms.add(outputRow);
                                break;
                            case "13":
                                tenseForms13.add(outputRow);
                                break;
                            case "14":
                                subjuntivoFuturoForms.add(outputRow);
                                break;
                            case "15":
                                subjuntivoFuturoPerfectoForms.add(outputRow);
                                break;
                            case "16":
                                subjuntivoPresenteForms.add(outputRow);
                                break;
                            case "17":
                                subjuntivoPreteritoImperfectoForms.add(outputRow);
                                break;
                            case "18":
                                tenseForms18.add(outputRow);
                                break;
                            case "19":
                                subjuntivoPreteritoPerfectoForms.add(outputRow);
                                break;
                            case "20":
                                subjuntivoPreteritoPluscuamperfectoForms.add(outputRow);
                                break;
                            case "21":
                                tenseForms21.add(outputRow);
                                break;
                            case "22":
                                tenseForms22.add(outputRow);
                                break;
                            case "23":
                                gerundioForms.add(outputRow);
                                break;
                            case "24":
                                participioForms.add(outputRow);
                                break;
                        }
                        if (!cursor.moveToNext()) {
                            break;
                        }
                    }
                }
                // The pairs 17/18 and 20/21 go through Helpers.mergeRanges before
                // FormListProcessor receives all 24 lists in type-id order. updateList then reads
                // the lists as those calls leave them.
                Helpers.mergeRanges(subjuntivoPreteritoImperfectoForms, tenseForms18);
                Helpers.mergeRanges(subjuntivoPreteritoPluscuamperfectoForms, tenseForms21);
                FormListProcessor.process(getContext(), condicionalForms, condicionalPerfectoForms, imperativoForms, imperativoNonForms, indicativoFuturoForms, indicativoFuturoPerfectoForms, indicativoPresenteForms, indicativoPreteritoAnteriorForms, indicativoPreteritoImperfectoForms, indicativoPreteritoPerfectoCompuestoForms, indicativoPreteritoPerfectoSimpleForms, indicativoPreteritoPluscuamperfectoForms, tenseForms13, subjuntivoFuturoForms, subjuntivoFuturoPerfectoForms, subjuntivoPresenteForms, subjuntivoPreteritoImperfectoForms, tenseForms18, subjuntivoPreteritoPerfectoForms, subjuntivoPreteritoPluscuamperfectoForms, tenseForms21, tenseForms22, gerundioForms, participioForms);
                updateList();
            } catch (Exception e2) {
                // Any failure is logged and updateList is still tried, so the loading view is
                // hidden and whatever the lists hold is shown. A second failure is only logged.
                Log.e(TAG, "Error in onLoadFinished", e2);
                // Try to recover by updating the list
                try {
                    updateList();
                } catch (Exception e3) {
                    Log.e(TAG, "Error in updateList", e3);
                }
            }
        }
    }

    public final void readVerbDetails(Cursor cursor) {
        // Only the first row is read. Each detail column is looked up by its plain name first and
        // then with the "verb." prefix, because the projection selects it as "verb.is_regular" and
        // so on.
        if (cursor != null && cursor.moveToFirst()) {
            try {
                // Try to get column indices using just the column names
                int regularIndex = cursor.getColumnIndex("is_regular");
                if (regularIndex < 0) {
                    // Try with table prefix if simple name doesn't work
                    regularIndex = cursor.getColumnIndex("verb.is_regular");
                }
                
                int stemChangeIndex = cursor.getColumnIndex("stem_change");
                if (stemChangeIndex < 0) {
                    // Try with table prefix if simple name doesn't work
                    stemChangeIndex = cursor.getColumnIndex("verb.stem_change");
                }
                
                int reflexiveIndex = cursor.getColumnIndex("is_reflexive");
                if (reflexiveIndex < 0) {
                    // Try with table prefix if simple name doesn't work
                    reflexiveIndex = cursor.getColumnIndex("verb.is_reflexive");
                }
                
                // Read is_regular - columns exist in SELECT, so set as found (even if null or 0)
                if (regularIndex >= 0) {
                    // The flag is set as soon as the column exists, even when its value is NULL,
                    // so updateList still shows the details row.
                    hasRegularColumn = true;
                    // Only read value if column is not null
                    if (!cursor.isNull(regularIndex)) {
                        // If column exists and has a value, read it
                        // Try reading as int first (INTEGER columns return as int/long)
                        try {
                            // Only an integer value of exactly 1 means regular; 0, 2 or any other
                            // number means not regular. If getInt throws, the string form is
                            // tried, where "1" or "true" in any letter case counts as regular.
                            int isRegularInt = cursor.getInt(regularIndex);
                            isRegular = (isRegularInt == 1);
                            Log.d(TAG, "Read is_regular value: " + isRegularInt + " (boolean: " + isRegular + ") for verb ID: " + verbId);
                        } catch (Exception e) {
                            // If that fails, try reading as string
                            try {
                                String isRegularStr = cursor.getString(regularIndex);
                                if (isRegularStr != null) {
                                    isRegular = "1".equals(isRegularStr) || "true".equalsIgnoreCase(isRegularStr);
                                }
                            } catch (Exception e2) {
                                Log.w(TAG, "Could not read is_regular as int or string", e2);
                                // When both reads fail, the column counts as absent. If getString
                                // returns null instead, isRegular keeps its earlier value.
                                hasRegularColumn = false;
                            }
                        }
                    } else {
                        // Column exists but value is NULL - default to false (irregular)
                        isRegular = false;
                    }
                } else {
                    hasRegularColumn = false;
                    Log.w(TAG, "Column 'is_regular' not found in cursor");
                }
                
                // Read stem_change - columns exist in SELECT, so set as found (even if null)
                if (stemChangeIndex >= 0) {
                    // stem_change is read as a string with no other fallback; a NULL value becomes
                    // "".
                    hasStemChangeColumn = true;
                    // Only read value if column is not null
                    if (!cursor.isNull(stemChangeIndex)) {
                        // If column exists and has a value, read it
                        stemChange = cursor.getString(stemChangeIndex);
                        // Treat null as empty
                        if (stemChange == null) {
                            stemChange = "";
                        }
                    } else {
                        // Column exists but value is NULL - default to empty (regular)
                        stemChange = "";
                    }
                } else {
                    hasStemChangeColumn = false;
                    Log.w(TAG, "Column 'stem_change' not found in cursor");
                }
                
                // Read is_reflexive - columns exist in SELECT, so set as found (even if null or 0)
                if (reflexiveIndex >= 0) {
                    hasReflexiveColumn = true;
                    // Only read value if column is not null
                    if (!cursor.isNull(reflexiveIndex)) {
                        // Try reading as int first (INTEGER columns return as int/long)
                        try {
                            // Same rules as is_regular: only 1, "1" or "true" mark the verb as
                            // reflexive.
                            int isReflexiveInt = cursor.getInt(reflexiveIndex);
                            isReflexive = (isReflexiveInt == 1);
                        } catch (Exception e) {
                            // If that fails, try reading as string
                            try {
                                String isReflexiveStr = cursor.getString(reflexiveIndex);
                                if (isReflexiveStr != null) {
                                    isReflexive = "1".equals(isReflexiveStr) || "true".equalsIgnoreCase(isReflexiveStr);
                                }
                            } catch (Exception e2) {
                                Log.w(TAG, "Could not read is_reflexive as int or string", e2);
                                hasReflexiveColumn = false;
                            }
                        }
                    } else {
                        // Column exists but value is NULL - default to false (non-reflexive)
                        isReflexive = false;
                    }
                } else {
                    hasReflexiveColumn = false;
                    Log.w(TAG, "Column 'is_reflexive' not found in cursor");
                }
            } catch (Exception e) {
                // Any other failure marks all three columns absent and resets the three values to
                // false, "" and false.
                Log.e(TAG, "Error extracting verb details from cursor", e);
                hasRegularColumn = false;
                hasStemChangeColumn = false;
                hasReflexiveColumn = false;
                isRegular = false;
                stemChange = "";
                isReflexive = false;
            }
        } else {
            // With no rows the flags are cleared but the values are left as they were. updateList
            // then omits the details row, so those old values are not shown.
            hasRegularColumn = false;
            hasStemChangeColumn = false;
            hasReflexiveColumn = false;
        }
    }

    public final boolean isTenseAllowed(String baseName) {
        // The exclusion set is read again when nothing is cached or the cache is more than 5000 ms
        // old. For example, if it was loaded at 10000 ms, a call at 14000 ms uses the cache and a
        // call at 15001 ms reads the preferences again.
        long now = System.currentTimeMillis();
        Set excluded = excludedTenses;
        if (excluded == null || now - excludedTensesLoadedAt > 5000L) {
            SharedPreferences prefs = requireActivity().getSharedPreferences("com.example.sv", Context.MODE_PRIVATE);
            // A missing preference gives an empty set, so every tense is allowed.
            excluded = prefs.getStringSet("excluded_tenses", new HashSet());
            excludedTenses = excluded;
            excludedTensesLoadedAt = now;
        }
        // Setting tensesHidden here lets updateList tell an excluded tense apart from a verb with
        // no forms. Because callers check isEmpty first, only a tense that has forms can set it.
        if (excluded.contains(baseName)) {
            tensesHidden = true;
            return false;
        }
        return true;
    }

    public final void updateList() {
        ArrayList<ConjugationRow> conjugations = new ArrayList();
        // Reset so the empty message reflects only this rebuild.
        tensesHidden = false;
        // Always show the header if at least one column exists in the database schema
        // Columns are set as found even if values are null, so this check works correctly
        if (hasRegularColumn || hasStemChangeColumn || hasReflexiveColumn) {
            // Add VerbDetails row first
            VerbDetails vd = new VerbDetails(isRegular, isReflexive, stemChange, hasRegularColumn, hasReflexiveColumn, hasStemChangeColumn);
            // The details row goes first whenever any detail column was found, and the verb id is
            // attached to it.
            vd.verbId = verbId;
            conjugations.add(vd);
        }
        // Get the label setting for header rows
        SharedPreferences sharedPrefs = requireActivity().getSharedPreferences("com.example.sv", Context.MODE_PRIVATE);
        // The label style read from preferences is passed with "\n" to ErrorUtils.buildLabel,
        // which joins the localised and Spanish tense names for each header.
        int separator = ErrorUtils.getTenseLabelStyle(sharedPrefs);
        // Only codes 1, 2, 4 and 5 add tense rows. Code 3, for example, leaves at most the details
        // row, which the FormRow check below removes, so the empty view appears.
        switch (conjugationType) {
            case 1:
                // Indicative forms
                if (!indicativoPresenteForms.isEmpty() && isTenseAllowed("indicativoPresente")) {
                    // A tense adds its header and forms only when it has forms and is not
                    // excluded. The order of these blocks is the order on screen.
                    conjugations.add(new HeaderRow(ErrorUtils.buildLabel(separator, "\n", getString(R.string.indicativoPresente), getString(R.string.indicativoPresente_spanish))));
                    conjugations.addAll(indicativoPresenteForms);
                }
                // Ad slots sit at fixed points between tenses and are added even when the tenses
                // around them were skipped.
                if (showNativeAds) {
                    conjugations.add(new AdRow());
                }
                if (!indicativoFuturoForms.isEmpty() && isTenseAllowed("indicativoFuturo")) {
                    conjugations.add(new HeaderRow(ErrorUtils.buildLabel(separator, "\n", getString(R.string.indicativoFuturo), getString(R.string.indicativoFuturo_spanish))));
                    conjugations.addAll(indicativoFuturoForms);
                }
                if (!indicativoPreteritoImperfectoForms.isEmpty() && isTenseAllowed("indicativoPreteritoImperfecto")) {
                    conjugations.add(new HeaderRow(ErrorUtils.buildLabel(separator, "\n", getString(R.string.indicativoPreteritoImperfecto), getString(R.string.indicativoPreteritoImperfecto_spanish))));
                    conjugations.addAll(indicativoPreteritoImperfectoForms);
                }
                if (!indicativoPreteritoPerfectoSimpleForms.isEmpty() && isTenseAllowed("indicativoPreteritoPerfectoSimple")) {
                    conjugations.add(new HeaderRow(ErrorUtils.buildLabel(separator, "\n", getString(R.string.indicativoPreteritoPerfectoSimple), getString(R.string.indicativoPreteritoPerfectoSimple_spanish))));
                    conjugations.addAll(indicativoPreteritoPerfectoSimpleForms);
                }
                if (!condicionalForms.isEmpty() && isTenseAllowed("condicional")) {
                    conjugations.add(new HeaderRow(ErrorUtils.buildLabel(separator, "\n", getString(R.string.condicional), getString(R.string.condicional_spanish))));
                    conjugations.addAll(condicionalForms);
                }
                if (showNativeAds) {
                    conjugations.add(new AdRow());
                }
                if (!indicativoPreteritoPerfectoCompuestoForms.isEmpty() && isTenseAllowed("indicativoPreteritoPerfectoCompuesto")) {
                    conjugations.add(new HeaderRow(ErrorUtils.buildLabel(separator, "\n", getString(R.string.indicativoPreteritoPerfectoCompuesto), getString(R.string.indicativoPreteritoPerfectoCompuesto_spanish))));
                    conjugations.addAll(indicativoPreteritoPerfectoCompuestoForms);
                }
                if (!indicativoFuturoPerfectoForms.isEmpty() && isTenseAllowed("indicativoFuturoPerfecto")) {
                    conjugations.add(new HeaderRow(ErrorUtils.buildLabel(separator, "\n", getString(R.string.indicativoFuturoPerfecto), getString(R.string.indicativoFuturoPerfecto_spanish))));
                    conjugations.addAll(indicativoFuturoPerfectoForms);
                }
                if (!indicativoPreteritoPluscuamperfectoForms.isEmpty() && isTenseAllowed("indicativoPreteritoPluscuamperfecto")) {
                    conjugations.add(new HeaderRow(ErrorUtils.buildLabel(separator, "\n", getString(R.string.indicativoPreteritoPluscuamperfecto), getString(R.string.indicativoPreteritoPluscuamperfecto_spanish))));
                    conjugations.addAll(indicativoPreteritoPluscuamperfectoForms);
                }
                if (!indicativoPreteritoAnteriorForms.isEmpty() && isTenseAllowed("indicativoPreteritoAnterior")) {
                    conjugations.add(new HeaderRow(ErrorUtils.buildLabel(separator, "\n", getString(R.string.indicativoPreteritoAnterior), getString(R.string.indicativoPreteritoAnterior_spanish))));
                    conjugations.addAll(indicativoPreteritoAnteriorForms);
                }
                if (showNativeAds) {
                    conjugations.add(new AdRow());
                }
                if (!condicionalPerfectoForms.isEmpty() && isTenseAllowed("condicionalPerfecto")) {
                    conjugations.add(new HeaderRow(ErrorUtils.buildLabel(separator, "\n", getString(R.string.condicionalPerfecto), getString(R.string.condicionalPerfecto_spanish))));
                    conjugations.addAll(condicionalPerfectoForms);
                }
                break;
            case 2:
                // Subjunctive forms
                if (!subjuntivoPresenteForms.isEmpty() && isTenseAllowed("subjuntivoPresente")) {
                    conjugations.add(new HeaderRow(ErrorUtils.buildLabel(separator, "\n", getString(R.string.subjuntivoPresente), getString(R.string.subjuntivoPresente_spanish))));
                    conjugations.addAll(subjuntivoPresenteForms);
                }
                if (showNativeAds) {
                    conjugations.add(new AdRow());
                }
                if (!subjuntivoFuturoForms.isEmpty() && isTenseAllowed("subjuntivoFuturo")) {
                    conjugations.add(new HeaderRow(ErrorUtils.buildLabel(separator, "\n", getString(R.string.subjuntivoFuturo), getString(R.string.subjuntivoFuturo_spanish))));
                    conjugations.addAll(subjuntivoFuturoForms);
                }
                // The exclusion key here ends in "1", like the share key, and differs from the
                // list's field name. The same holds for the pluperfect key below.
                if (!subjuntivoPreteritoImperfectoForms.isEmpty() && isTenseAllowed("subjuntivoPreteritoImperfecto1")) {
                    conjugations.add(new HeaderRow(ErrorUtils.buildLabel(separator, "\n", getString(R.string.subjuntivoPreteritoImperfecto1), getString(R.string.subjuntivoPreteritoImperfecto1_spanish))));
                    conjugations.addAll(subjuntivoPreteritoImperfectoForms);
                }
                if (!subjuntivoPreteritoPerfectoForms.isEmpty() && isTenseAllowed("subjuntivoPreteritoPerfecto")) {
                    conjugations.add(new HeaderRow(ErrorUtils.buildLabel(separator, "\n", getString(R.string.subjuntivoPreteritoPerfecto), getString(R.string.subjuntivoPreteritoPerfecto_spanish))));
                    conjugations.addAll(subjuntivoPreteritoPerfectoForms);
                }
                if (!subjuntivoFuturoPerfectoForms.isEmpty() && isTenseAllowed("subjuntivoFuturoPerfecto")) {
                    conjugations.add(new HeaderRow(ErrorUtils.buildLabel(separator, "\n", getString(R.string.subjuntivoFuturoPerfecto), getString(R.string.subjuntivoFuturoPerfecto_spanish))));
                    conjugations.addAll(subjuntivoFuturoPerfectoForms);
                }
                if (showNativeAds) {
                    conjugations.add(new AdRow());
                }
                if (!subjuntivoPreteritoPluscuamperfectoForms.isEmpty() && isTenseAllowed("subjuntivoPreteritoPluscuamperfecto1")) {
                    conjugations.add(new HeaderRow(ErrorUtils.buildLabel(separator, "\n", getString(R.string.subjuntivoPreteritoPluscuamperfecto1), getString(R.string.subjuntivoPreteritoPluscuamperfecto1_spanish))));
                    conjugations.addAll(subjuntivoPreteritoPluscuamperfectoForms);
                }
                break;
            case 4:
                // Imperative forms
                if (!imperativoForms.isEmpty() && isTenseAllowed("imperativo")) {
                    conjugations.add(new HeaderRow(ErrorUtils.buildLabel(separator, "\n", getString(R.string.imperativo), getString(R.string.imperativo_spanish))));
                    conjugations.addAll(imperativoForms);
                }
                if (showNativeAds) {
                    conjugations.add(new AdRow());
                }
                if (!imperativoNonForms.isEmpty() && isTenseAllowed("imperativoNon")) {
                    conjugations.add(new HeaderRow(ErrorUtils.buildLabel(separator, "\n", getString(R.string.imperativoNon), getString(R.string.imperativoNon_spanish))));
                    conjugations.addAll(imperativoNonForms);
                }
                break;
            case 5:
                // Other forms
                if (!gerundioForms.isEmpty() && isTenseAllowed("gerundio")) {
                    // The gerund and participle use the keys "gerundio" and "participo", the same
                    // names shareConjugations passes.
                    conjugations.add(new HeaderRow(ErrorUtils.buildLabel(separator, "\n", getString(R.string.gerundio), getString(R.string.gerundio_spanish))));
                    conjugations.addAll(gerundioForms);
                }
                if (showNativeAds) {
                    conjugations.add(new AdRow());
                }
                if (!participioForms.isEmpty() && isTenseAllowed("participo")) {
                    conjugations.add(new HeaderRow(ErrorUtils.buildLabel(separator, "\n", getString(R.string.participo), getString(R.string.participo_spanish))));
                    conjugations.addAll(participioForms);
                }
                break;
        }
        // The cast depends on onCreateView having set a ConjugationAdapter on the list.
        ConjugationAdapter adapter = (ConjugationAdapter) getListView().getAdapter();
        // Clear old data
        adapter.clear();
        // Show nothing unless at least one form row exists
        Iterator it = conjugations.iterator();
        // The scan stops at the first FormRow. If there is none, the built list is cleared, so a
        // details row or ad slots are never shown alone; for example, [VerbDetails, AdRow] becomes
        // empty.
        while (true) {
            if (!it.hasNext()) {
                conjugations.clear();
                break;
            }
            if (it.next() instanceof FormRow) {
                break;
            }
        }
        // Rows are added one at a time into the cleared adapter, then a single notify redraws the
        // list.
        for (int i = 0; i < conjugations.size(); ++i) {
            adapter.add(conjugations.get(i));
        }
        adapter.notifyDataSetChanged();
        if (getView() != null) {
            // The loading indicator is hidden after every rebuild, whether or not any rows were
            // found.
            View loading = getView().findViewById(R.id.conjugations_loading);
            View empty = getView().findViewById(R.id.conjugations_empty);
            if (loading != null) loading.setVisibility(View.GONE);
            if (empty instanceof TextView) {
                TextView tv = (TextView) empty;
                String msg;
                if (tensesHidden) {
                    msg = tv.getContext().getString(R.string.tenses_hidden_in_settings,
                            tv.getContext().getString(R.string.settings));
                } else {
                    msg = tv.getContext().getString(R.string.defective_verb_no_forms);
                }
                tv.setText(msg);
            }
            // The empty view is made visible only when the rebuilt list is empty. Its text says
            // tenses are hidden in settings when any non-empty tense was filtered out, and
            // otherwise that the verb has no forms.
            if (empty != null) empty.setVisibility(conjugations.isEmpty() ? View.VISIBLE : View.GONE);
        }

        // Search: focus the tense containing the searched form
        ListView lv = getListView();
        // The search highlight needs both a "search_tense" that TenseIndexer.findTense resolves
        // and a "search_form" argument.
        Bundle args = getArguments();

        if (args != null) {
            TenseEntry tense = TenseIndexer.findTense(args.getString("search_tense"));
            String targetWordArg = args.getString("search_form");

            if (tense != null && targetWordArg != null && lv.getAdapter() != null && lv.getAdapter() instanceof ConjugationAdapter) {
                // A row matches when its tenseName equals the tense's typeId or, when present, its
                // altTypeId.
                HashSet highlightKeys = new HashSet();
                highlightKeys.add(tense.typeId);
                String superseded = tense.altTypeId;
                if (superseded != null) {
                    highlightKeys.add(superseded);
                }

                // Cast adapter to set the search highlight
                final ConjugationAdapter searchAdapter = (ConjugationAdapter) lv.getAdapter();

                // The adapter keeps the keys and the target word, and is redrawn so that matching
                // rows show their highlight.
                searchAdapter.highlightKeys = highlightKeys;
                searchAdapter.targetWord = targetWordArg;

                // Force adapter to refresh view to show the highlighted background
                searchAdapter.notifyDataSetChanged();

                // Both positions start at -1, meaning not found. The loop records the first header
                // and stops at the first matching form, stepping back one row when the row above
                // it is a header.
                int targetPos = -1;
                int firstHeaderPos = -1;

                // Find the position to scroll to by iterating through adapter items
                for (int i = 0; i < searchAdapter.getCount(); i++) {
                    Object item = searchAdapter.getItem(i);

                    if (item instanceof HeaderRow && firstHeaderPos < 0) {
                        firstHeaderPos = i;
                    }

                    if (item instanceof FormRow) {
                        FormRow vr = (FormRow) item;

                        // Example: details row at 0, header at 1, matching form at 2. targetPos
                        // becomes 1, which equals firstHeaderPos, so no scroll happens.
                        if (highlightKeys.contains(vr.tenseName)) {
                            // If the previous row is a Header, scroll up slightly to show it
                            if (i > 0 && searchAdapter.getItem(i - 1) instanceof HeaderRow) {
                                targetPos = i - 1;
                            } else {
                                targetPos = i;
                            }
                            break;
                        }
                    }
                }

                // Scroll the list to the target position
                if (targetPos >= 0) {
                    // Ensure we only scroll once per search result
                    if (!args.getBoolean("search_focus_revealed", false)) {
                        // The flag is stored in the arguments bundle so that later rebuilds, such
                        // as reloads started from onResume, do not scroll again. It is set even
                        // when the target is the first header and nothing scrolls.
                        args.putBoolean("search_focus_revealed", true);

                        // Only scroll if the target position is different from the first header
                        // to avoid scrolling when no meaningful scroll is needed
                        if (targetPos != firstHeaderPos) {
                            // Posting the scroll delays it until the list has handled the data
                            // change.
                            lv.post(new ListScrollTask(lv, targetPos, (byte) 2));
                        }
                    }
                }
            }
        }
    }

    /**
     * Drops the reset loader's entry, so onLoadFinished ignores any later result from it.
     */
    @Override
    public final void onLoaderReset(Loader<Cursor> loader) {
        // Remove stale query state when loader is reset
        pendingQueries.remove(loader);
    }

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Check if arguments are provided in the bundle
        if (args != null) {
            // A non-negative "conj_type" in the bundle maps the tab's type again and rereads
            // "verb_id", keeping the current id when that key is absent.
            int conjugationType = args.getInt("conj_type", -1);
            if (conjugationType >= 0) {
                int newConjugationType = ConjugationTypeMapper.typesFor(5)[conjugationType];
                if (newConjugationType != this.conjugationType) {
                    // Conjugation type changed, update it
                    this.conjugationType = newConjugationType;
                }
                // Also update verbId if provided
                this.verbId = args.getLong("verb_id", this.verbId);
            }
        }
        
        // Conjugations query
        String[] projection = new String[]{
            "_id",
            "pronoun",
            "verb",
            "conjugation_type_id",
            "irregular_span",
            "conjugation.pronounid AS pronounid",
            "verb.is_regular",
            "verb.stem_change",
            "verb.is_reflexive"
        };
        
        // Fall back to the bundle's verb_id when no verbId is stored
        long actualVerbId = verbId;
        // The bundle's id is used only when no id is stored; getLong gives 0 when the key is
        // absent.
        if (actualVerbId == -1 && args != null) {
            actualVerbId = args.getLong("verb_id");
        }
        
        // The id is appended to the provider's verbs path, with negative ids clamped, so an id of
        // -1 is sent as 0.
        Uri uri = Uri.withAppendedPath(
            Uri.parse("content://" + StringUtils.concat(requireActivity().getPackageName(), ".VerbContentProvider") + "/verbs"), 
            Long.toString(Math.max(0, actualVerbId))
        );
        
        String conjType = conjugationType != 0 ? ConjugationTypeMapper.toTabName(conjugationType) : "null";
        // The projection aliases conjugation.pronounid as "pronounid" and selects the three verb
        // detail columns that readVerbDetails reads. Sorting by pronoun.conj_order sets the order
        // of forms within each tense.
        CursorLoader loader = new CursorLoader(requireActivity(), uri, projection, null, null, "pronoun.conj_order");
        
        // Track this query state
        pendingQueries.put(loader, new VerbState(conjType));
        
        // The pendingQueries entry is keyed by this loader object and holds the tab name computed
        // above ("null" for type 0), so onLoadFinished can tell whether the result still fits the
        // tab.
        return loader;
    }
}
