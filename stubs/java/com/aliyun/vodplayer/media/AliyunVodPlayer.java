package com.aliyun.vodplayer.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

/**
 * Plain stand-in for the Aliyun VOD player SDK's AliyunVodPlayer. Nothing is fetched, decoded or
 * drawn: the player keeps its state, prepareAsync answers onPrepared on the main thread, and the
 * position advances from the start time while it plays. The duration is unknown (0), so it never
 * completes by itself.
 */
public class AliyunVodPlayer implements IAliyunVodPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlayerState state = PlayerState.Idle;
    /** Position in ms when playing last started or the last seek was made. */
    private long basePosition;
    /** Clock time of the last start, while playing. */
    private long startTime;
    private boolean firstFrameShown;

    private OnPreparedListener onPreparedListener;
    private OnFirstFrameStartListener onFirstFrameStartListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnStoppedListener onStoppedListener;

    public AliyunVodPlayer(Context context) {
    }

    /**
     * Nothing is drawn on the surface.
     */
    public void setDisplay(SurfaceHolder holder) {
    }

    /**
     * The auth is ignored and no play info is requested. The SDK fetches the stream before
     * onPrepared and may report an error instead.
     */
    public void prepareAsync(AliyunPlayAuth auth) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                state = PlayerState.Prepared;
                basePosition = 0;
                firstFrameShown = false;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
            }
        });
    }

    public void start() {
        if (state == PlayerState.Prepared || state == PlayerState.Paused) {
            play(PlayerState.Started);
        }
    }

    public void pause() {
        if (isPlaying()) {
            basePosition = getCurrentPosition();
            state = PlayerState.Paused;
        }
    }

    public void replay() {
        basePosition = 0;
        play(PlayerState.Replay);
    }

    public void seekTo(int position) {
        basePosition = position;
        startTime = SystemClock.elapsedRealtime();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete();
                }
            }
        });
    }

    public void stop() {
        state = PlayerState.Stopped;
        basePosition = 0;
        if (onStoppedListener != null) {
            onStoppedListener.onStopped();
        }
    }

    /**
     * Drops the pending callbacks; the player is not used afterwards.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        state = PlayerState.Idle;
    }

    public long getDuration() {
        return 0;
    }

    public long getCurrentPosition() {
        return isPlaying() ? basePosition + SystemClock.elapsedRealtime() - startTime : basePosition;
    }

    public boolean isPlaying() {
        return state == PlayerState.Started || state == PlayerState.Replay;
    }

    public PlayerState getPlayerState() {
        return state;
    }

    /**
     * Does nothing here, whereas the SDK turns on its native player logging.
     */
    public void enableNativeLog() {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnFirstFrameStartListener(OnFirstFrameStartListener listener) {
        onFirstFrameStartListener = listener;
    }

    /**
     * Without a stream there are no errors, no completion (the duration is unknown), no buffering
     * and no quality change, so these four listeners are never called.
     */
    public void setOnErrorListener(OnErrorListener listener) {
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnStoppedListner(OnStoppedListener listener) {
        onStoppedListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    }

    public void setOnChangeQualityListener(OnChangeQualityListener listener) {
    }

    private void play(PlayerState playState) {
        state = playState;
        startTime = SystemClock.elapsedRealtime();
        // onFirstFrameStart fires on the first start or replay after prepareAsync, with no frame
        // drawn. The SDK calls it only once its first video frame is rendered.
        if (!firstFrameShown) {
            firstFrameShown = true;
            if (onFirstFrameStartListener != null) {
                onFirstFrameStartListener.onFirstFrameStart();
            }
        }
    }
}
