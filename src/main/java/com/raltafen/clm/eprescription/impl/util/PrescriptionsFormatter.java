package com.raltafen.clm.eprescription.impl.util;

import com.raltafen.clm.eprescription.model.input.SeConPrescriptionData;

import ir.conseprescr.SECONSEPRESCRSECONSEPRESCR;

/**
 * Passage des données d'entrée aux requêtes JAXB du service.
 */
public class PrescriptionsFormatter {

    /**
     * Requête de consultation : le prescripteur et la prescription, sans la version de la norme.
     */
    public SECONSEPRESCRSECONSEPRESCR convertToConsultXml(SeConPrescriptionData seConPrescriptionData) {
        // Nothing is checked here: null fields pass into the request as they are. The request
        // holds the input's own objects.
        SECONSEPRESCRSECONSEPRESCR seconseprescr = new SECONSEPRESCRSECONSEPRESCR();
        seconseprescr.setACTEURDESANTE(seConPrescriptionData.getActeurdesante());
        seconseprescr.setPRESCRIPTION(seConPrescriptionData.getPrescription());
        return seconseprescr;
    }
}
