/*
 * Sends HTTP requests through one shared OkHttpClient and reports the results to a
 * ResponseCallback on the main thread. get and post add the configured host to a path, postByUrl
 * takes a full URL, and both post methods send the params as a JSON object whose values are all
 * strings. When a request is sent, the order is onStart, then onSuccess or onFail, then onFinish;
 * when there is no network, only onFail is called, right away. download saves a response body to a
 * file and calls only onFail or onSuccess.
 */
package com.fentaren.sxy.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.a.a.j;
import com.ta.util.netstate.TANetWorkUtil;
import com.fentaren.sxy.app.App;
import com.fentaren.sxy.bean.request.ParamsHolder;
import com.fentaren.sxy.config.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求
 */

public class HttpClient {

    /**
     * One shared client for every request, so all calls share its connection pool and threads.
     */
    private static OkHttpClient client = new OkHttpClient();

    /**
     * 网络错误信息
     */
    public static final String NO_NETWORK = "no_network";
    /**
     * Used for non-success HTTP status and for a body that could not be read; callers can compare
     * the exception's message with these constants.
     */
    public static final String LOAD_FAILED = "加载数据失败，请稍候重试";
    /**
     * Used only by postByUrl, for a URL that OkHttp cannot parse.
     */
    public static final String INVALID_URL = "无效的url路径";

