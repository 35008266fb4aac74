/*
 * Functional error with its code set apart from its message; the three-argument form uses the
 * label as message and keeps the last argument as detail label.
 */
package com.raltafen.clm.eprescription;

import com.raltafen.clm.cnam.core.CNAMException;

public class ErreurFonctionnelleException extends CNAMException {
    public ErreurFonctionnelleException(String code, String message) {
        super(message);
        super.setErrorCode(code);
    }

    public ErreurFonctionnelleException(String code, String label, String message) {
        super(label);
        super.setErrorCode(code);
        super.setDetailLabel(message);
    }
}
