// Stand-in for the national e-prescription service: implements its port type in memory and publishes it with CXF.
package fr.cnamts.webservice;

import com.raltafen.clm.cnam.core.ContexteLPSv2;
import com.raltafen.clm.eprescription.model.ErrorDetailCodePrescr;
import ir.ar_conseprescr.ERREURSEARCONSEPRESCR;
import ir.ar_conseprescr.INFOEXECUTIONSEARCONSEPRESCR;
import ir.ar_conseprescr.INFOMODIFICATIONSEARCONSEPRESCR;
import ir.ar_conseprescr.INFOPRESCRIPTIONSEARCONSEPRESCR;
import ir.ar_conseprescr.SEARCONSEPRESCRSEARCONSEPRESCR;
import ir.ar_creereprescr.ARCREEREPRESCRSEARCREEREPRESCR;
import ir.ar_creereprescr.ERREURARCREEREPRESCR;
import ir.ar_creereprescr.SEARCREEREPRESCRSEARCREEREPRESCR;
import ir.ar_recheprescr.ARRECHEPRESCRSEARRECHEPRESCR;
import ir.ar_recheprescr.SEARRECHEPRESCRSEARRECHEPRESCR;
import ir.conseprescr.SECONSEPRESCRSECONSEPRESCR;
import ir.creerepresc.IdentiteStringSECREEREPRESCR;
import ir.creerepresc.PRESCRIPTIONSECREEREPRESCR;
import ir.creerepresc.SECREEREPRESCRSECREEREPRESCR;
import ir.recheprescr.SERECHEPRESCRSERECHEPRESCR;
import jakarta.jws.WebService;
import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.ws.Endpoint;
import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.HexFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.xml.namespace.QName;

/**
 * Keeps the registered prescriptions in memory, under their number, with the prescriber's RPPS and
 * the registration date.
 */
@WebService(
        endpointInterface = "fr.cnamts.webservice.ServiceAccueilEPrescriptionPortType",
        targetNamespace = ServiceAccueilEPrescriptionPortType.NAMESPACE,
        serviceName = "ServiceAccueilEPrescription",
        portName = "ServiceAccueilEPrescriptionPort")
public class EPrescriptionStandInServer implements ServiceAccueilEPrescriptionPortType {

    private record Stored(PRESCRIPTIONSECREEREPRESCR prescription, String identifiantRPPS, Date dateCreation) {
    }

    private static final JAXBContext JAXB;

