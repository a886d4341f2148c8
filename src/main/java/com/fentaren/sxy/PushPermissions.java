/*
 * Defines, as a constant, the package-scoped custom permission name used for JPush message
 * delivery.
 */
package com.fentaren.sxy;

public final class PushPermissions {
    public static final class Permission {
        /**
         * 极光推送自定义权限
         */
        public static final String JPUSH_MESSAGE_PERMISSION = "com.fentaren.sxy.permission.JPUSH_MESSAGE";
    }
}
