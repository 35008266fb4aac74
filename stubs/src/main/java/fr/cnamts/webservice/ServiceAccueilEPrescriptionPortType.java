// Stand-in for the e-prescription service's contract (its WSDL port type), written from its callers:
// CXF builds both the client proxy and the stand-in endpoint from these annotations, with no WSDL file.
package fr.cnamts.webservice;

import com.raltafen.clm.cnam.core.ContexteLPSv2;
import ir.ar_conseprescr.SEARCONSEPRESCRSEARCONSEPRESCR;
import ir.ar_creereprescr.SEARCREEREPRESCRSEARCREEREPRESCR;
import ir.ar_recheprescr.SEARRECHEPRESCRSEARRECHEPRESCR;
import ir.conseprescr.SECONSEPRESCRSECONSEPRESCR;
import ir.creerepresc.SECREEREPRESCRSECREEREPRESCR;
import ir.recheprescr.SERECHEPRESCRSERECHEPRESCR;
import jakarta.jws.WebParam;
import jakarta.jws.WebResult;
import jakarta.jws.WebService;
import jakarta.jws.soap.SOAPBinding;

/**
 * Each operation takes its body, then three SOAP headers: the LPS context (v1), the LPS context v2
 * and a trace header. The client sends only the v2 context.
 */
@WebService(name = "ServiceAccueilEPrescriptionPortType", targetNamespace = ServiceAccueilEPrescriptionPortType.NAMESPACE)
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface ServiceAccueilEPrescriptionPortType {

    String NAMESPACE = "http://www.cnamts.fr/webservice";

    @WebResult(name = "SE_AR_CREER_EPRESCR", partName = "body")
    SEARCREEREPRESCRSEARCREEREPRESCR creerEPrescription(
            @WebParam(name = "SE_CREER_EPRESCR", partName = "body") SECREEREPRESCRSECREEREPRESCR body,
            @WebParam(name = "contexteLPS", header = true) String contexteLPS,
            @WebParam(name = "contexteLPSv2", header = true) ContexteLPSv2 contexteLPSv2,
            @WebParam(name = "trace", header = true) String trace);

    @WebResult(name = "SE_AR_CONS_EPRESCR", partName = "body")
    SEARCONSEPRESCRSEARCONSEPRESCR consulterEPrescription(
            @WebParam(name = "SE_CONS_EPRESCR", partName = "body") SECONSEPRESCRSECONSEPRESCR body,
            @WebParam(name = "contexteLPS", header = true) String contexteLPS,
            @WebParam(name = "contexteLPSv2", header = true) ContexteLPSv2 contexteLPSv2,
            @WebParam(name = "trace", header = true) String trace);

    @WebResult(name = "SE_AR_RECH_EPRESCR", partName = "body")
    SEARRECHEPRESCRSEARRECHEPRESCR rechercherEPrescription(
            @WebParam(name = "SE_RECH_EPRESCR", partName = "body") SERECHEPRESCRSERECHEPRESCR body,
            @WebParam(name = "contexteLPS", header = true) String contexteLPS,
            @WebParam(name = "contexteLPSv2", header = true) ContexteLPSv2 contexteLPSv2,
            @WebParam(name = "trace", header = true) String trace);
}
