/*
 * Builds two JSON consent descriptions and passes each one to getFlag as the default value for a
 * named string flag, returning the result cast to String. consentKeyEntry turns one storage key
 * and a type index into an entry. getConsentCheckMap lists key and value match rules, and
 * getConsentJson lists keys with their value types. List order follows the order in which entries
 * are added.
 */
package unnamed;

public final class ConsentStringProvider extends FlagSource{
    /**
     * Maps type index 1, 2, 3, 4 to stored type -1, 0, 1, 2; for example, index 3 gives type 1.
     * Any other index reaches throw null, which raises a NullPointerException.
     */
    public static JsonEntry consentKeyEntry(int typeIndex, String key) {
        JsonEntry result = new JsonEntry();
        result.putString("", key);
        result.putString("", key);
        int type;

        switch (typeIndex) {
            case 1:
                type = -1;
                break;
            case 2:
                type = 0;
                break;
            case 3:
                type = 1;
                break;
            case 4:
                type = 2;
                break;
            default:
                throw null;
        }
        // putNumber takes the value first and the name second.
        result.putNumber(type, "type");
        return result;
    }

    public final String getConsentCheckMap() {
        // Each rule holds a storage key, the value it must match, and a numeric value type.
        JsonList consentCheckMap = new JsonList();
        JsonEntry has_consent_for_cookies = new JsonEntry();
        has_consent_for_cookies.putString("consent_key", "gad_has_consent_for_cookies");
        has_consent_for_cookies.putString("consent_value_match", "0");
        has_consent_for_cookies.putNumber(1, "consent_value_type");
        consentCheckMap.add(has_consent_for_cookies);

        JsonEntry consent_for_cookies = new JsonEntry();
        consent_for_cookies.putString("consent_key", "");
        consent_for_cookies.putString("consent_value_match", "1");
        consent_for_cookies.putNumber(1, "consent_value_type");
        consentCheckMap.add(consent_for_cookies);

        // The serialized list is only the fallback; the returned string is whatever getFlag yields
        // for gads:full_consent_check_map.
        return (String)getFlag("gads:full_consent_check_map", consentCheckMap.toString(), ads_mobile_sdk.FlagValueTypes.STRING);
    }

    public final String getConsentJson() {
        JsonList consentJsonMap = new JsonList();
        // Index 2 stores type 0, 3 stores type 1 and 4 stores type 2; for example,
        // IABTCF_PolicyVersion gets type 1.
        consentJsonMap.add(consentKeyEntry(2, ""));
        consentJsonMap.add(consentKeyEntry(4, "IABConsent_CMPPresent"));
        consentJsonMap.add(consentKeyEntry(3, ""));
        consentJsonMap.add(consentKeyEntry(2, "IABConsent_ConsentString"));
        consentJsonMap.add(consentKeyEntry(3, ""));
        consentJsonMap.add(consentKeyEntry(2, ""));
        consentJsonMap.add(consentKeyEntry(2, ""));
        consentJsonMap.add(consentKeyEntry(3, "gad_has_consent_for_cookies"));
        consentJsonMap.add(consentKeyEntry(2, "IABConsent_ParsedPurposeConsents"));
        consentJsonMap.add(consentKeyEntry(2, "personalized_ad_status"));
        consentJsonMap.add(consentKeyEntry(3, "IABTCF_PolicyVersion"));
        consentJsonMap.add(consentKeyEntry(2, "IABUSPrivacy_String"));
        consentJsonMap.add(consentKeyEntry(2, "IABTCF_PurposeConsents"));
        consentJsonMap.add(consentKeyEntry(3, ""));
        consentJsonMap.add(consentKeyEntry(2, "IABConsent_SubjectToGDPR"));
        consentJsonMap.add(consentKeyEntry(2, ""));
        consentJsonMap.add(consentKeyEntry(2, "IABConsent_ParsedVendorConsents"));
        consentJsonMap.add(consentKeyEntry(2, ""));
        // The whole list is serialized once and used as the default for gads:sp:json_string.
        String jsonString = consentJsonMap.toString();
        return (String)getFlag("gads:sp:json_string", jsonString, ads_mobile_sdk.FlagValueTypes.STRING);
    }

    public ConsentStringProvider(AdsConstants adsConstants){super(adsConstants);}
}
