/*
 * Validates the mandatory fields of a consultation input, then converts it into the JAXB request
 * and sets the norm version from the message info map. createRequest runs check before the
 * formatter, so conversion only starts once every check call has returned. The checks use the
 * inherited helpers plus one explicit rule on the identifier count, and failures are declared as
 * EPrescriptionException.
 */
package com.raltafen.clm.eprescription.impl.util;

import com.raltafen.clm.eprescription.EPrescriptionException;
import com.raltafen.clm.eprescription.EPrescriptionParameters;
import com.raltafen.clm.eprescription.model.input.SeConPrescriptionData;

import ir.conseprescr.IdentiteStringSECONSEPRESCR;
import ir.conseprescr.SECONSEPRESCRSECONSEPRESCR;

import java.util.Map;

/**
 * Cette classe est spécialisée pour la Consultation des Prescriptions
 *
 */
public class ConsulterEprescrService extends EPrescriptionAbstractService {

  /**
   * If the map has no VERSION_NORME key, Map.get returns null and that null is set on the request.
   */
  public SECONSEPRESCRSECONSEPRESCR createRequest(
      Map<String, String> messageInfoMap, SeConPrescriptionData seConPrescriptionData)
      throws EPrescriptionException {
    // contrôles champs obligatoires
    this.check(seConPrescriptionData);

    // construction requête jaxb
    SECONSEPRESCRSECONSEPRESCR seconseprescr =
        new PrescriptionsFormatter().convertToConsultXml(seConPrescriptionData);

    // version norme
    seconseprescr.setVersionNorme(messageInfoMap.get(EPrescriptionParameters.VERSION_NORME));

    return seconseprescr;
  }

  private void check(SeConPrescriptionData seConPrescriptionData) throws EPrescriptionException {
    // Checks go from parent to child, so each object is checked before the next call reads its
    // fields.
    checkNull(seConPrescriptionData.getPrescription(), "prescription");
    checkNull(seConPrescriptionData.getPrescription().getNumero(), "numéro de prescription");
    checkNull(seConPrescriptionData.getActeurdesante(), "acteur de santé");
    checkList(
        seConPrescriptionData.getActeurdesante().getIdentifiant(), "identifiant du prescripteur");
    // Only the first identifier's value and R are checked here; a list with extra identifiers is
    // rejected further down.
    checkNull(
        seConPrescriptionData.getActeurdesante().getIdentifiant().get(0).getValue(),
        "identifiant du prescripteur");
    checkNull(
        seConPrescriptionData.getActeurdesante().getIdentifiant().get(0).getR(),
        "identifiant du prescripteur");
    checkNull(seConPrescriptionData.getActeurdesante().getIdentifiantRPPS(), "rpps du prescripteur");

    // Fixed lengths: 18 for the prescription number, 9 for the prescriber identifier value, 11 for
    // the RPPS number.
    checkStaticSize(seConPrescriptionData.getPrescription().getNumero(), 18, "numéro de prescription");
    checkStaticSize(seConPrescriptionData.getActeurdesante().getIdentifiant().get(0).getValue(), 9, "identifiant du prescripteur");
    checkStaticSize(seConPrescriptionData.getActeurdesante().getIdentifiantRPPS(), 11, "rpps du prescripteur");

    // Exactly one identifier is allowed. A list of two raises EPRESCRIPTION_CLIENT_020, even after
    // its first entry has passed the checks above.
    if (seConPrescriptionData.getActeurdesante().getIdentifiant().size() > 1) {
      throw new EPrescriptionException("EPRESCRIPTION_CLIENT_020");
    }
    // The R of that single identifier goes to the inherited checkIdentifiants.
    checkIdentifiants(
        seConPrescriptionData.getActeurdesante().getIdentifiant().get(0).getR());
  }
}
