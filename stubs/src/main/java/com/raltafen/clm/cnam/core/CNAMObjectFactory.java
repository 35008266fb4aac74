// Stand-in for the maker's core library (cnam.core): builds the SOAP headers from the current context.
package com.raltafen.clm.cnam.core;

import java.util.Map;

public enum CNAMObjectFactory {
    INSTANCE;

    /**
     * The LPS context v2 header, from the parameters given to init.
     */
    public ContexteLPSv2 createContextLPSv2() {
        Map<String, String> parameters = CNAMContextHolder.currentContext().getParameters();
        ContexteLPSv2 contexte = new ContexteLPSv2();
        contexte.setRpps(parameters.get(CNAMParameters.CONTEXTE_LPS_V2_RPPS));
        contexte.setIdentifiantFacturation(parameters.get(CNAMParameters.IDENTIFIANT_FACTURATION));
        contexte.setNomLPS(parameters.get(CNAMParameters.LPS_NOM));
        contexte.setVersionLPS(parameters.get(CNAMParameters.LPS_VERSION_COMMERCIALE));
        contexte.setJetonApCV(parameters.get(CNAMParameters.APCV_JETON));
        return contexte;
    }
}
