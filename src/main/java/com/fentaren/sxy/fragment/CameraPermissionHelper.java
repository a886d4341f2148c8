/*
 * Routes the camera permission flow for HomeFragment. requestCamera starts the camera at once when
 * the permission is already held. Otherwise it either shows a rationale, handing over a request
 * object that can proceed or cancel, or asks the system directly. The fragment must pass its
 * permission result to onCameraPermissionResult, which maps the outcome of request code 0 to
 * startCamera, onCameraDenied or onCameraNeverAskAgain.
 */
package com.fentaren.sxy.fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class CameraPermissionHelper {
    /**
     * The same code is used when asking and when checking the result; results with any other code
     * are ignored.
     */
    private static final int REQUEST_CAMERA = 0;
    private static final String[] PERMISSIONS_CAMERA = {
            android.Manifest.permission.CAMERA};

    /**
     * 为调用提供的片段请求相机权限方法
     */
    static void requestCamera(HomeFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), PERMISSIONS_CAMERA)) {
            fragment.startCamera();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, PERMISSIONS_CAMERA)) {
                fragment.showCameraRationale(new CameraPermissionRequest(fragment));
            } else {
                fragment.requestPermissions(PERMISSIONS_CAMERA, REQUEST_CAMERA);
            }
        }
    }

    /**
     * 检查授予权限的结果的回调方法。
     */
    static void onCameraPermissionResult(HomeFragment fragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.startCamera();
                } else {
                    // A denial where no rationale should be shown is treated as "never ask again";
                    // a denial that still allows a rationale is a plain denial.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, PERMISSIONS_CAMERA)) {
                        fragment.onCameraNeverAskAgain();
                    } else {
                        fragment.onCameraDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    private CameraPermissionHelper() {
    }

    /**
     * 通过 {@link permissions.dispatcher.PermissionRequest} 实现来处理权限请求事件。
     */
    private static final class CameraPermissionRequest implements PermissionRequest {

        /**
         * Held weakly so a pending rationale does not keep the fragment alive; once it is
         * collected, proceed and cancel do nothing.
         */
        private final WeakReference<HomeFragment> fragmentRef;

        private CameraPermissionRequest(HomeFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            HomeFragment fragment = fragmentRef.get();
            if (fragment == null) return;

            fragment.requestPermissions(PERMISSIONS_CAMERA, REQUEST_CAMERA);
        }

        @Override
        public void cancel() {
            HomeFragment fragment = fragmentRef.get();
            if (fragment == null) return;

            fragment.onCameraDenied();
        }
    }
}
