/*
 * Version of the QR code content, written as {"v": ...}; only "1" passes QrCodeService's check.
 */
package com.raltafen.clm.eprescription.model.qrcode;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Version of the QR code content.
 */
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class S {

    private String v;
}
