// Stand-in for the maker's core library (cnam.core): the keys of the init parameters that the core reads.
package com.raltafen.clm.cnam.core;

/**
 * Base of the clients' parameter classes; holds the keys read by the core itself.
 */
public class CNAMParameters {

    /** Receive timeout of the web service calls, in milliseconds (15000 when absent). */
    public static final String TIMEOUT = "cnam.timeout.value";
    /** "true" to mask the sensitive elements of the SOAP messages kept in logIn/logOut. */
    public static final String ANONYMIZE_LOGS = "cnam.logs.anonymize";
    /** National identifier of the practitioner: type "8" followed by the RPPS number. */
    public static final String IDENTIFIANT_NATIONAL_PS =
            "porteur.caracteristiquesNationales.identifiantNational.value";
    /** Billing identifier of the practitioner (9 digits). */
    public static final String IDENTIFIANT_FACTURATION = "identifiant.facturation";
    /** Name of the practice software (optional). */
    public static final String LPS_NOM = "lps.nom";
    /** Commercial version of the practice software (required). */
    public static final String LPS_VERSION_COMMERCIALE = "lps.versionCommerciale";
    /** "true" when the patient is identified through the ApCV (the Carte Vitale app). */
    public static final String APCV_ACTIF = "apcv.actif";
    /** ApCV token, required when ApCV is used. */
    public static final String APCV_JETON = "apcv.jeton";
    /** RPPS number of the practitioner, derived from the national identifier for the LPS context v2. */
    public static final String CONTEXTE_LPS_V2_RPPS = "contexteLPSv2.rpps";
}
