// Stand-in for com.google.android.gms.vision.barcode.BarcodeDetector (and its Builder) of play-services-vision 19.0.0.
// The real detector hands each frame to the barcode engine of Google Play services, which cannot be had here.
// This one has the same name and members, so the app uses the real vision API (Detector, Frame, Barcode) unchanged:
// it is compiled into the build after the aar's classes are unpacked there and takes the place of the aar's
// BarcodeDetector. It decodes the frame's grey-scale image with ZXing's core (com.google.zxing:core) and returns
// what it finds as vision Barcodes (format, rawValue, displayValue, valueFormat, cornerPoints).
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.graphics.Point;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class BarcodeDetector extends Detector<Barcode> {

    private static final com.google.zxing.BarcodeFormat[] ZXING_FORMATS = {
            com.google.zxing.BarcodeFormat.CODE_128, com.google.zxing.BarcodeFormat.CODE_39,
            com.google.zxing.BarcodeFormat.CODE_93, com.google.zxing.BarcodeFormat.CODABAR,
            com.google.zxing.BarcodeFormat.DATA_MATRIX, com.google.zxing.BarcodeFormat.EAN_13,
            com.google.zxing.BarcodeFormat.EAN_8, com.google.zxing.BarcodeFormat.ITF,
            com.google.zxing.BarcodeFormat.QR_CODE, com.google.zxing.BarcodeFormat.UPC_A,
            com.google.zxing.BarcodeFormat.UPC_E, com.google.zxing.BarcodeFormat.PDF_417,
            com.google.zxing.BarcodeFormat.AZTEC};
    private static final int[] VISION_FORMATS = {
            Barcode.CODE_128, Barcode.CODE_39, Barcode.CODE_93, Barcode.CODABAR, Barcode.DATA_MATRIX, Barcode.EAN_13,
            Barcode.EAN_8, Barcode.ITF, Barcode.QR_CODE, Barcode.UPC_A, Barcode.UPC_E, Barcode.PDF417, Barcode.AZTEC};

    private final MultiFormatReader reader = new MultiFormatReader();

    private BarcodeDetector(int formats) {
        List<com.google.zxing.BarcodeFormat> possible = new ArrayList<>();
        for (int i = 0; i < VISION_FORMATS.length; i++) {
            if (formats == Barcode.ALL_FORMATS || (formats & VISION_FORMATS[i]) != 0) {
                possible.add(ZXING_FORMATS[i]);
            }
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, possible);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    @Override
    public synchronized SparseArray<Barcode> detect(Frame frame) {
        if (frame == null) {
            throw new IllegalArgumentException("No frame supplied.");
        }
        SparseArray<Barcode> barcodes = new SparseArray<>();
        int width = frame.getMetadata().getWidth();
        int height = frame.getMetadata().getHeight();
        ByteBuffer data = frame.getGrayscaleImageData().duplicate();
        data.rewind();
        byte[] luminance = new byte[width * height];
        data.get(luminance);

        Result result = decode(new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false));
        boolean rotated = false;
        if (result == null) {
            // a barcode held upright in the picture: the frame turned a quarter
            byte[] turned = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    turned[x * height + (height - 1 - y)] = luminance[y * width + x];
                }
            }
            result = decode(new PlanarYUVLuminanceSource(turned, height, width, 0, 0, height, width, false));
            rotated = true;
        }
        if (result != null) {
            // At most one barcode is returned per frame, under key 0, unlike the real detector,
            // which can report several barcodes found in one frame.
            barcodes.append(0, toBarcode(result, rotated, height));
        }
        return barcodes;
    }

    private Result decode(LuminanceSource source) {
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (NotFoundException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    private static Barcode toBarcode(Result result, boolean rotated, int frameHeight) {
        Barcode barcode = new Barcode();
        for (int i = 0; i < ZXING_FORMATS.length; i++) {
            if (ZXING_FORMATS[i] == result.getBarcodeFormat()) {
                barcode.format = VISION_FORMATS[i];
            }
        }
        barcode.rawValue = result.getText();
        barcode.displayValue = result.getText();
        barcode.rawBytes = result.getRawBytes();
        barcode.valueFormat = valueFormat(ResultParser.parseResult(result).getType());
        ResultPoint[] points = result.getResultPoints();
        barcode.cornerPoints = new Point[points == null ? 0 : points.length];
        for (int i = 0; i < barcode.cornerPoints.length; i++) {
            int x = Math.round(points[i].getX());
            int y = Math.round(points[i].getY());
            // back to the frame's own coordinates
            barcode.cornerPoints[i] = rotated ? new Point(y, frameHeight - 1 - x) : new Point(x, y);
        }
        return barcode;
    }

    private static int valueFormat(ParsedResultType type) {
        switch (type) {
            case ADDRESSBOOK: return Barcode.CONTACT_INFO;
            case EMAIL_ADDRESS: return Barcode.EMAIL;
            case ISBN: return Barcode.ISBN;
            case TEL: return Barcode.PHONE;
            case PRODUCT: return Barcode.PRODUCT;
            case SMS: return Barcode.SMS;
            case URI: return Barcode.URL;
            case WIFI: return Barcode.WIFI;
            case GEO: return Barcode.GEO;
            case CALENDAR: return Barcode.CALENDAR_EVENT;
            default: return Barcode.TEXT;
        }
    }

    @Override
    public boolean isOperational() {
        // Always true in this stub, unlike the real detector, which reports false until the Play
        // services barcode engine is available.
        return true;
    }

    public static class Builder {
        private int formats = Barcode.ALL_FORMATS;

        /**
         * The context is ignored in this stub, unlike the real builder, which uses it to reach
         * Play services.
         */
        public Builder(Context context) {
        }

        public Builder setBarcodeFormats(int formats) {
            this.formats = formats;
            return this;
        }

        public BarcodeDetector build() {
            return new BarcodeDetector(formats);
        }
    }
}
