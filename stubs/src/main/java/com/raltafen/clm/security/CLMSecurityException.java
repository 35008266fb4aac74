// Stand-in for the maker's security library: a failure of the RESIP daemon.
package com.raltafen.clm.security;

public class CLMSecurityException extends Exception {

    public CLMSecurityException(String message, Throwable cause) {
        super(message, cause);
    }
}
