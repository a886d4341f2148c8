/*
 * Offers a bottom dialog for starting driving directions to a destination string in one of two map
 * apps. selectMapDialog wires the dialog rows to the two launch methods. Each launch method builds
 * an app-specific URI with the user's current location as the origin and checks for the app
 * through isInstallByread. It then either starts the app or shows a toast asking the user to
 * install it.
 */
package com.fentaren.sxy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fentaren.sxy.R;
import com.fentaren.sxy.view.dialog.CustomButtonDialog;

import java.io.File;
import java.net.URISyntaxException;

public class MapNavigation {

    /**
     * 启动高德地图导航
     */
    public static void setUpGaodeAppByMine(Context context, String to) {
        try {
            // The destination is concatenated into the URI exactly as given; if parsing fails, the
            // exception is only printed and nothing is launched.
            Intent intent = Intent.parseUri(
                    "androidamap://route?sourceApplication=" + "softname" + "&sname=" + "我的位置" + "&dname=" + to + "&dev=0" + "&m=0&t=1",
                    0);
            // The intent is started only when the package directory is found; otherwise the user
            // sees the install hint instead.
            if (isInstallByread("com.autonavi.minimap")) {
                context.startActivity(intent);
            } else {
                Toast.makeText(context, "请安装高德地图客户端", Toast.LENGTH_SHORT).show();
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动百度地图导航
     */
    public static void setUpBaiduAPPByMine(Context context, String to) {
        try {
            // The intent: URI form carries the scheme and the package after "#Intent;", so
            // parseUri yields an intent aimed at that package.
            Intent intent = Intent.parseUri(
                    "intent://map/direction?origin=" + "我的位置" + "&destination=" + to + "&mode=driving&src=" + "yourCompanyName|yourAppName"
                            + "#Intent;" + "scheme=bdapp;package=com.baidu.BaiduMap;end", 0);
            if (isInstallByread("com.baidu.BaiduMap")) {
                context.startActivity(intent);
            } else {
                Toast.makeText(context, "请安装百度地图客户端", Toast.LENGTH_SHORT).show();
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    public static boolean isInstallByread(String packageName) {
        // Treats an app as installed when a directory named after its package exists under
        // /data/data.
        return new File("/data/data/" + packageName).exists();
    }

    /**
     * 选择导航地图
     */
    public static void selectMapDialog(final Activity activity, final String destination) {
        // Each map row launches its app, or shows the install toast, and then dismisses the
        // dialog; the cancel row only dismisses it.
        final CustomButtonDialog dialog = new CustomButtonDialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_map_content_layout, null);
        RelativeLayout mBaiduMapView = view.findViewById(R.id.rl_baidu_map);
        RelativeLayout mGaodeMapView = view.findViewById(R.id.rl_gaode_map);
        RelativeLayout mCancel = view.findViewById(R.id.rl_cancel);
        mBaiduMapView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUpBaiduAPPByMine(activity, destination);
                dialog.dismiss();
            }
        });
        mGaodeMapView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUpGaodeAppByMine(activity, destination);
                dialog.dismiss();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCustomView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Hides the dialog's bottom layout, so the inflated rows carry all the actions.
        dialog.setBottomLayoutVisibility(View.GONE);
        dialog.show();
    }

}
