/*
 * Registration input; the list must hold exactly one prescription, and the prescriber exactly one
 * identifiant of type AM or FINESS.
 */
package com.raltafen.clm.eprescription.model.input;

import ir.creerepresc.ACTEURDESANTESECREEREPRESCR;
import ir.creerepresc.PRESCRIPTIONSECREEREPRESCR;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Prescription to register and its prescriber.
 */
@Getter
@Setter
public class SeCrePrescriptionData {

    private ACTEURDESANTESECREEREPRESCR acteurdesante;
    private List<PRESCRIPTIONSECREEREPRESCR> prescriptions;
}
