// Stand-in for the maker's core library (cnam.core.util): checks of the init parameters shared by the clients.
package com.raltafen.clm.cnam.core.util;

import com.raltafen.clm.cnam.core.CNAMCoreException;
import com.raltafen.clm.cnam.core.CNAMParameters;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public final class Validator {

    private static final String PARAMETRE_OBLIGATOIRE = "CNAM_CORE_PARAMETRE_OBLIGATOIRE";
    private static final String PARAMETRE_FORMAT = "CNAM_CORE_PARAMETRE_FORMAT";
    private static final int TAILLE_ID_FACTURATION = 9;

    private Validator() {
    }

    /**
     * The billing identifier is required and made of 9 digits.
     */
    public static void validateIdFacturation(String idFacturation) throws CNAMCoreException {
        if (StringUtils.isBlank(idFacturation)) {
            throw new CNAMCoreException(PARAMETRE_OBLIGATOIRE, CNAMParameters.IDENTIFIANT_FACTURATION);
        }
        if (!idFacturation.matches("\\d{" + TAILLE_ID_FACTURATION + "}")) {
            throw new CNAMCoreException(PARAMETRE_FORMAT, CNAMParameters.IDENTIFIANT_FACTURATION,
                    String.valueOf(TAILLE_ID_FACTURATION));
        }
    }

    /**
     * The ApCV token is required when the parameters say that ApCV is used.
     */
    public static void validateApCVToken(Map<String, String> parameters) throws CNAMCoreException {
        if (Boolean.parseBoolean(parameters.get(CNAMParameters.APCV_ACTIF))
                && StringUtils.isBlank(parameters.get(CNAMParameters.APCV_JETON))) {
            throw new CNAMCoreException(PARAMETRE_OBLIGATOIRE, CNAMParameters.APCV_JETON);
        }
    }

    /**
     * The commercial version of the practice software is required.
     */
    public static void validateVersionCommercialeParameter(Map<String, String> parameters)
            throws CNAMCoreException {
        if (StringUtils.isBlank(parameters.get(CNAMParameters.LPS_VERSION_COMMERCIALE))) {
            throw new CNAMCoreException(PARAMETRE_OBLIGATOIRE, CNAMParameters.LPS_VERSION_COMMERCIALE);
        }
    }
}
