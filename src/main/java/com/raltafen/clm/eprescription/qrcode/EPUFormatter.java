/*
 * Maps between the QR-code payload model and other prescription models. convertToEPUWrapSchema
 * copies QrCodeData into a nested builder tree: S holds the version, and D holds the id, the
 * patient block P and the prescriber block M. convertToSeConPrescriptionData goes the other way,
 * building a SeConPrescriptionData from an EPUDataSchema's id and prescriber block. Neither method
 * checks the nested objects, so a missing patient, prescriber or M block fails with a
 * NullPointerException.
 */
package com.raltafen.clm.eprescription.qrcode;

import com.raltafen.clm.eprescription.model.input.QrCodeData;
import com.raltafen.clm.eprescription.model.input.SeConPrescriptionData;
import com.raltafen.clm.eprescription.model.qrcode.EPUDataSchema;
import com.raltafen.clm.eprescription.model.qrcode.EPUWrapSchema;
import com.raltafen.clm.eprescription.model.qrcode.M;
import com.raltafen.clm.eprescription.model.qrcode.P;
import com.raltafen.clm.eprescription.model.qrcode.S;

import ir.conseprescr.ACTEURDESANTESECONSEPRESCR;
import ir.conseprescr.IdentiteStringSECONSEPRESCR;
import ir.conseprescr.PRESCRIPTIONSECONSEPRESCR;

public class EPUFormatter {

    /**
     * The patient's first name, last name and birth date fill P's p, n and d, and the replacing
     * prescriber's RPPS goes to rpps2.
     */
    public EPUWrapSchema convertToEPUWrapSchema(QrCodeData qrCodeData){
        return EPUWrapSchema.builder()
                .s(S.builder()
                   .v(qrCodeData.getVersionQrCode())
                   .build())
                .d(EPUDataSchema.builder()
                   .id(qrCodeData.getIdentifiantPrescription())
                   .p(P.builder()
                      .p(qrCodeData.getPatient().getPrenom())
                      .n(qrCodeData.getPatient().getNom())
                      .d(qrCodeData.getPatient().getDateNai())
                      .build())
                   .m(M.builder()
                      .rpps(qrCodeData.getPrescripteur().getRpps())
                      .rpps2(qrCodeData.getPrescripteur().getRppsRemplacant())
                      .am(qrCodeData.getPrescripteur().getNumeroAM())
                      .f(qrCodeData.getPrescripteur().getNumeroFiness())
                      .build())
                   .build())
                .build();
    }

    /**
     * Only the prescription number and the prescriber's RPPS, FINESS or AM carry over; patient
     * fields and rpps2 are dropped.
     */
    public SeConPrescriptionData convertToSeConPrescriptionData(EPUDataSchema epuDataSchema){
        PRESCRIPTIONSECONSEPRESCR prescription = new PRESCRIPTIONSECONSEPRESCR();
        prescription.setNumero(epuDataSchema.getId());

        ACTEURDESANTESECONSEPRESCR acteurDeSante = new ACTEURDESANTESECONSEPRESCR();
        acteurDeSante.setIdentifiantRPPS(epuDataSchema.getM().getRpps());

        // Only one identifier is kept: FINESS wins when both F and AM are set. With neither set,
        // an identifier with no type or value is still added to the actor below.
        IdentiteStringSECONSEPRESCR identifiant = new IdentiteStringSECONSEPRESCR();
        if (epuDataSchema.getM().getF() != null){
            identifiant.setR("FINESS");
            identifiant.setValue(epuDataSchema.getM().getF());
        }else if (epuDataSchema.getM().getAm() != null){
            identifiant.setR("AM");
            identifiant.setValue(epuDataSchema.getM().getAm());
        }
        acteurDeSante.getIdentifiant().add(identifiant);


        return SeConPrescriptionData.builder()
                .prescription(prescription)
                .acteurdesante(acteurDeSante)
                .build();
    }

}
