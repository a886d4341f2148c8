/*
 * Runs the scan loop across two threads: this handler runs on the main looper, and decodeHandler
 * runs on a "decode" HandlerThread. CameraManager sends each requested frame to decodeHandler as
 * DECODE, decode() posts DECODE_SUCCEEDED or DECODE_FAILED back to this handler, a failure
 * requests the next frame, and a success passes the Result and a thumbnail to the activity. The
 * loop then waits until restartPreviewAndDecode is called. The state field limits each pass to one
 * outstanding frame request, and DONE makes messages that arrive after quitSynchronously be
 * ignored. The camera must already be open, or startPreview and the frame requests do nothing.
 */
package com.fentaren.sxy.thirdpart.zxing;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫描页的解码控制：在子线程中解码预览帧，成功时把结果交给BaseCaptureActivity.handleDecode，
 * 失败时再取下一帧。新建的handler会接替扫描页原来的handler。
 */
public final class CaptureActivityHandler extends Handler {

    private static final int DECODE = 1;
    private static final int DECODE_SUCCEEDED = 2;
    private static final int DECODE_FAILED = 3;

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final BaseCaptureActivity activity;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread decodeThread = new HandlerThread("decode");
    private final Handler decodeHandler;
    /**
     * PREVIEW means a frame request is outstanding, SUCCESS means the loop is paused after a
     * result, and DONE means it has stopped for good.
     */
    private State state;

    /**
     * @param decodeFormats 要识别的码制，null为全部
     * @param characterSet  内容的字符集，null为自动判断
     */
    public CaptureActivityHandler(BaseCaptureActivity activity, Collection<BarcodeFormat> decodeFormats, String characterSet) {
        // Bound to the main looper, so result handling and the activity callback run on the UI
        // thread whatever thread builds this object.
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (decodeFormats != null) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        decodeThread.start();
        // Only this handler calls decode, so the reader is used only on the decode thread.
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == DECODE) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };
        activity.setHandler(this);
        // Starting in SUCCESS lets the restartPreviewAndDecode call below pass its guard and
        // request the first frame.
        state = State.SUCCESS;
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message msg) {
        // Stops results that were queued before quitSynchronously from reaching the activity.
        if (state == State.DONE) {
            return;
        }
        switch (msg.what) {
            case DECODE_SUCCEEDED:
                // Pausing in SUCCESS means no further frame is requested until the activity calls
                // restartPreviewAndDecode.
                state = State.SUCCESS;
                Bitmap barcode = msg.getData().getParcelable("barcode_bitmap");
                activity.handleDecode((Result) msg.obj, barcode);
                break;
            case DECODE_FAILED:
                // 本帧没有识别出来，继续取下一帧
                state = State.PREVIEW;
                CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
                break;
        }
    }

    /**
     * 识别成功后重新开始扫描
     */
    public void restartPreviewAndDecode() {
        // In PREVIEW a frame request is already outstanding, so repeated calls cannot start a
        // second concurrent request.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
        }
    }

    /**
     * 停止预览和解码线程
     */
    public void quitSynchronously() {
        state = State.DONE;
        CameraManager.get().stopPreview();
        decodeThread.quit();
        try {
            // Waits at most 500 ms for a frame that is already being decoded to finish; an
            // interrupt only ends the wait early.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // 继续退出
        }
        // Removes results already posted from the decode thread, so none is handled after
        // shutdown.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }

    /**
     * 在解码线程中识别一帧YUV预览数据
     */
    private void decode(byte[] data, int width, int height) {
        // Uses the whole frame with no crop (left 0, top 0, full width and height) and no
        // horizontal mirroring.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        Result result = null;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // 本帧没有码
        } finally {
            // Runs on success and on failure, so state from one frame never carries into the next.
            reader.reset();
        }
        if (result == null) {
            obtainMessage(DECODE_FAILED).sendToTarget();
            return;
        }
        Message message = obtainMessage(DECODE_SUCCEEDED, result);
        // The thumbnail is built from the same luminance source and sent in the message bundle
        // under "barcode_bitmap", the key handleMessage reads.
        int[] pixels = source.renderThumbnail();
        Bitmap bitmap = Bitmap.createBitmap(pixels, source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
        message.getData().putParcelable("barcode_bitmap", bitmap);
        message.sendToTarget();
    }
}
