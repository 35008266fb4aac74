/*
 * Answer to a consultation: the error fields of ErrorResult, plus the execution, modification and
 * prescription blocks the service returned. Callers read the RPPS and medication lines through
 * infoprescription.
 */
package com.raltafen.clm.eprescription.model.output;

import ir.ar_conseprescr.INFOEXECUTIONSEARCONSEPRESCR;
import ir.ar_conseprescr.INFOMODIFICATIONSEARCONSEPRESCR;
import ir.ar_conseprescr.INFOPRESCRIPTIONSEARCONSEPRESCR;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

/**
 * Answer to a prescription consultation.
 */
@Getter
@Setter
@ToString(callSuper = true)
@SuperBuilder
public class SeARConsulterResponse extends ErrorResult {

    private ARConsulterResult prescription;

    @Getter
    @Setter
    @ToString
    @Builder
    public static class ARConsulterResult {
        private INFOEXECUTIONSEARCONSEPRESCR infoexecution;
        private INFOMODIFICATIONSEARCONSEPRESCR infomodification;
        private INFOPRESCRIPTIONSEARCONSEPRESCR infoprescription;
    }
}
