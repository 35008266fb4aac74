/*
 * Search criteria; all three are required, and the dates go unchanged into the JAXB search
 * request.
 */
package com.raltafen.clm.eprescription.model.input;

import ir.recheprescr.ACTEURDESANTESERECHEPRESCR;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * Search criteria: the prescriber and the period.
 */
@Getter
@Setter
public class SeRechPrescriptionData {

    private ACTEURDESANTESERECHEPRESCR acteurdesante;
    private Date dateDebut;
    private Date dateFin;
}
