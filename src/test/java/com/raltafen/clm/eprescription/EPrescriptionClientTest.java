/*
 * Drives the shared client through Factory and init as a calling program does, against a local
 * EPrescriptionStandInServer started once on a free port, and checks each operation's answer and
 * error codes. A temporary properties file named by the cps.card system property plays the CPS
 * card. Before each test the card is rewritten to profession 10 and init runs again, so a test
 * that changes the card or the URL does not carry over. Prescription numbers come from one
 * counter, so no two tests register the same number on the shared server.
 */
package com.raltafen.clm.eprescription;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raltafen.clm.cnam.core.CNAMException;
import com.raltafen.clm.eprescription.impl.ObjectManagerImpl;
import com.raltafen.clm.eprescription.model.ErrorDetailCodePrescr;
import com.raltafen.clm.eprescription.model.input.SeConPrescriptionData;
import com.raltafen.clm.eprescription.model.input.SeCrePrescriptionData;
import com.raltafen.clm.eprescription.model.output.SeARConsulterResponse;
import com.raltafen.clm.eprescription.model.output.SeARCreerResponse;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import fr.cnamts.webservice.EPrescriptionStandInServer;
import fr.cnamts.webservice.ServiceAccueilEPrescriptionPortType;

import ir.ar_conseprescr.ERREURSEARCONSEPRESCR;
import ir.ar_conseprescr.SEARCONSEPRESCRSEARCONSEPRESCR;
import ir.conseprescr.SECONSEPRESCRSECONSEPRESCR;

import jakarta.jws.WebService;
import jakarta.xml.ws.Endpoint;

import java.io.ByteArrayInputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The jobs and their rules, through the Factory and init as a calling program does, against the
 * stand-in server.
 */
class EPrescriptionClientTest {

    /**
     * 11 characters, the size registration, consultation and search require.
     */
    private static final String RPPS = "10001234567";
    private static final String AM = "751234568";
    /**
     * 18 digits; incremented before each use, so every test registers a number the server has not
     * seen yet.
     */
    private static final AtomicLong NUMEROS = new AtomicLong(202612000000000000L);
    private static final ObjectMapper JSON = new ObjectMapper();

    private static String serverUrl;
    private static Path card;
    /**
     * Always the same instance, since Factory hands back one client, so each init replaces the
     * previous test's settings.
     */
    private final EPrescriptionClient client = EPrescriptionClient.Factory.getInstance();

    /**
     * Runs once for the class; main publishes the server and returns, and cps.card is set JVM-wide
     * before any client call reads the card.
     */
    @BeforeAll
    static void startServer() throws Exception {
        int port = freePort();
        EPrescriptionStandInServer.main(new String[] {String.valueOf(port)});
        serverUrl = "http://localhost:" + port + "/eprescription";
        card = Files.createTempFile("cps", ".properties");
        System.setProperty("cps.card", card.toString());
    }

    @BeforeEach
    void init() throws Exception {
        // Reset to a prescribing profession, since onlyPrescribingProfessionsRegister writes 21.
        Files.writeString(card, "codeProfessionPS=10\n");
        client.init(params(serverUrl));
    }

    /**
     * Port 0 lets the OS choose a free port; the socket is closed on return so the server can bind
     * that port.
     */
    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private static Map<String, String> params(String url) {
        Map<String, String> params = new HashMap<>();
        params.put("eprescription.client.prefixUrl", url);
        // 8 followed by the RPPS is the form init accepts; initChecksTheUrlAndThePsNumber swaps
        // the 8 for a 3 to get EPRESCRIPTION_CLIENT_027.
        params.put("porteur.caracteristiquesNationales.identifiantNational.value", "8" + RPPS);
        params.put("identifiant.facturation", AM);
        params.put("lps.versionCommerciale", "1.0");
        return params;
    }

    private static String newNumero() {
        return String.valueOf(NUMEROS.incrementAndGet());
    }

