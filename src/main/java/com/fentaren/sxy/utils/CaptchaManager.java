/*
 * Generates a random four-character image captcha and keeps its text in the shared instance for
 * getCode to compare. Every createBitmap call replaces the stored code, so only the most recent
 * image can be checked, and getCode returns null before the first image.
 */
package com.fentaren.sxy.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 描述：图形验证码，createBitmap生成随机码图片，getCode取最近一张图片的码
 */
public class CaptchaManager {

    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
    private static final int CODE_LENGTH = 4;
    private static final int LINE_COUNT = 4;
    private static final int WIDTH = 200;
    private static final int HEIGHT = 80;
    private static final int FONT_SIZE = 50;

    private static final CaptchaManager instance = new CaptchaManager();

    private final Random random = new Random();
    /**
     * Holds mixed-case text exactly as drawn; callers choose whether to compare ignoring case.
     */
    private String code;

    public static CaptchaManager getInstance() {
        return instance;
    }

    /**
     * 生成新的验证码图片
     */
    public Bitmap createBitmap() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            builder.append(CHARS[random.nextInt(CHARS.length)]);
        }
        code = builder.toString();

        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(FONT_SIZE);
        // With WIDTH 200 and CODE_LENGTH 4, step is 200/5 = 40, so characters start at x = 20, 60,
        // 100 and 140.
        int step = WIDTH / (CODE_LENGTH + 1);
        for (int i = 0; i < CODE_LENGTH; i++) {
            paint.setColor(randomColor());
            paint.setFakeBoldText(random.nextBoolean());
            // nextInt(11)/10 ranges over 0.0 to 1.0, so the skew runs from -0.5 to 0.5 in steps of
            // 0.1.
            paint.setTextSkewX(random.nextInt(11) / 10f - 0.5f);
            // The baseline is 80/2 + 50/3 = 40 + 16 = 56 plus a jitter of -5 to 5, so it falls
            // between 51 and 61.
            canvas.drawText(String.valueOf(code.charAt(i)), step * i + step / 2,
                    HEIGHT / 2 + FONT_SIZE / 3 + random.nextInt(11) - 5, paint);
        }
        // 干扰线
        paint.setStrokeWidth(2);
        // Lines are drawn after the text, so they cross over the characters.
        for (int i = 0; i < LINE_COUNT; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT),
                    random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    /**
     * 最近一次生成的验证码
     */
    public String getCode() {
        return code;
    }

    private int randomColor() {
        // Each channel stays below 200, which keeps the text and lines visibly darker than the
        // white background.
        return Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200));
    }
}
