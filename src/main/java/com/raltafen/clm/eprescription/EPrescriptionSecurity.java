/*
 * Reads a CPSCard either through the RESIP daemon or directly through the crypto library, and
 * reports failures from either route as an EPrescriptionException. The one static method takes the
 * security context and daemon configuration from the given CNAMContext.
 */
package com.raltafen.clm.eprescription;

import com.raltafen.clm.cnam.core.CNAMContext;
import com.raltafen.clm.cnam.core.CNAMContextHolder;
import com.raltafen.clm.cryptolib.CryptoLibException;
import com.raltafen.clm.cryptolib.CryptoLibWrapper;
import com.raltafen.clm.cryptolib.model.CheckResult;
import com.raltafen.clm.regulatory.model.CPSCard;
import com.raltafen.clm.security.CLMSecurityContext;
import com.raltafen.clm.security.CLMSecurityException;
import com.raltafen.clm.security.resip.CheckResponse;
import com.raltafen.clm.security.resip.DaemonInput;
import com.raltafen.clm.security.resip.InitResponse;
import com.raltafen.clm.security.resip.ResipDaemonClient;

import org.apache.commons.collections4.MapUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class EPrescriptionSecurity {
    private static final Logger logger = LogManager.getLogger(EPrescriptionSecurity.class);

    /**
     * ignoreIdSecuEnabled picks the route, true for the daemon and false for the crypto library;
     * as a Boolean, a null value fails on unboxing. cpsResource is used only on the daemon route.
     */
    public static CPSCard readCPS(
            Boolean ignoreIdSecuEnabled, String cpsResource, CNAMContext contexte)
            throws EPrescriptionException {
        CPSCard carte;
        CLMSecurityContext securityContext = contexte.getSecurityContext();
        try {
            if (ignoreIdSecuEnabled) {
                // Card read through the RESIP daemon
                securityContext.setCpsFrameEnabled(true);
                DaemonInput input = new DaemonInput();
                input.setCpsResource(cpsResource);
                // An initialized context sends CHECK, otherwise INIT is sent; both responses carry
                // the card.
                if (securityContext.isInitialized()) {
                    logger.debug("CLMSecurityContext initialized");
                    input.setFunction(DaemonInput.Function.CHECK);
                    CheckResponse checkResponse =
                            (CheckResponse) ResipDaemonClient.callDaemon(contexte.getDaemonConfig(), input);
                    carte = checkResponse.getCpsCard();
                    // A non-OK check still returns its card, but clears any PS assertions held by
                    // CNAMContextHolder.currentContext(), which may differ from the contexte
                    // argument.
                    if (checkResponse.getResult() != CheckResult.OK) {
                        logger.debug("CheckResult : " + checkResponse.getResult().name());
                        if (MapUtils.isNotEmpty(CNAMContextHolder.currentContext().getPsAssertions())) {
                            logger.debug("Clearing assertions");
                            CNAMContextHolder.currentContext().getPsAssertions().clear();
                        }
                    }
                } else {
                    input.setFunction(DaemonInput.Function.INIT);
                    InitResponse initResponse =
                            (InitResponse) ResipDaemonClient.callDaemon(contexte.getDaemonConfig(), input);
                    carte = initResponse.getCpsCard();
                }

            } else {
                // Card read directly through the crypto library
                CryptoLibWrapper.setMode(CryptoLibWrapper.Mode.DISPLAY_ALL_ERRORS);
                carte = CryptoLibWrapper.readCard();
            }
        } catch (CLMSecurityException | CryptoLibException e) {
            logger.error(e.getMessage(), e);
            // Both failure types become PR_HORS_EPU_2D with the original message as argument;
            // other exceptions, such as a failed cast of a daemon response, pass through
            // unchanged.
            throw new EPrescriptionException("PR_HORS_EPU_2D", e.getMessage());
        }
        return carte;
    }
}
