/*
 * Turns a list of ConjugationRow items into list views: tense headers with play and info buttons,
 * a verb-details block of chips, example sentences, conjugated forms with match and
 * irregular-letter highlighting, and native ad slots. getView picks the binding by the row's
 * runtime class. A header looks forward over the rows that follow it, passing over ad rows, to
 * find its tense's forms and examples. Audio clicks go through onAudioClicked, which checks the
 * activity's speech presenter, builds the spoken text with buildSpokenText and tracks the playing
 * button. findAudioButton maps adapter positions back to on-screen buttons through the list view
 * that getView records. Two preferences are read once in the constructor and hold for the
 * adapter's whole lifetime.
 */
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

import com.google.android.libraries.ads.mobile.sdk.nativead.MediaView;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;
import com.google.android.material.chip.Chip;
import com.itipton.spanishverbs.pro.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import verbs.itipton.com.verbconjugationsandroid.views.AudioProgressButton;

public final class ConjugationAdapter extends ArrayAdapter<ConjugationRow> {
    /**
     * View type ids returned by getItemViewType. The list recycles views per id, so ids must stay
     * within 0 to VIEW_TYPE_COUNT - 1, and VIEW_TYPE_COUNT must cover all six.
     */
    static final int TYPE_HEADER = 0;
    static final int TYPE_AD = 1;
    static final int TYPE_SECTION_FOOTER = 2;
    static final int TYPE_FORM = 3;
    static final int TYPE_EXAMPLE = 4;
    static final int TYPE_VERB_DETAILS = 5;
    static final int VIEW_TYPE_COUNT = 6;
    /**
     * Static, so one single-thread executor is shared by every adapter instance, and pattern loads
     * queued from any of them run one at a time in the order they were submitted.
     */
    public static final ExecutorService backgroundExecutor;

    public final FragmentActivity activity;
    /**
     * The same list object is passed to the superclass, so positions used here, in ArrayAdapter
     * and in findAudioButton all index the same rows.
     */
    public final ArrayList<ConjugationRow> items;
    public final String infinitive;
    public final String translation;
    /**
     * Set from outside. A form row is highlighted only when its tense name is in highlightKeys and
     * its accent-stripped, lower-cased text, or one of its alternatives, equals targetWord.
     */
    public String targetWord;
    public HashSet<String> highlightKeys;
    public final boolean highlightIrregular;
    public final boolean showAudio;
    /**
     * Captured from the first form text view that is bound. They restore normal styling on
     * recycled rows that were highlighted or given irregular spans.
     */
    public ColorStateList defaultTextColors;
    public Typeface defaultTypeface;
    /**
     * Recorded from getView's parent. Until the first row is bound it is null, and findAudioButton
     * then returns null.
     */
    public AbsListView listView;
    public long selectedItemId = -1;
    /**
     * Button whose speech was last started by onAudioClicked; it is switched off before another
     * button takes its place.
     */
    public AudioProgressButton playingButton;
    /**
     * Header position whose whole tense is playing, or -1. A header whose position equals it shows
     * the stop icon instead of the play icon.
     */
    public int playingPosition = -1;

    /**
     * Positions whose buttons resetPlayback switches off. It is replaced with a new list, not
     * cleared.
     */
    public ArrayList<Integer> playingPositions = new ArrayList<>();

    /**
     * Ad waiting for a slot. getView hands it to the first AdRow it draws that has no ad, then
     * clears the field, so one pending ad fills one slot.
     */
    public NativeAd pendingNativeAd = null;

    static {
        backgroundExecutor = Executors.newSingleThreadExecutor();
    }

