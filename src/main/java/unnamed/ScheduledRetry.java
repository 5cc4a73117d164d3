package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.itipton.spanishverbs.pro.R;

import java.util.Locale;

/** The report source of a long-pressed form or example row of a conjugation list. */
public final class ScheduledRetry implements MistakeStore {
    public final VerbItemLongClickListener owner;
    public final int position;
    public final ConjugationRow row;

    public ScheduledRetry(VerbItemLongClickListener owner, int position, ConjugationRow row) {
        this.owner = owner;
        this.position = position;
        this.row = row;
    }

    @Override
    public MistakeRecord buildRecord(ReportKind kind) {
        Context context = owner.context;
        MistakeRecord record = new MistakeRecord(kind);
        record.verbId = owner.id;
        record.verb = owner.name != null ? owner.name : "";
        if (row instanceof FormRow) {
            FormRow form = (FormRow) row;
            record.sourceType = 2;
            record.tenseCode = form.tenseName;
            record.pronoun = form.pronoun;
            record.form = form.form;
        } else {
            ExampleRow example = (ExampleRow) row;
            record.sourceType = 3;
            record.tenseCode = example.tenseName;
            record.pronoun = example.pronoun;
            record.form = example.highlight;
            record.sentence = example.getSampleText(context);
            record.sentenceTranslation = example.getTranslation(context).text;
        }
        TenseEntry tense = TenseIndexer.findTense(record.tenseCode);
        int nameRes = tense == null ? 0 : context.getResources().getIdentifier(tense.name, "string", context.getPackageName());
        record.tenseName = nameRes == 0 ? "" : context.getString(nameRes);
        record.appName = context.getString(R.string.app_name);
        try {
            record.appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            record.appVersion = "";
        }
        record.device = Build.MANUFACTURER + " " + Build.MODEL + " (Android " + Build.VERSION.RELEASE + ")";
        record.deviceLanguage = Locale.getDefault().toLanguageTag();
        record.translationLanguage = AppUtils2.getTranslationLanguageName(context);
        return record;
    }
}
