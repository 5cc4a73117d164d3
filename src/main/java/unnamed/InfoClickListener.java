package unnamed;

import android.view.View;

import java.util.ArrayList;

/** The info button of a tense header: opens the tense guide with the tense's examples. */
public final class InfoClickListener implements View.OnClickListener {
    public final ConjugationAdapter adapter;
    public final TenseEntry tense;
    public final String title;
    public final ArrayList<ExampleRow> examples;

    public InfoClickListener(ConjugationAdapter adapter, TenseEntry tense, String title, ArrayList<ExampleRow> examples) {
        this.adapter = adapter;
        this.tense = tense;
        this.title = title;
        this.examples = examples;
    }

    @Override
    public void onClick(View view) {
        TenseGuide.showTenseGuide(adapter.activity, tense, title, adapter.selectedItemId, examples, "conjugations");
    }
}
