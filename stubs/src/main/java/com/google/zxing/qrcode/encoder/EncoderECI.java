// Stand-in for the patched zxing's EncoderECI: hands on to zxing's own Encoder.
package com.google.zxing.qrcode.encoder;

import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Map;

public final class EncoderECI {

    private EncoderECI() {
    }

    /**
     * The ECI flag of the patched library is not reproduced: zxing writes the ECI header whenever
     * the hints name a character set.
     */
    public static QRCode encode(String content, ErrorCorrectionLevel ecLevel, Map<EncodeHintType, ?> hints,
            boolean eci) throws WriterException {
        return Encoder.encode(content, ecLevel, hints);
    }
}
