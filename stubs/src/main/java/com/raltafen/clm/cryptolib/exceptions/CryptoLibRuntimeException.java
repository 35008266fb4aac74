// Stand-in for the maker's crypto library (card reader): an unexpected failure of the reader.
package com.raltafen.clm.cryptolib.exceptions;

public class CryptoLibRuntimeException extends RuntimeException {

    public CryptoLibRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
