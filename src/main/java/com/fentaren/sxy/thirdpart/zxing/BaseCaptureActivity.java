/*
 * Provides a base activity for reading codes: it fills the screen with a SurfaceView and overlays
 * a vertical layout with title and bottom containers. The camera is opened through CameraManager
 * only once the surface exists and the activity is resumed. A CaptureActivityHandler is then
 * started, and it registers itself through setHandler. onPause stops the handler and closes the
 * camera. onResume reopens the camera directly if the surface survived, or through surfaceCreated
 * if not. Album picking decodes the chosen image with MultiFormatReader on the calling thread and
 * reports through the same handleDecode.
 */
package com.fentaren.sxy.thirdpart.zxing;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fentaren.sxy.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码扫描页基类：相机预览铺满全屏，上下各有一个供子类放标题栏和底栏的LinearLayout
 * （act_capture_ll_title、act_capture_ll_bottom）；识别结果交给handleDecode。
 * 也可以从相册选一张图片识别（selectImageFromAlbum），识别不出时结果的文本为""。
 */
public abstract class BaseCaptureActivity extends Activity implements SurfaceHolder.Callback {

    /**
     * Only needs to differ from other request codes this activity uses; onActivityResult compares
     * against it.
     */
    private static final int REQUEST_CODE_ALBUM = 0x3a1;
    /** 相册图片解码时的最大边长 */
    private static final int MAX_ALBUM_IMAGE_SIZE = 1024;

    private SurfaceView surfaceView;
    /**
     * True between surfaceCreated and surfaceDestroyed; onResume and onPause both branch on it.
     */
    private boolean hasSurface;
    /**
     * Becomes non-null only through setHandler; onPause sets it back to null, so the next
     * initCamera builds a new handler.
     */
    private CaptureActivityHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        surfaceView = new SurfaceView(this);
        root.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        LinearLayout titleLayout = new LinearLayout(this);
        titleLayout.setId(R.id.act_capture_ll_title);
        content.addView(titleLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // This zero-height view with weight 1 takes all leftover height, pinning the title
        // container to the top and the bottom container to the bottom while the middle stays clear
        // over the preview.
        content.addView(new View(this), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bottomLayout = new LinearLayout(this);
        bottomLayout.setId(R.id.act_capture_ll_bottom);
        content.addView(bottomLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // No fields keep the two containers, so their ids are the only way to reach them after
        // this call.
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder holder = surfaceView.getHolder();
        // If the surface outlived the pause, the camera opens at once; otherwise the activity
        // waits for surfaceCreated to open it.
        if (hasSurface) {
            initCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        // The handler is stopped and cleared before the driver closes, leaving handler null for
        // the next resume.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
        // The callback is removed only when no surface exists; while a surface exists it stays
        // registered, so surfaceDestroyed can still clear hasSurface.
        if (!hasSurface) {
            surfaceView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    private void initCamera(SurfaceHolder holder) {
        // Portrait gives 90, and any other orientation gives 0; openDriver receives the value.
        int orientation = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 90 : 0;
        try {
            CameraManager.get().openDriver(holder, orientation);
        } catch (IOException | RuntimeException e) {
            // 没有相机或相机被占用
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            // If the camera fails to open, the activity ends and returns early, so no handler is
            // created.
            finish();
            return;
        }
        if (handler == null) {
            // The new object is not stored here; the field only changes through setHandler. The
            // null check stops a second initCamera from starting another handler while one is
            // live.
            new CaptureActivityHandler(this, null, null);
        }
    }

    /**
     * 由CaptureActivityHandler在创建时调用：新的handler接替原来的，原来的停止
     */
    void setHandler(CaptureActivityHandler newHandler) {
        // Passing the current handler again only reassigns it; a different handler first stops the
        // old one, so at most one runs.
        if (handler != null && handler != newHandler) {
            handler.quitSynchronously();
        }
        handler = newHandler;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard makes initCamera run only once per surface, even if the callback fires again
        // while the flag is still set.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag changes here; closing the camera is left to onPause.
        hasSurface = false;
    }

    /**
     * 处理识别结果
     *
     * @param result  识别结果
     * @param barcode 识别出码的图像
     */
    public abstract void handleDecode(Result result, Bitmap barcode);

    /**
     * 从相册选一张图片识别
     */
    public void selectImageFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The picked image comes back through onActivityResult under this request code.
        startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a null intent and other request codes all fall through with no call to
        // handleDecode.
        if (requestCode == REQUEST_CODE_ALBUM && resultCode == RESULT_OK && data != null) {
            Bitmap bitmap = loadBitmap(data.getData());
            Result result = bitmap == null ? null : decodeBitmap(bitmap);
            // handleDecode always receives a non-null Result. On failure it gets a placeholder
            // whose raw bytes, points and format are null. bitmap may be null when loading failed,
            // so implementations must accept a null image.
            handleDecode(result != null ? result : new Result("", null, null, null), bitmap);
        }
    }

    /**
     * 按不超过MAX_ALBUM_IMAGE_SIZE的大小读出图片，读不出时返回null
     */
    private Bitmap loadBitmap(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the size, without building a bitmap. The stream is opened
            // again for the second pass because the first decode consumes it.
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = 1;
            // The sample size doubles until the longer side fits. For 3000×2000: 3000 exceeds
            // 1024, 1500 exceeds 1024, 750 fits, so inSampleSize is 4 and the result is about
            // 750×500. If the size could not be read, outWidth is -1, the loop ends at 1, and the
            // later decode returns null.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_ALBUM_IMAGE_SIZE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            // Only IOException is caught, such as a missing file from openInputStream; in that
            // case the caller gets null and reports the empty result.
            return null;
        }
    }

    /**
     * 识别图片中的码，没有时返回null
     */
    private Result decodeBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel: the 1024 cap limits this to about 1,048,576 ints, roughly 4 MB, for
        // album images.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER makes the reader search more thoroughly at the cost of time, and that time is
        // spent on the thread that handled the activity result.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            // No format hint is given, so every format the reader supports is tried.
            // NotFoundException means no code was found and becomes null for the caller.
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
        } catch (NotFoundException e) {
            return null;
        }
    }
}
