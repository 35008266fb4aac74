// Stand-in for the maker's crypto library: the result of checking the card against the open CPS session.
package com.raltafen.clm.cryptolib.model;

public enum CheckResult {
    /** The card is the one the session was opened with. */
    OK,
    /** Another card is in the reader. */
    CARD_CHANGED
}