    /**
     * The doubled backslash leaves the JSON escape \t in the text, so Jackson gives the posologie
     * a real tab character.
     */
    private static String prescription(String numero, String am) {
        return """
                {"acteurdesante": {"identifiant": [{"r": "AM", "value": "%s"}], "identifiantRPPS": "%s"},
                 "prescriptions": [{"numero": "%s", "contenuprescription": {"ligmedicamenteux": [
                   {"posologie": "1 comprimé\\tle soir", "molecules": "paracétamol"}]}}]}""".formatted(am, RPPS, numero);
    }

    /**
     * The identifiants are spliced in raw, so a test can pass two entries or a type other than AM.
     */
    private static String consultation(String numero, String identifiants) {
        return """
                {"prescription": {"numero": "%s"}, "acteurdesante": {"identifiant": [%s], "identifiantRPPS": "%s"}}"""
                .formatted(numero, identifiants, RPPS);
    }

    /**
     * The exact compact text createQrCode writes for this input: s with v, then d with id, p (p
     * first name, n name, d birth date) and m with rpps and am only, since null fields are left
     * out.
     */
    private static String qrText(String numero, String version) {
        return "{\"s\":{\"v\":\"" + version + "\"},\"d\":{\"id\":\"" + numero
                + "\",\"p\":{\"p\":\"Léa\",\"n\":\"Martin\",\"d\":\"1985-04-12\"},\"m\":{\"rpps\":\"" + RPPS
                + "\",\"am\":\"" + AM + "\"}}}";
    }

    /**
     * Passing a Jackson-read object selects the overload that returns the typed response instead
     * of a JSON string.
     */
    private SeARCreerResponse register(String numero, String am) throws Exception {
        return client.registerEprescription(JSON.readValue(prescription(numero, am), SeCrePrescriptionData.class));
    }

    private SeARConsulterResponse consult(String json) throws Exception {
        return client.consultEprescription(JSON.readValue(json, SeConPrescriptionData.class));
    }

    // The jobs

    @Test
    void factoryGivesTheInitialisedClient() throws Exception {
        // A second Factory call yields the very instance this test's init configured.
        assertSame(client, EPrescriptionClient.Factory.getInstance());
        JsonNode response = JSON.readTree(client.searchEprescription("""
                {"acteurdesante": {"identifiantRPPS": "%s"}, "dateDebut": "2026-01-01 UTC", "dateFin": "2026-01-01 UTC"}"""
                .formatted(RPPS)));
        // logOut holds the request as sent, so the billing AM from identifiant.facturation must
        // appear in it.
        assertTrue(response.get("logOut").asText().contains("<identifiantFacturation>" + AM + "</identifiantFacturation>"));
    }

    @Test
    void registerAnswersTheAcknowledgement() throws Exception {
        String numero = newNumero();
        JsonNode response = JSON.readTree(client.registerEprescription(prescription(numero, AM)));
        // A successful call still has an erreurCode key, set to JSON null.
        assertTrue(response.get("erreurCode").isNull(), response::toString);
        // The acknowledgement fingerprint is 64 lowercase hex characters.
        assertTrue(response.at("/prescriptions/0/empreinteAR").asText().matches("[0-9a-f]{64}"));
        assertEquals(numero, response.at("/prescriptions/0/prescription/numero").asText());
        // logIn holds the service's answer, hence the empreinteAR element.
        assertTrue(response.get("logIn").asText().contains("<empreinteAR>"));
    }

    @Test
    void registerWithInjectionAnswersTheFile() throws Exception {
        SeARCreerResponse response = client.registerEprescriptionWithInjection(
                JSON.readValue(prescription(newNumero(), AM), SeCrePrescriptionData.class), "example/injection.xml");
        assertNull(response.getErreurCode());
        // The fixed value expected from the injected file.
        assertEquals("0f3c5e2a9d1b7c4e8a6f0d2b9c7e5a3f1d8b6c4a2e0f9d7b5c3a1e8f6d4b2c0a",
                response.getPrescriptions().get(0).getEmpreinteAR());
    }

