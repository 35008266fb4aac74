/*
 * Converts an exception raised while calling the e-prescription web service into an ErrorResult.
 * handleClientException sorts the exception by type and builds a CNAMException whose code comes
 * from the caller's code and whose log-in and log-out come from the context. It throws that
 * exception and catches it at once, so the shared ObjectManagerImpl turns it into the returned
 * value.
 */
package com.raltafen.clm.eprescription;

import com.raltafen.clm.cnam.core.CNAMContext;
import com.raltafen.clm.cnam.core.CNAMCoreException;
import com.raltafen.clm.cnam.core.CNAMException;
import com.raltafen.clm.cnam.core.impl.AbstractCNAMService;
import com.raltafen.clm.eprescription.impl.ObjectManagerImpl;
import com.raltafen.clm.eprescription.model.output.ErrorResult;
import com.ctc.wstx.exc.WstxIOException;

import jakarta.xml.soap.Detail;
import jakarta.xml.ws.WebServiceException;
import jakarta.xml.ws.soap.SOAPFaultException;

import java.net.SocketTimeoutException;

import lombok.extern.log4j.Log4j2;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.cxf.binding.soap.SoapFault;

@Log4j2
public abstract class EPrescriptionClientAbs extends AbstractCNAMService {

    private final ObjectManagerImpl objectManager = new ObjectManagerImpl();

    /**
     * The errorCode parameter is reassigned with a suffix: a caller code EPU_C becomes EPU_C_SOAP
     * for a CXF SOAP fault, EPU_C_OUT for a timeout and EPU_C_ERR for a functional error.
     */
    protected ErrorResult handleClientException(
            Exception e, String errorCode, CNAMContext contexte) {
        log.debug("Handling client exception of type: {}", e.getClass().getSimpleName());
        try {
            // Checked before WebServiceException because SOAPFaultException is a subclass of it;
            // with the order swapped, SOAP faults would take the generic path and lose their fault
            // and detail codes.
            if (e instanceof SOAPFaultException) {
                SOAPFaultException soapFaultException = (SOAPFaultException) e;
                String soapFaultDetailCode = "";
                String soapFaultFaultCode = "";
                String soapFaultDetailLabel = null;
                // Only a CXF SoapFault cause supplies the sub-code and detail read below;
                // otherwise the detail code stays empty and the label stays null.
                if (soapFaultException.getCause() instanceof SoapFault) {
                    SoapFault soapFault = (SoapFault) soapFaultException.getCause();
                    errorCode = errorCode.concat("_SOAP");
                    if (soapFault.getSubCode() != null) {
                        soapFaultFaultCode = soapFault.getSubCode().getLocalPart();
                    }
                    if (soapFault.getDetail() != null) {
                        // A missing node, such as no first child or no code attribute, throws
                        // inside this block and is ignored, leaving the detail code and label at
                        // their earlier values.
                        try {
                            Detail soapFaultDetailData = (Detail) soapFault.getDetail();
                            soapFaultDetailCode =
                                    " "
                                            + soapFaultDetailData
                                            .getFirstChild()
                                            .getAttributes()
                                            .getNamedItem("code")
                                            .getNodeValue();
                            soapFaultDetailLabel = soapFaultDetailData.getTextContent();
                        } catch (Exception ex) {
                            // Do Nothing
                        }
                    }
                }
                // The detail code already starts with a space, so fault string Rejet with detail
                // code 12 gives "Rejet ( 12)", and with no detail "Rejet ()".
                String errorMessage =
                        soapFaultException.getFault().getFaultString() + " (" + soapFaultDetailCode + ")";
                // A Woodstox I/O cause is reported as a response timeout with a fixed message; a
                // cause cannot be both this and a SoapFault, so _SOAP and _OUT never combine.
                if (soapFaultException.getCause() instanceof WstxIOException) {
                    errorCode = errorCode.concat("_OUT");
                    errorMessage =
                            "Dépassement du délai entre l’appel du service et la réception de la réponse.";
                }
                // The message is passed as the bundle key; setErrorCode below replaces the code
                // the constructor took from it.
                EPrescriptionException exception = new EPrescriptionException(errorMessage);
                exception.setDetailCode(soapFaultFaultCode);
                exception.setDetailLabel(soapFaultDetailLabel);
                exception.setErrorCode(errorCode);
                exception.setLogIn(contexte.getLogIn());
                exception.setLogOut(contexte.getLogOut());
                throw exception;
            }
            if (e instanceof WebServiceException) {
                WebServiceException webServiceException = (WebServiceException) e;

                // A timeout exactly two levels down becomes the core timeout error, with
                // cnam.timeout.value as its argument, or 15000 when that parameter is absent.
                if (webServiceException.getCause() != null && webServiceException.getCause().getCause() instanceof SocketTimeoutException) {
                    String timeout = contexte.getParameters().getOrDefault("cnam.timeout.value", "15000");
                    CNAMException exception = new CNAMCoreException("CNAM_CORE_TIMEOUT", timeout);
                    exception.setLogIn(contexte.getLogIn());
                    exception.setLogOut(contexte.getLogOut());
                    throw exception;
                } else {
                    String errorMessage = webServiceException.getMessage();
                    // Otherwise the deepest cause gives the message, and a SocketTimeoutException
                    // nested deeper than the check above still yields an _OUT code.
                    Throwable rootCause = ExceptionUtils.getRootCause(webServiceException);
                    if (rootCause != null) {
                        errorMessage = rootCause.getMessage();
                        if (rootCause instanceof SocketTimeoutException) {
                            errorCode = errorCode.concat("_OUT");
                            errorMessage = "Dépassement du délai entre l’appel du service et la réception de la réponse.";
                        }
                    }
                    EPrescriptionException exception = new EPrescriptionException(errorCode, errorMessage);
                    exception.setLogIn(contexte.getLogIn());
                    exception.setLogOut(contexte.getLogOut());
                    throw exception;
                }
            }
            // The functional error's own code and label become the detail fields, while the error
            // code gets the _ERR suffix.
            if (e instanceof ErreurFonctionnelleException) {
                errorCode = errorCode.concat("_ERR");
                ErreurFonctionnelleException ef = (ErreurFonctionnelleException) e;
                EPrescriptionException exception = new EPrescriptionException(e.getMessage());
                exception.setErrorCode(errorCode);
                exception.setDetailCode(ef.getErrorCode());
                exception.setDetailLabel(ef.getDetailLabel());
                exception.setLogIn(contexte.getLogIn());
                exception.setLogOut(contexte.getLogOut());
                throw exception;
            }

            // Rethrown unchanged, so its code gets no suffix.
            if (e instanceof EPrescriptionException) {
                throw (EPrescriptionException) e;
            }

            // A null message selects EPRESCRIPTION_CLIENT_015, any other message
            // EPRESCRIPTION_CLIENT_000, with the message as the bundle argument.
            EPrescriptionException exception =
                    new EPrescriptionException(
                            e.getMessage() == null ? "EPRESCRIPTION_CLIENT_015" : "EPRESCRIPTION_CLIENT_000",
                            e.getMessage());
            exception.setLogIn(contexte.getLogIn());
            exception.setLogOut(contexte.getLogOut());
            throw exception;
        } catch (CNAMException ex) {
            // Every exception built above is a CNAMException, including the CNAMCoreException
            // timeout, so each branch ends here.
            return objectManager.createErrorResult(ex);
        }
    }
}
