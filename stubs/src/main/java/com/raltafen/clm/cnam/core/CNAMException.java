// Stand-in for the maker's core library (cnam.core): the base of every client error, written from its callers.
package com.raltafen.clm.cnam.core;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CNAMException extends Exception {

    private String errorCode;
    private String detailCode;
    private String detailLabel;
    private String logIn;
    private String logOut;

    public CNAMException(String message) {
        super(message);
    }

    public CNAMException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * The bundle's text for the key, formatted with the args; the key itself when the bundle lacks
     * it, since callers also pass plain messages as keys.
     */
    public static String getErrorLabel(ResourceBundle bundle, String key, Object... args) {
        if (key == null || !bundle.containsKey(key)) {
            return key;
        }
        return MessageFormat.format(bundle.getString(key), args);
    }
}
