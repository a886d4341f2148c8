/*
 * Checks the server for a newer build and, when there is one, downloads it and hands it to the
 * system installer. checkVersion needs storage permission first, then posts to
 * ApiUrls.HOME_VERSION with a LoadingDialog tied to the request callbacks. A higher integer
 * version with an http or https file URL leads to showDialogUpdate. Confirming runs
 * loadNewVersionProgress, which on a worker thread uses getFileFromServer to stream the APK into
 * external storage while updating a ProgressDialog, then checks it with hasSameSignature before
 * installApk. Any failure dismisses the progress dialog and shows a toast on the main thread.
 */
package com.fentaren.sxy.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.Toast;

import com.fentaren.sxy.R;
import com.fentaren.sxy.bean.request.ApiResponse;
import com.fentaren.sxy.bean.request.BaseParams;
import com.fentaren.sxy.bean.user.AppVersion;
import com.fentaren.sxy.config.ApiUrls;
import com.fentaren.sxy.config.ErrorCodes;
import com.fentaren.sxy.net.HttpClient;
import com.fentaren.sxy.view.dialog.LoadingDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Map;

public class AppUpdater {
    // 标记权限申请请求码
    private static final int REQUEST_STORAGE_PERMISSION = 0X01;
    /**
     * Read and write storage are requested together, though only the write permission is checked
     * before asking.
     */
    private static String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    public static boolean verifyStoragePermissions(Activity activity) {
        boolean checked = true;
        // Returns true only when write permission is already granted; otherwise it starts the
        // system request with REQUEST_STORAGE_PERMISSION and returns false, so the caller has to
        // try again after the user answers.
        if (ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    STORAGE_PERMISSIONS,
                    REQUEST_STORAGE_PERMISSION);
            checked = false;
        }
        return checked;
    }

    public static void checkVersion(final Context context, final boolean showToast) {
        // The context is cast to Activity, so callers must pass one; without permission the whole
        // version check is skipped on this call.
        if (verifyStoragePermissions((Activity) context)) {
            final LoadingDialog dialog = new LoadingDialog(context);
            // The loading dialog is shown in onStart and dismissed in every later callback, so it
            // closes whether the request fails or succeeds.
            HttpClient.post(ApiUrls.HOME_VERSION, new BaseParams(), new HttpClient.ResponseCallback() {

                @Override
                public void onStart() {
                    dialog.show();
                }

                @Override
                public void onFinish() {
                    dialog.dismiss();
                }

                @Override
                public void onFail(IOException e) {
                    dialog.dismiss();
                }

                @Override
                public void onSuccess(String json) {
                    dialog.dismiss();
                    // 解析得到apiResponse
                    ApiResponse apiResponse = new ApiResponse();
                    // If parsing throws, the error is only logged and the default-constructed
                    // ApiResponse is checked instead.
                    try {
                        apiResponse = JsonUtils.json2Object(json, ApiResponse.class);
                    } catch (Exception e) {
                        Log.e("TAG", e.toString());
                    }
                    if (apiResponse.getCode() == ErrorCodes.SUCCESS) {
                        // The data payload is expected to arrive as a Map, which map2Object maps
                        // onto AppVersion.
                        Map<String, Object> map = (Map<String, Object>) apiResponse.getData();
                        AppVersion appVersion = JsonUtils.map2Object(map, AppVersion.class);
                        if (appVersion != null) {
                            // 版本对比
                            try {
                                // Both versions are compared as integers, e.g. server "12" against
                                // local version code 11 offers an update; a non-numeric server
                                // version throws NumberFormatException, caught below, so nothing
                                // is shown.
                                int serverVersion = Integer.valueOf(appVersion.getVersion());
                                int localVersion = AppInfo.getVersionCode(context);

                                if (serverVersion > localVersion) {
                                    String appUrl = appVersion.getFile_url();
                                    // A newer version whose file URL is missing or not http or
                                    // https is ignored, with no dialog and no toast.
                                    if (appUrl != null && (appUrl.startsWith("http://") || appUrl.startsWith("https://"))) {
                                        showDialogUpdate(context, appVersion.getUpgrade(), appVersion.getFile_url());
                                    }
                                } else if (showToast) {
                                    // The up-to-date toast appears only when the caller asked for
                                    // feedback and the server version is not higher.
                                    Toast.makeText(context, "当前版本是最新版本", Toast.LENGTH_LONG).show();
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows a modal dialog whose message is the server's upgrade text.
     */
    public static void showDialogUpdate(final Context context, String upgrade, final String apkUrl){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("版本升级")
                .setIcon(R.drawable.wufusxy)
                .setMessage(upgrade)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loadNewVersionProgress(context, apkUrl);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining calls finishAllActivity on the AppManager singleton instead of
                        // only closing the dialog.
                        AppManager.getInstance().finishAllActivity();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        // With outside touches and cancelling both disabled, the user has to choose one of the two
        // buttons.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * 下载安装包
     */
    public static void loadNewVersionProgress(final Context context, final String apkUrl) {
        // The dialog cannot be cancelled; getFileFromServer sets its max and progress in
        // kilobytes.
        final  ProgressDialog pd;    //进度条对话框
        pd = new  ProgressDialog(context);
        pd.setCanceledOnTouchOutside(false);
        pd.setCancelable(false);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载更新");
        pd.show();
        new  Thread(){
            @Override
            public void run(){
                try {
                    // getFileFromServer returns null when external storage is not mounted, and
                    // that is handled the same as a signature mismatch below.
                    File file = getFileFromServer(apkUrl, pd);
                    sleep(3000);
                    // Installing goes ahead only when the archive has the running app's package
                    // name and signatures; the thrown SecurityException takes the same failure
                    // path as network errors.
                    if (file == null || !hasSameSignature(context, file)) {
                        throw new SecurityException("apk signature mismatch");
                    }
                    installApk(file, context);
                    pd.dismiss(); //结束掉进度条对话框
                } catch (Exception e) {
                    // Every failure, the signature check included, ends here: the dialog is
                    // dismissed and the toast is posted to the main looper.
                    pd.dismiss();
                    // Toast 只能在主线程中显示
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "下载新版本失败", Toast.LENGTH_LONG).show();
                        }
                    });
                    e.printStackTrace();
                }
            }
        }.start();
    }

    // 安装包须与当前应用包名及签名一致
    private static boolean hasSameSignature(Context context, File file) {
        try {
            PackageManager pm = context.getPackageManager();
            // getPackageArchiveInfo parses the downloaded file; a null result means it could not
            // be read as a package.
            PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null
                    || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares element by element in order, so both arrays must hold the
            // same signatures in the same sequence; an installed package with no signatures never
            // matches.
            return installed.signatures != null && installed.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // If the running package itself cannot be found, the archive is rejected.
            return false;
        }
    }

    // 安装apk
    public static void installApk(File file, Context context) {
        // ACTION_VIEW with the APK MIME type hands the file to the system package installer, using
        // a file Uri built from the downloaded path.
        Intent intent = new Intent();
        // 执行动作
        intent.setAction(Intent.ACTION_VIEW);
        // 执行的数据类型
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Streams the URL into a fixed file named wufusxy.apk in the external storage root, replacing
     * any earlier download, and returns null without connecting when storage is not mounted.
     */
    public static File getFileFromServer(String path, ProgressDialog pd) throws Exception {
        //如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            URL url = new URL(path);
            HttpURLConnection conn =  (HttpURLConnection) url.openConnection();
            // Progress is in kilobytes: a 5,242,880-byte file gives a max of 5120, and a missing
            // Content-Length of -1 gives a max of 0.
            conn.setConnectTimeout(5000);
            //获取到文件的大小
            pd.setMax(conn.getContentLength()/1024);
            InputStream is = conn.getInputStream();
            File file = new File(Environment.getExternalStorageDirectory(), "wufusxy.apk");
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            try {
                byte[] buffer = new byte[1024];
                int len ;
                int total=0;
                // Only the len bytes actually read are written, and the running total becomes
                // kilobytes for the bar, e.g. after 3,000 bytes it shows 2.
                while((len =bis.read(buffer))!=-1){
                    fos.write(buffer, 0, len);
                    total+=len;
                    //获取当前下载量
                    pd.setProgress(total/1024);
                }
            } finally {
                // The file, both input streams and the connection are closed even when a read or
                // write throws; the exception still reaches the caller.
                fos.close();
                bis.close();
                is.close();
                conn.disconnect();
            }
            return file;
        }
        else{
            return null;
        }
    }
}
