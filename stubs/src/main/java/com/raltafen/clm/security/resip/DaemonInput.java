// Stand-in for the maker's security library: a request to the RESIP daemon.
package com.raltafen.clm.security.resip;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DaemonInput {

    public enum Function {
        /** Opens a CPS session. */
        INIT,
        /** Checks the card against the open session. */
        CHECK
    }

    private String cpsResource;
    private Function function;
}
