/*
 * Builds the relative path of a conjugation's audio clip from four inputs: the verb's infinitive,
 * the displayed conjugation group, the numeric tense code and a stored audio-country preference.
 * The single static method maps the group enum to a word and the parsed tense code to a tense
 * word. It then reads the preference and joins all of these with the conjugation's voice file name
 * into one slash-separated path.
 */
package verbs.itipton.com.verbconjugationsandroid;

import android.content.Context;
import android.content.SharedPreferences;

import verbs.itipton.com.verbconjugationsandroid.fragments.ConjugationsFragment;
import verbs.itipton.com.verbconjugationsandroid.fragments.display.ConjugationValue;
import verbs.itipton.com.verbconjugationsandroid.utils.AppUtils;

public class AudioUtils {

	/**
	 * Needs a numeric string in conjugation.conjugationType and a Context that can open the app's
	 * shared preferences. It only builds a string and never checks that the file exists.
	 */
	public static String generateAudioUrl(Context context, ConjugationValue conjugation, ConjugationsFragment.ConjugationType displayedConjOption, String infiniteForm){
		// Stays empty when none of the four cases matches. A null displayedConjOption throws
		// NullPointerException at the switch.
		String conjugationTypeStr = "";
		switch(displayedConjOption) {
		case CONJUGATIONS_IND:
			conjugationTypeStr = "indicative";
			break;
		case CONJUGATIONS_SUB:
			conjugationTypeStr = "subjunctive";
			break;
		case CONJUGATIONS_IMPERATIVE:
			conjugationTypeStr = "imperative";
			break;
		case CONJUGATIONS_OTHER:
			conjugationTypeStr = "other";
			break;
		}

		String tenseStr = "";
        // parseInt throws NumberFormatException for a non-numeric or null code. Codes with no
        // case, such as 13, 18, 21, 22 or anything above 24, leave tenseStr empty, giving an empty
        // segment in the path.
        switch(Integer.valueOf(Integer.parseInt(conjugation.conjugationType))) {
        case 1: //Condicional
            tenseStr = "condicional";
            break;
        case 2: //Condicional Perfecto
            tenseStr = "condicionalPerfecto";
                break;
        case 3: //Imperativo
                tenseStr = "imperativo";
                break;
        case 4: //Non Imperativo
            tenseStr = "imperativoNon";
            break;
        case 5:   //Indicativo Futuro
            tenseStr = "indicativoFuturo";
            break;
        case 6: //Indicativo Futuro Perfecto
                tenseStr = "indicativoFuturoPerfecto";
                break;
        case 7: //Indicativo Presente
                tenseStr ="indicativoPresente";
                break;
        case 8: //Pretérito Anterior
            tenseStr = "indicativoPretéritoAnterior";
            break;
        case 9: //Pretérito Imperfecto
            tenseStr = "indicativoPretéritoImperfecto";
                break;
        case 10: //Pretérito Perfecto Compuesto
            tenseStr = "indicativoPretéritoPerfectoCompuesto";
                break;
        case 11: //Pretérito Perfecto Simple
            tenseStr = "indicativoPretéritoPerfectoSimple";
           break;
        case 12: //Pretérito Pluscuamperfecto
            tenseStr = "indicativoPretéritoPluscuamperfecto";
                break;
        case 14: //Subjuntivo Futuro
             tenseStr = "subjuntivoFuturo";
                break;
        case 15: //Subjuntivo Futuro Perfecto
             tenseStr = "subjuntivoFuturoPerfecto";
                break;
        case 16: //Subjuntivo Presente
             tenseStr = "subjuntivoPresente";
                break;
        case 17: //Subjuntivo Pretérito Imperfecto
             tenseStr = "subjuntivoPretéritoImperfecto1";
                break;
        case 19: //Subjuntivo Pretérito Perfecto
             tenseStr = "subjuntivoPretéritoPerfecto";
                break;
        case 20: //Subjuntivo Pretérito Pluscuamperfecto
             tenseStr = "subjuntivoPretéritoPluscuamperfecto1";
             break;
        case 23: //Gerundio
             tenseStr = "gerundio";
             break;
        case 24: //participo
             tenseStr= "participo";
			default:
				break;
        }

        // Opens the app's preference file, whose name comes from AppUtils, in private mode.
        SharedPreferences preferences = context.getSharedPreferences(AppUtils.getPreferencesKey(context), Context.MODE_PRIVATE);
        // Falls back to AppUtils' default country when "audio_version" has never been stored.
        String audioCountry = preferences.getString("audio_version", AppUtils.getDefaultAudioCountryVersion(context));
        // For example, infinitive "hablar", CONJUGATIONS_IND and code "7" give
        // "/spanish/hablar/indicative/indicativoPresente/" followed by the country and the voice
        // file name, separated by slashes.
        String path = String.format("/spanish/%s/%s/%s/%s/%s", infiniteForm, conjugationTypeStr, tenseStr, audioCountry, conjugation.voiceFile);
		return path;
	}

}
