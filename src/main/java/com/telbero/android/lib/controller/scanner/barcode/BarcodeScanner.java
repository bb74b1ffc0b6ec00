package com.telbero.android.lib.controller.scanner.barcode;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Decodes the barcodes in the camera's preview frames (NV21) for the scanner's formats (names by
 * their Mobile Vision flag) on a thread of its own; frames that come while one is decoded are left
 * out. Each barcode found is reported once on the main thread, until another one is found or the
 * scanner is reset.
 */
public final class BarcodeScanner {
    /**
     * receives the barcodes found: the format's name and the barcode's text
     */
    public interface Listener {
        void onBarcodeScanned(String format, String code);
    }

    private final MultiFormatReader reader = new MultiFormatReader();
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicBoolean decoding = new AtomicBoolean();
    private final Listener listener;
    private volatile String lastCode;

    public BarcodeScanner(SparseArray<String> barcodeFormats, Listener listener) {
        this.listener = listener;
        List<BarcodeFormat> formats = new ArrayList<>();
        for (int i = 0; i < barcodeFormats.size(); i++) {
            formats.add(BarcodeFormat.valueOf(barcodeFormats.valueAt(i)));
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        reader.setHints(hints);
    }

    /**
     * decodes the frame unless a frame is still being decoded
     */
    public void scan(final byte[] frame, final int width, final int height) {
        if (!decoding.compareAndSet(false, true)) {
            return;
        }
        decoder.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                            new PlanarYUVLuminanceSource(frame, width, height, 0, 0, width, height, false))));
                    final String code = result.getBarcodeFormat() + ":" + result.getText();
                    if (!code.equals(lastCode)) {
                        lastCode = code;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onBarcodeScanned(result.getBarcodeFormat().name(), result.getText());
                            }
                        });
                    }
                } catch (NotFoundException e) {
                    // no barcode in this frame
                } finally {
                    reader.reset();
                    decoding.set(false);
                }
            }
        });
    }

    /**
     * the next barcode found is reported, also when it is the last one reported
     */
    public void reset() {
        lastCode = null;
    }

    /**
     * ends the decoding thread
     */
    public void release() {
        decoder.shutdownNow();
    }
}
