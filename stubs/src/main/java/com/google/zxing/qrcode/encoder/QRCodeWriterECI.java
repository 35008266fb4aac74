// Stand-in for the patched zxing's QRCodeWriterECI: hands on to zxing's own QRCodeWriter.
package com.google.zxing.qrcode.encoder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Map;

public class QRCodeWriterECI {

    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height,
            Map<EncodeHintType, ?> hints) throws WriterException {
        return new QRCodeWriter().encode(contents, format, width, height, hints);
    }
}
