/*
 * Stores whichever of four playback source descriptions a caller sets, each in its own field, and
 * reports which of them are present. Setters only store references, so several sources can be held
 * at once and setting one never clears another. getVideoId prefers the auth info over the data
 * source when both are set, while hasSetSource accepts auth info, a data source or a local source
 * but ignores the vid source.
 */
package com.aliyun.vodplayer.core;

import com.aliyun.vodplayer.media.AliyunDataSource;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVidSource;

public class DataSourceProxy {
    private AliyunDataSource mDataSource;
    private AliyunPlayAuth mAuthInfo;
    private AliyunVidSource mVidSource;
    private AliyunLocalSource mLocalSource;


    public void setDataSource(AliyunDataSource source) {
        mDataSource = source;
    }

    public void setAuthInfo(AliyunPlayAuth authInfo) {
        this.mAuthInfo = authInfo;
    }

    public void setLocalSource(AliyunLocalSource localSource) {
        this.mLocalSource = localSource;
    }


    public void setVidSource(AliyunVidSource vidSource) {
        this.mVidSource = vidSource;
    }

    public boolean isUseDataSource() {
        return mDataSource != null;
    }

    public boolean isUseAuthInfo() {
        return mAuthInfo != null;
    }

    public boolean isUseLocalSource() {
        return mLocalSource != null;
    }

    /**
     * A null proxy yields false rather than throwing, so callers can pass an unset proxy directly.
     */
    public static boolean hasSetSource(DataSourceProxy sourceProxy) {
        return sourceProxy != null
                && (sourceProxy.isUseAuthInfo() || sourceProxy.isUseDataSource() || sourceProxy.isUseLocalSource());
    }

    public AliyunDataSource getDataSource() {
        return mDataSource;
    }

    public AliyunPlayAuth getAuthInfo() {
        return mAuthInfo;
    }

    public AliyunVidSource getVidSource() {
        return mVidSource;
    }

    public AliyunLocalSource getLocalSource() {
        return mLocalSource;
    }

    /**
     * Yields null when neither auth info nor a data source is set, including when only a local or
     * vid source has been given.
     */
    public String getVideoId() {

        String vid = null;
        if (isUseAuthInfo()) {
            vid = mAuthInfo.getVideoId();
        } else
        if (isUseDataSource()) {
            vid = mDataSource.getVideoId();
        }

        return vid;
    }
}
