package com.raltafen.clm.eprescription.model;

/**
 * Detail codes that the e-prescription service puts in ERREUR/code.
 */
public enum ErrorDetailCodePrescr {
    /** N° d'Assurance Maladie ou N° FINESS incorrect */
    ER_AMQZ_10,
    /** Numéro de prescription déjà utilisé */
    ER_AMTF_21;

    /**
     * The constant's name, e.g. "ER_AMQZ_10", the form the service puts in ERREUR/code.
     */
    public String getName() {
        return name();
    }
}
