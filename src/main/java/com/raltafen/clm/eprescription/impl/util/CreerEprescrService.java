package com.raltafen.clm.eprescription.impl.util;

import com.raltafen.clm.eprescription.EPrescriptionException;
import com.raltafen.clm.eprescription.EPrescriptionParameters;
import com.raltafen.clm.eprescription.model.input.SeCrePrescriptionData;

import ir.creerepresc.ACTEURDESANTESECREEREPRESCR;
import ir.creerepresc.PRESCRIPTIONSECREEREPRESCR;
import ir.creerepresc.SECREEREPRESCRSECREEREPRESCR;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Cette classe est spécialisée pour la Création des Prescriptions
 */
public class CreerEprescrService extends EPrescriptionAbstractService {

    /**
     * Codes profession CPS autorisés à prescrire : 10 médecin, 40 chirurgien-dentiste, 50 sage-femme.
     */
    private static final Set<Integer> PROFESSIONS_PRESCRIPTRICES = Set.of(10, 40, 50);

    /**
     * Leaves room for 5 random digits after the millisecond clock. For example, 1_700_000_000_000
     * ms × 100_000 = 170_000_000_000_000_000, which is 18 digits, plus 0 to 99_999.
     */
    private static final long NUMERO_PAR_MILLISECONDE = 100_000L;

    /**
     * Dernier numéro attribué dans la JVM : chaque nouveau numéro lui est strictement supérieur.
     */
    private static final AtomicLong DERNIER_NUMERO = new AtomicLong();

    /**
     * Une et une seule prescription par enregistrement.
     */
    public void checkOnlyOnePrescriptionRegistered(SeCrePrescriptionData seCrePrescriptionData)
            throws EPrescriptionException {
        List<PRESCRIPTIONSECREEREPRESCR> prescriptions = seCrePrescriptionData.getPrescriptions();
        // A null list counts as 0, so null, empty and several prescriptions all give
        // EPRESCRIPTION_CLIENT_006 with the count seen, e.g. "2".
        int nombre = prescriptions == null ? 0 : prescriptions.size();
        if (nombre != 1) {
            throw new EPrescriptionException("EPRESCRIPTION_CLIENT_006", String.valueOf(nombre));
        }
    }

    /**
     * Le porteur de la carte CPS doit exercer une profession qui prescrit.
     */
    public void checkSpecialitePS(Integer codeProfession) throws EPrescriptionException {
        // A null code is rejected too, and its message shows "null".
        if (codeProfession == null || !PROFESSIONS_PRESCRIPTRICES.contains(codeProfession)) {
            throw new EPrescriptionException("EPRESCRIPTION_CLIENT_007", String.valueOf(codeProfession));
        }
    }

    /**
     * Validates before building, so invalid input throws and no request object is returned.
     */
    public SECREEREPRESCRSECREEREPRESCR createRequest(
            Map<String, String> messageInfoMap, SeCrePrescriptionData seCrePrescriptionData)
            throws EPrescriptionException {
        // contrôles champs obligatoires
        this.check(seCrePrescriptionData);

        // construction requête jaxb
        SECREEREPRESCRSECREEREPRESCR secreereprescr = new SECREEREPRESCRSECREEREPRESCR();
        // Map.get gives null when the version key is absent; no default is applied here.
        secreereprescr.setVersionNorme(messageInfoMap.get(EPrescriptionParameters.VERSION_NORME));
        secreereprescr.setACTEURDESANTE(seCrePrescriptionData.getActeurdesante());
        secreereprescr.getPRESCRIPTION().addAll(seCrePrescriptionData.getPrescriptions());
        return secreereprescr;
    }

    /**
     * Attribue à la prescription un nouveau numéro de 18 chiffres : l'heure en millisecondes suivie
     * de 5 chiffres tirés au hasard, toujours supérieur au précédent de la JVM.
     */
    public void setPrescriptionNumber(PRESCRIPTIONSECREEREPRESCR prescription) throws EPrescriptionException {
        checkNull(prescription, "prescription");
        // The candidate is computed once, outside the lambda, so a retried update reuses the same
        // value.
        long candidat = System.currentTimeMillis() * NUMERO_PAR_MILLISECONDE
                + ThreadLocalRandom.current().nextLong(NUMERO_PAR_MILLISECONDE);
        // Taking max(last + 1, candidate) keeps numbers strictly increasing within this JVM. This
        // holds even for two calls in one millisecond, or when the clock steps back.
        long numero = DERNIER_NUMERO.updateAndGet(dernier -> Math.max(dernier + 1, candidat));
        // The padding only adds leading zeros and never truncates. A value of 10^18 or more would
        // be 19 characters and fail the 18-character check.
        prescription.setNumero(String.format("%018d", numero));
    }

    /**
     * Order matters here. Each object is null-checked before it is dereferenced, and the list is
     * checked non-empty before get(0). Missing fields therefore give 002 rather than 004 or a
     * NullPointerException.
     */
    private void check(SeCrePrescriptionData seCrePrescriptionData) throws EPrescriptionException {
        // Mêmes contrôles que la consultation : chaque objet est contrôlé avant ses enfants.
        checkList(seCrePrescriptionData.getPrescriptions(), "prescriptions");
        for (PRESCRIPTIONSECREEREPRESCR prescription : seCrePrescriptionData.getPrescriptions()) {
            checkNull(prescription, "prescription");
            checkNull(prescription.getNumero(), "numéro de prescription");
        }
        ACTEURDESANTESECREEREPRESCR acteur = seCrePrescriptionData.getActeurdesante();
        checkNull(acteur, "acteur de santé");
        checkList(acteur.getIdentifiant(), "identifiant du prescripteur");
        // Only the first identifier is checked here; a second one is rejected later with 020,
        // after the length checks.
        checkNull(acteur.getIdentifiant().get(0).getValue(), "identifiant du prescripteur");
        checkNull(acteur.getIdentifiant().get(0).getR(), "identifiant du prescripteur");
        checkNull(acteur.getIdentifiantRPPS(), "rpps du prescripteur");

        for (PRESCRIPTIONSECREEREPRESCR prescription : seCrePrescriptionData.getPrescriptions()) {
            // Each number must be exactly 18 characters; the content is not checked to be digits.
            checkStaticSize(prescription.getNumero(), 18, "numéro de prescription");
        }
        checkStaticSize(acteur.getIdentifiant().get(0).getValue(), 9, "identifiant du prescripteur");
        checkStaticSize(acteur.getIdentifiantRPPS(), 11, "rpps du prescripteur");

        if (acteur.getIdentifiant().size() > 1) {
            throw new EPrescriptionException("EPRESCRIPTION_CLIENT_020");
        }
        // Only "AM" or "FINESS", compared exactly and case-sensitively.
        checkIdentifiants(acteur.getIdentifiant().get(0).getR());
    }
}
