package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.itipton.spanishverbs.pro.R;

/** Texts and arguments about one conjugated form. */
public final class ConjugationArgsBuilder {
    /** Tense names by conjugation_type_id; 18 and 21 are the -se forms of 17 and 20. */
    private static final int[] TENSE_NAMES = {0, R.string.condicional, R.string.condicionalPerfecto,
            R.string.imperativo, R.string.imperativoNon, R.string.indicativoFuturo, R.string.indicativoFuturoPerfecto,
            R.string.indicativoPresente, R.string.indicativoPreteritoAnterior, R.string.indicativoPreteritoImperfecto,
            R.string.indicativoPreteritoPerfectoCompuesto, R.string.indicativoPreteritoPerfectoSimple,
            R.string.indicativoPreteritoPluscuamperfecto, 0, R.string.subjuntivoFuturo,
            R.string.subjuntivoFuturoPerfecto, R.string.subjuntivoPresente, R.string.subjuntivoPreteritoImperfecto1,
            R.string.subjuntivoPreteritoImperfecto1, R.string.subjuntivoPreteritoPerfecto,
            R.string.subjuntivoPreteritoPluscuamperfecto1, R.string.subjuntivoPreteritoPluscuamperfecto1, 0,
            R.string.gerundio, R.string.participo};

    /** Copies the tense and form of the search that opened a verb into args. */
    public static void putSearchArgs(String tense, String form, Bundle args) {
        args.putString("search_tense", tense);
        args.putString("search_form", form);
    }

    /** "nosotros hablamos  ·  Present": the matched form and the name of its tense, if known. */
    public static String describeConjugation(Context context, String form, String tense) {
        int name = 0;
        try {
            int type = Integer.parseInt(tense);
            name = type >= 0 && type < TENSE_NAMES.length ? TENSE_NAMES[type] : 0;
        } catch (NumberFormatException ex) {
            // An unknown tense shows the form alone.
        }
        return name == 0 ? form : form + "  ·  " + context.getString(name);
    }
}
