// Stand-in for the maker's security library: the RESIP daemon, answering from the card file read by the crypto library stand-in.
package com.raltafen.clm.security.resip;

import com.raltafen.clm.cnam.core.CNAMContextHolder;
import com.raltafen.clm.cryptolib.CryptoLibException;
import com.raltafen.clm.cryptolib.CryptoLibWrapper;
import com.raltafen.clm.cryptolib.model.CheckResult;
import com.raltafen.clm.regulatory.model.CPSCard;
import com.raltafen.clm.security.CLMSecurityContext;
import com.raltafen.clm.security.CLMSecurityException;

import java.util.Map;

public final class ResipDaemonClient {

    private ResipDaemonClient() {
    }

    /**
     * INIT opens the session of the current context with the card in the reader and answers an
     * InitResponse; CHECK answers a CheckResponse, OK when the card is still the one the session
     * was opened with.
     */
    public static Object callDaemon(Map<String, String> config, DaemonInput input) throws CLMSecurityException {
        CPSCard card;
        try {
            card = CryptoLibWrapper.readCard();
        } catch (CryptoLibException e) {
            throw new CLMSecurityException(e.getMessage(), e);
        }
        CLMSecurityContext securityContext = CNAMContextHolder.currentContext().getSecurityContext();
        if (input.getFunction() == DaemonInput.Function.INIT) {
            securityContext.setSessionCard(card);
            securityContext.setInitialized(true);
            return new InitResponse(card);
        }
        CheckResult result = card.equals(securityContext.getSessionCard()) ? CheckResult.OK : CheckResult.CARD_CHANGED;
        return new CheckResponse(card, result);
    }
}
