/*
 * Shows example sentences for one verb in a dialog, grouped under tense headers for the chosen
 * tab. onCreateView resolves the verb id and tab from the fragment arguments and then the activity
 * intent's extras, sets up an empty adapter and an ad banner, and starts a cursor loader.
 * onCreateLoader queries the verb content provider for that id. onLoadFinished sorts each returned
 * row into a per-type list, then builds the visible sequence of HeaderRow, ExampleRow and AdRow
 * items for the tab and puts it into the adapter. The lists and adHolder are fields shared across
 * these callbacks and reused on every load.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import java.util.ArrayList;

public class VerbExamplesFragment extends DialogFragment implements LoaderManager.LoaderCallbacks<Cursor> {
	/**
	 * Decides whether AdRow items are placed between tense groups. It is set in onCreateView and
	 * read by onLoadFinished, so a change takes effect on the next load result.
	 */
	public boolean showSeparators = false;

	/**
	 * Banner controller for the ad container. It is destroyed and replaced on each onCreateView,
	 * paused in onPause, and destroyed and nulled in onDestroyView.
	 */
	public AdController adHolder;

    // May be set by the calling activity
	public long selectedVerbId;
	/**
	 * Tab code from ConjugationTypeMapper. onLoadFinished has branches only for 1, 2, 4 and 5, so
	 * 0 or any other value produces an empty list.
	 */
	public int selectedTab;


	// Example rows grouped by conjugation_type_id (1-24)
	public final ArrayList condicionalList = new ArrayList();
	public final ArrayList condicionalPerfectoList = new ArrayList();
	public final ArrayList imperativoList = new ArrayList();
	public final ArrayList imperativoNonList = new ArrayList();
	public final ArrayList indicativoFuturoList = new ArrayList();
	public final ArrayList indicativoFuturoPerfectoList = new ArrayList();
	public final ArrayList indicativoPresenteList = new ArrayList();
	public final ArrayList indicativoPreteritoAnteriorList = new ArrayList();
	public final ArrayList indicativoPreteritoImperfectoList = new ArrayList();
	public final ArrayList indicativoPreteritoPerfectoCompuestoList = new ArrayList();
	public final ArrayList indicativoPreteritoPerfectoSimpleList = new ArrayList();
	public final ArrayList indicativoPreteritoPluscuamperfectoList = new ArrayList();
	public final ArrayList otherTenseList13 = new ArrayList();
	public final ArrayList subjuntivoFuturoList = new ArrayList();
	public final ArrayList subjuntivoFuturoPerfectoList = new ArrayList();
	public final ArrayList subjuntivoPresenteList = new ArrayList();
	public final ArrayList subjuntivoPreteritoImperfectoList = new ArrayList();
	public final ArrayList otherTenseList18 = new ArrayList();
	public final ArrayList subjuntivoPreteritoPerfectoList = new ArrayList();
	public final ArrayList subjuntivoPreteritoPluscuamperfectoList = new ArrayList();
	public final ArrayList otherTenseList21 = new ArrayList();
	public final ArrayList otherTenseList22 = new ArrayList();
	public final ArrayList gerundioList = new ArrayList();
	public final ArrayList participioList = new ArrayList();

	/**
	 * Assigned before the loader starts, because onLoadFinished gets the adapter back through this
	 * list view.
	 */
	public ListView exampleList;

	@Override
	public final View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without attaching, because the fragment manager adds the returned view to the
		// container itself.
		View root = inflater.inflate(com.itipton.spanishverbs.pro.R.layout.example_sentences_list_fragment, container, false);

		final Toolbar toolbar = root.findViewById(com.itipton.spanishverbs.pro.R.id.toolbar);

		ImageButton doneButton = root.findViewById(com.itipton.spanishverbs.pro.R.id.btn_done);
		doneButton.setOnClickListener(new ClearFilterClickListener(this, (byte) 2));

		if (getContext() != null) {
			// Stays 0 when none of the app-type checks match, and the toolbar then keeps the
			// background from its layout.
			int color = 0;
			if (getContext() != null) {
				if (AppUtils2.isGermanApp(getContext())) {
					color = com.itipton.spanishverbs.pro.R.color.colorPrimary;
				} else if (AppUtils2.isFrenchApp(getContext())) {
					color = com.itipton.spanishverbs.pro.R.color.colorPrimary;
				} else if (AppUtils2.isSpanishApp(getContext())) {
					color = com.itipton.spanishverbs.pro.R.color.colorPrimary;
				} else if (AppUtils2.isItalianApp(getContext())) {
					color = com.itipton.spanishverbs.pro.R.color.colorPrimary;
				} else if (getContext().getPackageName().contains("portuguese")) {
					color = com.itipton.spanishverbs.pro.R.color.colorPrimary;
				} else if (AppUtils2.isEnglishApp(getContext())) {
					color = com.itipton.spanishverbs.pro.R.color.colorPrimary;
				}
			}
			if (color != 0) {
				// getColor turns the resource id into an ARGB value. Passing the raw id to
				// setBackgroundColor would paint an arbitrary colour.
				toolbar.setBackgroundColor(getContext().getColor(color));
			}
		}

		// A controller left from an earlier view of this fragment is released here before the new
		// one below replaces the reference.
		if (adHolder != null) adHolder.destroy();


		FrameLayout adContainer = root.findViewById(com.itipton.spanishverbs.pro.R.id.ad_view_container);
		adHolder = new AdController(this, adContainer);

		// Ad separators are used only when the pro unlock is absent and the ADS_ENABLED consent
		// value is true. requireActivity throws if the fragment is not attached.
		showSeparators = !AppUtils2.isProUnlocked(requireActivity()) && ((Boolean) ConsentStatus.get(AdConsentKey.ADS_ENABLED)).booleanValue();

		// read selection data from Bundle or Activity Extras
		if(getArguments() != null) {
			// -1 marks a verb id that is missing from the arguments, so the intent extras below
			// can fill it. With no arguments at all, the field keeps its prior value and the
			// extras never replace it.
			selectedVerbId = getArguments().getLong("selectedVerbId", -1L);
			String tab = getArguments().getString("selectedTab");
			if(tab != null && !tab.isEmpty()) {
				selectedTab = ConjugationTypeMapper.fromTabName(tab);
			}
		}

		// The intent extras are read only while no tab has been resolved. A tab taken from the
		// arguments therefore wins over one in the extras.
		if(selectedTab == 0) {
			Bundle extras = requireActivity().getIntent().getExtras();
			if (extras != null) {
				if(selectedVerbId == -1L) {
					selectedVerbId = extras.getLong("selectedVerbId", -1L);
				}
				String tab = extras.getString("selectedTab");
				if(tab != null && !tab.isEmpty()) {
					selectedTab = ConjugationTypeMapper.fromTabName(tab);
				}
			}
		}

		// The adapter starts empty. Rows are added in onLoadFinished once the cursor arrives.
		ArrayList data = new ArrayList();
		ConjugationAdapter adapter = new ConjugationAdapter(getActivity(), data, null, null);

		exampleList = root.findViewById(android.R.id.list);
		// The adapter must be attached before the loader starts, since onLoadFinished reads it
		// back from this view. initLoader with id 0 reuses an existing loader and delivers its
		// last cursor again instead of running a new query.
		exampleList.setAdapter(adapter);

		// start loading the example rows for the selected verb
		LoaderManager.getInstance(this)
			.initLoader(0, getArguments(), this);

        // Created after the id resolution above, so the listener receives the final
        // selectedVerbId. It shares the adapter that onLoadFinished refills.
        exampleList.setOnItemLongClickListener(new VerbItemLongClickListener(
				getActivity(),
				adapter,
				selectedVerbId,
				null));

		return root;
	}

	/**
	 * Empties all 24 per-type lists so that a reloaded cursor does not append to the previous
	 * result. The isEmpty checks only skip clear on lists that are already empty.
	 */
	private void clearLists() {
		if (!condicionalList.isEmpty()) condicionalList.clear();
		if (!condicionalPerfectoList.isEmpty()) condicionalPerfectoList.clear();
		if (!imperativoList.isEmpty()) imperativoList.clear();
		if (!imperativoNonList.isEmpty()) imperativoNonList.clear();
		if (!indicativoFuturoList.isEmpty()) indicativoFuturoList.clear();
		if (!indicativoFuturoPerfectoList.isEmpty()) indicativoFuturoPerfectoList.clear();
		if (!indicativoPresenteList.isEmpty()) indicativoPresenteList.clear();
		if (!indicativoPreteritoAnteriorList.isEmpty()) indicativoPreteritoAnteriorList.clear();
		if (!indicativoPreteritoImperfectoList.isEmpty()) indicativoPreteritoImperfectoList.clear();
		if (!indicativoPreteritoPerfectoCompuestoList.isEmpty()) indicativoPreteritoPerfectoCompuestoList.clear();
		if (!indicativoPreteritoPerfectoSimpleList.isEmpty()) indicativoPreteritoPerfectoSimpleList.clear();
		if (!indicativoPreteritoPluscuamperfectoList.isEmpty()) indicativoPreteritoPluscuamperfectoList.clear();
		if (!otherTenseList13.isEmpty()) otherTenseList13.clear();
		if (!subjuntivoFuturoList.isEmpty()) subjuntivoFuturoList.clear();
		if (!subjuntivoFuturoPerfectoList.isEmpty()) subjuntivoFuturoPerfectoList.clear();
		if (!subjuntivoPresenteList.isEmpty()) subjuntivoPresenteList.clear();
		if (!subjuntivoPreteritoImperfectoList.isEmpty()) subjuntivoPreteritoImperfectoList.clear();
		if (!otherTenseList18.isEmpty()) otherTenseList18.clear();
		if (!subjuntivoPreteritoPerfectoList.isEmpty()) subjuntivoPreteritoPerfectoList.clear();
		if (!subjuntivoPreteritoPluscuamperfectoList.isEmpty()) subjuntivoPreteritoPluscuamperfectoList.clear();
		if (!otherTenseList21.isEmpty()) otherTenseList21.clear();
		if (!otherTenseList22.isEmpty()) otherTenseList22.clear();
		if (!gerundioList.isEmpty()) gerundioList.clear();
		if (!participioList.isEmpty()) participioList.clear();
	}

	@Override
	public final void onDestroyView() {
			// The banner is released while attached or being removed, as a dismissed dialog is. The
			// reference is nulled so the destroy in onCreateView does not run on it a second time.
			if (isAdded() || isRemoving()) {
				if(adHolder != null) {
                    adHolder.destroy();
                    adHolder = null;
				}
			}
			super.onDestroyView();
	}

	@Override
	public final void onStart() {
			super.onStart();
	}

	@Override
	public final void onPause() {
		super.onPause();
		// Pauses the banner whenever the fragment leaves the foreground.
		if(adHolder != null) adHolder.pause();
	}

	/**
	 * Builds the query for the resolved verb. It receives the bundle passed to initLoader, which
	 * is the fragment arguments and may be null.
	 */
	@Override
	public final Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
		// Lists every sample column that onLoadFinished reads. A column dropped here makes
		// getColumnIndex return -1 there.
		String[] projection = {"_id"
		, "pronoun"
		, "verb"
		, "conjugation_type_id"
		, "sample_en"
		, "sample_es"
		, "sample_fr"
		, "sample_nl"
		, "sample_pl"
		, "sample_ar"
		, "sample_pt"
		, "sample_de"
		, "sample_it"
		};

		// selectedVerbId wins. The bundle's verb_id is used only while the id is still -1, and
		// getLong then returns 0 if the key is absent.
		long verbId = selectedVerbId;
		if(verbId == -1 && bundle != null) {
			verbId = bundle.getLong("verb_id");
		}

		// Math.max maps a still-negative id to 0, so -1 gives the last path segment "0". An id of
		// 42 gives a URI ending in /verbs/42.
		Uri queryUri = Uri.withAppendedPath(Uri.parse("content://" + StringUtils.concat(requireActivity().getPackageName(), ".VerbContentProvider") + "/verbs"), Long.toString(Math.max(0, verbId)));

		// No selection is given, so the id in the path is the only filter. Sorting by
		// conjugation_type_id fixes the order of examples inside each per-type list.
		return new CursorLoader(requireActivity(), queryUri, projection, null, null, "conjugation_type_id");
	}

	/**
	 * Rebuilds the whole display from the cursor each time. First it redistributes the rows into
	 * the per-type lists, then it assembles the tab's headers, examples and ad rows in a fixed
	 * order.
	 */
	@Override
	public final void onLoadFinished(Loader<Cursor> loader, Cursor data) {

		Cursor c = data;

		// Clearing comes first so that repeated deliveries, such as a redelivered cursor, do not
		// duplicate examples.
		clearLists();
		
		// moveToFirst is false for an empty cursor. The lists then stay empty and the adapter ends
		// up with no rows.
		if (c != null && c.moveToFirst()) {
			
			// The column indexes are looked up once, before the loop, because they are the same
			// for every row.
			int pronoun_column = c.getColumnIndex("pronoun");
			int verb_column = c.getColumnIndex("verb");
			
			int conjugation_type_column = c.getColumnIndex("conjugation_type_id");
			
			int sample_en_column = c.getColumnIndex("sample_en");
			int sample_es_column = c.getColumnIndex("sample_es");
			int sample_fr_column = c.getColumnIndex("sample_fr");
			int sample_pt_column = c.getColumnIndex("sample_pt");
			int sample_de_column = c.getColumnIndex("sample_de");
			int sample_it_column = c.getColumnIndex("sample_it");
			int sample_nl_column = c.getColumnIndex("sample_nl");
			int sample_pl_column = c.getColumnIndex("sample_pl");
			int sample_ar_column = c.getColumnIndex("sample_ar");
			
			do {

				String verbPronoun = c.getString(pronoun_column);
				String verb = c.getString(verb_column);
				String conjugationTypeId = c.getString(conjugation_type_column);
				
				String sample_en = c.getString(sample_en_column);
				String sample_es = c.getString(sample_es_column);
				String sample_fr = c.getString(sample_fr_column);				
				String sample_pt = c.getString(sample_pt_column);
				String sample_de = c.getString(sample_de_column);
				String sample_it = c.getString(sample_it_column);
				String sample_nl = c.getString(sample_nl_column);
				String sample_pl = c.getString(sample_pl_column);
				String sample_ar = c.getString(sample_ar_column);
				
				// ExampleRow takes the samples in the order en, es, fr, it, pt, de, nl, pl, ar,
				// which differs from the local-variable order above. Keep the argument order when
				// editing.
				ExampleRow exampleRow = new ExampleRow(verbPronoun, verb, conjugationTypeId, sample_en, sample_es, sample_fr, sample_it, sample_pt, sample_de, sample_nl, sample_pl, sample_ar);

				// Skip examples with no text for the current language
				Context context = getContext();
				// The empty-text filter applies only while the fragment has a context. Without
				// one, every row is kept whatever its text.
				if (context != null) {
					String resolvedText = exampleRow.getSampleText(context);
					if (resolvedText == null || resolvedText.trim().isEmpty()) {
						// Inside do-while, continue jumps to the moveToNext condition, so the loop
						// goes on with the next row rather than ending.
						continue;
					}
				}

				// The type id is compared as a string. Any value other than "1" to "24" in exactly
				// that form matches no case, and the row is dropped.
				switch (conjugationTypeId) {
					case "1":
						condicionalList.add(exampleRow);
						break;

					case "2":
						condicionalPerfectoList.add(exampleRow);
						break;

					case "3":
						imperativoList.add(exampleRow);
						break;

					case "4":
						imperativoNonList.add(exampleRow);
						break;

					case "5":
						indicativoFuturoList.add(exampleRow);
						break;

					case "6":
						indicativoFuturoPerfectoList.add(exampleRow);
						break;

					case "7":
						indicativoPresenteList.add(exampleRow);
						break;

					case "8":
						indicativoPreteritoAnteriorList.add(exampleRow);
						break;

					case "9":
						indicativoPreteritoImperfectoList.add(exampleRow);
						break;

					case "10":
						indicativoPreteritoPerfectoCompuestoList.add(exampleRow);
						break;

					case "11":
						indicativoPreteritoPerfectoSimpleList.add(exampleRow);
						break;

					case "12":
						indicativoPreteritoPluscuamperfectoList.add(exampleRow);
						break;

					case "13":
						otherTenseList13.add(exampleRow);
						break;

					case "14":
						subjuntivoFuturoList.add(exampleRow);
						break;

					case "15":
						subjuntivoFuturoPerfectoList.add(exampleRow);
						break;

					case "16":
						subjuntivoPresenteList.add(exampleRow);
						break;

					case "17":
						subjuntivoPreteritoImperfectoList.add(exampleRow);
						break;

					case "18":
						otherTenseList18.add(exampleRow);
						break;

					case "19":
						subjuntivoPreteritoPerfectoList.add(exampleRow);
						break;

					case "20":
						subjuntivoPreteritoPluscuamperfectoList.add(exampleRow);
						break;

					case "21":
						otherTenseList21.add(exampleRow);
						break;

					case "22":
						otherTenseList22.add(exampleRow);
						break;

					case "23":
						gerundioList.add(exampleRow);
						break;

					case "24":
						participioList.add(exampleRow);
						break;
				}

			} while (c.moveToNext());
		}

		// logic to show/hide list blocks based on tab selected
		ArrayList rowsToDisplay = new ArrayList();

		// The label style read from preferences is passed to every header label built below.
		int langID = ErrorUtils.getTenseLabelStyle(requireActivity().getSharedPreferences("com.example.sv", Context.MODE_PRIVATE));

		// Within each tab the groups appear in the order written here, not in type-id order. For
		// tab 1, present comes first, then future, imperfect and so on.
		if (selectedTab == 1) {
			if (!indicativoPresenteList.isEmpty()) {
				rowsToDisplay.add(new HeaderRow(
						ErrorUtils.buildLabel(langID, "\n", getString(com.itipton.spanishverbs.pro.R.string.indicativoPresente), getString(com.itipton.spanishverbs.pro.R.string.indicativoPresente_spanish))));
				rowsToDisplay.addAll(indicativoPresenteList);
			}
			
			// An AdRow is added even when the groups around it are empty. For example, tab 1 with
			// only the present group holding 3 examples and separators on gives 1 header, 3
			// examples and 3 ad rows.
			if(showSeparators){
			    rowsToDisplay.add(new AdRow());
			}
			if (!indicativoFuturoList.isEmpty()) {
				rowsToDisplay.add(new HeaderRow(
						ErrorUtils.buildLabel(langID, "\n", getString(com.itipton.spanishverbs.pro.R.string.indicativoFuturo), getString(com.itipton.spanishverbs.pro.R.string.indicativoFuturo_spanish))));
				rowsToDisplay.addAll(indicativoFuturoList);
			}
			if (!indicativoPreteritoImperfectoList.isEmpty()) {
				rowsToDisplay.add(new HeaderRow(
						ErrorUtils.buildLabel(langID, "\n", getString(com.itipton.spanishverbs.pro.R.string.indicativoPreteritoImperfecto), getString(com.itipton.spanishverbs.pro.R.string.indicativoPreteritoImperfecto_spanish))));
				rowsToDisplay.addAll(indicativoPreteritoImperfectoList);
			}
			if (!indicativoPreteritoPerfectoSimpleList.isEmpty()) {
				rowsToDisplay.add(new HeaderRow(
						ErrorUtils.buildLabel(langID, "\n", getString(com.itipton.spanishverbs.pro.R.string.indicativoPreteritoPerfectoSimple), getString(com.itipton.spanishverbs.pro.R.string.indicativoPreteritoPerfectoSimple_spanish))));
				rowsToDisplay.addAll(indicativoPreteritoPerfectoSimpleList);
			}
			if (!condicionalList.isEmpty()) {
				rowsToDisplay.add(new HeaderRow(
						ErrorUtils.buildLabel(langID, "\n", getString(com.itipton.spanishverbs.pro.R.string.condicional), getString(com.itipton.spanishverbs.pro.R.string.condicional_spanish))));
				rowsToDisplay.addAll(condicionalList);
			}
			if(showSeparators){
				rowsToDisplay.add(new AdRow());
			}
			if (!indicativoPreteritoPerfectoCompuestoList.isEmpty()) {
				rowsToDisplay.add(new HeaderRow(
						ErrorUtils.buildLabel(langID, "\n", getString(com.itipton.spanishverbs.pro.R.string.indicativoPreteritoPerfectoCompuesto), getString(com.itipton.spanishverbs.pro.R.string.indicativoPreteritoPerfectoCompuesto_spanish))));
				rowsToDisplay.addAll(indicativoPreteritoPerfectoCompuestoList);
			}
			if (!indicativoFuturoPerfectoList.isEmpty()) {
				rowsToDisplay.add(new HeaderRow(
						ErrorUtils.buildLabel(langID, "\n", getString(com.itipton.spanishverbs.pro.R.string.indicativoFuturoPerfecto), getString(com.itipton.spanishverbs.pro.R.string.indicativoFuturoPerfecto_spanish))));
				rowsToDisplay.addAll(indicativoFuturoPerfectoList);
			}
			if (!indicativoPreteritoPluscuamperfectoList.isEmpty()) {
				rowsToDisplay.add(new HeaderRow(
						ErrorUtils.buildLabel(langID, "\n", getString(com.itipton.spanishverbs.pro.R.string.indicativoPreteritoPluscuamperfecto), getString(com.itipton.spanishverbs.pro.R.string.indicativoPreteritoPluscuamperfecto_spanish))));
				rowsToDisplay.addAll(indicativoPreteritoPluscuamperfectoList);
			}
			if (!indicativoPreteritoAnteriorList.isEmpty()) {
				rowsToDisplay.add(new HeaderRow(
						ErrorUtils.buildLabel(langID, "\n", getString(com.itipton.spanishverbs.pro.R.string.indicativoPreteritoAnterior), getString(com.itipton.spanishverbs.pro.R.string.indicativoPreteritoAnterior_spanish))));
				rowsToDisplay.addAll(indicativoPreteritoAnteriorList);
			}
			if(showSeparators){
			    rowsToDisplay.add(new AdRow());
			}
			if (!condicionalPerfectoList.isEmpty()) {
				rowsToDisplay.add(new HeaderRow(
						ErrorUtils.buildLabel(langID, "\n", getString(com.itipton.spanishverbs.pro.R.string.condicionalPerfecto), getString(com.itipton.spanishverbs.pro.R.string.condicionalPerfecto_spanish))));
				rowsToDisplay.addAll(condicionalPerfectoList);
			}
		} else if (selectedTab == 2) {
			
		

			// Tab 2 holds the subjunctive groups, with ad rows after the first group and after the
			// fifth.
			if (!subjuntivoPresenteList.isEmpty()) {
				rowsToDisplay.add(new HeaderRow(
						ErrorUtils.buildLabel(langID, "\n", getString(com.itipton.spanishverbs.pro.R.string.subjuntivoPresente), getString(com.itipton.spanishverbs.pro.R.string.subjuntivoPresente_spanish))));
				rowsToDisplay.addAll(subjuntivoPresenteList);
			}
			
			if(showSeparators){
					rowsToDisplay.add(new AdRow());
			}
			if (!subjuntivoFuturoList.isEmpty()) {
				rowsToDisplay.add(new HeaderRow(
						ErrorUtils.buildLabel(langID, "\n", getString(com.itipton.spanishverbs.pro.R.string.subjuntivoFuturo), getString(com.itipton.spanishverbs.pro.R.string.subjuntivoFuturo_spanish))));
				rowsToDisplay.addAll(subjuntivoFuturoList);
			}
			if (!subjuntivoPreteritoImperfectoList.isEmpty()) {
				rowsToDisplay.add(new HeaderRow(
						ErrorUtils.buildLabel(langID, "\n", getString(com.itipton.spanishverbs.pro.R.string.subjuntivoPreteritoImperfecto1), getString(com.itipton.spanishverbs.pro.R.string.subjuntivoPreteritoImperfecto1_spanish))));
				rowsToDisplay.addAll(subjuntivoPreteritoImperfectoList);
			}
			if (!subjuntivoPreteritoPerfectoList.isEmpty()) {
				rowsToDisplay.add(new HeaderRow(
						ErrorUtils.buildLabel(langID, "\n", getString(com.itipton.spanishverbs.pro.R.string.subjuntivoPreteritoPerfecto), getString(com.itipton.spanishverbs.pro.R.string.subjuntivoPreteritoPerfecto_spanish))));
				rowsToDisplay.addAll(subjuntivoPreteritoPerfectoList);
			}
			if (!subjuntivoFuturoPerfectoList.isEmpty()) {
				rowsToDisplay.add(new HeaderRow(
						ErrorUtils.buildLabel(langID, "\n", getString(com.itipton.spanishverbs.pro.R.string.subjuntivoFuturoPerfecto), getString(com.itipton.spanishverbs.pro.R.string.subjuntivoFuturoPerfecto_spanish))));
				rowsToDisplay.addAll(subjuntivoFuturoPerfectoList);
			}
			if(showSeparators){
					rowsToDisplay.add(new AdRow());
			}
			if (!subjuntivoPreteritoPluscuamperfectoList.isEmpty()) {
				rowsToDisplay.add(new HeaderRow(
						ErrorUtils.buildLabel(langID, "\n", getString(com.itipton.spanishverbs.pro.R.string.subjuntivoPreteritoPluscuamperfecto1), getString(com.itipton.spanishverbs.pro.R.string.subjuntivoPreteritoPluscuamperfecto1_spanish))));
				rowsToDisplay.addAll(subjuntivoPreteritoPluscuamperfectoList);
			}
			
			
		} else if (selectedTab == 4) {
			
			// Tab 4 holds the two imperative groups, separated by one optional ad row.
			if (!imperativoList.isEmpty()) {
				rowsToDisplay.add(new HeaderRow(
						ErrorUtils.buildLabel(langID, "\n", getString(com.itipton.spanishverbs.pro.R.string.imperativo), getString(com.itipton.spanishverbs.pro.R.string.imperativo_spanish))));
				rowsToDisplay.addAll(imperativoList);
			}
			if(showSeparators){
					rowsToDisplay.add(new AdRow());
			}
			if (!imperativoNonList.isEmpty()) {
				rowsToDisplay.add(new HeaderRow(
						ErrorUtils.buildLabel(langID, "\n", getString(com.itipton.spanishverbs.pro.R.string.imperativoNon), getString(com.itipton.spanishverbs.pro.R.string.imperativoNon_spanish))));
				rowsToDisplay.addAll(imperativoNonList);
			}
			
			
		} else if (selectedTab == 5) {

			// Tab 5 example: 2 gerundio rows, no participio rows and separators on give a header,
			// 2 examples and an ad row, 4 items in total.
			if (!gerundioList.isEmpty()) {
				rowsToDisplay.add(new HeaderRow(
						ErrorUtils.buildLabel(langID, "\n", getString(com.itipton.spanishverbs.pro.R.string.gerundio), getString(com.itipton.spanishverbs.pro.R.string.gerundio_spanish))));
				rowsToDisplay.addAll(gerundioList);
			}
			if(showSeparators){
					rowsToDisplay.add(new AdRow());
			}
			if (!participioList.isEmpty()) {
				rowsToDisplay.add(new HeaderRow(
						ErrorUtils.buildLabel(langID, "\n", getString(com.itipton.spanishverbs.pro.R.string.participo), getString(com.itipton.spanishverbs.pro.R.string.participo_spanish))));
				rowsToDisplay.addAll(participioList);
			}
			
		}

		// clear and populate the existing adapter
		ConjugationAdapter adapter = (ConjugationAdapter) exampleList.getAdapter();
		// The cast relies on every collected item being a ConjugationRow subtype. HeaderRow,
		// ExampleRow and AdRow are the only kinds added above.
		adapter.clear();
		for (int i = 0; i < rowsToDisplay.size(); i++) {
			adapter.add((ConjugationRow) rowsToDisplay.get(i));
		}
		adapter.notifyDataSetChanged();


		// getView is null once the view has been destroyed, and the empty-state view is then left
		// untouched. Otherwise it is hidden after every load, even when no rows were added.
		if(getView() != null) {
			View empty = getView().findViewById(android.R.id.empty);
			if(empty != null) {
				empty.setVisibility(View.GONE);
			}
		}
		
		
	}

	/**
	 * Nothing keeps the cursor after onLoadFinished, because each row's values were copied into
	 * ExampleRow objects. There is nothing to release here.
	 */
	@Override
	public final void onLoaderReset(Loader<Cursor> loader) {}
}
