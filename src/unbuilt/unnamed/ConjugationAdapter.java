package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.libraries.ads.mobile.sdk.nativead.MediaView;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;
import com.itipton.spanishverbs.pro.R;

import java.util.ArrayList;
import java.util.Locale;

import verbs.itipton.com.verbconjugationsandroid.views.AudioProgressButton;

// Lines of ConjugationAdapter not in src/main/java, unchanged: native ads (ads SDK internals no
// stand-in serves), pronunciation (TTS, J11: AudioProgressButton, PlayTenseListener, GameDialog,
// AccentDialog), the tense guide button (J13) and example sentence rows (J12).
public final class ConjugationAdapter {
// ---- fields
    public AudioProgressButton playingButton;
    public int playingPosition = -1;

    public ArrayList<Integer> playingPositions = new ArrayList<>();

    public ads_mobile_sdk.a42 pendingNativeAd = null;
// ---- bindNativeAd, resetPlayback
    /**
     * Binds native ad data to an inflated NativeAdView.
     */
    public static void bindNativeAd(NativeAdView adView, ads_mobile_sdk.a42 data) {
        ImageView adIconView = adView.findViewById(R.id.ad_icon);
        TextView adHeadlineView = adView.findViewById(R.id.ad_headline);
        TextView adBodyView = adView.findViewById(R.id.ad_body);
        MediaView adMediaView = adView.findViewById(R.id.ad_media);
        Button adCallToActionView = adView.findViewById(R.id.ad_call_to_action);

        adHeadlineView.setText(data.d);
        adView.setHeadlineView(adHeadlineView);

        // Optional assets are hidden when absent, yet each view is still registered on adView.
        if (data.f != null) {
            adBodyView.setText(data.f);
            adBodyView.setVisibility(View.VISIBLE);
        } else {
            adBodyView.setVisibility(View.GONE);
        }
        adView.setBodyView(adBodyView);

        if (data.m != null) {
            adIconView.setImageDrawable((Drawable) data.m.image);
            adIconView.setVisibility(View.VISIBLE);
        } else {
            adIconView.setVisibility(View.GONE);
        }
        adView.setIconView(adIconView);

        adMediaView.setMediaContent(data.p);
        // The media view is always shown.
        adMediaView.setVisibility(View.VISIBLE);

        if (data.g != null) {
            adCallToActionView.setText(data.g);
            adCallToActionView.setVisibility(View.VISIBLE);
        } else {
            adCallToActionView.setVisibility(View.GONE);
        }
        adView.setCallToActionView(adCallToActionView);
        // This call is kept last, after every asset view has been set and registered.
        adView.a(data, adMediaView);
    }

