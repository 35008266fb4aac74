package com.raltafen.clm.eprescription;

import com.raltafen.clm.cnam.core.CNAMException;
import com.raltafen.clm.cnam.core.impl.CNAMFactoryImpl;
import com.raltafen.clm.eprescription.model.input.QrCodeData;
import com.raltafen.clm.eprescription.model.input.SeConPrescriptionData;
import com.raltafen.clm.eprescription.model.input.SeCrePrescriptionData;
import com.raltafen.clm.eprescription.model.input.SeRechPrescriptionData;
import com.raltafen.clm.eprescription.model.output.SeARConsulterResponse;
import com.raltafen.clm.eprescription.model.output.SeARCreerResponse;
import com.raltafen.clm.eprescription.model.output.SeARRechercherResponse;

import java.io.IOException;
import java.util.Map;

/**
 * Client for the e-prescription web services; each operation comes in two forms, one taking and
 * returning model objects, the other taking and returning raw XML strings.
 */
public interface EPrescriptionClient {

    /**
     * Get an instance of the client
     */
    class Factory {
        /**
         * Cached bean, filled on the first call to getInstance and reused afterwards.
         */
        private static EPrescriptionClient EPU_CLIENT = null;

        /**
         * Lazy lookup of the "epu-client.client" bean from the application context. The null check
         * and the assignment are not synchronized, so concurrent first calls may each do the
         * lookup; whichever result is written last stays cached.
         */
        public static EPrescriptionClient getInstance() {
            if (EPU_CLIENT == null) {
                EPU_CLIENT = (EPrescriptionClient) CNAMFactoryImpl.getApplicationContext().getBean("epu-client.client");
            }
            return EPU_CLIENT;
        }
    }

    /**
     * Initialisation du client WS EPrescription
     *
     * @throws com.raltafen.clm.cnam.core.CNAMException lors de l'initialisation des différents paramètres
     */
    void init(Map<String, String> params) throws CNAMException;

    /**
     * Enregistrer une prescription
     *
     * @param input formulaire de prescription sous forme d'objet JAVA
     * @return Valeurs retournées par le service après traitement de l’enregistrement d’une prescription électronique.
     */
    SeARCreerResponse registerEprescription(SeCrePrescriptionData input);

    /**
     * Enregistrer une prescription en indiquant le fichier XML d'injection associé
     *
     * @param input            formulaire de prescription sous forme d'objet JAVA
     * @param fileName         fichier XML d'injection associé à la prescription
     * @return Valeurs retournées par le service après traitement de l’enregistrement d’une prescription électronique.
     */
    SeARCreerResponse registerEprescriptionWithInjection(SeCrePrescriptionData input, String fileName);

    /**
     * Enregistrer une prescription en indiquant le fichier XML d'injection associé
     *
     * @param json             formulaire de prescription sous forme json
     * @param fileName         fichier XML d'injection associé à la prescription
     * @return Valeurs retournées par le service après traitement de l’enregistrement d’une prescription électronique.
     */
    String registerEprescriptionWithInjection(String json, String fileName);

    /**
     * Enregistrer une prescription
     *
     * @param json formulaire de prescription sous forme json
     * @return Valeurs retournées par le service après traitement de l’enregistrement d’une prescription électronique.
     */
    String registerEprescription(String json);

    /**
     * Consulter une prescription
     *
     * @param input objet JAVA avec les informations de recherche
     * @return Valeurs retournées par le service après traitement de la consultation d’une prescription électronique.
     */
    SeARConsulterResponse consultEprescription(SeConPrescriptionData input);

    /**
     * Consulter une prescription
     *
     * @param json json string avec les informations de recherche
     * @return Valeurs retournées par le service après traitement de la consultation d’une prescription électronique.
     */
    String consultEprescription(String json);

    /**
     * Recherche d'une prescription
     *
     * @param input objet JAVA avec les informations de recherche
     * @return Valeurs retournées par le service après traitement de la recherche d’une prescription électronique.
     */
    SeARRechercherResponse searchEprescription(SeRechPrescriptionData input);

    /**
     * Recherche d'une prescription
     *
     * @param json json string avec les informations de recherche
     * @return Valeurs retournées par le service après traitement de la recherche d’une prescription électronique.
     */
    String searchEprescription(String json);

    /**
     * Create a QR code from prescription data
     *
     * @param qrCodeData data to be encoded into the QR code
     * @return QR code as byte[]
     * @throws EPrescriptionException if error occurs during encoding
     */
    byte[] createQrCode(QrCodeData qrCodeData, Integer width, Integer height) throws EPrescriptionException;

    /**
     * Same as the QrCodeData form, but built from QR code data given as JSON; this form also
     * declares IOException.
     */
    byte[] createQrCode(String json, Integer width, Integer height) throws EPrescriptionException, IOException;

    /**
     * Returns the consultation response obtained from the QR code content, a JSON text.
     */
    SeARConsulterResponse decodeQrCode(String qrCodeText);

    /**
     * String form of decodeQrCode: returns the result as a raw string instead of a response
     * object.
     */
    String decodeQrCodeToString(String qrCodeText);

    /**
     * Profession code read from the CPS card, using the overloads below with default arguments.
     */
    Integer getCPSProfessionCode() throws EPrescriptionException;

    /**
     * ignoreIdSecuEnabled selects how the card is read; EPrescriptionSecurity.readCPS reads it
     * through the RESIP daemon when true and through the crypto library otherwise.
     */
    Integer getCPSProfessionCode(Boolean ignoreIdSecuEnabled) throws EPrescriptionException;

    /**
     * cpsResource is passed to the daemon when the card is read through RESIP.
     */
    Integer getCPSProfessionCode(Boolean ignoreIdSecuEnabled, String cpsResource) throws EPrescriptionException;

    /**
     * Encrypts Base64 content with an AES key that is also given as Base64.
     */
    String encryptBase64Content(String base64Content, String base64AESKey);
}
