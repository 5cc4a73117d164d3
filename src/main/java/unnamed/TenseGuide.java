/*
 * Builds and shows a dialog that explains one tense. Usage and contrast text and an optional
 * endings table come from string resources whose names are built from the tense key. The example
 * sentence is taken from the caller's rows or, failing that, loaded on a background thread.
 * showTenseGuide drives the flow: findMatchingConjugation picks the example row with help from
 * splitCharacters and findTenseByName, and fillExampleView renders it into the inflated view.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.itipton.spanishverbs.pro.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Helper to display learning guide for tense-specific usage. */
public abstract class TenseGuide {
	/**
	 * One worker thread shared by every dialog, so background example loads run one at a time in
	 * submission order.
	 */
	public static final ExecutorService executor = Executors.newSingleThreadExecutor();

	/** Splits the text into its non-blank characters. */
	public static ArrayList<String> splitCharacters(String text) {
		ArrayList<String> chars = new ArrayList<>();
		if (text != null) {
			// Splitting on the empty regex yields one string per char; e.g. "a b" gives "a", " ",
			// "b", the trimmed blank is dropped and two entries remain, while null text gives an
			// empty list.
			for (String ch : text.split("")) {
				ch = ch.trim();
				if (!ch.isEmpty()) {
					chars.add(ch);
				}
			}
		}
		return chars;
	}

	/**
	 * @return The first example of the tense whose text contains one of its highlight characters,
	 * else the first non-empty example of the tense, or null.
	 */
	public static ExampleRow findMatchingConjugation(
		Context context, List<ExampleRow> conjugations, TenseEntry tense
	) {
		// The first row of the tense with usable text, returned when no row's text contains any
		// highlight character.
		ExampleRow fallbackConj = null;
		for (ExampleRow conj : conjugations) {
			// Rows are tied to the tense by looking up their tenseName in the registry and
			// comparing the entry by identity.
			if (findTenseByName(conj.tenseName) != tense) continue;
			// Blank-text rows are skipped only when a context exists; with a null context every
			// row of the tense is taken, and getSampleText is called with null.
			if (context != null) {
				if ((conj.getSampleText(context)) == null || conj.getSampleText(context).trim().isEmpty()) {
					continue;
				}
			}
			if (fallbackConj == null) {
				fallbackConj = conj;
			}
			// Case-insensitive under Locale.ROOT: highlight "ó" against text "Habló" finds "ó" in
			// "habló", so this row is returned at once.
			String text = conj.getSampleText(context).toLowerCase(Locale.ROOT);
			for (String ch : splitCharacters(conj.highlight)) {
				if (text.contains(ch.toLowerCase(Locale.ROOT))) {
					return conj;
				}
			}
		}
		return fallbackConj;
	}

