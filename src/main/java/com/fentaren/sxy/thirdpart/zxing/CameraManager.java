/*
 * Wraps one shared back camera for scanning: openDriver opens it and binds the preview surface,
 * startPreview/stopPreview toggle the preview, requestPreviewFrame hands exactly one preview frame
 * to a Handler, and flashHandler turns the torch on or off. Every method checks the camera field
 * first, so calls made before openDriver or after closeDriver do nothing. The previewing flag
 * keeps start and stop from being repeated, and frame requests only work while the preview is
 * running. closeDriver stops the preview before it releases the camera.
 */
package com.fentaren.sxy.thirdpart.zxing;

import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * 相机管理（单例）：打开/关闭相机、预览、取一帧预览数据、闪光灯
 */
public final class CameraManager {

    /**
     * Created on the first get() call and kept for the rest of the process.
     */
    private static CameraManager cameraManager;

    private Camera camera;
    private Camera.Size previewSize;
    private boolean previewing;

    public static CameraManager get() {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
        return cameraManager;
    }

    private CameraManager() {
    }

    /**
     * 打开后置相机并把预览输出到holder
     *
     * @param displayOrientation 预览画面顺时针旋转的角度（竖屏为90）
     */
    public void openDriver(SurfaceHolder holder, int displayOrientation) throws IOException {
        // A second open while the camera is held keeps the existing camera and surface unchanged.
        if (camera != null) {
            return;
        }
        camera = Camera.open();
        // Camera.open() with no id returns null when the device has no back-facing camera.
        if (camera == null) {
            throw new IOException("No back-facing camera");
        }
        camera.setPreviewDisplay(holder);
        camera.setDisplayOrientation(displayOrientation);
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
        // Read after any focus change is applied; its width and height are the frame size reported
        // with every frame from requestPreviewFrame.
        previewSize = camera.getParameters().getPreviewSize();
    }

    public void closeDriver() {
        if (camera != null) {
            // Stopping first also clears any pending one-shot callback before the camera is
            // released.
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // Drops a pending frame request so it cannot fire after the preview stops.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * 取下一帧预览数据，以message（obj为YUV数据，arg1、arg2为宽高）发给handler
     */
    public void requestPreviewFrame(final Handler handler, final int message) {
        if (camera != null && previewing) {
            // A one-shot callback fires for at most one frame, so each further frame needs another
            // call; previewSize is the size read in openDriver.
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    handler.obtainMessage(message, previewSize.width, previewSize.height, data).sendToTarget();
                }
            });
        }
    }

    /**
     * 打开或关闭闪光灯
     */
    public void flashHandler(boolean open) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        // Devices without torch support are left unchanged, and open=false writes OFF only on
        // devices that support torch.
        if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            parameters.setFlashMode(open ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
    }
}
