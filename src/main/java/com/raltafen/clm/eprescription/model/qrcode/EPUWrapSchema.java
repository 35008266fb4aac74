package com.raltafen.clm.eprescription.model.qrcode;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Content of the QR code: its version and its data.
 */
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class EPUWrapSchema {

    /**
     * The tests compare QR text exactly, with "s" before "d"; reordering fields changes it.
     */
    private S s;
    private EPUDataSchema d;
}
