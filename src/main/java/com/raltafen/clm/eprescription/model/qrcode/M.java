package com.raltafen.clm.eprescription.model.qrcode;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Prescriber of the QR code: RPPS, replacement RPPS, AM number, FINESS number.
 */
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class M {

    /**
     * Written under keys rpps, rpps2, am and f; null ones are left out.
     */
    private String rpps;
    private String rpps2;
    private String am;
    private String f;
}
