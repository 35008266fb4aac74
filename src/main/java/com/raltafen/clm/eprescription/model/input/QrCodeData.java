/*
 * Input for drawing a prescription's QR code. QrCodeService requires the version, the 18-character
 * number, the three patient fields, the RPPS, and at least one of the AM or FINESS numbers; the
 * replacement RPPS may be left out.
 */
package com.raltafen.clm.eprescription.model.input;

import lombok.Getter;
import lombok.Setter;

/**
 * What goes into the QR code of a prescription.
 */
@Getter
@Setter
public class QrCodeData {

    private String versionQrCode;
    private String identifiantPrescription;
    private Patient patient;
    private Prescripteur prescripteur;

    @Getter
    @Setter
    public static class Patient {
        private String nom;
        private String prenom;
        private String dateNai;
    }

    @Getter
    @Setter
    public static class Prescripteur {
        private String rpps;
        private String rppsRemplacant;
        private String numeroAM;
        private String numeroFiness;
    }
}