    public ConjugationAdapter(FragmentActivity activity, ArrayList<ConjugationRow> items,
            String infinitive, String translation) {
        // The layout given here is only ArrayAdapter's default; getView inflates every row itself.
        super(activity, R.layout.conjugation_item, items);
        this.activity = activity;
        this.items = items;
        this.infinitive = infinitive;
        this.translation = translation;
        // Both preferences default to true when unset. Because they are read only here, a change
        // takes effect only in a newly built adapter.
        SharedPreferences prefs = activity.getSharedPreferences(
                AppUtils2.getPrefsName(activity),
                Context.MODE_PRIVATE);
        this.highlightIrregular = prefs.getBoolean("highlight_irregular", true);
        this.showAudio = prefs.getBoolean("show_audio", true);
    }

    /**
     * Binds native ad data to an inflated NativeAdView.
     */
    public static void bindNativeAd(NativeAdView adView, NativeAd data) {
        ImageView adIconView = adView.findViewById(R.id.ad_icon);
        TextView adHeadlineView = adView.findViewById(R.id.ad_headline);
        TextView adBodyView = adView.findViewById(R.id.ad_body);
        MediaView adMediaView = adView.findViewById(R.id.ad_media);
        Button adCallToActionView = adView.findViewById(R.id.ad_call_to_action);

        adHeadlineView.setText(data.getHeadline());
        adView.setHeadlineView(adHeadlineView);

        if (data.getBody() != null) {
            adBodyView.setText(data.getBody());
            adBodyView.setVisibility(View.VISIBLE);
        } else {
            adBodyView.setVisibility(View.GONE);
        }
        adView.setBodyView(adBodyView);

        if (data.getIcon() != null) {
            adIconView.setImageDrawable(data.getIcon());
            adIconView.setVisibility(View.VISIBLE);
        } else {
            adIconView.setVisibility(View.GONE);
        }
        adView.setIconView(adIconView);

        // The media view is shown unconditionally, whatever media content the ad carries.
        adMediaView.setMediaContent(data.getMediaContent());
        adMediaView.setVisibility(View.VISIBLE);

        if (data.getCallToAction() != null) {
            adCallToActionView.setText(data.getCallToAction());
            adCallToActionView.setVisibility(View.VISIBLE);
        } else {
            adCallToActionView.setVisibility(View.GONE);
        }
        adView.setCallToActionView(adCallToActionView);
        adView.registerNativeAd(data, adMediaView);
    }

    /**
     * Switches off each tracked button that is still on screen; off-screen positions give null and
     * are skipped. It then drops all playing state. notifyDataSetChanged rebinds the visible rows,
     * so headers fall back to the play icon.
     */
    public final void resetPlayback() {
        for (int pos : playingPositions) {
            AudioProgressButton btn = findAudioButton(pos);
            if (btn != null) btn.setPlaying(false);
        }
        playingPosition = -1;
        playingPositions = new ArrayList<>();
        notifyDataSetChanged();
    }


    /**
     * Turns slash-separated alternatives into words joined by the app language's "or". Example:
     * "yo / tú" is first normalised to "yo/tú", and in a package whose name contains "spanish" it
     * becomes "yo o tú". The French check runs first. The package-name checks then go in order,
     * and the first match wins. With no match, the slashes are kept. Text without a slash comes
     * back with only the " / " normalisation applied.
     */
    public final String localizeAlternatives(String text) {
        String s = text.replace(" / ", "/");
        if (!s.contains("/")) return s;
        Context context = activity;

        if (AppUtils2.isFrenchApp(context)) {
            // A slash has no special meaning in a regular expression, so replaceAll here swaps
            // every literal slash.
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

    /**
     * Any row that is none of the five classes gets IGNORE_ITEM_VIEW_TYPE, so its views are never
     * recycled into other positions.
     */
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
        if (item instanceof ExampleRow) {
            return TYPE_EXAMPLE;
        }
        if (item instanceof VerbDetails) {
            return TYPE_VERB_DETAILS;
        }
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        ConjugationRow conjugationRow = items.get(position);

        // Ad rows are handled first and never reuse convertView. Each bind builds a fresh ad view
        // or placeholder, so a recycled view cannot show another slot's ad.
        if (conjugationRow instanceof AdRow) {
            AdRow adRow = (AdRow) conjugationRow;
            NativeAd adToShow = adRow.nativeAd;
            // An empty slot adopts the pending ad and keeps it in the row, so later binds of this
            // position draw the same ad without using the pending field again.
            if (adToShow == null && pendingNativeAd != null) {
                Log.d("VERBS", "getView: applying cached pendingNativeAd at position " + position);
                adToShow = pendingNativeAd;
                adRow.nativeAd = adToShow;
                pendingNativeAd = null;
            }
            if (adToShow != null) {
                Log.d("VERBS", "getView: rendering native ad at position " + position + " with headline: " + adRow.nativeAd.getHeadline());
                convertView = activity.getLayoutInflater().inflate(R.layout.conjugation_native_ad, parent, false);
                bindNativeAd((NativeAdView) convertView, adRow.nativeAd);
            } else {
                Log.d("VERBS", "getView: empty native ad slot at position " + position);
                // A zero-height placeholder keeps the slot's position in the list without taking
                // any space. It needs AbsListView layout params because it becomes a direct child
                // of the list.
                convertView = new View(activity);
                convertView.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 0));
            }
            return convertView;
        }