    /**
     * GET to the configured host plus a path, e.g. "/a/b" is appended to AppConfig.getHostURL().
     */
    public static void get(String url,final ResponseCallback callback){
        // With no network only onFail is called, synchronously; onStart and onFinish never run, so
        // a caller must not wait for onFinish to end its UI state.
        if (!TANetWorkUtil.isNetworkAvailable(App.getApplication())) {
            callback.onFail(new IOException(NO_NETWORK));
        }else{
            // onStart runs on the caller's thread before the request is queued.
            callback.onStart();
            url = AppConfig.getHostURL() + url;
            Request request = new Request.Builder().url(url).get().build();
            client.newCall(request).enqueue(new Callback() {
                // Posts to the main looper, so every callback after onStart runs on the UI thread.
                Handler handler = new Handler(Looper.getMainLooper());

                @Override
                public void onFailure(Call call, final IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFail(e);
                            callback.onFinish();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    try {
                        // string() blocks and consumes the body, so it is read on OkHttp's thread
                        // and only the resulting String is handed to the main thread.
                        final String string = response.body().string();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Any non-2xx status, e.g. 404 or 500, becomes onFail with
                                // LOAD_FAILED, and the body text is dropped.
                                if (response.isSuccessful()) {
                                    callback.onSuccess(string);
                                } else {
                                    callback.onFail(new IOException(LOAD_FAILED));
                                }
                                callback.onFinish();
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFail(new IOException(LOAD_FAILED));
                                callback.onFinish();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 使用默认baseurl 路径，请求前半部分为默认配置，只需要指定接口路径，如："/xxx/xxxx"
     * @param url 指定接口路径名
     * @param params 请求参数
     * @param callback 请求回调
     */
    public static void post(String url, ParamsHolder params, final ResponseCallback callback) {
        if (!TANetWorkUtil.isNetworkAvailable(App.getApplication())) {
            callback.onFail(new IOException(NO_NETWORK));
        } else {
            callback.onStart();
            url = AppConfig.getHostURL() + url;
            // The body is always JSON built by toJsonParams, so the server sees string values
            // only.
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            String jsonParams = toJsonParams(params);
            RequestBody requestBody = RequestBody.create(mediaType,jsonParams);
            Request request = new Request.Builder().url(url).post(requestBody).build();
            j.d(url);
            j.d(jsonParams);
            client.newCall(request).enqueue(new Callback() {
                Handler handler = new Handler(Looper.getMainLooper());

                @Override
                public void onFailure(Call call, final IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFail(e);
                            callback.onFinish();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    try {
                        final String string = response.body().string();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (response.isSuccessful()) {
                                    callback.onSuccess(string);
                                } else {
                                    callback.onFail(new IOException(LOAD_FAILED));
                                }
                                callback.onFinish();
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFail(new IOException(LOAD_FAILED));
                                callback.onFinish();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * @param params paramsHolder
     * @return 将对象转换成json 参数
     */
    private static String toJsonParams(ParamsHolder params) {

        Map<String, Object> dataMap = params.getmData();
        JSONObject json = new JSONObject();
        if (dataMap != null) {
            for (Map.Entry<String, Object> entry : dataMap.entrySet()) {
                try {
                    json.put(entry.getKey(), String.valueOf(entry.getValue()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return json.toString();
    }

    /**
     * 自定义url 的post 请求
     * @param pathUrl 请求url的部分
     * @param restUrl 剩余url 的部分
     * @param params 请求参数
     * @param callback 请求回调
     */
    public static void postByUrl(String pathUrl,String restUrl, ParamsHolder params, final ResponseCallback callback){
        if (!TANetWorkUtil.isNetworkAvailable(App.getApplication())) {
            callback.onFail(new IOException(NO_NETWORK));
        } else {
            callback.onStart();
            String url = pathUrl + restUrl;
            HttpUrl parsedUrl = HttpUrl.parse(url);
            // Request.Builder.url throws IllegalArgumentException on a URL it cannot parse; this
            // check reports it as onFail with INVALID_URL followed by onFinish, both right after
            // onStart on the caller's thread.
            if(parsedUrl == null){
                callback.onFail(new IOException(INVALID_URL));
                callback.onFinish();
            }else {
                MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
                String jsonParams = toJsonParams(params);
                RequestBody requestBody = RequestBody.create(mediaType, jsonParams);
                Request request = new Request.Builder().url(url).post(requestBody).build();
                client.newCall(request).enqueue(new Callback() {
                    Handler handler = new Handler(Looper.getMainLooper());

                    @Override
                    public void onFailure(Call call, final IOException e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFail(e);
                                callback.onFinish();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, final Response response) {
                        try {
                            final String string = response.body().string();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        callback.onSuccess(string);
                                    } else {
                                        callback.onFail(new IOException(LOAD_FAILED));
                                    }
                                    callback.onFinish();
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFail(new IOException(LOAD_FAILED));
                                    callback.onFinish();
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    /**
     * Unlike the other methods there is no network check and no onStart or onFinish, so callers
     * get only onFail or onSuccess. The file is written into the directory given by path.
     */
    public static void download(String url,final String path, final ResponseCallback callback) {
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFail(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An error answer is not saved as the file.
                if (!response.isSuccessful()) {
                    response.close();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFail(new IOException(LOAD_FAILED));
                        }
                    });
                    return;
                }
                // The name is the text after the first "=", URL-decoded; e.g. "attachment;
                // filename=a%20b.pdf" gives "a b.pdf". A header without "=" is kept whole.
                String fileName = response.headers().get("content-disposition");
                if (fileName != null && fileName.contains("=")) {
                    int index = fileName.indexOf("=");
                    if ((index + 1) < fileName.length()) {
                        fileName = fileName.substring(index + 1);
                        Log.d("tag", "download filename = " + fileName);
                        fileName = URLDecoder.decode(fileName, "UTF-8");
                        Log.d("tag", "decode download filename = " + fileName);
                    }
                }
                if (fileName != null) {
                    // Keeps only the last path segment, e.g. "dir/x.pdf" becomes "x.pdf", so the
                    // file is created directly in path.
                    fileName = new File(fileName).getName();
                }
                File file = new File(path + File.separator + fileName);
                // try-with-resources closes both streams, even when copying fails.
                try (InputStream is = response.body().byteStream();
                     FileOutputStream fos = new FileOutputStream(file)) {
                    byte[] buf = new byte[4096];
                    int len = 0;
                    // Copies up to 4096 bytes per read until read returns -1 at the end of the
                    // body.
                    while ((len = is.read(buf, 0, 4096)) != -1) {
                        fos.write(buf, 0, len);
                    }
                } catch (final IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFail(e);
                        }
                    });
                    return;
                }
                Log.d("tag", "下载的文件路径 = " + file.getAbsolutePath());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // onSuccess receives a fixed message, not the file content or its path.
                        callback.onSuccess("下载成功");
                    }
                });
            }
        });
    }

    /**
     * Callbacks used by every request method; except for the no-network case, they run on the main
     * thread.
     */
    public interface ResponseCallback {

        void onStart();

        void onFinish();

        void onSuccess(String content);

        void onFail(IOException e);
    }
}
