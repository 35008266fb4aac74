// Stand-in for the maker's core library (cnam.core.util): normalises the init parameters.
package com.raltafen.clm.cnam.core.util;

import com.raltafen.clm.cnam.core.CNAMParameters;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public final class ParametersUtil {

    /** Type of national identifier made of "8" followed by the RPPS number. */
    private static final String TYPE_IDENTIFIANT_RPPS = "8";

    private ParametersUtil() {
    }

    /**
     * Drops the parameters whose value is blank, from the caller's map.
     */
    public static void cleanEmptyParameters(Map<String, String> parameters) {
        parameters.values().removeIf(StringUtils::isBlank);
    }

    /**
     * Trims every value.
     */
    public static void formatParameters(Map<String, String> parameters) {
        parameters.replaceAll((key, value) -> StringUtils.trim(value));
    }

    /**
     * Adds what the LPS context v2 needs: the practitioner's RPPS number, taken from the national
     * identifier (type 8 followed by the RPPS).
     */
    public static void updateContextLPStoV2(Map<String, String> parameters) {
        String identifiantNational = parameters.get(CNAMParameters.IDENTIFIANT_NATIONAL_PS);
        if (identifiantNational != null && identifiantNational.startsWith(TYPE_IDENTIFIANT_RPPS)) {
            parameters.put(CNAMParameters.CONTEXTE_LPS_V2_RPPS,
                    identifiantNational.substring(TYPE_IDENTIFIANT_RPPS.length()));
        }
    }
}
