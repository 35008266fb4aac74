// Stand-in for the maker's core library (cnam.core): the per-thread state of a client (parameters, logs, security).
package com.raltafen.clm.cnam.core;

import com.raltafen.clm.regulatory.model.CPSCard;
import com.raltafen.clm.security.CLMSecurityContext;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * State of the current thread's transaction: filled by init, read by the calls.
 */
@Getter
public class CNAMContext {

    /** Last SOAP response (or fault) received. */
    @Setter
    private String logIn;
    /** Last SOAP request sent. */
    @Setter
    private String logOut;
    private final Map<String, String> parameters = new HashMap<>();
    /** Set by init once the parameters are checked; calls made before are refused. */
    private boolean transactionChecked;
    private CLMSecurityContext securityContext = new CLMSecurityContext();
    private final Map<String, String> psAssertions = new HashMap<>();
    /** Card of the current CPS session; nothing sets it here, so the card is read on each call. */
    private CPSCard cpsSessionInfo;

    public void setTransactionChecked() {
        transactionChecked = true;
    }

    public boolean shouldAnonymizeCxfLogs() {
        return Boolean.parseBoolean(parameters.get(CNAMParameters.ANONYMIZE_LOGS));
    }

    /**
     * Configuration handed to the RESIP daemon: the parameters of the context.
     */
    public Map<String, String> getDaemonConfig() {
        return parameters;
    }

    /**
     * Empties what init fills again.
     */
    public void clear() {
        logIn = null;
        logOut = null;
        parameters.clear();
        transactionChecked = false;
        securityContext = new CLMSecurityContext();
        psAssertions.clear();
        cpsSessionInfo = null;
    }
}
