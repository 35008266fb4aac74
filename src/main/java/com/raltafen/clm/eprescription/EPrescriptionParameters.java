/*
 * Holds the string keys under which e-prescription values are named: the server URL prefix, the
 * norm version, patient and prescriber fields, prescription header fields, and one group of keys
 * per prescription line kind. Each key is a dot-separated path, and every line key is
 * prescription.contenuprescription followed by the line kind (ligmedicamenteux,
 * ligdispositifmedical, ligbio, ligkine, liginfirmier, ligpedicure, ligorthophoniste or
 * ligorthoptiste) and then the field. Only the string value is the key, so renaming a constant
 * keeps the key, while editing its text changes it.
 */
package com.raltafen.clm.eprescription;

import com.raltafen.clm.cnam.core.CNAMParameters;

public class EPrescriptionParameters extends CNAMParameters {

    /**
     * The only key under eprescription.client; the others are prescription, patient, prescripteur
     * or executant paths, or the bare versionNorme.
     */
    public static final String EPRESCRIPTION_SERVER_URL = "eprescription.client.prefixUrl";
    public static final String VERSION_NORME = "versionNorme";
    /**
     * Single-value keys for the prescription date and the patient, prescriber and executor fields;
     * the names drop the prefix the text keeps, so PRENOM is patient.prenom.
     */
    public static final String PRESCRIPTION_DATE = "prescription.date";
    public static final String PRENOM = "patient.prenom";
    public static final String DATENAI = "patient.dateNai";
    public static final String POIDS = "patient.poids";
    public static final String TAILLE = "patient.taille";
    public static final String SPECIALITE_PRESCRIPTEUR = "prescripteur.specialite";
    public static final String NOM_EXECUTANT = "executant.nom";

    /**
     * Header keys whose names and texts differ: PRESCRIPTION_ID is prescription.numero and
     * PRESCRIPTION_NB_LINGES is prescription.nbLignes, so search by the text, not the name.
     */
    public static final String PRESCRIPTION_ID = "prescription.numero";
    public static final String PRESCRIPTION_TYPE = "prescription.type";
    public static final String PRESCRIPTION_NB_LINGES = "prescription.nbLignes";
    public static final String PRESCRIPTION_CONSENTEMENT = "prescription.consentement";
    public static final String PRESCRIPTION_DOMICILE = "prescription.domicile";
    public static final String PRESCRIPTION_URGENCE = "prescription.urgence";
    public static final String PRESCRIPTION_SOUS_TYPE = "prescription.sousType";

    /**
     * Medication line keys run from here through PRESCRIPTION_COMMENTAIRE_PM;
     * PRESCRIPTION_MEDICALBASE, PRESCRIPTION_POSOLOGIE, PRESCRIPTION_TRT_ANTI_BIO and others lack
     * MEDICAMENT in their names but still sit under ligmedicamenteux.
     */
    public static final String PRESCRIPTION_MEDICAMENT_NUM_LIGNE =
            "prescription.contenuprescription.ligmedicamenteux.numLigne";

    public static final String PRESCRIPTION_TYPE_ELEMENT_PRESCRIT =
            "prescription.contenuprescription.ligmedicamenteux.typeEltPrescrit";

    /**
     * The field part keeps its letter case: CIP, RTU and DCM are upper case while most fields are
     * camel case, so an exact string match needs the same case.
     */
    public static final String PRESCRIPTION_MEDICAMENT_CIP =
            "prescription.contenuprescription.ligmedicamenteux.CIP";

    public static final String PRESCRIPTION_MEDICAMENT_NB_CONDITIONNEMENT =
            "prescription.contenuprescription.ligmedicamenteux.nbConditionnement";

    public static final String PRESCRIPTION_MEDICAMENT_NB_RENOUV =
            "prescription.contenuprescription.ligmedicamenteux.nbRenouv";

    public static final String PRESCRIPTION_MEDICAMENT_DUREE =
            "prescription.contenuprescription.ligmedicamenteux.duree";

