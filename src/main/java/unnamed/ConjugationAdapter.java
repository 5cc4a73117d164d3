package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.chip.Chip;
import com.itipton.spanishverbs.pro.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ConjugationAdapter extends ArrayAdapter<ConjugationRow> {
    static final int TYPE_HEADER = 0;
    static final int TYPE_AD = 1;
    static final int TYPE_SECTION_FOOTER = 2;
    static final int TYPE_FORM = 3;
    static final int TYPE_EXAMPLE = 4;
    static final int TYPE_VERB_DETAILS = 5;
    static final int VIEW_TYPE_COUNT = 6;
    public static final ExecutorService audioExecutor;

    public final FragmentActivity activity;
    public final ArrayList<ConjugationRow> items;
    public final String infinitive;
    public final String translation;
    public String targetWord;
    public HashSet<String> highlightKeys;
    public final boolean highlightIrregular;
    public final boolean showAudio;
    public ColorStateList defaultTextColors;
    public Typeface defaultTypeface;
    public AbsListView listView;
    public long selectedItemId = -1;

    static {
        // There is one single-thread executor shared by all adapters, so its tasks run one at a
        // time in submission order.
        audioExecutor = Executors.newSingleThreadExecutor();
    }

    public ConjugationAdapter(FragmentActivity activity, ArrayList<ConjugationRow> items,
            String infinitive, String translation) {
        super(activity, R.layout.conjugation_item, items);
        this.activity = activity;
        this.items = items;
        this.infinitive = infinitive;
        this.translation = translation;
        // The highlight and audio settings are read once here. A change takes effect only in a new
        // adapter.
        SharedPreferences prefs = activity.getSharedPreferences(
                AppUtils2.getPrefsName(activity),
                Context.MODE_PRIVATE);
        this.highlightIrregular = prefs.getBoolean("highlight_irregular", true);
        this.showAudio = prefs.getBoolean("show_audio", true);
    }

    public final String localizeAlternatives(String text) {
        // " / " is collapsed to "/" first, so spaced and unspaced alternatives come out alike.
        // Example: "tú / vos" in a package naming "spanish" gives "tú o vos".
        String s = text.replace(" / ", "/");
        if (!s.contains("/")) return s;
        Context context = activity;

        // The French check wins over the package name tests. Among those tests the first matching
        // name applies. A package matching none returns the text with "/" kept.
        if (AppUtils2.isFrenchApp(context)) {
            return s.replaceAll("/", " ou ");
        }

        String pkg = context.getPackageName();
        if (pkg.contains("english")) {
            return s.replaceAll("/", " or ");
        } else if (pkg.contains("italian")) {
            return s.replaceAll("/", " o ");
        } else if (pkg.contains("spanish")) {
            return s.replaceAll("/", " o ");
        } else if (pkg.contains("german")) {
            return s.replaceAll("/", " oder ");
        } else if (pkg.contains("portuguese")) {
            return s.replaceAll("/", " ou ");
        }

        return s;
    }

    @Override
    public final int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public final int getItemViewType(int position) {
        ConjugationRow item = items.get(position);
        if (item instanceof HeaderRow) {
            return TYPE_HEADER;
        }
        if (item instanceof AdRow) {
            return TYPE_AD;
        }
        if (item instanceof FormRow) {
            return TYPE_FORM;
        }
        if (item instanceof VerbDetails) {
            return TYPE_VERB_DETAILS;
        }
        // Rows of any other class are not recycled. getView then inflates conjugation_item for
        // them.
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        ConjugationRow conjugationRow = items.get(position);

        // Ad rows never reuse convertView. A fresh view is built on every bind because a recycled
        // view may be the zero-height placeholder or a view bound to another ad.
        if (conjugationRow instanceof AdRow) {
                Log.d("VERBS", "getView: empty native ad slot at position " + position);
                // The placeholder is a zero-height, full-width view. The slot stays in the list
                // but takes no space until an ad is attached.
                convertView = new View(activity);
                convertView.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 0));
            return convertView;
        }

        if (convertView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            int type = getItemViewType(position);
            if (type == TYPE_HEADER) {
                convertView = inflater.inflate(R.layout.conjugation_header, parent, false);
            } else if (type == TYPE_AD) {
                    convertView = new View(activity);
                    convertView.setLayoutParams(new AbsListView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, 0));
            } else if (type == TYPE_FORM) {
                convertView = inflater.inflate(R.layout.conjugation_item, parent, false);
            } else if (type == TYPE_VERB_DETAILS) {
                convertView = inflater.inflate(R.layout.conjugation_verb_details, parent, false);
            } else {
                convertView = inflater.inflate(R.layout.conjugation_item, parent, false);
            }
        }

        // The parent is kept so that audio buttons can be found by position later.
        if (parent instanceof AbsListView) {
            listView = (AbsListView) parent;
        }

        if (conjugationRow instanceof HeaderRow) {
            TextView header = convertView.findViewById(R.id.conj_header);
            if (header != null) {
                header.setText(AbstractEventHandler.formatTenseName(((HeaderRow) conjugationRow).tenseName));
            }
        } else if (conjugationRow instanceof VerbDetails) {
            VerbDetails details = (VerbDetails) conjugationRow;
            boolean regular = details.regular;
            boolean regularKnown = details.regularityKnown;
            String stemChange = details.stemChange;
            TextView principalParts = convertView.findViewById(R.id.principal_parts);
            // The principal parts line is always cleared and hidden here.
            if (principalParts != null) {
                principalParts.setText("");
                principalParts.setVisibility(View.GONE);
            }
            // One listener instance serves every chip in the details row.
            VerbActionListener clickHandler = new VerbActionListener(this, details, (byte) 0);

            Chip regularityChip = convertView.findViewById(R.id.regularity_chip);
            Chip transitiveChip = convertView.findViewById(R.id.transitivity_chip);
            Chip auxiliaryChip = convertView.findViewById(R.id.auxiliary_chip);
            Chip pronominalChip = convertView.findViewById(R.id.reflexive_chip);
            Chip subjectChip = convertView.findViewById(R.id.cases_chip);
            Chip prepositionChip = convertView.findViewById(R.id.preposition_chip);
            Chip ireTypeChip = convertView.findViewById(R.id.ire_type_chip);

            Chip stemChangeChip = convertView.findViewById(R.id.stem_change_chip);

            if (regularityChip != null) {
                if (regularKnown) {
                    String labelText = regular ? activity.getString(R.string.verb_regular) : activity.getString(R.string.verb_irregular);
                    regularityChip.setText(labelText);
                    regularityChip.setTextColor(activity.getColor(android.R.color.white));
                    regularityChip.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                    regularityChip.setChipBackgroundColorResource(regular ? R.color.system_mint : R.color.system_pink);
                    regularityChip.setVisibility(View.VISIBLE);
                    regularityChip.setOnClickListener(clickHandler);
                } else {
                    regularityChip.setVisibility(View.GONE);
                }
            }
            if (transitiveChip != null) {
                transitiveChip.setVisibility(View.GONE);
            }
            if (auxiliaryChip != null) {
                auxiliaryChip.setVisibility(View.GONE);
            }
            if (pronominalChip != null) {
                boolean pronominal = details.reflexive;
                boolean pronominalKnown = details.reflexiveKnown;
                if (pronominal && pronominalKnown) {
                    boolean pronominalAndRegularIrregular = regularKnown && pronominal;
                    String labelText = activity.getString(R.string.verb_reflexive);
                    pronominalChip.setText(labelText);
                    pronominalChip.setTextColor(activity.getColor(android.R.color.white));
                    pronominalChip.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                    pronominalChip.setChipBackgroundColorResource(pronominalAndRegularIrregular ? R.color.system_brown : R.color.system_indigo);
                    pronominalChip.setVisibility(View.VISIBLE);
                    pronominalChip.setOnClickListener(clickHandler);
                } else {
                    pronominalChip.setVisibility(View.GONE);
                }
            }
            if (subjectChip != null) {
                subjectChip.setVisibility(View.GONE);
            }
            if (prepositionChip != null) {
                prepositionChip.setVisibility(View.GONE);
            }
            if (ireTypeChip != null) {
                ireTypeChip.setVisibility(View.GONE);
            }

            if (stemChangeChip != null) {
                // stemChange must be non-null whenever stemChangeKnown is true. Only the four
                // codes below show a chip. Any other code hides it.
                if (details.stemChangeKnown && !stemChange.isEmpty()) {
                    String stemChangeText = "";
                    boolean shouldShow = false;
                    int stemChangeColor = R.color.system_gray;
                    switch (stemChange) {
                        case "e_i":
                            stemChangeText = activity.getString(R.string.verb_stemchange_e_i_long);
                            stemChangeColor = R.color.system_indigo;
                            shouldShow = true;
                            break;
                        case "o_ue":
                            stemChangeText = activity.getString(R.string.verb_stemchange_o_ue_long);
                            stemChangeColor = R.color.system_yellow;
                            shouldShow = true;
                            break;
                        case "u_ue":
                            stemChangeText = activity.getString(R.string.verb_stemchange_u_ue_long);
                            stemChangeColor = R.color.system_cyan;
                            shouldShow = true;
                            break;
                        case "e_ie":
                            stemChangeText = activity.getString(R.string.verb_stemchange_e_ie_long);
                            stemChangeColor = R.color.system_orange;
                            shouldShow = true;
                            break;
                    }
                    if (shouldShow && !stemChangeText.isEmpty()) {
                        stemChangeChip.setText(stemChangeText);
                        stemChangeChip.setTextColor(activity.getColor(android.R.color.white));
                        stemChangeChip.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                        stemChangeChip.setChipBackgroundColorResource(stemChangeColor);
                        stemChangeChip.setVisibility(View.VISIBLE);
                        stemChangeChip.setOnClickListener(clickHandler);
                    } else {
                        stemChangeChip.setVisibility(View.GONE);
                    }
                } else {
                    stemChangeChip.setVisibility(View.GONE);
                }
            }
            // Show CEFR level, conjugation group, and model-like chips
            Chip groupChip = convertView.findViewById(R.id.group_chip);
            Chip modelChip = convertView.findViewById(R.id.model_chip);
            Chip levelChip = convertView.findViewById(R.id.level_chip);
            if (groupChip != null && modelChip != null && levelChip != null) {
                // All three chips are hidden first because the view may be recycled. Each chip is
                // shown again only when its data is present.
                groupChip.setVisibility(View.GONE);
                modelChip.setVisibility(View.GONE);
                levelChip.setVisibility(View.GONE);
                // patternRequested is set before the task is queued. A rebind while loading
                // therefore does not queue a second load. A negative verbId never loads. On the
                // requesting bind the three chips stay hidden. They are filled only on a later
                // bind, once patternInfo is set.
                if (!details.patternRequested && details.verbId >= 0) {
                    // Load the pattern info in the background once
                    details.patternRequested = true;
                    // The loader runs on the shared single-thread executor, so it queues behind
                    // any task already submitted there.
                    audioExecutor.execute(new ConjugationPatternLoader(this, activity.getApplicationContext(), details.verbId, details));
                } else if (details.patternInfo != null) {
                    CefrInfo info = details.patternInfo;
                    String modelLike = info.modelName;

                    // CEFR Level chip (first)
                    if (!info.cefrLevel.isEmpty()) {
                        String levelText = activity.getString(R.string.verb_cefr_level, info.cefrLevel);
                        styleChip(levelChip, levelText, R.color.system_indigo);
                        levelChip.setContentDescription("CEFR " + levelText);
                        levelChip.setOnClickListener(new VerbActionListener(this, levelText, (byte) 1));
                    }

                    // Group chip (second)
                    if (info.group > 0) {
                        // info.group must be 1 to 3, mapping to filter_group_1..3. A value of 0 or
                        // below leaves the chip hidden.
                        int[] groupResIds = {R.string.filter_group_1, R.string.filter_group_2, R.string.filter_group_3};
                        String groupText = activity.getString(groupResIds[info.group - 1]);
                        styleChip(groupChip, groupText, R.color.system_brown);
                        groupChip.setOnClickListener(null);
                        groupChip.setClickable(false);
                    }

                    // Model-like chip (third)
                    if (info.modelId >= 0 && !modelLike.isEmpty()) {
                        String text = activity.getString(R.string.verb_model_like, modelLike);
                        styleChip(modelChip, text, R.color.system_teal);
                        modelChip.setOnClickListener(new VerbActionListener(this, info, (byte) 2));
                    }
                }
            }
        } else if (conjugationRow instanceof FormRow) {
            FormRow conjugationFormRow = (FormRow) conjugationRow;

            TextView pronounText = convertView.findViewById(R.id.pronoun);
            TextView formText = convertView.findViewById(R.id.verb);

            String formTextValue = conjugationFormRow.form != null ? conjugationFormRow.form : "";
            String pronounValue = conjugationFormRow.pronoun != null ? conjugationFormRow.pronoun : "";

            pronounText.setVisibility(View.VISIBLE);
            pronounText.setText(pronounValue);
            formText.setText(formTextValue);

            // The form's default colour and typeface are captured once, from the first form view
            // bound. Later binds restore them on recycled views that may still carry highlight or
            // bold styling.
            if (defaultTextColors == null) {
                defaultTextColors = formText.getTextColors();
                defaultTypeface = formText.getTypeface();
            }

            boolean highlighted = false;
            // A form is highlighted only if its tense is in highlightKeys and its normalised,
            // lower-cased text equals the target. Failing that, any part split on "/" or "," may
            // match. Example: "hubiera/hubiese" with target "hubiese" matches on the second part.
            if (highlightKeys != null && highlightKeys.contains(conjugationFormRow.tenseName)) {
                String normalizedTarget = AbstractEventHandler.stripAccents(targetWord)
                        .toLowerCase(Locale.ROOT);
                if (!normalizedTarget.isEmpty()) {
                    String normalizedForm = AbstractEventHandler.stripAccents(formTextValue)
                            .toLowerCase(Locale.ROOT);
                    if (normalizedForm.equals(normalizedTarget)) {
                        highlighted = true;
                    } else {
                        for (String alt : formTextValue.split("[/,]")) {
                            if (AbstractEventHandler.stripAccents(alt).toLowerCase(Locale.ROOT)
                                    .equals(normalizedTarget)) {
                                highlighted = true;
                                break;
                            }
                        }
                    }
                }
            }

            // Highlighting and irregular colouring are exclusive. A highlighted form never gets
            // irregular spans.
            if (highlighted) {
                formText.setTextColor(activity.getColor(R.color.practiceAccent));
                formText.setTypeface(defaultTypeface, Typeface.BOLD);
            } else {
                formText.setTextColor(defaultTextColors);
                formText.setTypeface(defaultTypeface);

                List<int[]> irr = new ArrayList<>();
                // irregularRanges is a comma list of "start-end" pairs indexing into form, with
                // end exclusive. Example: "3-4" on "tengo" colours the "g". Tokens that do not
                // parse, or that break 0 <= start < end <= form length, are skipped silently.
                String irrany = conjugationFormRow.irregularRanges;
                if (irrany != null && !irrany.isEmpty() && conjugationFormRow.form != null) {
                    String[] toks = conjugationFormRow.irregularRanges.split(",");
                    for (String t : toks) {
                        String[] parts = t.trim().split("-");
                        int rangeStart;
                        int rangeEnd;
                        if (parts.length == 2) {
                            try {
                                rangeStart = Integer.parseInt(parts[0].trim());
                                rangeEnd = Integer.parseInt(parts[1].trim());
                                if (rangeStart >= 0 && rangeStart < rangeEnd && rangeEnd <= conjugationFormRow.form.length()) {
                                    irr.add(new int[]{rangeStart, rangeEnd});
                                }
                            } catch (NumberFormatException ignored) {
                            }
                        }
                    }
                }
                if (!irr.isEmpty() && highlightIrregular) {
                    // Spans are laid over formTextValue. Form was checked non-null above, so this
                    // string is the one the ranges were checked against.
                    SpannableString sp = new SpannableString(formTextValue);
                    int irregularColor = activity.getColor(R.color.irregularLetters);
                    for (int[] range : irr) {
                        sp.setSpan(new ForegroundColorSpan(irregularColor), range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sp.setSpan(new StyleSpan(Typeface.BOLD), range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    formText.setText(sp);
                }
            }

            View conjRow = convertView.findViewById(R.id.conj_row);
            if (conjRow != null) {
                float density = activity.getResources().getDisplayMetrics().density;
                // Rows are 48dp tall with audio and 40dp without. At density 2.75 that is 132 px
                // or 110 px.
                int minH = Math.round((showAudio ? 48 : 40) * density);
                conjRow.setMinimumHeight(minH);
            }

        }

        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.conjugation_item, parent, false);
        }

        boolean isCardRow = (conjugationRow instanceof HeaderRow) || (conjugationRow instanceof FormRow);
        if (isCardRow) {
            View card = convertView.findViewById(R.id.conj_card);
            if (card != null) {
                // Header rows use the top piece, or the single piece when no FormRow follows. Form
                // rows use the middle piece when a FormRow follows and the bottom piece otherwise.
                // An AdRow between forms therefore closes the card early.
                boolean isFirst = items.get(position) instanceof HeaderRow;
                boolean notLast = position + 1 < items.size() && items.get(position + 1) instanceof FormRow;
                card.setBackgroundResource(isFirst ? (notLast ? R.drawable.conj_card_top : R.drawable.conj_card_single)
                        : (notLast ? R.drawable.conj_card_middle : R.drawable.conj_card_bottom));

                if (isFirst) {
                    // The first card under the verb details block uses its own gap dimension.
                    boolean verbDetailsAbove = position > 0 && items.get(position - 1) instanceof VerbDetails;
                    int topDp = verbDetailsAbove ? R.dimen.conj_first_card_gap : R.dimen.conj_card_gap;
                    int topPadding = activity.getResources().getDimensionPixelSize(topDp);
                    convertView.setPadding(convertView.getPaddingLeft(), topPadding,
                            convertView.getPaddingRight(), convertView.getPaddingBottom());
                } else {
                    boolean isLast = position == items.size() - 1;
                    // Bottom padding is set on every form row, not only the last. This keeps the
                    // margin from a recycled last row off rows in the middle.
                    int bottom = isLast ? activity.getResources().getDimensionPixelSize(R.dimen.conj_card_margin) : 0;
                    convertView.setPadding(convertView.getPaddingLeft(), convertView.getPaddingTop(),
                            convertView.getPaddingRight(), bottom);
                }
            }
        }
        return convertView;
    }

    /**
     * The chip is shown with white bold text on the given background colour. Listeners are left to
     * the caller.
     */
    public final void styleChip(Chip chip, String text, int colorRes) {
        chip.setText(text);
        chip.setTextColor(activity.getColor(android.R.color.white));
        chip.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        chip.setChipBackgroundColorResource(colorRes);
        chip.setVisibility(View.VISIBLE);
    }
}
