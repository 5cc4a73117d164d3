package unnamed;

/** The tenses by conjugation_type_id (1 to 24) and the conjugations page that shows each. */
public final class TenseIndexer {
    private static final String[] NAMES = {null, "condicional", "condicionalPerfecto", "imperativo",
            "imperativoNon", "indicativoFuturo", "indicativoFuturoPerfecto", "indicativoPresente",
            "indicativoPreteritoAnterior", "indicativoPreteritoImperfecto", "indicativoPreteritoPerfectoCompuesto",
            "indicativoPreteritoPerfectoSimple", "indicativoPreteritoPluscuamperfecto", null, "subjuntivoFuturo",
            "subjuntivoFuturoPerfecto", "subjuntivoPresente", "subjuntivoPreteritoImperfecto1",
            "subjuntivoPreteritoImperfecto1", "subjuntivoPreteritoPerfecto", "subjuntivoPreteritoPluscuamperfecto1",
            "subjuntivoPreteritoPluscuamperfecto1", null, "gerundio", "participo"};
    /** Page of each id, by position in ConjugationTypeMapper.typesFor(5): indicative, subjunctive, imperative, other. */
    private static final int[] PAGES = {-1, 0, 0, 2, 2, 0, 0, 0, 0, 0, 0, 0, 0, -1, 1, 1, 1, 1, 1, 1, 1, 1, -1, 3, 3};

    /** The tense of a conjugation_type_id such as "7", or null when there is none. */
    public static TenseEntry findTense(String typeId) {
        int id;
        try {
            id = Integer.parseInt(typeId);
        } catch (NumberFormatException | NullPointerException ex) {
            return null;
        }
        if (id < 0 || id >= NAMES.length || NAMES[id] == null) {
            return null;
        }
        // 18 and 21 are the -se forms shown in the rows of 17 and 20.
        String alt = id == 17 || id == 20 ? String.valueOf(id + 1) : id == 18 || id == 21 ? String.valueOf(id - 1) : null;
        return new TenseEntry(String.valueOf(id), alt, NAMES[id], PAGES[id]);
    }

    public static int findTargetPageIndex(String typeId) {
        TenseEntry tense = findTense(typeId);
        return tense == null ? -1 : tense.page;
    }
}