    /**
     * The estEnRapportALD, estEnRapportAccident and estEnRapportPrev fields appear with the same
     * text under the medication, device and biology line kinds; only the line-kind segment tells
     * them apart.
     */
    public static final String PRESCRIPTION_MEDICAMENT_EST_EN_RAPPORT_ALD =
            "prescription.contenuprescription.ligmedicamenteux.estEnRapportALD";
    public static final String PRESCRIPTION_MEDICAMENT_EST_EN_RAPPORT_ACCIDENT =
            "prescription.contenuprescription.ligmedicamenteux.estEnRapportAccident";
    public static final String PRESCRIPTION_MEDICAMENT_EST_EN_RAPPORT_PREV =
            "prescription.contenuprescription.ligmedicamenteux.estEnRapportPrev";
    public static final String PRESCRIPTION_MEDICAMENT_IDMVN =
            "prescription.contenuprescription.ligmedicamenteux.idMVN";

    public static final String PRESCRIPTION_MEDICALBASE =
            "prescription.contenuprescription.ligmedicamenteux.medicalbase";

    public static final String PRESCRIPTION_SPECIALITE =
            "prescription.contenuprescription.ligmedicamenteux.specialite";

    public static final String PRESCRIPTION_MOLECULES =
            "prescription.contenuprescription.ligmedicamenteux.molecules";

    public static final String PRESCRIPTION_POSOLOGIE =
            "prescription.contenuprescription.ligmedicamenteux.posologie";

    /**
     * Like nbRenouv, DCM and numLigne, estNonRemb repeats with the same field text across several
     * line kinds.
     */
    public static final String PRESCRIPTION_MEDICAMENT_EST_NON_REMB =
            "prescription.contenuprescription.ligmedicamenteux.estNonRemb";

    public static final String PRESCRIPTION_MEDICAMENT_EST_NON_SUB =
            "prescription.contenuprescription.ligmedicamenteux.estNonSub";

    public static final String PRESCRIPTION_MEDICAMENT_MOTIF_NON_SUB =
            "prescription.contenuprescription.ligmedicamenteux.motifNonSub";

    public static final String PRESCRIPTION_MEDICAMENT_EST_HORS_AMM =
            "prescription.contenuprescription.ligmedicamenteux.estHorsAMM";

    public static final String PRESCRIPTION_TRT_ANTI_BIO =
            "prescription.contenuprescription.ligmedicamenteux.trtAntiBio";

    public static final String PRESCRIPTION_MEDICAMENT_RTU =
            "prescription.contenuprescription.ligmedicamenteux.RTU";

    public static final String PRESCRIPTION_MEDICAMENT_DCM =
            "prescription.contenuprescription.ligmedicamenteux.DCM";

    public static final String PRESCRIPTION_COMMENTAIRE_PM =
            "prescription.contenuprescription.ligmedicamenteux.commentairePM";

    /**
     * Medical-device line keys; PRESCRIPTION_DUREE_LOCATION_LPP, the PRESCRIPTION_CODE_ keys and
     * the two PRESCRIPTION_LIBELLE_ keys belong to this group although their names omit
     * DISPOSITIF_MEDICAL.
     */
    public static final String PRESCRIPTION_DISPOSITIF_MEDICAL_NUM_LIGNE =
            "prescription.contenuprescription.ligdispositifmedical.numLigne";

    public static final String PRESCRIPTION_DISPOSITIF_MEDICAL_NB_CONDITIONNEMENT =
            "prescription.contenuprescription.ligdispositifmedical.nbConditionnement";

    public static final String PRESCRIPTION_DUREE_LOCATION_LPP =
            "prescription.contenuprescription.ligdispositifmedical.dureeLocationLPP";

    public static final String PRESCRIPTION_DISPOSITIF_MEDICAL_NB_RENOUV =
            "prescription.contenuprescription.ligdispositifmedical.nbRenouv";

    public static final String PRESCRIPTION_DISPOSITIF_MEDICAL_EST_EN_RAPPORT_ALD =
            "prescription.contenuprescription.ligdispositifmedical.estEnRapportALD";
    public static final String PRESCRIPTION_DISPOSITIF_MEDICAL_EST_EN_RAPPORT_ACCIDENT =
            "prescription.contenuprescription.ligdispositifmedical.estEnRapportAccident";
    public static final String PRESCRIPTION_DISPOSITIF_MEDICAL_EST_EN_RAPPORT_PREV =
            "prescription.contenuprescription.ligdispositifmedical.estEnRapportPrev";
    public static final String PRESCRIPTION_DISPOSITIF_MEDICAL_EST_NON_REMB =
            "prescription.contenuprescription.ligdispositifmedical.estNonRemb";

