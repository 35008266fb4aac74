// Stand-in for the maker's core library (cnam.core): the core's own errors, labelled from its bundle.
package com.raltafen.clm.cnam.core;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Error raised by the core; its message is the French label of the key, and its error code the key.
 */
public class CNAMCoreException extends CNAMException {

    private static final ResourceBundle BUNDLE =
            ResourceBundle.getBundle("com.raltafen.clm.cnam.core.i18n.exception", Locale.FRENCH);

    public CNAMCoreException(String key, String... args) {
        super(getErrorLabel(BUNDLE, key, (Object[]) args));
        setErrorCode(key);
    }
}
