/*
 * Exception whose message is a label looked up in a French resource bundle from a key and
 * arguments, and which keeps its own log-in and log-out texts.
 */
package com.raltafen.clm.eprescription;

import com.raltafen.clm.cnam.core.CNAMException;

import java.util.Locale;
import java.util.ResourceBundle;

public class EPrescriptionException extends CNAMException {

    private static final ResourceBundle BUNDLE =
            ResourceBundle.getBundle(
                    "com.raltafen.clm.eprescription.i18n.exception", Locale.FRENCH);

    private String logIn;
    private String logOut;

    /**
     * The key also becomes the error code; the constructor taking a cause does not set one.
     */
    public EPrescriptionException(String key, String... args) {
        super(getErrorLabel(BUNDLE, key, args));
        setErrorCode(key);
    }

    public EPrescriptionException(String key, Throwable cause, String... args) {
        super(getErrorLabel(BUNDLE, key, args), cause);
    }

    public static String getError(String key, String... params) {
        return getErrorLabel(BUNDLE, key, params);
    }

    @Override
    public String getLogIn() {
        return logIn;
    }

    @Override
    public void setLogIn(String logIn) {
        this.logIn = logIn;
    }

    @Override
    public String getLogOut() {
        return logOut;
    }

    @Override
    public void setLogOut(String logOut) {
        this.logOut = logOut;
    }
}
