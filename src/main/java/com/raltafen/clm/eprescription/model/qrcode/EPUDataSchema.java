package com.raltafen.clm.eprescription.model.qrcode;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Data of the QR code: prescription number, patient, prescriber.
 */
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class EPUDataSchema {

    /**
     * Short names keep the QR JSON small, e.g. {"id":…,"p":{…},"m":{…}}.
     */
    private String id;
    private P p;
    private M m;
}
