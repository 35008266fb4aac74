package com.raltafen.clm.eprescription.impl.util;

import com.raltafen.clm.eprescription.EPrescriptionException;

import java.util.List;

/**
 * Contrôles communs des données d'entrée ; chacun lève une EPrescriptionException dont le message
 * nomme le champ en cause.
 */
public abstract class EPrescriptionAbstractService {

    /**
     * Compared with equals, so the match is exact and case-sensitive.
     */
    private static final String IDENTIFIANT_AM = "AM";
    private static final String IDENTIFIANT_FINESS = "FINESS";

    /**
     * Le champ est obligatoire.
     */
    protected void checkNull(Object value, String label) throws EPrescriptionException {
        // Only null fails; an empty string passes.
        if (value == null) {
            throw new EPrescriptionException("EPRESCRIPTION_CLIENT_002", label);
        }
    }

    /**
     * La liste doit contenir au moins un élément.
     */
    protected void checkList(List<?> values, String label) throws EPrescriptionException {
        // Null and empty both give 003.
        if (values == null || values.isEmpty()) {
            throw new EPrescriptionException("EPRESCRIPTION_CLIENT_003", label);
        }
    }

    /**
     * Le champ doit comporter exactement {@code size} caractères.
     */
    protected void checkStaticSize(String value, int size, String label) throws EPrescriptionException {
        // Null gives 004, not 002. Length counts characters, not digits.
        if (value == null || value.length() != size) {
            throw new EPrescriptionException("EPRESCRIPTION_CLIENT_004", label, String.valueOf(size));
        }
    }

    /**
     * Le type d'identifiant du prescripteur est AM ou FINESS.
     */
    protected void checkIdentifiants(String r) throws EPrescriptionException {
        // A null type fails with 005 and the message shows "null".
        if (!IDENTIFIANT_AM.equals(r) && !IDENTIFIANT_FINESS.equals(r)) {
            throw new EPrescriptionException("EPRESCRIPTION_CLIENT_005", r);
        }
    }
}
