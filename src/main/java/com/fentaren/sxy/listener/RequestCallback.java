/*
 * Request callback whose success delivers the raw xUtils response and an AdvsQuery.
 */
package com.fentaren.sxy.listener;

import com.lidroid.xutils.http.ResponseInfo;

import com.fentaren.sxy.bean.AdvsQuery;

public interface RequestCallback {

    void onStart();

    void onFinish();

    void onSuccess(ResponseInfo<String> responseInfo, AdvsQuery reponseObject);

    void onFailure();
}
