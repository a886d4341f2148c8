/*
 * Shows a QR code for paying one order and moves on to the order detail once payment is reported.
 * onCreate reads the order id and amount from the intent and, when an id is present, asks
 * PayManager for code-based payment, passing it a Handler. The handler's callback turns a success
 * message's string into a QR image cached on disk and shown in ivCode, or reveals the no-network
 * layout on failure, from which reload retries. A sticky main-thread event with the remote code
 * success tag opens MyOrderDetailActivity for the same order and closes this screen.
 */
package com.fentaren.sxy.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lidroid.xutils.util.LogUtils;
import com.fentaren.sxy.R;
import com.fentaren.sxy.base2.DataViewInitializer;
import com.fentaren.sxy.bean.event.MessageEvent;
import com.fentaren.sxy.utils.PayManager;
import com.fentaren.sxy.utils.QrCodeUtils;
import com.fentaren.sxy.utils.ViewUtils;
import com.fentaren.sxy.view.dialog.LoadingDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayCodeActivity extends AppCompatActivity implements DataViewInitializer {

    public static final String EXTRA_ORDER_ID = "order_id";
    public static final String EXTRA_PAY_TOTAL = "pay_total";
    @BindView(R.id.title_back)
    ImageView ivBack;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.rl_no_net)
    RelativeLayout rlNoNet;
    @BindView(R.id.btn_reload)
    Button btnReload;
    private String orderId;
    private float payTotal;
    private LoadingDialog loadingDialog;
    /**
     * Runs on the looper of the thread that builds the activity, because the handler below is
     * created without an explicit looper.
     */
    private Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case PayManager.MSG_SUCCESS://二维码支付方式获取结果回调
                    loadingDialog.dismiss();
                    String data = (String) msg.obj;
                    // The same dimension is used for width and height, so the image is square.
                    int size = getResources().getDimensionPixelSize(R.dimen.x370);
                    // The QR image is written to a file under the cache path and then decoded
                    // back. If createQRImage reports failure, the previous image stays.
                    if (QrCodeUtils.createQRImage(data, size, size, null, getCacheDir() + "paycode")) {
                        ivCode.setImageBitmap(BitmapFactory.decodeFile(getCacheDir() + "paycode"));
                    }
                    return true;
                case PayManager.MSG_FAIL:
                    loadingDialog.dismiss();
                    ViewUtils.showView(rlNoNet, true);
                    return true;
                default:
                    // Returning false passes any other message code on to the Handler's default
                    // handling.
                    return false;
            }
        }
    };
    private Handler handler = new Handler(messageCallback);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops messages still queued from PayManager, so the callback does not touch the dialog
        // or views after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_code);
        super.onCreate(savedInstanceState);
        orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        // A missing amount defaults to 0.
        payTotal = getIntent().getFloatExtra(EXTRA_PAY_TOTAL, 0);
        LogUtils.e("orderId : " + orderId);
        LogUtils.e("money : " + payTotal);
        // Without an order id no request is made and the code area stays empty.
        if (orderId != null)
            requestPayCode();
    }

    @OnClick({R.id.title_back, R.id.btn_reload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.btn_reload:
                ViewUtils.showView(rlNoNet, false);
                // Hides the failure layout before retrying; a new failure shows it again.
                requestPayCode();
                break;
        }
    }

    /**
     * 二维码支付
     */
    private void requestPayCode() {
        // loadingDialog is created in initView, which must have run before this point. The single
        // order id is wrapped in a one-element array.
        loadingDialog.show();
        PayManager.toPay(new String[]{String.valueOf(orderId)}, payTotal, "code", "", handler, this);
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleEventBus(MessageEvent event) {
        MessageEvent.EnumEventTag eventTag = MessageEvent.EnumEventTag.valueOf(event.getTagInt());
        // Only the remote code success tag is handled; every other tag is ignored.
        switch (eventTag) {
            case PAY_REMOTE_CODE_SUCCESS://二维码支付成功回调
                MyOrderDetailActivity.actionStart(this, orderId);
                finish();
                break;
        }
    }

    @Override
    public void initView() {
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    public void initData() {

    }
}