    static {
        try {
            JAXB = JAXBContext.newInstance(PRESCRIPTIONSECREEREPRESCR.class);
        } catch (JAXBException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Prescriptions are kept only in this process's memory, keyed by number, so in this stub they
     * are lost whenever the server stops, unlike the national service, which keeps registered
     * prescriptions for later consultation.
     */
    private final Map<String, Stored> prescriptions = new ConcurrentHashMap<>();

    public static void main(String[] args) {
        String url = "http://localhost:" + Integer.parseInt(args[0]) + "/eprescription";
        Endpoint.publish(url, new EPrescriptionStandInServer());
        System.out.println(url);
    }

    @Override
    public SEARCREEREPRESCRSEARCREEREPRESCR creerEPrescription(SECREEREPRESCRSECREEREPRESCR body,
            String contexteLPS, ContexteLPSv2 contexteLPSv2, String trace) {
        boolean identifiantsOk = body.getACTEURDESANTE().getIdentifiant().stream()
                .filter(id -> "AM".equals(id.getR()) || "FINESS".equals(id.getR()))
                .map(IdentiteStringSECREEREPRESCR::getValue)
                .allMatch(EPrescriptionStandInServer::luhnOk);
        SEARCREEREPRESCRSEARCREEREPRESCR answer = new SEARCREEREPRESCRSEARCREEREPRESCR();
        for (PRESCRIPTIONSECREEREPRESCR prescription : body.getPRESCRIPTION()) {
            ARCREEREPRESCRSEARCREEREPRESCR ar = new ARCREEREPRESCRSEARCREEREPRESCR();
            if (!identifiantsOk) {
                ar.getERREUR().add(erreurCreation(ErrorDetailCodePrescr.ER_AMQZ_10.getName(),
                        "N° d'Assurance Maladie ou N° FINESS incorrect"));
            } else if (prescriptions.putIfAbsent(prescription.getNumero(), new Stored(prescription,
                    body.getACTEURDESANTE().getIdentifiantRPPS(), new Date())) != null) {
                ar.getERREUR().add(erreurCreation(ErrorDetailCodePrescr.ER_AMTF_21.getName(),
                        "Numéro de prescription déjà utilisé : " + prescription.getNumero()));
            } else {
                ar.setEmpreinteAR(empreinte(prescription));
                ar.setPRESCRIPTION(prescription);
            }
            answer.getARCREEREPRESCR().add(ar);
        }
        return answer;
    }

    @Override
    public SEARCONSEPRESCRSEARCONSEPRESCR consulterEPrescription(SECONSEPRESCRSECONSEPRESCR body,
            String contexteLPS, ContexteLPSv2 contexteLPSv2, String trace) {
        SEARCONSEPRESCRSEARCONSEPRESCR answer = new SEARCONSEPRESCRSEARCONSEPRESCR();
        String numero = body.getPRESCRIPTION().getNumero();
        Stored stored = numero == null ? null : prescriptions.get(numero);
        if (stored == null) {
            ERREURSEARCONSEPRESCR erreur = new ERREURSEARCONSEPRESCR();
            erreur.setCode("PRESCRIPTION_INCONNUE");
            erreur.setLibelle("Aucune prescription enregistrée sous le numéro " + numero);
            answer.getERREUR().add(erreur);
            return answer;
        }
        INFOPRESCRIPTIONSEARCONSEPRESCR info = new INFOPRESCRIPTIONSEARCONSEPRESCR();
        info.setNumero(numero);
        info.setIdentifiantRPPS(stored.identifiantRPPS());
        info.setDateCreation(stored.dateCreation());
        info.setCONTENUPRESCRIPTION(stored.prescription().getCONTENUPRESCRIPTION());
        answer.setINFOPRESCRIPTION(info);
        // In this stub no dispensation or change is ever recorded against a prescription, so these
        // two blocks always come back empty, unlike the national service, which reports the
        // dispensations and changes made after registration.
        answer.setINFOEXECUTION(new INFOEXECUTIONSEARCONSEPRESCR());
        answer.setINFOMODIFICATION(new INFOMODIFICATIONSEARCONSEPRESCR());
        return answer;
    }

    @Override
    public SEARRECHEPRESCRSEARRECHEPRESCR rechercherEPrescription(SERECHEPRESCRSERECHEPRESCR body,
            String contexteLPS, ContexteLPSv2 contexteLPSv2, String trace) {
        String rpps = body.getACTEURDESANTE().getIdentifiantRPPS();
        // dateFin counts whole: the client sends days (midnight)
        Date finExclue = Date.from(body.getDateFin().toInstant().plus(1, ChronoUnit.DAYS));
        SEARRECHEPRESCRSEARRECHEPRESCR answer = new SEARRECHEPRESCRSEARRECHEPRESCR();
        prescriptions.values().stream()
                .filter(s -> rpps.equals(s.identifiantRPPS()))
                .filter(s -> !s.dateCreation().before(body.getDateDebut()) && s.dateCreation().before(finExclue))
                .sorted((a, b) -> a.dateCreation().compareTo(b.dateCreation()))
                .forEach(s -> {
                    ARRECHEPRESCRSEARRECHEPRESCR ar = new ARRECHEPRESCRSEARRECHEPRESCR();
                    ar.setNumero(s.prescription().getNumero());
                    ar.setDateCreation(s.dateCreation());
                    answer.getARRECHEPRESCR().add(ar);
                });
        return answer;
    }

    private static ERREURARCREEREPRESCR erreurCreation(String code, String libelle) {
        ERREURARCREEREPRESCR erreur = new ERREURARCREEREPRESCR();
        erreur.setCode(code);
        erreur.setLibelle(libelle);
        return erreur;
    }

    /** Luhn: from the right, every second digit doubled (minus 9 above 9); the sum must end in 0. */
    private static boolean luhnOk(String value) {
        if (value == null || !value.matches("\\d{9}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < value.length(); i++) {
            int digit = value.charAt(value.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    /** SHA-256, in hex, of the prescription's XML (JAXB). */
    private static String empreinte(PRESCRIPTIONSECREEREPRESCR prescription) {
        try {
            ByteArrayOutputStream xml = new ByteArrayOutputStream();
            JAXB.createMarshaller().marshal(new JAXBElement<>(new QName(NAMESPACE, "PRESCRIPTION"),
                    PRESCRIPTIONSECREEREPRESCR.class, prescription), xml);
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(xml.toByteArray()));
        } catch (JAXBException | NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
