/*
 * Adds one menu item for each report kind that fits the source type. Each item is labelled with
 * the kind's string and gets a MistakeReportListener holding the store, the kind and the context.
 */
package unnamed;

import android.content.Context;
import android.view.Menu;

/** Fills a "report a mistake" menu with the kinds that fit its source (1 practice, 2 form, 3 example). */
public final class MistakeReportMenu {
    public static void addReportItems(Menu menu, Context context, int sourceType, MistakeStore store) {
        // Only source 3 gets UNNATURAL_SENTENCE; sources 1, 2 and any other value get WRONG_FORM.
        // Both lists put WRONG_TRANSLATION and OTHER next, so the menu shows the kinds in this
        // order.
        ReportKind[] kinds = sourceType == 3
                ? new ReportKind[]{ReportKind.UNNATURAL_SENTENCE, ReportKind.WRONG_TRANSLATION, ReportKind.OTHER}
                : new ReportKind[]{ReportKind.WRONG_FORM, ReportKind.WRONG_TRANSLATION, ReportKind.OTHER};
        for (ReportKind kind : kinds) {
            int label = switch (kind) {
                case WRONG_FORM -> com.itipton.spanishverbs.pro.R.string.report_kind_wrong_form;
                case WRONG_TRANSLATION -> com.itipton.spanishverbs.pro.R.string.report_kind_wrong_translation;
                case UNNATURAL_SENTENCE -> com.itipton.spanishverbs.pro.R.string.report_kind_unnatural_sentence;
                // default covers OTHER.
                default -> com.itipton.spanishverbs.pro.R.string.report_kind_other;
            };
            menu.add(label).setOnMenuItemClickListener(new MistakeReportListener(store, kind, context));
        }
    }
}
