/*
 * Gates PayRemoteActivity's contacts feature behind the READ_CONTACTS runtime permission.
 * requestPermissionsWithCheck does one of three things: it calls target.requestContacts at once
 * when the permission is held, passes a ReadContactsRequest to target.showContactsRationale when a
 * rationale is due, or asks the system directly. The activity must forward its permission result
 * to onRequestPermissionsResult. That method matches the shared request code and routes to
 * requestContacts, showContactsNeverAskAgain or showContactsDenied.
 */
package com.fentaren.sxy.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ReadContactsPermissions {
    /**
     * Request code shared by both request paths; onRequestPermissionsResult ignores any other
     * code.
     */
    private static final int REQUEST_READ_CONTACTS = 1;

    private static final String[] READ_CONTACTS_PERMISSIONS = new String[]{"android.permission.READ_CONTACTS"};

    private ReadContactsPermissions() {
    }

    static void requestPermissionsWithCheck(PayRemoteActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, READ_CONTACTS_PERMISSIONS)) {
            target.requestContacts();
        } else {
            // On the rationale path the system prompt waits until the user answers the rationale
            // through ReadContactsRequest.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, READ_CONTACTS_PERMISSIONS)) {
                target.showContactsRationale(new ReadContactsRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, READ_CONTACTS_PERMISSIONS, REQUEST_READ_CONTACTS);
            }
        }
    }

    /**
     * 接收权限授权结果回调
     * @param target
     * @param requestCode
     * @param grantResults
     */
    static void onRequestPermissionsResult(PayRemoteActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READ_CONTACTS://授权请求码标识请求读取通讯录
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    //授权成功
                    target.requestContacts();
                } else {
                    // After a denial, a rationale no longer being due is read as the user having
                    // chosen not to be asked again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, READ_CONTACTS_PERMISSIONS)) {
                        //永久拒绝权限并且不再提醒时回调
                        target.showContactsNeverAskAgain();
                    } else {
                        //权限被拒绝时回调
                        target.showContactsDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    private static final class ReadContactsRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep a finished activity alive; proceed and
         * cancel do nothing once it is collected.
         */
        private final WeakReference<PayRemoteActivity> weakTarget;

        private ReadContactsRequest(PayRemoteActivity target) {
            this.weakTarget = new WeakReference<PayRemoteActivity>(target);
        }

        @Override
        public void proceed() {
            PayRemoteActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, READ_CONTACTS_PERMISSIONS, REQUEST_READ_CONTACTS);
        }

        @Override
        public void cancel() {
            PayRemoteActivity target = weakTarget.get();
            if (target == null) return;
            //回调授权拒绝
            target.showContactsDenied();
        }
    }
}
