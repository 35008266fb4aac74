// Stand-in for the maker's security library: how the CPS card is reached.
package com.raltafen.clm.security;

public enum CPSAccessMode {
    STANDARD
}
