package com.raltafen.clm.eprescription.impl.util;

import com.raltafen.clm.eprescription.EPrescriptionException;
import com.raltafen.clm.eprescription.model.input.QrCodeData;
import com.raltafen.clm.eprescription.model.qrcode.EPUWrapSchema;
import com.raltafen.clm.eprescription.qrcode.QrcodeGenerator;

/**
 * Contrôles des données d'un QR code, à sa création comme à sa lecture.
 */
public class QrCodeService extends EPrescriptionAbstractService {

    /**
     * Seule version du contenu de QR code prise en charge.
     */
    public static final String VERSION_QR_CODE = "1";

    /**
     * Shared by both version checks, so a missing S and a missing v report the same field.
     */
    private static final String LABEL_VERSION = "version du QR code";

    /**
     * Ce qu'il faut pour créer un QR code : la version, le numéro de prescription de 18 caractères,
     * le patient, le RPPS du prescripteur et son numéro AM ou FINESS.
     */
    public void checkQrCodeData(QrCodeData qrCodeData) throws EPrescriptionException {
        // Each object is null-checked before its fields are read, so a missing part gives 002 and
        // not a NullPointerException.
        checkNull(qrCodeData, "données du QR code");
        checkSupportedVersion(qrCodeData.getVersionQrCode());
        // Checking null first reports a missing number as 002 rather than a length error, 004.
        checkNull(qrCodeData.getIdentifiantPrescription(), "numéro de prescription");
        checkStaticSize(qrCodeData.getIdentifiantPrescription(), 18, "numéro de prescription");
        checkNull(qrCodeData.getPatient(), "patient");
        checkNull(qrCodeData.getPatient().getNom(), "nom du patient");
        checkNull(qrCodeData.getPatient().getPrenom(), "prénom du patient");
        checkNull(qrCodeData.getPatient().getDateNai(), "date de naissance du patient");
        checkNull(qrCodeData.getPrescripteur(), "prescripteur");
        checkNull(qrCodeData.getPrescripteur().getRpps(), "rpps du prescripteur");
        // At least one of AM or FINESS is required and both are accepted; the replacement RPPS is
        // optional.
        if (qrCodeData.getPrescripteur().getNumeroAM() == null
                && qrCodeData.getPrescripteur().getNumeroFiness() == null) {
            throw new EPrescriptionException("EPRESCRIPTION_CLIENT_002", "numéro AM ou FINESS du prescripteur");
        }
    }

    /**
     * Le QR code lu porte une version prise en charge.
     */
    public void checkVersion(EPUWrapSchema epuWrapSchema) throws EPrescriptionException {
        // Content read without "s" reports a missing version. The data part is not checked here.
        checkNull(epuWrapSchema.getS(), LABEL_VERSION);
        checkSupportedVersion(epuWrapSchema.getS().getV());
    }

    /**
     * Le contenu tient dans ce qu'un QR code peut porter.
     */
    public void checkSize(EPUWrapSchema epuWrapSchema) throws EPrescriptionException {
        // Measures the exact JSON written into the code, nulls left out. Length is in characters,
        // not bytes; the tests exceed the limit with a 300-character name.
        String content = new PrescriptionsComputer().serialize(epuWrapSchema);
        if (content.length() > QrcodeGenerator.EPU_MAX_SIZE) {
            throw new EPrescriptionException("PR_C_MAX");
        }
    }

    private void checkSupportedVersion(String version) throws EPrescriptionException {
        checkNull(version, LABEL_VERSION);
        // Only "1" is accepted. For example, "2" gives 008 with the version found and the
        // supported one.
        if (!VERSION_QR_CODE.equals(version)) {
            throw new EPrescriptionException("EPRESCRIPTION_CLIENT_008", version, VERSION_QR_CODE);
        }
    }
}
