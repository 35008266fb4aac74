/*
 * Converts the raw results of three e-prescription calls (create, consult, search) into the
 * module's response objects, and turns exceptions into an ErrorResult. Each call has two
 * overloads. One reads the returned object, throws ErreurFonctionnelleException when it finds a
 * non-null error entry, and otherwise copies the payload. The other fills only the four error
 * fields from an ErrorResult. The createErrorResult overloads build that ErrorResult from an
 * EPrescriptionException or a CNAMException and also keep logIn and logOut, which the response
 * overloads never copy. The class holds no state.
 */
package com.raltafen.clm.eprescription.impl;

import com.raltafen.clm.cnam.core.CNAMException;
import com.raltafen.clm.eprescription.EPrescriptionException;
import com.raltafen.clm.eprescription.ErreurFonctionnelleException;
import com.raltafen.clm.eprescription.model.output.ErrorResult;
import com.raltafen.clm.eprescription.model.output.SeARConsulterResponse;
import com.raltafen.clm.eprescription.model.output.SeARCreerResponse;
import com.raltafen.clm.eprescription.model.output.SeARRechercherResponse;

import ir.ar_conseprescr.ERREURSEARCONSEPRESCR;
import ir.ar_conseprescr.SEARCONSEPRESCRSEARCONSEPRESCR;
import ir.ar_creereprescr.ARCREEREPRESCRSEARCREEREPRESCR;
import ir.ar_creereprescr.ERREURARCREEREPRESCR;
import ir.ar_creereprescr.SEARCREEREPRESCRSEARCREEREPRESCR;
import ir.ar_recheprescr.ERREURSEARRECHEPRESCR;
import ir.ar_recheprescr.SEARRECHEPRESCRSEARRECHEPRESCR;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.util.CollectionUtils;

public class ObjectManagerImpl {

  public SeARCreerResponse createEpuArResult(SEARCREEREPRESCRSEARCREEREPRESCR creerResult)
      throws ErreurFonctionnelleException {
    // throw exception si erreur détectée
    if (!CollectionUtils.isEmpty(creerResult.getARCREEREPRESCR())
        && creerResult.getARCREEREPRESCR().get(0) != null) {
      // Only the first returned entry is inspected, and only its first error is raised; errors
      // attached to later entries are not checked here.
      if (!CollectionUtils.isEmpty(creerResult.getARCREEREPRESCR().get(0).getERREUR())) {
        ERREURARCREEREPRESCR erreur = creerResult.getARCREEREPRESCR().get(0).getERREUR().get(0);
        if (erreur != null) {
          // The error's code and label become the exception arguments; a null first error lets the
          // method go on to the mapping below.
          throw new ErreurFonctionnelleException(erreur.getCode(), erreur.getLibelle());
        }
      }
    }

    // Each entry becomes an ARCreerResult through mapperFromXml, in order, so the list has one
    // result per returned entry.
    List<SeARCreerResponse.ARCreerResult> listePrescriptions =
        creerResult.getARCREEREPRESCR().stream()
            .map(this::mapperFromXml)
            .collect(Collectors.toList());

    return SeARCreerResponse.builder().prescriptions(listePrescriptions).build();
  }

  /**
   * Response that carries only the error fields; the prescriptions list is never set by this
   * builder.
   */
  public SeARCreerResponse createEpuArResult(ErrorResult result) {
    return SeARCreerResponse.builder()
        .erreurCode(result.getErreurCode())
        .erreurMessage(result.getErreurMessage())
        .erreurDetailCode(result.getErreurDetailCode())
        .erreurDetailLabel(result.getErreurDetailLabel())
        .build();
  }

