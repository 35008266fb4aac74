/*
 * Prescription and prescriber of a consultation, read from the caller's JSON or built, then set as
 * is into the JAXB request by PrescriptionsFormatter.convertToConsultXml.
 */
package com.raltafen.clm.eprescription.model.input;

import ir.conseprescr.ACTEURDESANTESECONSEPRESCR;
import ir.conseprescr.PRESCRIPTIONSECONSEPRESCR;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Prescription to consult and its prescriber.
 */
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class SeConPrescriptionData {

    private PRESCRIPTIONSECONSEPRESCR prescription;
    private ACTEURDESANTESECONSEPRESCR acteurdesante;
}
