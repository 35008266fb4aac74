// Stand-in for the maker's core library (cnam.core.util): masks sensitive values before they are logged.
package com.raltafen.clm.cnam.core.util;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class AnonymizerUtil {

    private static final String MASQUE = "XXX";

    /** A parameter whose key contains one of these is masked. */
    private static final List<String> CLES_SENSIBLES = List.of("identifiant", "rpps", "patient", "jeton");

    private AnonymizerUtil() {
    }

    /**
     * The parameters as text, with the values of the practitioner's identifiers, the patient's
     * data and the ApCV token masked.
     */
    public static String anonymizeLogsForParameters(Map<String, String> parameters) {
        Map<String, String> masked = new LinkedHashMap<>();
        parameters.forEach((key, value) -> masked.put(key, value != null && isSensitive(key) ? MASQUE : value));
        return masked.toString();
    }

    private static boolean isSensitive(String key) {
        String lower = String.valueOf(key).toLowerCase(Locale.ROOT);
        return CLES_SENSIBLES.stream().anyMatch(lower::contains);
    }
}
