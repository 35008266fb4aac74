// Stand-in for the maker's crypto library (card reader): a failure to read the card.
package com.raltafen.clm.cryptolib;

public class CryptoLibException extends Exception {

    public CryptoLibException(String message) {
        super(message);
    }

    public CryptoLibException(String message, Throwable cause) {
        super(message, cause);
    }
}
