/*
 * Registration acknowledgement: for each prescription, its empreinteAR and the prescription as
 * registered. Its numero can differ from the one sent when that number was already used; the error
 * fields come from ErrorResult.
 */
package com.raltafen.clm.eprescription.model.output;

import ir.creerepresc.PRESCRIPTIONSECREEREPRESCR;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

/**
 * Acknowledgement of a prescription registration.
 */
@Getter
@Setter
@ToString(callSuper = true)
@SuperBuilder
public class SeARCreerResponse extends ErrorResult {

    private List<ARCreerResult> prescriptions;
    private String DH_REQUETE;
    private String DH_REPONSE;

    @Getter
    @Setter
    @ToString
    @Builder
    public static class ARCreerResult {
        private String empreinteAR;
        private PRESCRIPTIONSECREEREPRESCR prescription;
    }
}
