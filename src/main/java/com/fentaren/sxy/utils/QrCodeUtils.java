/*
 * Renders text as a QR code bitmap, optionally stamps a logo in the centre, and writes the result
 * to a JPEG file. createQRImage uses ZXing to encode the content into a bit matrix of the
 * requested size and copies it into a black-and-white pixel array. When a logo is given, the
 * bitmap goes through overlayLogo, and the result is compressed to qrPath. Every failure path it
 * handles returns false rather than throwing.
 */
package com.fentaren.sxy.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class QrCodeUtils {

    /**
     * 生成二维码图片并保存到文件
     *
     * @param content   二维码的内容
     * @param widthPix  生成二维码图片的宽
     * @param heightPix 生成二维码图片的高
     * @param logo      二维码中间的log
     * @param qrPath    保存的文件路径
     * @return 是否保存成功
     */
    public static boolean createQRImage(String content, int widthPix, int heightPix, Bitmap logo, String qrPath) {
        try {
            // Null or empty content returns false before any encoding work.
            if (content == null || "".equals(content)) {
                return false;
            }

            // 配置参数
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // UTF-8 lets non-ASCII text such as Chinese be encoded; level H keeps the most
            // redundancy, so the code can still scan with a logo covering its centre.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 容错级别
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

            // 生成二维码，制定宽高
            com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);

            // Pixels are stored row by row: (x, y) sits at y * widthPix + x, so with a width of
            // 300 the point (5, 2) is index 605.
            int[] pixels = new int[widthPix * heightPix];
            // 利用二维码数据生成bitmap
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * widthPix + x] = Color.BLACK;
                    } else {
                        pixels[y * widthPix + x] = Color.WHITE;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);

            if (logo != null) {
                bitmap = overlayLogo(bitmap, logo);
            }

            // 将bitmap压缩保存到文件
            if (bitmap == null) {
                // overlayLogo yields null if drawing fails, and that is reported here as false.
                return false;
            }
            // try-with-resources closes the stream even when compress fails. A path that cannot be
            // opened throws IOException, which is caught below and returned as false.
            try (FileOutputStream out = new FileOutputStream(qrPath)) {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (WriterException | IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns null when the base bitmap is missing or has a zero side. Returns the base unchanged
     * when the logo is missing or has a zero side. Otherwise it draws onto a new bitmap, so
     * neither input is modified.
     */
    private static Bitmap overlayLogo(Bitmap bitmap1, Bitmap bitmap2) {
        //第一个图片为空返回空，第二个图片为空直接返回第一个图片
        Bitmap bitmap = null;
        if (bitmap1 == null) {
            return bitmap;
        }
        if (bitmap2 == null) {
            return bitmap1;
        }
        //获取图片的宽高
        int width1 = bitmap1.getWidth();
        int height1 = bitmap1.getHeight();
        int width2 = bitmap2.getWidth();
        int height2 = bitmap2.getHeight();
        //第一个图片宽或高为0返回空，第二个图片宽或高为0直接返回第一个图片
        if (width1 == 0 || height1 == 0) {
            return bitmap;
        }
        if (width2 == 0 || height2 == 0) {
            return bitmap1;
        } else {
            // This factor makes the logo one fifth of the QR width. A 500-pixel code with a
            // 100-pixel logo gives 500 / 5 / 100 = 1.0; a 200-pixel logo gives 0.5, which draws it
            // 100 pixels wide.
            float scaleHeight = 1.0f * width1 / 5 / width2;
            bitmap = Bitmap.createBitmap(width1, height1, Bitmap.Config.ARGB_8888);
            try {
                Canvas canvas = new Canvas(bitmap);
                canvas.drawBitmap(bitmap1, 0, 0, null);
                // The scale affects only the draws made after it, so the QR image drawn above
                // keeps its full size. A logo drawn centred stays centred when scaled about the
                // canvas centre; only its size changes.
                canvas.scale(scaleHeight, scaleHeight, width1 / 2, height1 / 2);
                canvas.drawBitmap(bitmap2, (width1 - width2) / 2, (height1 - height2) / 2, null);
                canvas.save(Canvas.ALL_SAVE_FLAG);
                canvas.restore();
            } catch (Exception e) {
                e.getStackTrace();
                // Any drawing error yields null, which createQRImage turns into false.
                bitmap = null;
            }
        }
        return bitmap;
    }
}