    @Test
    void consultAnswersTheRegisteredPrescription() throws Exception {
        String numero = newNumero();
        register(numero, AM);
        SeARConsulterResponse response = consult(consultation(numero, "{\"r\": \"AM\", \"value\": \"" + AM + "\"}"));
        assertNull(response.getErreurCode(), response::getErreurMessage);
        assertEquals(RPPS, response.getPrescription().getInfoprescription().getIdentifiantRPPS());
        // The tab sent at registration comes back as a backslash followed by t.
        assertEquals("1 comprimé\\tle soir", response.getPrescription().getInfoprescription()
                .getCONTENUPRESCRIPTION().getLIGMEDICAMENTEUX().get(0).getPosologie());
    }

    @Test
    void searchFindsTodaysPrescriptions() throws Exception {
        String numero = newNumero();
        register(numero, AM);
        // The same ISO date plus " UTC" for both bounds gives a one-day range; UTC matches the
        // dateCreation of today's registration.
        String today = LocalDate.now(ZoneOffset.UTC) + " UTC";
        JsonNode response = JSON.readTree(client.searchEprescription("""
                {"acteurdesante": {"identifiantRPPS": "%s"}, "dateDebut": "%s", "dateFin": "%s"}"""
                .formatted(RPPS, today, today)));
        // findValuesAsText gathers every numero at any depth under prescriptions.
        assertTrue(response.get("prescriptions").findValuesAsText("numero").contains(numero), response::toString);
        assertTrue(response.get("prescriptions").findValuesAsText("dateCreation").contains(today));
    }

