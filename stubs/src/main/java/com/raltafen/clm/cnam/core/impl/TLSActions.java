// Stand-in for the maker's core library (cnam.core.impl): the actions a client checks before calling the service.
package com.raltafen.clm.cnam.core.impl;

public enum TLSActions {
    EPU_CONSULTER_EPRESCR,
    EPU_ENREGISTER_EPRESCR,
    EPU_RECHERCHER_EPRESCR
}