        // A recycled view comes from the same view-type bucket, so its layout already matches the
        // row; inflating happens only when there is none.
        if (convertView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            int type = getItemViewType(position);
            if (type == TYPE_HEADER) {
                convertView = inflater.inflate(R.layout.conjugation_header, parent, false);
            } else if (type == TYPE_AD) {
                AdRow adRow = (AdRow) conjugationRow;
                if (adRow.nativeAd != null) {
                    convertView = inflater.inflate(R.layout.conjugation_native_ad, parent, false);
                    bindNativeAd((NativeAdView) convertView, adRow.nativeAd);
                } else {
                    convertView = new View(activity);
                    convertView.setLayoutParams(new AbsListView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, 0));
                }
            } else if (type == TYPE_SECTION_FOOTER) {
                convertView = inflater.inflate(R.layout.example_sentences_footer, parent, false);
            } else if (type == TYPE_FORM) {
                convertView = inflater.inflate(R.layout.conjugation_item, parent, false);
            } else if (type == TYPE_EXAMPLE) {
                convertView = inflater.inflate(R.layout.example_sentence_item, parent, false);
            } else if (type == TYPE_VERB_DETAILS) {
                convertView = inflater.inflate(R.layout.conjugation_verb_details, parent, false);
            } else {
                convertView = inflater.inflate(R.layout.conjugation_item, parent, false);
            }
        }

        // Recorded on every bind so findAudioButton can map positions to child views of this list.
        if (parent instanceof AbsListView) {
            listView = (AbsListView) parent;
        }

        if (conjugationRow instanceof HeaderRow) {
            TextView header = convertView.findViewById(R.id.conj_header);
            if (header != null) {
                header.setText(AbstractEventHandler.formatTenseName(((HeaderRow) conjugationRow).tenseName));
            }
            ImageButton tensePlayButton = convertView.findViewById(R.id.conj_header_play);
            if (tensePlayButton != null) {
                // Collects the positions of FormRows after the header, skipping AdRows and
                // stopping at the first other row. Example: header at 3, forms at 4 and 5, ad at
                // 6, form at 7, example at 8 gives [4, 5, 7].
                ArrayList<Integer> tenseFormPositions = new ArrayList<>();
                for (int j = position + 1; j < items.size(); j++) {
                    ConjugationRow obj = items.get(j);
                    if (obj instanceof FormRow) {
                        tenseFormPositions.add(j);
                    } else if (!(obj instanceof AdRow)) break;
                }
                // The play button shows only when the tense has at least one form and audio is
                // enabled; otherwise it is hidden.
                if (!tenseFormPositions.isEmpty() && showAudio) {
                    boolean playing = (playingPosition == position);
                    tensePlayButton.setVisibility(View.VISIBLE);
                    tensePlayButton.setImageResource(playing
                            ? R.drawable.ic_stop_circle_24
                            : R.drawable.ic_play_circle_24);
                    tensePlayButton.setContentDescription(activity.getString(playing
                            ? R.string.audio_stop_tense
                            : R.string.audio_play_tense));
                    // A new listener is built on each bind, so it always holds this bind's
                    // position and form list.
                    tensePlayButton.setOnClickListener(new PlayTenseListener(this, position, tenseFormPositions));
                } else {
                    tensePlayButton.setVisibility(View.GONE);
                }
            }
            ImageButton infoButton = convertView.findViewById(R.id.conj_header_info);
            if (infoButton != null) {
                // A second forward scan that also goes past ExampleRows, collecting them. It takes
                // the tense id from the first form or example it meets. If neither is found, the
                // id stays null when it is looked up.
                ArrayList<ExampleRow> tenseExamples = new ArrayList<>();
                String tenseTypeId = null;
                for (int i = position + 1; i < items.size(); i++) {
                    ConjugationRow next = items.get(i);
                    if (next instanceof FormRow) {
                        if (tenseTypeId == null) {
                            tenseTypeId = ((FormRow) next).tenseName;
                        }
                    } else if (next instanceof ExampleRow) {
                        if (tenseTypeId == null) {
                            tenseTypeId = ((ExampleRow) next).tenseName;
                        }
                        tenseExamples.add((ExampleRow) next);
                    } else if (!(next instanceof AdRow)) {
                        break;
                    }
                }
                TenseEntry entry = TenseGuide.findTenseByName(tenseTypeId);
                if (entry != null) {
                    String tenseKey = entry.name;
                    // The info button needs both the "use" and the "contrast" guide strings for
                    // the tense; if either is missing, the button is hidden.
                    boolean hasContent = TenseGuide.getGuideString(activity, tenseKey, "use") != null
                            && TenseGuide.getGuideString(activity, tenseKey, "contrast") != null;
                    if (hasContent) {
                        String tenseTitle = ((HeaderRow) items.get(position)).tenseName;
                        infoButton.setVisibility(View.VISIBLE);
                        infoButton.setOnClickListener(new InfoClickListener(this, entry, tenseTitle, tenseExamples));
                    } else {
                        infoButton.setVisibility(View.GONE);
                        // The listener is cleared with the visibility, so a recycled header cannot
                        // open the previous tense's guide.
                        infoButton.setOnClickListener(null);
                    }
                } else {
                    infoButton.setVisibility(View.GONE);
                    infoButton.setOnClickListener(null);
                }
            }
        } else if (conjugationRow instanceof VerbDetails) {
            VerbDetails details = (VerbDetails) conjugationRow;
            boolean regular = details.regular;
            boolean regularKnown = details.regularityKnown;
            String stemChange = details.stemChange;
            TextView principalParts = convertView.findViewById(R.id.principal_parts);
            if (principalParts != null) {
                // Principal parts are always emptied and hidden in this adapter.
                principalParts.setText("");
                principalParts.setVisibility(View.GONE);
            }
            // One listener, mode 0, is shared by the regularity, reflexive and stem-change chips.
            // The level chip uses mode 1 with its label, and the model chip mode 2 with the
            // pattern info.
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
                // Shown only when regularity is known: mint background for regular, pink for
                // irregular.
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
            // The transitivity, auxiliary, cases, preposition and ire-type chips are always hidden
            // by this adapter.
            if (transitiveChip != null) {
                transitiveChip.setVisibility(View.GONE);
            }
            if (auxiliaryChip != null) {
                auxiliaryChip.setVisibility(View.GONE);
            }
            if (pronominalChip != null) {
                boolean pronominal = details.reflexive;
                boolean pronominalKnown = details.reflexiveKnown;
                // Needs both the reflexive flag and its known flag. The background is brown when
                // regularity is also known and indigo otherwise.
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
                // Only the four codes in the switch produce a chip, each with its own long label
                // and colour. Any other code, or an empty label string, leaves the chip hidden.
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
            // Pattern chips are handled only when the layout has all three views. Each starts
            // hidden on every bind, so recycled views do not show another verb's chips.
            if (groupChip != null && modelChip != null && levelChip != null) {
                groupChip.setVisibility(View.GONE);
                modelChip.setVisibility(View.GONE);
                levelChip.setVisibility(View.GONE);
                // The first bind of a verb with a non-negative id marks the request before queuing
                // the loader, so further binds during loading queue nothing more. The chips stay
                // hidden on that bind and can appear only on a later bind, once patternInfo is
                // set. A negative id never triggers a load.
                if (!details.patternRequested && details.verbId >= 0) {
                    // Load the pattern info in the background once
                    details.patternRequested = true;
                    backgroundExecutor.execute(new ConjugationPatternLoader(this, activity.getApplicationContext(), details.verbId, details));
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
                        int[] groupResIds = {R.string.filter_group_1, R.string.filter_group_2, R.string.filter_group_3};
                        String groupText = activity.getString(groupResIds[info.group - 1]);
                        styleChip(groupChip, groupText, R.color.system_brown);
                        // The group chip is informational only and is made non-clickable.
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
        } else if (conjugationRow instanceof ExampleRow) {
            ExampleRow example = (ExampleRow) conjugationRow;
            // A null highlight is treated as empty text.
            String highlight = example.highlight != null ? example.highlight : "";

            TextView sampleView = convertView.findViewById(R.id.sample);
            TextView translationView = convertView.findViewById(R.id.translation);

            String sampleText = example.getSampleText(activity);
            LocalizedText translationText = example.getTranslation(activity);
            if (sampleText == null) {
                sampleText = "";
            }
            // The translation is formatted for the device's default locale, not the app language.
            CharSequence localizedTranslation = translationText.format(Locale.getDefault());

            // Only the first occurrence is made bold. Example: sample "Yo hablo español" with
            // highlight "hablo" gives start 3 and a bold span over 3 to 8.
            int start = sampleText.indexOf(highlight);
            if (start != -1) {
                SpannableString spannable = new SpannableString(sampleText);
                spannable.setSpan(
                        new StyleSpan(Typeface.BOLD),
                        start,
                        start + highlight.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                sampleView.setText(spannable);
            } else {
                sampleView.setText(sampleText);
            }

            translationView.setText(localizedTranslation);

            AudioProgressButton audioButton = convertView.findViewById(R.id.audio_play_button);

            if (showAudio) {
                audioButton.setVisibility(View.VISIBLE);
                String contentDescription = activity.getString(R.string.audio_hear_form, sampleText);
                audioButton.setContentDescription(contentDescription);
                // Mode byte 0 marks an example row; form rows use 1.
                audioButton.setOnClickListener(new ClickHandler(this, audioButton, example, (byte) 0));
            } else {
                audioButton.setVisibility(View.GONE);
                audioButton.setOnClickListener(null);
            }
        } else if (conjugationRow instanceof FormRow) {
            FormRow conjugationFormRow = (FormRow) conjugationRow;

            TextView pronounText = convertView.findViewById(R.id.pronoun);
            TextView formText = convertView.findViewById(R.id.verb);

            // Null form or pronoun are shown as empty text, and the later checks rely on these
            // non-null copies.
            String formTextValue = conjugationFormRow.form != null ? conjugationFormRow.form : "";
            String pronounValue = conjugationFormRow.pronoun != null ? conjugationFormRow.pronoun : "";

            pronounText.setVisibility(View.VISIBLE);
            pronounText.setText(pronounValue);
            formText.setText(formTextValue);

            // Captured once, from the first form view ever bound, which is freshly inflated and so
            // still has its layout styling.
            if (defaultTextColors == null) {
                defaultTextColors = formText.getTextColors();
                defaultTypeface = formText.getTypeface();
            }

            boolean highlighted = false;
            // The match ignores accents and case (lower-casing uses the root locale). It succeeds
            // either on the whole form or on any piece split at "/" or ",". Example: form
            // "fuera/fuese" and target "fuese" match on the second piece. An empty target never
            // highlights anything.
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
                            if (AbstractEventHandler.stripAccents(alt.trim()).toLowerCase(Locale.ROOT)
                                    .equals(normalizedTarget)) {
                                highlighted = true;
                                break;
                            }
                        }
                    }
                }
            }

            // A highlight replaces irregular colouring. Otherwise the default colour and typeface
            // are restored first, because a recycled view may still carry a highlight.
            if (highlighted) {
                formText.setTextColor(activity.getColor(R.color.practiceAccent));
                formText.setTypeface(defaultTypeface, Typeface.BOLD);
            } else {
                formText.setTextColor(defaultTextColors);
                formText.setTypeface(defaultTypeface);

                List<int[]> irr = new ArrayList<>();
                // Ranges are comma-separated "start-end" pairs with an exclusive end, e.g. "0-1,
                // 3-5". A pair is kept only when 0 <= start < end <= form length. Malformed
                // tokens, or pairs outside the form, are silently dropped.
                String rangesText = conjugationFormRow.irregularRanges;
                if (rangesText != null && !rangesText.isEmpty() && conjugationFormRow.form != null) {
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
                // Irregular letters get both colour and bold, but only when the
                // highlight_irregular preference is on.
                if (!irr.isEmpty() && highlightIrregular) {
                    SpannableString sp = new SpannableString(formTextValue);
                    int irregularColor = activity.getColor(R.color.irregularLetters);
                    for (int[] range : irr) {
                        sp.setSpan(new ForegroundColorSpan(irregularColor), range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sp.setSpan(new StyleSpan(Typeface.BOLD), range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    formText.setText(sp);
                }
            }

            AudioProgressButton audioButton = convertView.findViewById(R.id.audio_play_button);
            View conjRow = convertView.findViewById(R.id.conj_row);
            if (conjRow != null) {
                float density = activity.getResources().getDisplayMetrics().density;
                // The minimum row height is 48 dp with audio and 40 dp without, converted to
                // pixels: at density 2.0, 48 dp gives 96 px.
                int minH = Math.round((showAudio ? 48 : 40) * density);
                conjRow.setMinimumHeight(minH);
            }

            if (showAudio) {
                audioButton.setVisibility(View.VISIBLE);
                String fullForm;
                // Builds the spoken-form label for accessibility. A pronoun ending in an
                // apostrophe joins the form with no space, e.g. "j'" + "aime" gives "j'aime";
                // other pronouns add a space.
                if (pronounValue.isEmpty()) {
                    fullForm = formTextValue;
                } else if (pronounValue.endsWith("'")) {
                    fullForm = pronounValue.concat(formTextValue);
                } else {
                    fullForm = pronounValue + " " + formTextValue;
                }
                String contentDescription = activity.getString(R.string.audio_hear_form, fullForm);
                audioButton.setContentDescription(contentDescription);
                // Mode byte 1 marks a form row.
                audioButton.setOnClickListener(new ClickHandler(this, audioButton, conjugationFormRow, (byte) 1));
            } else {
                audioButton.setVisibility(View.GONE);
                audioButton.setOnClickListener(null);
            }

        }

        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.conjugation_item, parent, false);
        }

        // Headers and forms make up a card. A header gets the top shape, or single when no form
        // follows. A form gets middle when another form follows, else bottom. Example: header,
        // form, form, example gives top, middle, bottom.
        boolean isCardRow = (conjugationRow instanceof HeaderRow) || (conjugationRow instanceof FormRow);
        if (isCardRow) {
            View card = convertView.findViewById(R.id.conj_card);
            if (card != null) {
                boolean isFirst = items.get(position) instanceof HeaderRow;
                boolean notLast = position + 1 < items.size() && items.get(position + 1) instanceof FormRow;
                card.setBackgroundResource(isFirst ? (notLast ? R.drawable.conj_card_top : R.drawable.conj_card_single)
                        : (notLast ? R.drawable.conj_card_middle : R.drawable.conj_card_bottom));

                // Padding is set on every bind because recycled views keep old values. A header
                // uses a different top gap when the verb-details row sits directly above it.
                if (isFirst) {
                    boolean verbDetailsAbove = position > 0 && items.get(position - 1) instanceof VerbDetails;
                    int topDp = verbDetailsAbove ? R.dimen.conj_first_card_gap : R.dimen.conj_card_gap;
                    int topPadding = activity.getResources().getDimensionPixelSize(topDp);
                    convertView.setPadding(convertView.getPaddingLeft(), topPadding,
                            convertView.getPaddingRight(), convertView.getPaddingBottom());
                } else {
                    // Forms get bottom padding only when they are the very last item in the list,
                    // and 0 otherwise.
                    boolean isLast = position == items.size() - 1;
                    int bottom = isLast ? activity.getResources().getDimensionPixelSize(R.dimen.conj_card_margin) : 0;
                    convertView.setPadding(convertView.getPaddingLeft(), convertView.getPaddingTop(),
                            convertView.getPaddingRight(), bottom);
                }
            }
        }
        return convertView;
    }

    /**
     * Applies the same white bold text and visibility as the inline chip styling. Click handling
     * is left to the caller.
     */
    public final void styleChip(Chip chip, String text, int colorRes) {
        chip.setText(text);
        chip.setTextColor(activity.getColor(android.R.color.white));
        chip.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        chip.setChipBackgroundColorResource(colorRes);
        chip.setVisibility(View.VISIBLE);
    }

    /**
     * Missing or failed speech shows a dialog, and initialisation in progress shows a toast. While
     * speech is playing, only a tap on the current playing button does anything: it stops speech
     * and switches that button off. Otherwise the previous button is switched off, this one is
     * tracked, and the accent notice and low-volume check run before speaking. A failed speak call
     * gives an error toast.
     */
    public final void onAudioClicked(AudioProgressButton button, ConjugationRow item) {
        // Speech is available only when the activity is an EdgeToEdgeActivity; any other activity
        // is treated like a failed engine.
        SessionPresenter tts = (activity instanceof EdgeToEdgeActivity)
                ? ((EdgeToEdgeActivity) activity).speechPresenter : null;

        if (tts == null || tts.state == SessionPresenter.STATE_ERROR) {
            GameDialog dialog = new GameDialog();
            dialog.show(activity.getSupportFragmentManager(), "GAME_DIALOG");
            return;
        }

        if (tts.state == SessionPresenter.STATE_INITIALIZING) {
            Toast.makeText(activity, R.string.audio_initializing, Toast.LENGTH_SHORT).show();
            return;
        }

        if (tts.state == SessionPresenter.STATE_LANGUAGE_MISSING) {
            GameDialog dialog = new GameDialog();
            dialog.show(activity.getSupportFragmentManager(), "GAME_DIALOG");
            return;
        }

        boolean wasPlayingOverall = tts.isSpeaking();

        if (wasPlayingOverall) {
            if (button == playingButton && button.playing) {
                tts.stop();
                button.setPlaying(false);
                return;
            }
        } else {
            if (playingButton != null) {
                playingButton.setPlaying(false);
            }
            playingButton = button;

            showAccentNotice(tts);

            AudioManager am = (AudioManager)
                    activity.getSystemService(Context.AUDIO_SERVICE);
            if (am != null) {
                // Volume is the fraction of the music stream's maximum. Example: 3 of 15 gives
                // 0.2, which is low enough to warn.
                double volume = (double) am.getStreamVolume(AudioManager.STREAM_MUSIC)
                        / am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

                SharedPreferences prefs = activity
                        .getSharedPreferences(
                                AppUtils2.getPrefsName(activity),
                                Context.MODE_PRIVATE);

                // The default stored time is one day ago, so the first low-volume check can warn.
                // After that, the saved time limits the warning to once per day.
                long lastTime = prefs.getLong("time_audio_warning",
                        System.currentTimeMillis() - (DateUtils.DAY_IN_MILLIS));

                if (volume <= 0.2 && System.currentTimeMillis() - lastTime
                        >= (DateUtils.DAY_IN_MILLIS)) {
                    Toast.makeText(activity, R.string.volume_low_warning, Toast.LENGTH_LONG).show();
                    SharedPreferences.Editor editor = activity
                            .getSharedPreferences(
                                    AppUtils2.getPrefsName(activity),
                                    Context.MODE_PRIVATE)
                            .edit();
                    editor.putLong("time_audio_warning", System.currentTimeMillis());
                    editor.apply();
                }
            }

            String textToSpeak = buildSpokenText(item);
            boolean spoke = tts.speak(textToSpeak, new PlayCallback(this, button, textToSpeak));
            if (!spoke) {
                Toast.makeText(activity, R.string.audio_error_message, Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * Shows the accent dialog at most once per locale tag, and only when the presenter is ready
     * and using an alternate locale. The flag is saved before the dialog is shown.
     */
    public final void showAccentNotice(SessionPresenter tts) {
        Locale locale = tts.locale;
        if (tts.state != SessionPresenter.STATE_READY || !tts.usingAlternateLocale || locale == null) return;
        SharedPreferences prefs = activity.getSharedPreferences(
                AppUtils2.getPrefsName(activity), Context.MODE_PRIVATE);
        String key = "accent_notice_" + locale.toLanguageTag();
        if (prefs.getBoolean(key, false)) return;
        prefs.edit().putBoolean(key, true).apply();
        String accent = locale.getDisplayName();
        AccentDialog dialog = new AccentDialog();
        Bundle args = new Bundle();
        args.putString("accent", accent);
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "ACCENT_DIALOG");
    }

    /**
     * The verb_only_audio preference is read on every call, so it takes effect right away. For
     * forms, the pronoun is turned into its spoken text and its alternatives are localised, but
     * the form itself is never localised. The apostrophe test uses the raw pronoun. Example rows
     * speak their sample text, and any other row yields an empty string.
     */
    public final String buildSpokenText(ConjugationRow item) {
        boolean verbOnly = getContext()
                .getSharedPreferences(
                        AppUtils2.getPrefsName(getContext()),
                        Context.MODE_PRIVATE)
                .getBoolean("verb_only_audio", false);

        if (item instanceof FormRow) {
            FormRow conjugationFormRow = (FormRow) item;
            String pronoun = conjugationFormRow.pronoun != null ? conjugationFormRow.pronoun : "";
            String spokenPronoun = PronounHelper.speechText(activity, pronoun);
            String verbForm = conjugationFormRow.form != null ? conjugationFormRow.form : "";
            if (verbOnly) {
                return verbForm;
            }
            if (pronoun.endsWith("'")) {
                return StringUtils.concat(localizeAlternatives(spokenPronoun), verbForm);
            }
            return localizeAlternatives(spokenPronoun) + " " + verbForm;
        }

        if (item instanceof ExampleRow) {
            String sampleText = ((ExampleRow) item).getSampleText(this.activity);
            return sampleText != null ? sampleText : "";
        }

        return "";
    }

    /**
     * Maps an adapter position to a visible child: index = position + header views - first
     * visible. Example: position 10, one header and first visible 8 give child 3. Off-screen
     * positions give no child and return null, as does a child without an audio button.
     */
    public final AudioProgressButton findAudioButton(int position) {
        if (listView == null) return null;
        int header = 0;
        if (listView instanceof ListView) {
            header = ((ListView) listView).getHeaderViewsCount();
        }
        int firstVisible = listView.getFirstVisiblePosition();
        View child = listView.getChildAt(position + header - firstVisible);
        if (child != null) {
            return child.findViewById(R.id.audio_play_button);
        }
        return null;
    }
}