	/** Shows the tense guide dialog for the given tense. */
	public static void showTenseGuide(
		FragmentActivity activity,
		TenseEntry tense,
		String title,
		long id,
		List<ExampleRow> conjugations,
		String screenName
	) {
		String useDesc = getGuideString(activity, tense.name, "use");
		String tenseKey = tense.name;
		String contrast = getGuideString(activity, tenseKey, "contrast");
		// Both usage and contrast are required; if either resource is missing, neither the
		// analytics bundle nor the dialog is created.
		if (useDesc == null || contrast == null) return;

		Bundle analyticsParams = new Bundle();
		analyticsParams.putString("tense", tenseKey);
		analyticsParams.putString("source", screenName);
		FirebaseAnalytics.getInstance(activity).a(
			analyticsParams,
			"tense_guide"
		);

		// Inflated without a parent because the dialog builder hosts the view.
		View view = activity.getLayoutInflater().inflate(
			R.layout.dialog_tense_guide, null, false
		);
		TextView titleView = view.findViewById(R.id.tense_guide_title);
		titleView.setText(AbstractEventHandler.formatTenseName(title));
		TextView useDescView = view.findViewById(R.id.tense_guide_use);
		useDescView.setText(useDesc);
		TextView contrastView = view.findViewById(R.id.tense_guide_contrast);
		contrastView.setText(contrast);
		// Endings are optional per tense; missing, blank or malformed data leaves the table hidden.
		String endingsString = getGuideString(activity, tenseKey, "endings");
		ArrayList<String[]> endings = null;
		// Lines split on newlines and cells on '|', with limit -1 keeping trailing empty cells so
		// column counts compare fairly; e.g. "|yo|tú\n-ar|-o|-as" gives two rows of three cells,
		// the first row being headings and the first column row labels.
		if (endingsString != null && !endingsString.isEmpty()) {
			endings = new ArrayList<>();
			for (String rowStr : endingsString.split("\n", -1)) {
				endings.add(rowStr.split("\\|", -1));
			}
			int columnCount = endings.get(0).length;
			// A heading row plus at least one data row and two columns are needed, and a single
			// ragged row discards the whole table.
			if (endings.size() < 2 || columnCount < 2) {
				endings = null;
			} else {
				for (String[] row : endings) {
					if (row.length != columnCount) {
						endings = null;
						break;
					}
				}
			}
		}
		if (endings != null) {
			TableLayout endingsTable = view.findViewById(R.id.tense_guide_endings);
			String[] headingRow = endings.get(0);
			float density = activity.getResources().getDisplayMetrics().density;
			for (int rowNum = 0; rowNum < endings.size(); rowNum++) {
				String[] rowArr = endings.get(rowNum);
				TableRow row = new TableRow(activity);
				// The heading row gets 6dp of bottom padding and the others 3dp, scaled by
				// density; density 2.0 gives 12 and 6 pixels.
				row.setPadding(0, 0, 0, Math.round(density * (rowNum == 0 ? 6 : 3)));
				StringBuilder rowDesc = new StringBuilder();
				for (int colNum = 0; colNum < rowArr.length; colNum++) {
					TextView tv = new TextView(activity);
					tv.setText(rowArr[colNum]);
					tv.setPadding(0, 0, Math.round(density * 8), 0);
					if (rowNum == 0 || colNum == 0) {
						// Secondary text color from the theme.
						tv.setTextAppearance(R.style.TextAppearance_Material3_BodyMedium);
						TypedValue typedValue = new TypedValue();
						activity.getTheme().resolveAttribute(
							android.R.attr.textColorSecondary, typedValue, true
						);
						// The attribute may point to a color resource or hold a raw color;
						// resourceId 0 means the raw value in data is used.
						int color = typedValue.resourceId != 0
							? activity.getColor(typedValue.resourceId) : typedValue.data;
						tv.setTextColor(color);
						if (rowNum == 0) {
							tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
						}
					} else {
						// Use primary text.
						tv.setTextAppearance(R.style.TextAppearance_Material3_BodyLarge);
					}
					row.addView(tv);
					// Each data cell is paired with its column heading for the spoken description,
					// e.g. "yo -o, tú -as".
					if (
						rowNum > 0 && colNum > 0
					) {
						if (rowDesc.length() > 0) {
							rowDesc.append(", ");
						}
						rowDesc.append(headingRow[colNum]).append(' ').append(rowArr[colNum]);
					}
				}
				// A focusable row is read as one unit: the heading row lists the headings after
				// the first column, and other rows prefix a non-empty label with ": ", e.g. "-ar:
				// yo -o, tú -as".
				row.setFocusable(true);
				row.setContentDescription(
					rowNum == 0 ? String.join(", ", Arrays.asList(headingRow).subList(1, headingRow.length))
					: (rowArr[0].isEmpty() ? "" : StringUtils.appendAll(new StringBuilder(), rowArr[0], ": ").toString())
					  + rowDesc
				);
				endingsTable.addView(row);
			}
			endingsTable.setVisibility(View.VISIBLE);
			view.findViewById(R.id.tense_guide_endings_heading).setVisibility(View.VISIBLE);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setView(view);
		builder.setPositiveButton(android.R.string.ok, null);
		// The dialog is shown first, so the example section is filled into an already visible
		// view, either right away or later by the loader.
		AlertDialog dialog = builder.show();
		ExampleRow conjRow = findMatchingConjugation(activity, conjugations, tense);
		// With no matching row, a non-negative id starts a GuideLoader on the shared executor with
		// a main-thread handler, the dialog and the activity; a negative id leaves the example
		// section untouched.
		if (conjRow != null) {
			fillExampleView(activity, view, conjRow);
		} else if (id >= 0) {
			// No example in the given rows; load one in the background.
			GuideLoader loader = new GuideLoader(
				activity.getApplicationContext(), id,
				tense, new Handler(Looper.getMainLooper()), dialog,
				activity, view
			);
			executor.execute(loader);
		}
	}

	/** Shows the example with its first highlight character in bold, and its translation. */
	public static void fillExampleView(Context context, View view, ExampleRow conjRow) {
		TextView exampleView = view.findViewById(R.id.tense_guide_example);
		String text = conjRow.getSampleText(context);
		String conjChars = conjRow.highlight;
		SpannableString exampleText = new SpannableString(text);
		String textLower = text.toLowerCase(Locale.ROOT);
		// Only the first highlight character that occurs gets bold, at its first position; with
		// highlight "óé" and text "Comé y habló", "ó" is tried first and bolded in "habló".
		for (String ch : splitCharacters(conjChars)) {
			int pos = textLower.indexOf(ch.toLowerCase(Locale.ROOT));
			if (pos >= 0) {
				exampleText.setSpan(
					new StyleSpan(Typeface.BOLD), pos, pos + ch.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
				);
				break;
			}
		}
		exampleView.setText(exampleText);
		TextView translationView = view.findViewById(R.id.tense_guide_translation);
		LocalizedText translation = conjRow.getTranslation(context);
		String transText = translation.text;
		// The translation is shown only when non-blank and different from the example text;
		// otherwise GONE removes its view from the layout.
		boolean transDiffers = !transText.trim().isEmpty()
			&& !transText.equals(conjRow.getSampleText(context));
		translationView.setText(transDiffers ? translation.format(Locale.getDefault()) : "");
		translationView.setVisibility(transDiffers ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.tense_guide_example_heading).setVisibility(View.VISIBLE);
		exampleView.setVisibility(View.VISIBLE);
	}

	/**
	 * Linear scan matching either the primary or the alternate type id; the first match wins, and
	 * a null name or no match gives null.
	 */
	public static TenseEntry findTenseByName(String name) {
		if (name == null) return null;
		for (TenseEntry tense : TenseRegistry.tenses) {
			if (!name.equals(tense.typeId) && !name.equals(tense.altTypeId)) continue;
			return tense;
		}
		return null;
	}

	/** @return The guide string resource for the tense and part, or null if there is none. */
	public static String getGuideString(Context context, String tenseKey, String part) {
		// Dots become underscores, so key "pres.ind" with part "use" looks up
		// "guide_pres_ind_use"; getIdentifier returns 0 when no such string exists.
		String id = "guide_" + tenseKey.replace('.', '_') + "_" + part;
		int resId = context.getResources().getIdentifier(
			id, "string", context.getPackageName()
		);
		if (resId == 0) return null;
		return context.getString(resId);
	}
}