  public SeARConsulterResponse consultEpuArResult(SEARCONSEPRESCRSEARCONSEPRESCR consultResult)
      throws ErreurFonctionnelleException {
    // throw exception si erreur détectée
    if (!CollectionUtils.isEmpty(consultResult.getERREUR())) {
      // With two or more entries, the first is read as the technical error and the second as the
      // functional one; entries past the second are ignored.
      if (consultResult.getERREUR().size() > 1) {
        // erreur technique et fonctionnelle
        ERREURSEARCONSEPRESCR erreurTechnique = consultResult.getERREUR().get(0);
        ERREURSEARCONSEPRESCR erreurFonctionnelle = consultResult.getERREUR().get(1);
        // Throws only when both entries are non-null, using the technical code and label plus the
        // functional label; if either is null, no exception is raised and the response below is
        // built.
        if (erreurTechnique != null && erreurFonctionnelle != null) {
          throw new ErreurFonctionnelleException(
              erreurTechnique.getCode(),
              erreurTechnique.getLibelle(),
              erreurFonctionnelle.getLibelle());
        }
      } else {
        // erreur technique seule
        ERREURSEARCONSEPRESCR erreur = consultResult.getERREUR().get(0);
        // A single entry gives the two-argument form, so the exception has a code and label but no
        // functional detail.
        if (erreur != null) {
          throw new ErreurFonctionnelleException(erreur.getCode(), erreur.getLibelle());
        }
      }
    }

    // Reached when there are no error entries or the inspected ones are null; the three info
    // blocks are copied unchanged into one ARConsulterResult.
    return SeARConsulterResponse.builder()
        .prescription(
            SeARConsulterResponse.ARConsulterResult.builder()
                .infoexecution(consultResult.getINFOEXECUTION())
                .infomodification(consultResult.getINFOMODIFICATION())
                .infoprescription(consultResult.getINFOPRESCRIPTION())
                .build())
        .build();
  }

  public SeARConsulterResponse consultEpuArResult(ErrorResult result) {
    return SeARConsulterResponse.builder()
        .erreurCode(result.getErreurCode())
        .erreurMessage(result.getErreurMessage())
        .erreurDetailCode(result.getErreurDetailCode())
        .erreurDetailLabel(result.getErreurDetailLabel())
        .build();
  }

  public SeARRechercherResponse rechEpuArResult(SEARRECHEPRESCRSEARRECHEPRESCR rechResult)
      throws ErreurFonctionnelleException {
    // throw exception si erreur détectée
    if (!CollectionUtils.isEmpty(rechResult.getERREUR())) {
      // erreur technique seule
      ERREURSEARRECHEPRESCR erreur = rechResult.getERREUR().get(0);
      // Only the first error is raised; unlike consultation, a second entry is never read.
      if (erreur != null) {
        throw new ErreurFonctionnelleException(erreur.getCode(), erreur.getLibelle());
      }
    }

    // The ARRECHEPRESCR list is handed to the response as is, without the per-entry mapping used
    // for creation.
    return SeARRechercherResponse.builder().prescriptions(rechResult.getARRECHEPRESCR()).build();
  }

  public SeARRechercherResponse rechEpuArResult(ErrorResult result) {
    return SeARRechercherResponse.builder()
        .erreurCode(result.getErreurCode())
        .erreurMessage(result.getErreurMessage())
        .erreurDetailCode(result.getErreurDetailCode())
        .erreurDetailLabel(result.getErreurDetailLabel())
        .build();
  }

  /**
   * Keeps only empreinteAR and PRESCRIPTION from each entry; its ERREUR list is not carried into
   * the result.
   */
  private SeARCreerResponse.ARCreerResult mapperFromXml(ARCREEREPRESCRSEARCREEREPRESCR arcreereprescr){
    return SeARCreerResponse.ARCreerResult.builder()
        .empreinteAR(arcreereprescr.getEmpreinteAR())
        .prescription(arcreereprescr.getPRESCRIPTION())
        .build();
  }


  /**
   * Copies the codes, message and log fields; it has the same shape as the CNAMException overload,
   * so both exception kinds end up as one ErrorResult type.
   */
  public ErrorResult createErrorResult(EPrescriptionException e){
    return ErrorResult.builder()
      .erreurCode(e.getErrorCode())
      .erreurMessage(e.getMessage())
      .erreurDetailCode(e.getDetailCode())
      .erreurDetailLabel(e.getDetailLabel())
      .logIn(e.getLogIn())
      .logOut(e.getLogOut())
      .build();
  }

  public ErrorResult createErrorResult(CNAMException e){
    return ErrorResult.builder()
        .erreurCode(e.getErrorCode())
        .erreurMessage(e.getMessage())
        .erreurDetailCode(e.getDetailCode())
        .erreurDetailLabel(e.getDetailLabel())
        .logIn(e.getLogIn())
        .logOut(e.getLogOut())
        .build();
  }
}