    /**
     * A device line has four code fields, codeLPP, codeACL, codeREF13 and codeUDI, each under its
     * own key.
     */
    public static final String PRESCRIPTION_CODE_LPP =
            "prescription.contenuprescription.ligdispositifmedical.codeLPP";
    public static final String PRESCRIPTION_CODE_ACL =
            "prescription.contenuprescription.ligdispositifmedical.codeACL";
    public static final String PRESCRIPTION_CODE_REF13 =
            "prescription.contenuprescription.ligdispositifmedical.codeREF13";
    public static final String PRESCRIPTION_CODE_UDI =
            "prescription.contenuprescription.ligdispositifmedical.codeUDI";

    public static final String PRESCRIPTION_LIBELLE_MARQUE =
            "prescription.contenuprescription.ligdispositifmedical.libelleMarque";
    public static final String PRESCRIPTION_LIBELLE_LPP_LIBRE =
            "prescription.contenuprescription.ligdispositifmedical.libelleLPPLibre";
    public static final String PRESCRIPTION_DISPOSITIF_MEDICAL_DCM =
            "prescription.contenuprescription.ligdispositifmedical.DCM";

    /**
     * Biology line keys; PRESCRIPTION_BIO_EST_ALD and its two siblings shorten the name but keep
     * the full estEnRapport field text, and estHN occurs only in this line kind.
     */
    public static final String PRESCRIPTION_BIO_NUM_LIGNE =
            "prescription.contenuprescription.ligbio.numLigne";

    public static final String PRESCRIPTION_BIO_DETAIL =
            "prescription.contenuprescription.ligbio.detail";

    public static final String PRESCRIPTION_BIO_NB_RENOUV =
            "prescription.contenuprescription.ligbio.nbRenouv";

    public static final String PRESCRIPTION_BIO_EST_ALD =
            "prescription.contenuprescription.ligbio.estEnRapportALD";
    public static final String PRESCRIPTION_BIO_EST_ACCIDENT =
            "prescription.contenuprescription.ligbio.estEnRapportAccident";
    public static final String PRESCRIPTION_BIO_EST_PREV =
            "prescription.contenuprescription.ligbio.estEnRapportPrev";

    public static final String PRESCRIPTION_BIO_EST_NON_REMB =
            "prescription.contenuprescription.ligbio.estNonRemb";

    public static final String PRESCRIPTION_BIO_EST_HN =
            "prescription.contenuprescription.ligbio.estHN";

    public static final String PRESCRIPTION_BIO_DCM =
            "prescription.contenuprescription.ligbio.DCM";

    /**
     * The ligkine, liginfirmier, ligpedicure, ligorthophoniste and ligorthoptiste line kinds each
     * have just two keys, numLigne and detail, with no flags or codes.
     */
    public static final String PRESCRIPTION_KINE_NUM_LIGNE =
            "prescription.contenuprescription.ligkine.numLigne";

    public static final String PRESCRIPTION_KINE_DETAIL =
            "prescription.contenuprescription.ligkine.detail";

    public static final String PRESCRIPTION_INFIRM_NUM_LIGNE =
            "prescription.contenuprescription.liginfirmier.numLigne";

    public static final String PRESCRIPTION_INFIRM_DETAIL =
            "prescription.contenuprescription.liginfirmier.detail";

    public static final String PRESCRIPTION_PEDICURE_NUM_LIGNE =
            "prescription.contenuprescription.ligpedicure.numLigne";

    public static final String PRESCRIPTION_PEDICURE_DETAIL =
            "prescription.contenuprescription.ligpedicure.detail";

    public static final String PRESCRIPTION_ORTHOPHO_NUM_LIGNE =
            "prescription.contenuprescription.ligorthophoniste.numLigne";

    public static final String PRESCRIPTION_ORTHOPHO_DETAIL =
            "prescription.contenuprescription.ligorthophoniste.detail";

    public static final String PRESCRIPTION_ORTHOPT_NUM_LIGNE =
            "prescription.contenuprescription.ligorthoptiste.numLigne";

    public static final String PRESCRIPTION_ORTHOPT_DETAIL =
            "prescription.contenuprescription.ligorthoptiste.detail";
}