    @Test
    void createQrCodeDrawsTheContent() throws Exception {
        String numero = newNumero();
        byte[] png = client.createQrCode("""
                {"versionQrCode": "1", "identifiantPrescription": "%s",
                 "patient": {"nom": "Martin", "prenom": "Léa", "dateNai": "1985-04-12"},
                 "prescripteur": {"rpps": "%s", "numeroAM": "%s"}}""".formatted(numero, RPPS, AM), null, null);
        // Decoding the PNG with ZXing checks the drawn content, not just that bytes came back.
        String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new BufferedImageLuminanceSource(ImageIO.read(new ByteArrayInputStream(png)))))).getText();
        // Compared as exact text, so key order and left-out nulls both count.
        assertEquals(qrText(numero, "1"), text);
    }

    @Test
    void decodeQrCodeConsultsThePrescription() throws Exception {
        String numero = newNumero();
        register(numero, AM);
        // The QR text leads to a consultation of the number registered just before.
        JsonNode response = JSON.readTree(client.decodeQrCodeToString(qrText(numero, "1")));
        assertEquals(numero, response.at("/prescription/infoprescription/numero").asText(), response::toString);
    }

    @Test
    void professionCodeIsReadFromTheCard() throws Exception {
        // All three overloads read the same card file here.
        assertEquals(10, client.getCPSProfessionCode());
        assertEquals(10, client.getCPSProfessionCode(true));
        assertEquals(10, client.getCPSProfessionCode(true, "resource"));
    }

    @Test
    void encryptedContentDecryptsWithTheKey() throws Exception {
        // 32 bytes make an AES-256 key; one non-zero byte is enough for the round trip.
        byte[] key = new byte[32];
        key[0] = 7;
        byte[] sealed = Base64.getDecoder().decode(client.encryptBase64Content(
                Base64.getEncoder().encodeToString("ordonnance".getBytes()), Base64.getEncoder().encodeToString(key)));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The first 16 bytes of the result are the IV, and the rest is the CBC ciphertext.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(sealed, 0, 16));
        assertEquals("ordonnance", new String(cipher.doFinal(sealed, 16, sealed.length - 16)));
    }

    // The rules and error paths

    @Test
    void initChecksTheUrlAndThePsNumber() {
        // A blank URL is refused like a missing one.
        Map<String, String> noUrl = params(" ");
        assertEquals("EPRESCRIPTION_CLIENT_001",
                assertThrows(CNAMException.class, () -> client.init(noUrl)).getErrorCode());
        Map<String, String> notRpps = params(serverUrl);
        notRpps.put("porteur.caracteristiquesNationales.identifiantNational.value", "3" + RPPS);
        assertEquals("EPRESCRIPTION_CLIENT_027",
                assertThrows(CNAMException.class, () -> client.init(notRpps)).getErrorCode());
    }

    @Test
    void numberAlreadyUsedIsReplacedOnce() throws Exception {
        String numero = newNumero();
        // The second registration of the same number succeeds with a new 18-character number
        // instead of failing.
        register(numero, AM);
        SeARCreerResponse again = register(numero, AM);
        assertNull(again.getErreurCode(), again::getErreurMessage);
        String nouveau = again.getPrescriptions().get(0).getPrescription().getNumero();
        assertNotEquals(numero, nouveau);
        assertEquals(18, nouveau.length());
    }

    @Test
    void incorrectAmNumberGetsItsMessage() throws Exception {
        // An AM the server refuses; the client answers PR_WS_E_ERR, keeps ER_AMQZ_10 as detail
        // code and gives that code's French message.
        SeARCreerResponse response = register(newNumero(), "751234567");
        assertEquals("PR_WS_E_ERR", response.getErreurCode());
        assertEquals(ErrorDetailCodePrescr.ER_AMQZ_10.getName(), response.getErreurDetailCode());
        assertEquals("L'information « N° d'Assurance Maladie » ou « N° FINESS » est incorrecte",
                response.getErreurMessage());
    }

    @Test
    void onlyPrescribingProfessionsRegister() throws Exception {
        // 21 is outside the prescribing codes 10, 40 and 50, so checkSpecialitePS refuses it.
        Files.writeString(card, "codeProfessionPS=21\n");
        assertEquals("EPRESCRIPTION_CLIENT_007", register(newNumero(), AM).getErreurCode());
    }

    @Test
    void consultationChecksItsInput() throws Exception {
        String am = "{\"r\": \"AM\", \"value\": \"" + AM + "\"}";
        // A 5-character number fails the 18-character check (004), two identifiants give 020, and
        // type RPPS, being neither AM nor FINESS, gives 005.
        assertEquals("EPRESCRIPTION_CLIENT_004", consult(consultation("12345", am)).getErreurCode());
        assertEquals("EPRESCRIPTION_CLIENT_020", consult(consultation(newNumero(), am + "," + am)).getErreurCode());
        assertEquals("EPRESCRIPTION_CLIENT_005",
                consult(consultation(newNumero(), "{\"r\": \"RPPS\", \"value\": \"" + AM + "\"}")).getErreurCode());
    }

    @Test
    void consultationErrorsOfTheService() throws Exception {
        // A fresh number was never registered, so the service answers PRESCRIPTION_INCONNUE.
        SeARConsulterResponse unknown = consult(consultation(newNumero(), "{\"r\": \"AM\", \"value\": \"" + AM + "\"}"));
        assertEquals("PR_WS_C_ERR", unknown.getErreurCode());
        assertEquals("PRESCRIPTION_INCONNUE", unknown.getErreurDetailCode());

        // With two ERREUR entries, consultEpuArResult takes the code and message from the first
        // and the detail label from the second.
        SEARCONSEPRESCRSEARCONSEPRESCR two = new SEARCONSEPRESCRSEARCONSEPRESCR();
        for (String code : new String[] {"TECH", "FONC"}) {
            ERREURSEARCONSEPRESCR erreur = new ERREURSEARCONSEPRESCR();
            erreur.setCode(code);
            erreur.setLibelle("libellé " + code);
            two.getERREUR().add(erreur);
        }
        ErreurFonctionnelleException e = assertThrows(ErreurFonctionnelleException.class,
                () -> new ObjectManagerImpl().consultEpuArResult(two));
        assertEquals("TECH", e.getErrorCode());
        assertEquals("libellé TECH", e.getMessage());
        assertEquals("libellé FONC", e.getDetailLabel());
    }

    /** Answers every consultation with a SOAP fault. */
    @WebService(endpointInterface = "fr.cnamts.webservice.ServiceAccueilEPrescriptionPortType",
            targetNamespace = ServiceAccueilEPrescriptionPortType.NAMESPACE)
    public static class FaultyServer extends EPrescriptionStandInServer {
        /**
         * An exception thrown here reaches the client as a SOAP fault, whose text starts its error
         * message.
         */
        @Override
        public SEARCONSEPRESCRSEARCONSEPRESCR consulterEPrescription(SECONSEPRESCRSECONSEPRESCR body,
                String contexteLPS, com.raltafen.clm.cnam.core.ContexteLPSv2 contexteLPSv2, String trace) {
            throw new IllegalStateException("service indisponible");
        }
    }

    @Test
    void transportErrorsBecomeErrorCodes() throws Exception {
        String am = "{\"r\": \"AM\", \"value\": \"" + AM + "\"}";
        String faultyUrl = "http://localhost:" + freePort() + "/eprescription";
        // A second endpoint on another free port, and init points the shared client at it.
        Endpoint.publish(faultyUrl, new FaultyServer());
        client.init(params(faultyUrl));
        SeARConsulterResponse fault = consult(consultation(newNumero(), am));
        assertEquals("PR_WS_C_SOAP", fault.getErreurCode());
        assertTrue(fault.getErreurMessage().startsWith("service indisponible"));

        // This socket accepts connections but never answers, so with cnam.timeout.value at 300 the
        // call ends with CNAM_CORE_TIMEOUT.
        try (ServerSocket silent = new ServerSocket(0)) {
            Map<String, String> params = params("http://localhost:" + silent.getLocalPort() + "/eprescription");
            params.put("cnam.timeout.value", "300");
            client.init(params);
            assertEquals("CNAM_CORE_TIMEOUT", consult(consultation(newNumero(), am)).getErreurCode());
        }

        // Nothing listens on this port, which gives the plain transport error PR_WS_C.
        client.init(params("http://localhost:" + freePort() + "/eprescription"));
        assertEquals("PR_WS_C", consult(consultation(newNumero(), am)).getErreurCode());
    }

    @Test
    void qrCodeContentIsChecked() {
        // 300 characters push the serialized content past QrcodeGenerator.EPU_MAX_SIZE, so
        // createQrCode throws PR_C_MAX.
        String longName = "x".repeat(300);
        EPrescriptionException tooLong = assertThrows(EPrescriptionException.class, () -> client.createQrCode("""
                {"versionQrCode": "1", "identifiantPrescription": "%s", "patient": {"nom": "%s", "prenom": "Léa",
                 "dateNai": "1985-04-12"}, "prescripteur": {"rpps": "%s", "numeroAM": "%s"}}"""
                .formatted(newNumero(), longName, RPPS, AM), null, null));
        assertEquals("PR_C_MAX", tooLong.getErrorCode());
        // decodeQrCode reports errors in its result instead of throwing: text that is not JSON
        // gives PR_L_CODE, and version 2 gives EPRESCRIPTION_CLIENT_008.
        assertEquals("PR_L_CODE", client.decodeQrCode("pas un QR code").getErreurCode());
        assertEquals("EPRESCRIPTION_CLIENT_008", client.decodeQrCode(qrText(newNumero(), "2")).getErreurCode());
    }

    @Test
    void missingCardIsReported() {
        // The property is restored in finally so that later tests still find the card.
        System.clearProperty("cps.card");
        try {
            assertEquals("PR_HORS_EPU_2D",
                    assertThrows(EPrescriptionException.class, client::getCPSProfessionCode).getErrorCode());
        } finally {
            System.setProperty("cps.card", card.toString());
        }
    }

    @Test
    void badAesKeyIsReported() throws Exception {
        // Errors come back as JSON with an erreurCode, not as an exception.
        JsonNode response = JSON.readTree(client.encryptBase64Content("b3Jkb25uYW5jZQ==", "c2hvcnQ="));
        assertEquals("EPRESCRIPTION_CLIENT_026", response.get("erreurCode").asText());
    }
}