    public final void resetPlayback() {
        // Only buttons on screen are reset directly. The rebind below redraws the header icons and
        // any rows that scroll back into view.
        for (int pos : playingPositions) {
            AudioProgressButton btn = findAudioButton(pos);
            if (btn != null) btn.setPlaying(false);
        }
        playingPosition = -1;
        playingPositions = new ArrayList<>();
        notifyDataSetChanged();
    }

// ---- getItemViewType
        if (item instanceof ExampleRow) {
            return TYPE_EXAMPLE;
        }
// ---- getView, ad row
            AdRow adRow = (AdRow) conjugationRow;
            ads_mobile_sdk.a42 adToShow = adRow.nativeAd;
            // A cached ad goes to the first empty ad slot that gets rendered. It is cleared at
            // once so no second slot picks up the same object.
            if (adToShow == null && pendingNativeAd != null) {
                Log.d("VERBS", "getView: applying cached pendingNativeAd at position " + position);
                adToShow = pendingNativeAd;
                adRow.nativeAd = adToShow;
                pendingNativeAd = null;
            }
            if (adToShow != null) {
                Log.d("VERBS", "getView: rendering native ad at position " + position + " with headline: " + adRow.nativeAd.d);
                convertView = activity.getLayoutInflater().inflate(R.layout.conjugation_native_ad, parent, false);
                bindNativeAd((NativeAdView) convertView, adRow.nativeAd);
            } else {
// ---- getView, ad row (end of else)
            }
// ---- getView, inflate of an ad row
                AdRow adRow = (AdRow) conjugationRow;
                if (adRow.nativeAd != null) {
                    convertView = inflater.inflate(R.layout.conjugation_native_ad, parent, false);
                    bindNativeAd((NativeAdView) convertView, adRow.nativeAd);
                } else {
// ---- getView, inflate of an ad row (end), footer
                }
            } else if (type == TYPE_SECTION_FOOTER) {
                convertView = inflater.inflate(R.layout.example_sentences_footer, parent, false);
// ---- getView, inflate of an example row
            } else if (type == TYPE_EXAMPLE) {
                convertView = inflater.inflate(R.layout.example_sentence_item, parent, false);
// ---- getView, header: play tense (J11) and tense guide (J13) buttons
            ImageButton tensePlayButton = convertView.findViewById(R.id.conj_header_play);
            if (tensePlayButton != null) {
                ArrayList<Integer> tenseFormPositions = new ArrayList<>();
                // The tense's forms are the FormRows after this header up to the next row of any
                // other kind. AdRows are skipped, not treated as the end. Example: header at 10,
                // forms at 11 and 12, ad at 13, form at 14, example at 15 gives [11, 12, 14].
                for (int j = position + 1; j < items.size(); j++) {
                    ConjugationRow obj = items.get(j);
                    if (obj instanceof FormRow) {
                        tenseFormPositions.add(j);
                    } else if (!(obj instanceof AdRow)) break;
                }
                if (!tenseFormPositions.isEmpty() && showAudio) {
                    // playingPosition holds the header of the tense being played, so only that
                    // header shows the stop icon.
                    boolean playing = (playingPosition == position);
                    tensePlayButton.setVisibility(View.VISIBLE);
                    tensePlayButton.setImageResource(playing
                            ? R.drawable.ic_stop_circle_24
                            : R.drawable.ic_play_circle_24);
                    tensePlayButton.setContentDescription(activity.getString(playing
                            ? R.string.audio_stop_tense
                            : R.string.audio_play_tense));
                    tensePlayButton.setOnClickListener(new PlayTenseListener(this, position, tenseFormPositions));
                } else {
                    tensePlayButton.setVisibility(View.GONE);
                }
            }
            ImageButton infoButton = convertView.findViewById(R.id.conj_header_info);
            if (infoButton != null) {
                ArrayList<ExampleRow> tenseExamples = new ArrayList<>();
                String bestFrenchName = null;
                // This uses the same forward scan as above, but ExampleRows also continue it and
                // are collected. The tense name comes from the first FormRow or ExampleRow found.
                // With no such row it stays null and the lookup decides.
                for (int i = position + 1; i < items.size(); i++) {
                    ConjugationRow next = items.get(i);
                    if (next instanceof FormRow) {
                        if (bestFrenchName == null) {
                            bestFrenchName = ((FormRow) next).tenseName;
                        }
                    } else if (next instanceof ExampleRow) {
                        if (bestFrenchName == null) {
                            bestFrenchName = ((ExampleRow) next).tenseName;
                        }
                        tenseExamples.add((ExampleRow) next);
                    } else if (!(next instanceof AdRow)) {
                        break;
                    }
                }
                TenseEntry entry = TenseGuide.findTenseByName(bestFrenchName);
                if (entry != null) {
                    String french = entry.name;
                    // The info button appears only when the guide has both a "use" and a
                    // "contrast" text for the tense. Both paths reset the listener because the
                    // view may be recycled.
                    boolean hasContent = TenseGuide.getGuideString(activity, french, "use") != null
                            && TenseGuide.getGuideString(activity, french, "contrast") != null;
                    if (hasContent) {
                        String currentInfinitive = ((HeaderRow) items.get(position)).tenseName;
                        infoButton.setVisibility(View.VISIBLE);
                        infoButton.setOnClickListener(new InfoClickListener(this, entry, currentInfinitive, tenseExamples));
                    } else {
                        infoButton.setVisibility(View.GONE);
                        infoButton.setOnClickListener(null);
                    }
                } else {
                    infoButton.setVisibility(View.GONE);
                    infoButton.setOnClickListener(null);
                }
            }
// ---- getView, example row (J12)
        } else if (conjugationRow instanceof ExampleRow) {
            ExampleRow example = (ExampleRow) conjugationRow;
            String highlight = example.highlight != null ? example.highlight : "";

            TextView sampleView = convertView.findViewById(R.id.sample);
            TextView translationView = convertView.findViewById(R.id.translation);

            String sampleText = example.getSample(activity);
            LocalizedText translationText = example.getTranslation(activity);
            if (sampleText == null) {
                sampleText = "";
            }
            String localizedTranslation = translationText.forLocale(Locale.getDefault());

            // A null highlight becomes "", which indexOf finds at 0, giving a zero-length bold
            // span that shows nothing. Only the first occurrence is bolded.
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
                audioButton.setOnClickListener(new ClickHandler(this, audioButton, example, (byte) 0));
            } else {
                audioButton.setVisibility(View.GONE);
                audioButton.setOnClickListener(null);
            }
