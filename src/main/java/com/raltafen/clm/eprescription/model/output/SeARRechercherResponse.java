/*
 * Search answer: the error fields of ErrorResult and the prescriptions found, each carrying the
 * numero and dateCreation the search test reads.
 */
package com.raltafen.clm.eprescription.model.output;

import ir.ar_recheprescr.ARRECHEPRESCRSEARRECHEPRESCR;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

/**
 * Answer to a prescription search: the prescriptions found.
 */
@Getter
@Setter
@ToString(callSuper = true)
@SuperBuilder
public class SeARRechercherResponse extends ErrorResult {

    private List<ARRECHEPRESCRSEARRECHEPRESCR> prescriptions;
}
