/*
 * Turns a menu click into a mistake report. The store builds a record for the given report kind,
 * and its ids go into an analytics bundle. Its fields become labelled lines of a support email
 * body, which is opened through a SENDTO mailto intent. Lines with blank values are dropped, so
 * the body lists only what the record holds. A null record sends nothing, yet the click is still
 * reported as handled.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.itipton.spanishverbs.pro.R;

import java.util.ArrayList;
import java.util.Arrays;

public final class MistakeReportListener implements MenuItem.OnMenuItemClickListener {
  public final MistakeStore repository;
  public final ReportKind reportKind;
  public final Context context;

  public MistakeReportListener(MistakeStore repository, ReportKind reportKind, Context context) {
    this.repository = repository;
    this.reportKind = reportKind;
    this.context = context;
  }

  @Override
  public final boolean onMenuItemClick(MenuItem menuItem) {
    final MistakeRecord record = repository.buildRecord(reportKind);
    if (record != null) {
      int typeCode = record.sourceType;
      Bundle bundle = new Bundle();
      bundle.putString("source", ConjugationTypeMapper.sourceName(typeCode));
      bundle.putLong("verb_id", record.verbId);
      bundle.putString("tense", record.tenseCode);
      ReportKind kind = record.kind;
      bundle.putString("kind", kind.analyticsKey);
      FirebaseAnalytics.getInstance(context).a(bundle, "report_mistake");
      String supportEmail = context.getString(R.string.support_email);
      String subject = "Mistake report: " + record.verb + " – " + kind.label + " (" + record.appName + ")";
      String prompt = context.getString(R.string.report_prompt);
      int ordinal = kind.ordinal();
      // Maps the kind's enum position to a localized label: 0 gives wrong form, 1 wrong
      // translation, 2 unnatural sentence, and any other position the generic other label.
      // Reordering the ReportKind constants changes which label is shown.
      int kindLabelRes = ordinal != 0 ? (ordinal == 1 ? R.string.report_kind_wrong_translation : (ordinal != 2 ? R.string.report_kind_other : R.string.report_kind_unnatural_sentence)) : R.string.report_kind_wrong_form;
      String kindLabel = context.getString(kindLabelRes);
      String problemLabel = context.getString(R.string.report_label_problem);
      String appLabel = context.getString(R.string.report_label_app);
      String versionLabel = context.getString(R.string.report_label_version);
      String deviceLabel = context.getString(R.string.report_label_device);
      String deviceLanguageLabel = context.getString(R.string.report_label_device_language);
      String translationLanguageLabel = context.getString(R.string.report_label_translation_language);
      String verbLabel = context.getString(R.string.report_label_verb);
      String tenseLabel = context.getString(R.string.report_label_tense);
      String pronounLabel = context.getString(R.string.report_label_pronoun);
      String formLabel = context.getString(R.string.report_label_form);
      String sentenceLabel = context.getString(R.string.report_label_sentence);
      String sentenceTranslationLabel = context.getString(R.string.report_label_sentence_translation);
      String sentenceTranslation = record.sentenceTranslation;
      // Both texts are turned to empty strings first, so the comparison below cannot meet null.
      // When both were null they end up equal, and the translation stays empty.
      if (sentenceTranslation == null) {
        sentenceTranslation = "";
      }
      String sentence = record.sentence;
      if (sentence == null) {
        sentence = "";
      }
      // A translation identical to the sentence itself is left out
      if (sentenceTranslation.equals(sentence)) {
        sentenceTranslation = "";
      }
      String tenseCode = record.tenseCode;
      // The tense shows as the name alone when the code is null or blank, otherwise as name
      // (code); for example, name Preterite with code pret gives Preterite (pret).
      String tenseText = tenseCode == null || tenseCode.trim().isEmpty() ? record.tenseName : record.tenseName + " (" + record.tenseCode + ")";
      // Row order here is the order of lines in the body. The sentence row takes record.sentence
      // directly, and a null there is handled by the loop below.
      String[][] rows = {new String[]{problemLabel, kindLabel}, new String[]{verbLabel, record.verb + " (id " + record.verbId + ")"}, new String[]{tenseLabel, tenseText}, new String[]{pronounLabel, record.pronoun}, new String[]{formLabel, record.form}, new String[]{sentenceLabel, record.sentence}, new String[]{sentenceTranslationLabel, sentenceTranslation}, new String[]{appLabel, record.appName}, new String[]{versionLabel, record.appVersion}, new String[]{deviceLabel, record.device}, new String[]{deviceLanguageLabel, record.deviceLanguage}, new String[]{translationLanguageLabel, record.translationLanguage}};
      // The body opens with the prompt, three empty lines and a dashed separator before the
      // details.
      ArrayList lines = new ArrayList(Arrays.asList(new String[]{prompt, "", "", "", "----------"}));
      for (String[] row : rows) {
        String value = row[1];
        if (value == null) {
          value = "";
        }
        // Values are trimmed, and a null or whitespace-only value drops its whole row; for
        // example, a pronoun of two spaces adds no line.
        String trimmed = value.trim();
        if (!trimmed.isEmpty()) {
          lines.add(row[0] + ": " + trimmed);
        }
      }
      // The source line is always added last, after whichever rows survived.
      lines.add("source: ".concat(ConjugationTypeMapper.sourceName(typeCode)));
      StringBuilder bodyBuilder = new StringBuilder();
      // Joins the lines with newline separators and leaves no trailing newline.
      for (int i = 0; i < lines.size(); i++) {
        if (i > 0) {
          bodyBuilder.append('\n');
        }
        bodyBuilder.append((String) lines.get(i));
      }
      String body = bodyBuilder.toString();
      // Recipient, subject and body go both into the mailto URI and into the standard email
      // extras.
      Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse(MistakeRecord.buildMailto(supportEmail, subject, body)));
      intent.putExtra("android.intent.extra.EMAIL", new String[]{supportEmail});
      intent.putExtra("android.intent.extra.SUBJECT", subject);
      intent.putExtra("android.intent.extra.TEXT", body);
      AppUtils2.startActivitySafely(context, intent);
      return true;
    }
    return true;
  }
}
