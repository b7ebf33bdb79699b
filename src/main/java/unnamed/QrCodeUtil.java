/*
 * Encodes the content into a matrix of size by size cells and copies it into a pixel array, one
 * colour per cell. An ARGB bitmap is built from that array, and any logo is drawn over it
 * afterwards. An encoding failure returns null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws a QR code (ZXing) of the given size in two colours, with an optional logo in the middle.
 * The high error-correction level keeps the code readable under the logo.
 */
public class QrCodeUtil {

    public static Bitmap createQrCode(String content, int size, int foreground, int background, Bitmap logo) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // A quiet zone of one module, smaller than ZXing's default, so the code fills more of
            // the bitmap.
            hints.put(EncodeHintType.MARGIN, 1);
            // The matrix comes back at size by size, so each pixel reads exactly one cell.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Row-major index: pixel (x, y) sits at y*size+x, the layout setPixels expects
                    // with stride size.
                    pixels[y * size + x] = matrix.get(x, y) ? foreground : background;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            if (logo != null) {
                // The logo covers a fifth of the code, centred.
                int logoSize = size / 5;
                // With size 500, logoSize is 100 and left is 200, so the logo spans 200 to 300 on
                // both axes.
                int left = (size - logoSize) / 2;
                // A null source rect draws the whole logo, scaled into the square.
                new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, left, left + logoSize, left + logoSize), null);
            }
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            // Encoding failures return null, so callers must check before showing the bitmap.
            return null;
        }
    }
}
