/*
 * Checks search criteria and copies them into the JAXB search request. The prescriber must carry
 * an 11-character RPPS, and both period bounds must be present. The first failing check throws an
 * EPrescriptionException naming the field.
 */
package com.raltafen.clm.eprescription.impl.util;

import com.raltafen.clm.eprescription.EPrescriptionException;
import com.raltafen.clm.eprescription.model.input.SeRechPrescriptionData;

import ir.recheprescr.SERECHEPRESCRSERECHEPRESCR;

/**
 * Cette classe est spécialisée pour la Recherche des Prescriptions
 */
public class RechercherEprescrService extends EPrescriptionAbstractService {

    public SERECHEPRESCRSERECHEPRESCR createRequest(SeRechPrescriptionData seRechPrescriptionData)
            throws EPrescriptionException {
        // contrôles champs obligatoires
        checkNull(seRechPrescriptionData.getActeurdesante(), "acteur de santé");
        // The acteur is checked first so that reading its RPPS cannot hit a null, and the null
        // check comes before the size check so a missing RPPS reports EPRESCRIPTION_CLIENT_002
        // rather than EPRESCRIPTION_CLIENT_004.
        checkNull(seRechPrescriptionData.getActeurdesante().getIdentifiantRPPS(), "rpps du prescripteur");
        checkStaticSize(seRechPrescriptionData.getActeurdesante().getIdentifiantRPPS(), 11, "rpps du prescripteur");
        checkNull(seRechPrescriptionData.getDateDebut(), "date de début");
        checkNull(seRechPrescriptionData.getDateFin(), "date de fin");

        // construction requête jaxb
        SERECHEPRESCRSERECHEPRESCR serecheprescr = new SERECHEPRESCRSERECHEPRESCR();
        serecheprescr.setACTEURDESANTE(seRechPrescriptionData.getActeurdesante());
        serecheprescr.setDateDebut(seRechPrescriptionData.getDateDebut());
        serecheprescr.setDateFin(seRechPrescriptionData.getDateFin());
        return serecheprescr;
    }
}
