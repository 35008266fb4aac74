package com.raltafen.clm.eprescription.model.qrcode;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Patient of the QR code: first name, name, birth date.
 */
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class P {

    /**
     * The tests expect the keys in this order: p, n, then d.
     */
    private String p;
    private String n;
    private String d;
}
