/*
 * Shows each verb tense as a toggle row grouped under headings and saves which ones are switched
 * off. onCreate reads the excluded_tenses string set from the com.example.sv preferences and
 * builds a list of NamedKey headings and TenseItem rows. Each row carries a display label, a key
 * and an enabled flag that is true unless its key is in that set. TenseAdapter shows the list, and
 * onPause walks the adapter's rows and writes back the keys of every disabled TenseItem, so the
 * same key strings must be used in both places.
 */
package verbs.itipton.com.verbconjugationsandroid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;

import com.google.android.material.appbar.MaterialToolbar;
import com.itipton.spanishverbs.pro.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import unnamed.EdgeToEdgeActivity;
import unnamed.ErrorUtils;
import unnamed.ListRow;
import unnamed.NamedKey;
import unnamed.TenseAdapter;
import unnamed.TenseItem;

public class TensesActivity extends EdgeToEdgeActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tenses);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.settings_tenses_title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The same preferences file and excluded_tenses key are used in onPause, so both places
        // must change together.
        SharedPreferences prefs = getSharedPreferences("com.example.sv", Context.MODE_PRIVATE);
        // The style read from these preferences decides how buildLabel combines each tense's two
        // strings.
        int labelStyle = ErrorUtils.getTenseLabelStyle(prefs);

        String separator = "\n";

        // The default is an empty set, so on first run every row starts enabled. The returned set
        // is only read here and never modified, because SharedPreferences does not allow changing
        // the instance it returns.
        Set<String> excluded = prefs.getStringSet("excluded_tenses", new HashSet<>());

        // One list mixes NamedKey headings and TenseItem rows in display order, with each heading
        // followed by the tenses it groups.
        ArrayList items = new ArrayList<>();

        // onPause skips rows that are not TenseItem, so headings never reach the saved set.
        items.add(new NamedKey(getString(R.string.indicative)));
        // Each row gets a label built from the tense's string and its _spanish string, its key,
        // and an enabled flag set when the key is not excluded. For example, if the saved set is
        // {condicional}, this row is built enabled and the condicional row below is built
        // disabled.
        items.add(new TenseItem(ErrorUtils.buildLabel(labelStyle, separator,
                getString(R.string.indicativoPresente), getString(R.string.indicativoPresente_spanish)),
                "indicativoPresente", !excluded.contains("indicativoPresente")));
        items.add(new TenseItem(ErrorUtils.buildLabel(labelStyle, separator,
                getString(R.string.indicativoFuturo), getString(R.string.indicativoFuturo_spanish)),
                "indicativoFuturo", !excluded.contains("indicativoFuturo")));
        items.add(new TenseItem(ErrorUtils.buildLabel(labelStyle, separator,
                getString(R.string.indicativoPreteritoImperfecto), getString(R.string.indicativoPreteritoImperfecto_spanish)),
                "indicativoPreteritoImperfecto", !excluded.contains("indicativoPreteritoImperfecto")));
        items.add(new TenseItem(ErrorUtils.buildLabel(labelStyle, separator,
                getString(R.string.indicativoPreteritoPerfectoSimple), getString(R.string.indicativoPreteritoPerfectoSimple_spanish)),
                "indicativoPreteritoPerfectoSimple", !excluded.contains("indicativoPreteritoPerfectoSimple")));
        items.add(new TenseItem(ErrorUtils.buildLabel(labelStyle, separator,
                getString(R.string.condicional), getString(R.string.condicional_spanish)),
                "condicional", !excluded.contains("condicional")));
        items.add(new TenseItem(ErrorUtils.buildLabel(labelStyle, separator,
                getString(R.string.indicativoPreteritoPerfectoCompuesto), getString(R.string.indicativoPreteritoPerfectoCompuesto_spanish)),
                "indicativoPreteritoPerfectoCompuesto", !excluded.contains("indicativoPreteritoPerfectoCompuesto")));
        items.add(new TenseItem(ErrorUtils.buildLabel(labelStyle, separator,
                getString(R.string.indicativoFuturoPerfecto), getString(R.string.indicativoFuturoPerfecto_spanish)),
                "indicativoFuturoPerfecto", !excluded.contains("indicativoFuturoPerfecto")));
        items.add(new TenseItem(ErrorUtils.buildLabel(labelStyle, separator,
                getString(R.string.indicativoPreteritoPluscuamperfecto), getString(R.string.indicativoPreteritoPluscuamperfecto_spanish)),
                "indicativoPreteritoPluscuamperfecto", !excluded.contains("indicativoPreteritoPluscuamperfecto")));
        items.add(new TenseItem(ErrorUtils.buildLabel(labelStyle, separator,
                getString(R.string.indicativoPreteritoAnterior), getString(R.string.indicativoPreteritoAnterior_spanish)),
                "indicativoPreteritoAnterior", !excluded.contains("indicativoPreteritoAnterior")));
        items.add(new TenseItem(ErrorUtils.buildLabel(labelStyle, separator,
                getString(R.string.condicionalPerfecto), getString(R.string.condicionalPerfecto_spanish)),
                "condicionalPerfecto", !excluded.contains("condicionalPerfecto")));
        items.add(new NamedKey(getString(R.string.subjunctive)));
        items.add(new TenseItem(ErrorUtils.buildLabel(labelStyle, separator,
                getString(R.string.subjuntivoPresente), getString(R.string.subjuntivoPresente_spanish)),
                "subjuntivoPresente", !excluded.contains("subjuntivoPresente")));
        items.add(new TenseItem(ErrorUtils.buildLabel(labelStyle, separator,
                getString(R.string.subjuntivoFuturo), getString(R.string.subjuntivoFuturo_spanish)),
                "subjuntivoFuturo", !excluded.contains("subjuntivoFuturo")));
        items.add(new TenseItem(ErrorUtils.buildLabel(labelStyle, separator,
                getString(R.string.subjuntivoPreteritoImperfecto1), getString(R.string.subjuntivoPreteritoImperfecto1_spanish)),
                "subjuntivoPreteritoImperfecto1", !excluded.contains("subjuntivoPreteritoImperfecto1")));
        items.add(new TenseItem(ErrorUtils.buildLabel(labelStyle, separator,
                getString(R.string.subjuntivoPreteritoPerfecto), getString(R.string.subjuntivoPreteritoPerfecto_spanish)),
                "subjuntivoPreteritoPerfecto", !excluded.contains("subjuntivoPreteritoPerfecto")));
        items.add(new TenseItem(ErrorUtils.buildLabel(labelStyle, separator,
                getString(R.string.subjuntivoFuturoPerfecto), getString(R.string.subjuntivoFuturoPerfecto_spanish)),
                "subjuntivoFuturoPerfecto", !excluded.contains("subjuntivoFuturoPerfecto")));
        items.add(new TenseItem(ErrorUtils.buildLabel(labelStyle, separator,
                getString(R.string.subjuntivoPreteritoPluscuamperfecto1), getString(R.string.subjuntivoPreteritoPluscuamperfecto1_spanish)),
                "subjuntivoPreteritoPluscuamperfecto1", !excluded.contains("subjuntivoPreteritoPluscuamperfecto1")));
        items.add(new NamedKey(getString(R.string.imperative)));
        items.add(new TenseItem(ErrorUtils.buildLabel(labelStyle, separator,
                getString(R.string.imperativo), getString(R.string.imperativo_spanish)),
                "imperativo", !excluded.contains("imperativo")));
        items.add(new TenseItem(ErrorUtils.buildLabel(labelStyle, separator,
                getString(R.string.imperativoNon), getString(R.string.imperativoNon_spanish)),
                "imperativoNon", !excluded.contains("imperativoNon")));
        items.add(new NamedKey(getString(R.string.other)));
        items.add(new TenseItem(ErrorUtils.buildLabel(labelStyle, separator,
                getString(R.string.gerundio), getString(R.string.gerundio_spanish)),
                "gerundio", !excluded.contains("gerundio")));
        items.add(new TenseItem(ErrorUtils.buildLabel(labelStyle, separator,
                getString(R.string.participo), getString(R.string.participo_spanish)),
                "participo", !excluded.contains("participo")));

        // onPause reads the enabled flags back from this adapter, so any toggling of a row must
        // end up in that TenseItem's enabled field to be saved.
        TenseAdapter adapter = new TenseAdapter(this, items);
        ListView listView = findViewById(android.R.id.list);
        listView.setAdapter(adapter);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up returns to SettingsActivity, and FLAG_ACTIVITY_CLEAR_TOP reuses an existing
            // instance in the task rather than stacking a new one above it. The result of super is
            // still returned after navigating.
            Intent up = new Intent(this, SettingsActivity.class);
            up.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            navigateUpTo(up);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        // Saving on pause stores changes whenever the user leaves the screen, whether by Up, back
        // or switching apps.
        super.onPause();
        ListView listView = findViewById(android.R.id.list);
        TenseAdapter adapter = (TenseAdapter) listView.getAdapter();
        // getAdapter returns null if none was set, in which case nothing is saved and the stored
        // set is left as it was.
        if (adapter == null) return;
        // A fresh set is built each time and replaces the stored one whole, so a re-enabled tense
        // drops out of the saved set. For example, with condicional and gerundio switched off the
        // saved set is {condicional, gerundio}; switching gerundio back on later saves
        // {condicional}.
        HashSet<String> excluded = new HashSet<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            ListRow item = (ListRow) adapter.getItem(i);
            boolean isTenseItem = item instanceof TenseItem;
            if (isTenseItem) {
                TenseItem tenseItem = (TenseItem) item;
                if (!tenseItem.enabled) {
                    excluded.add(tenseItem.key);
                }
            }
        }
        SharedPreferences prefs = getSharedPreferences("com.example.sv", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // apply updates the in-memory preferences at once and writes to disk later, so the next
        // onCreate in the same process already sees the new set.
        editor.putStringSet("excluded_tenses", excluded);
        editor.apply();
    }
}
