/*
 * Runs the e-prescription client end to end, as a calling program would. It first initialises the
 * shared client with the service URL from args[0] and the prescriber's identity. It then registers
 * one prescription and reuses the number from the acknowledgement to consult it and draw its QR
 * code, then reads that code back as the pharmacist's side does. Registration has to come before
 * the consultation and the QR code, since both use its number.
 */
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.raltafen.clm.eprescription.EPrescriptionClient;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGenerator;
import javax.imageio.ImageIO;

/**
 * What a calling program does with the e-prescription client: init, then each operation once.
 * Argument: the service URL (the stand-in server's, see README.md).
 */
public class Example {

    public static void main(String[] args) throws Exception {
        // Factory.getInstance hands back one shared client, and the tests get the same instance
        // from a second call, so this init changes the client any other caller in the JVM gets.
        EPrescriptionClient client = EPrescriptionClient.Factory.getInstance();
        Map<String, String> params = new HashMap<>();
        params.put("eprescription.client.prefixUrl", args[0]);
        // The PS number is 8 followed by the 11-character RPPS used below; the tests show init
        // refusing a blank URL with EPRESCRIPTION_CLIENT_001 and a leading 3 with
        // EPRESCRIPTION_CLIENT_027.
        params.put("porteur.caracteristiquesNationales.identifiantNational.value", "810001234567");
        params.put("identifiant.facturation", "751234568");
        params.put("lps.versionCommerciale", "1.0");
        client.init(params);

        // Registration refuses anything but exactly one prescription, and checks an 18-character
        // numero, a 9-character AM or FINESS identifiant and an 11-character RPPS.
        String prescription = """
                {"acteurdesante": {"identifiant": [{"r": "AM", "value": "751234568"}], "identifiantRPPS": "10001234567"},
                 "prescriptions": [{"numero": "202612010000000001", "contenuprescription": {"ligmedicamenteux": [
                   {"posologie": "1 comprimé matin et soir pendant 5 jours", "molecules": "paracétamol 500 mg"}]}}]}""";
        String registered = client.registerEprescription(prescription);
        System.out.println("registerEprescription: " + registered);
        // The number is read from the acknowledgement rather than from the text sent, because a
        // number already used is replaced by a new one, as happens when this example runs twice.
        String numero = new ObjectMapper().readTree(registered).at("/prescriptions/0/prescription/numero").asText();

        // Same input, but the acknowledgement comes from example/injection.xml; the tests expect
        // the fixed empreinteAR held there.
        System.out.println("registerEprescriptionWithInjection: "
                + client.registerEprescriptionWithInjection(prescription, "example/injection.xml"));

        System.out.println("consultEprescription: " + client.consultEprescription("""
                {"prescription": {"numero": "%s"},
                 "acteurdesante": {"identifiant": [{"r": "AM", "value": "751234568"}], "identifiantRPPS": "10001234567"}}"""
                .formatted(numero)));

        // Both bounds are an ISO date followed by " UTC", which gives a one-day range matching the
        // dateCreation of registrations made today in UTC.
        String today = LocalDate.now(ZoneOffset.UTC) + " UTC";
        System.out.println("searchEprescription: " + client.searchEprescription("""
                {"acteurdesante": {"identifiantRPPS": "10001234567"}, "dateDebut": "%s", "dateFin": "%s"}"""
                .formatted(today, today)));

        // The QR code needs version "1", the 18-character number, the patient's name, first name
        // and birth date, the RPPS and an AM or FINESS number; it comes back as PNG bytes.
        byte[] png = client.createQrCode("""
                {"versionQrCode": "1", "identifiantPrescription": "%s",
                 "patient": {"nom": "Martin", "prenom": "Léa", "dateNai": "1985-04-12"},
                 "prescripteur": {"rpps": "10001234567", "numeroAM": "751234568"}}""".formatted(numero), null, null);
        // Files.write throws if the target directory does not exist.
        Files.write(Path.of("target/qrcode.png"), png);
        System.out.println("createQrCode: " + png.length + " bytes written to target/qrcode.png");

        // The pharmacist's side: scan the QR code, then consult the prescription it names.
        String qrText = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new BufferedImageLuminanceSource(ImageIO.read(new ByteArrayInputStream(png)))))).getText();
        // The decoded text is the compact JSON written into the code; decodeQrCodeToString checks
        // its version, then consults the prescription it names.
        System.out.println("decodeQrCodeToString(" + qrText + "): " + client.decodeQrCodeToString(qrText));

        // Both lookups read the card named by the cps.card system property, a properties file
        // holding codeProfessionPS; without that property getCPSProfessionCode throws with
        // PR_HORS_EPU_2D.
        System.out.println("getCPSProfessionCode (card reader): " + client.getCPSProfessionCode());
        System.out.println("getCPSProfessionCode (RESIP daemon): " + client.getCPSProfessionCode(true));

        // The content and the key go in as Base64; the answer is Base64 of a 16-byte IV followed
        // by AES/CBC/PKCS5Padding ciphertext, or JSON with EPRESCRIPTION_CLIENT_026 when the key
        // cannot be used.
        KeyGenerator aes = KeyGenerator.getInstance("AES");
        aes.init(256);
        System.out.println("encryptBase64Content: " + client.encryptBase64Content(
                Base64.getEncoder().encodeToString("Ordonnance du jour".getBytes(StandardCharsets.UTF_8)),
                Base64.getEncoder().encodeToString(aes.generateKey().getEncoded())));
    }
}
