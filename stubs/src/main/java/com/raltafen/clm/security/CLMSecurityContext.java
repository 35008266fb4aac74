// Stand-in for the maker's security library: the state of the CPS session of the current context.
package com.raltafen.clm.security;

import com.raltafen.clm.regulatory.model.CPSCard;

import lombok.Getter;
import lombok.Setter;

public class CLMSecurityContext {

    @Setter
    private boolean cpsFrameEnabled;
    /** Set once the RESIP daemon has opened a session (INIT). */
    @Getter
    @Setter
    private boolean initialized;
    @Getter
    private CPSAccessMode cpsAccessMode = CPSAccessMode.STANDARD;
    /** The card the session was opened with. */
    @Getter
    @Setter
    private CPSCard sessionCard;
}