// ---- getView, form row: audio button (J11)
            AudioProgressButton audioButton = convertView.findViewById(R.id.audio_play_button);
// ---- getView, form row: audio button (J11)
            if (showAudio) {
                audioButton.setVisibility(View.VISIBLE);
                String fullForm;
                if (pronounValue.isEmpty()) {
                    fullForm = formTextValue;
                } else if (pronounValue.endsWith("'")) {
                    fullForm = pronounValue.concat(formTextValue);
                } else {
                    fullForm = pronounValue + " " + formTextValue;
                }
                String contentDescription = activity.getString(R.string.audio_hear_form, fullForm);
                audioButton.setContentDescription(contentDescription);
                audioButton.setOnClickListener(new ClickHandler(this, audioButton, conjugationFormRow, (byte) 1));
            } else {
                audioButton.setVisibility(View.GONE);
                audioButton.setOnClickListener(null);
            }
// ---- TTS playback (J11)

    public final void onAudioClicked(AudioProgressButton button, ConjugationRow item) {
        TtsHelper tts = (activity instanceof EdgeToEdgeActivity)
                ? ((EdgeToEdgeActivity) activity).ttsHelper : null;

        // With no TTS helper, or in state 5 or 4, the dialog is shown. State 2 only shows the
        // initializing toast. Nothing is spoken in any of these cases.
        if (tts == null || tts.state == 5) {
            GameDialog dialog = new GameDialog();
            dialog.show(activity.getSupportFragmentManager(), "GAME_DIALOG");
            return;
        }

        if (tts.state == 2) {
            Toast.makeText(activity, R.string.audio_initializing, Toast.LENGTH_SHORT).show();
            return;
        }

        if (tts.state == 4) {
            GameDialog dialog = new GameDialog();
            dialog.show(activity.getSupportFragmentManager(), "GAME_DIALOG");
            return;
        }

        boolean wasPlayingOverall = tts.isSpeaking();

        // While speech is running, tapping the playing button stops it. A tap on any other button
        // is ignored until speech ends.
        if (wasPlayingOverall) {
            if (button == playingButton && button.playing) {
                tts.stop();
                button.setPlaying(false);
                return;
            }
        } else {
            // The previous button is reset before the new one is tracked, so at most one button
            // shows as playing.
            if (playingButton != null) {
                playingButton.setPlaying(false);
            }
            playingButton = button;

            showAccentNotice(tts);

            AudioManager am = (AudioManager)
                    activity.getSystemService(Context.AUDIO_SERVICE);
            if (am != null) {
                double volume = (double) am.getStreamVolume(AudioManager.STREAM_MUSIC)
                        / am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

                SharedPreferences prefs = activity
                        .getSharedPreferences(
                                AppUtils2.getPrefsName(activity),
                                Context.MODE_PRIVATE);

                // The default of one day ago lets the first check pass. The warning then repeats
                // at most once per day.
                long lastTime = prefs.getLong("time_audio_warning",
                        System.currentTimeMillis() - (DateUtils.DAY_IN_MILLIS));

                // The warning is given at or below 20% of the media stream maximum, for example 3
                // of 15 = 0.2.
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
            // The failure toast is shown when speak returns false. The callback receives the same
            // text that was spoken.
            boolean spoke = tts.speak(textToSpeak, new PlayCallback(this, button, textToSpeak));
            if (!spoke) {
                Toast.makeText(activity, R.string.audio_error_message, Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    public final void showAccentNotice(TtsHelper tts) {
        Locale locale = tts.locale;
        // The notice is only for state 3 while an alternate locale is in use. It is shown once per
        // language tag.
        if (tts.state != 3 || !tts.usingAlternateLocale || locale == null) return;
        SharedPreferences prefs = activity.getSharedPreferences(
                AppUtils2.getPrefsName(activity), Context.MODE_PRIVATE);
        String key = "accent_notice_" + locale.toLanguageTag();
        if (prefs.getBoolean(key, false)) return;
        // The flag is saved before the dialog is shown. The notice is therefore not repeated even
        // if the dialog never appears.
        prefs.edit().putBoolean(key, true).apply();
        String accent = locale.getDisplayName();
        AccentDialog dialog = new AccentDialog();
        Bundle args = new Bundle();
        args.putString("accent", accent);
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "ACCENT_DIALOG");
    }

    public final String buildSpokenText(ConjugationRow item) {
        boolean verbOnly = getContext()
                .getSharedPreferences(
                        AppUtils2.getPrefsName(getContext()),
                        Context.MODE_PRIVATE)
                .getBoolean("verb_only_audio", false);

        if (item instanceof FormRow) {
            FormRow conjugationFormRow = (FormRow) item;
            String pronoun = conjugationFormRow.pronoun != null ? conjugationFormRow.pronoun : "";
            String spokenPronoun = PronounHelper.toSpoken(activity, pronoun);
            String verbForm = conjugationFormRow.form != null ? conjugationFormRow.form : "";
            // With verb_only_audio set, only the form is spoken, without a pronoun.
            if (verbOnly) {
                return verbForm;
            }
            // The apostrophe test uses the raw pronoun, not its spoken version.
            if (pronoun.endsWith("'")) {
                return StringUtils.concat(localizeAlternatives(spokenPronoun), verbForm);
            }
            return localizeAlternatives(spokenPronoun) + " " + verbForm;
        }

        if (item instanceof ExampleRow) {
            String sampleText = ((ExampleRow) item).getSample(this.activity);
            return sampleText != null ? sampleText : "";
        }

        // Rows other than forms and examples have no spoken text.
        return "";
    }

    public final AudioProgressButton findAudioButton(int position) {
        // listView is only known after getView has run with an AbsListView parent.
        if (listView == null) return null;
        int header = 0;
        if (listView instanceof ListView) {
            header = ((ListView) listView).getHeaderViewsCount();
        }
        int firstVisible = listView.getFirstVisiblePosition();
        // The adapter position is mapped to a child index by adding list header views and
        // subtracting the first visible position. Example: position 12, one header, first visible
        // 8 gives child 5. Rows off screen give null.
        View child = listView.getChildAt(position + header - firstVisible);
        if (child != null) {
            return child.findViewById(R.id.audio_play_button);
        }
        return null;
    }
}
