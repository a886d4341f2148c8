/*
 * Pairs an int tag with an optional payload of any type.
 */
package com.fentaren.sxy.bean.event;

/**
 * EventBus 消息：tagInt 为 EnumEventTag 的序号，data 为附带的数据
 */
public class MessageEvent {

    public enum EnumEventTag {
        LOGIN_SUCCESS, LOGOUT, SHOW_MY_CLASS, NEED_REFRESH_CLASS_DATA, TO_MY_CLASS_ACTIVITY,
        PAY_SUCCESS, FINISH_CONFIRM_ORDER_ACTIVITY, VIDEO_CLICK, PAY_REMOTE_CODE_SUCCESS;

        /** 由序号取回标签 */
        public static EnumEventTag valueOf(int ordinal) {
            // Maps by declaration order, so 0 gives LOGIN_SUCCESS and 5 gives PAY_SUCCESS. Any
            // number outside 0..8 throws ArrayIndexOutOfBoundsException, and reordering or
            // inserting constants changes what every stored tag means.
            return values()[ordinal];
        }
    }

    private int tagInt;
    private Object data;

    public MessageEvent(int tagInt, Object data) {
        this.tagInt = tagInt;
        this.data = data;
    }

    public int getTagInt() { return tagInt; }
    public Object getData() { return data; }
}
