/*
 * Handles a JPush custom message by parsing its JSON payload into a PushMessage, posting a
 * pay-success MessageEvent on EventBus and showing a PaySuccessNotifyDialog on the activity
 * AppManager reports as current. The event's tag is the ordinal of PAY_REMOTE_CODE_SUCCESS, so its
 * int value depends on the declaration order in EnumEventTag.
 */
package com.fentaren.sxy.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentaren.sxy.bean.event.MessageEvent;
import com.fentaren.sxy.bean.pay.PushMessage;
import com.fentaren.sxy.utils.AppManager;
import com.fentaren.sxy.utils.JsonUtils;
import com.fentaren.sxy.view.dialog.PaySuccessNotifyDialog;

import org.greenrobot.eventbus.EventBus;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送的自定义消息（代付成功）：通知正在显示付款二维码的界面，并在栈顶界面上弹出支付结果
 */
public class PaySuccessPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushMessage message = JsonUtils.json2Object(intent.getStringExtra(JPushInterface.EXTRA_MESSAGE), PushMessage.class);
        // A payload that parses to null ends handling with no event and no dialog.
        if (message == null) {
            return;
        }
        // 不用 postSticky：PayCodeActivity 的处理是 sticky 的，之后打开的二维码界面不应收到这次的结果
        EventBus.getDefault().post(new MessageEvent(MessageEvent.EnumEventTag.PAY_REMOTE_CODE_SUCCESS.ordinal(), null));
        // With no current activity the event has still been posted, but no dialog is shown.
        Activity top = AppManager.getInstance().currentActivity();
        if (top != null) {
            PaySuccessNotifyDialog dialog = new PaySuccessNotifyDialog(top);
            dialog.setData(message);
            dialog.show();
        }
    }
}
