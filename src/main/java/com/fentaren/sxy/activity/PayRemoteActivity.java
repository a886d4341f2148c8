/*
 * Shows an order's course, total price and amount to pay, all taken from Intent extras, and pays
 * it as "remote" for a mobile number that the user types or picks from ContactsActivity. Picking a
 * contact first goes through the READ_CONTACTS permission flow; the granted path opens the picker,
 * whose result fills the number field. Submit checks the number and calls PayManager.toPay with a
 * Handler. The Handler's callback reads the JSON reply, then finishes, shows a result dialog or
 * opens the login screen. The loading dialog and the paying flag are shared between pay() and that
 * callback.
 */
package com.fentaren.sxy.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.util.LogUtils;
import com.fentaren.sxy.R;
import com.fentaren.sxy.base2.DataViewInitializer;
import com.fentaren.sxy.bean.event.MessageEvent;
import com.fentaren.sxy.config.ErrorCodes;
import com.fentaren.sxy.utils.AppUtils;
import com.fentaren.sxy.utils.PayManager;
import com.fentaren.sxy.utils.ViewUtils;
import com.fentaren.sxy.view.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Pays an order on another person's behalf: the user enters or picks a mobile number and the
 * payment is sent as "remote" for that number. ReadContactsPermissions drives the
 * contacts-permission callbacks below.
 */
@RuntimePermissions
public class PayRemoteActivity extends AppCompatActivity implements DataViewInitializer {

    /**
     * Keys of the Intent extras; initView reads them with getStringExtra, so callers must store
     * string values.
     */
    public static final String ORDER_ID_KEY = "order_id";
    public static final String PAY_ID_KEY = "pay_id";
    public static final String COURSE_KEY = "course";
    public static final String TOTAL_PRICE_KEY = "total_price";
    public static final String PAY_PRICE_KEY = "pay_price";

    @BindView(R.id.title_back)
    ImageView ivBack;
    @BindView(R.id.title)
    TextView tvTitle;

    @BindView(R.id.tv_course)
    TextView tvCourse;
    @BindView(R.id.tv_course_cost)
    TextView tvCourseCost;
    @BindView(R.id.tv_pay_jf)
    TextView tvPayJf;
    @BindView(R.id.et_contacts)
    EditText etContacts;
    @BindView(R.id.tv_contacts)
    TextView tvContacts;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @BindView(R.id.rl_no_net)
    RelativeLayout rlNoNet;
    @BindView(R.id.btn_reload)
    Button btnReload;

    /**
     * Copies of the extras made in initView; payPrice holds only the display text shown in
     * tvPayJf.
     */
    private String orderId;
    private String course;
    private String totalPrice;
    private String payPrice;

    /**
     * Set when the contacts link is tapped and used only to log how long the permission step took.
     */
    long startTime;
    /**
     * Set by pay() and cleared on a MSG_SUCCESS reply; the reload button checks it before calling
     * pay().
     */
    private boolean paying;
    /**
     * Created in initView, so initView must run before pay() or the Handler callback, which both
     * use it.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_remote);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        orderId = getIntent().getStringExtra(ORDER_ID_KEY);
        course = getIntent().getStringExtra(COURSE_KEY);
        totalPrice = getIntent().getStringExtra(TOTAL_PRICE_KEY);
        payPrice = getIntent().getStringExtra(PAY_PRICE_KEY);

        tvCourse.setText(course);
        tvCourseCost.setText("￥" + totalPrice);
        // Only the integer part is shown, with no rounding: "12.50" becomes "12". The truncated
        // value is never used for payment; pay() reads the pay_price extra again.
        if (payPrice != null && payPrice.contains(".")) {
            payPrice = payPrice.split("\\.")[0];
        }
        tvPayJf.setText(payPrice);

        loadingDialog = new LoadingDialog(this);
    }

    @Override
    public void initData() {

    }

    /**
     * Runs only once READ_CONTACTS is granted, through ReadContactsPermissions. It opens
     * ContactsActivity for a result under REQUEST_CONTACTS, which onActivityResult picks up.
     */
    @NeedsPermission(Manifest.permission.READ_CONTACTS)
    void requestContacts() {
        LogUtils.e("请求权限花费时间：" + (System.currentTimeMillis() - startTime));
        startActivityForResult(new Intent(this, ContactsActivity.class), REQUEST_CONTACTS);
    }

    /**
     * Shown when the system asks for a rationale before prompting again; proceed lets the
     * permission request continue and cancel stops it.
     */
    @OnShowRationale(Manifest.permission.READ_CONTACTS)
    void showContactsRationale(final PermissionRequest request) {
        String text = getString(R.string.hint_friendly) + "\n" + getString(R.string.app_name) + "需要您授予通讯录权限 ,否则远程代付功能无法使用.";
        new AlertDialog.Builder(this)
                .setMessage(text)
                .setPositiveButton(R.string.proceed, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.reject, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .show();
    }

    /**
     * Only a toast is shown, so the number field can still be filled in by hand.
     */
    @OnPermissionDenied(Manifest.permission.READ_CONTACTS)
    void showContactsDenied() {
        Toast.makeText(this, getString(R.string.app_name) + "运行缺少通讯录权限。\n请点击设置-权限-打开所需权限", Toast.LENGTH_SHORT).show();
    }

    /**
     * After "never ask again" the system no longer prompts, so the only way left is the app
     * settings screen opened by the positive button.
     */
    @OnNeverAskAgain(Manifest.permission.READ_CONTACTS)
    void showContactsNeverAskAgain() {
        String text = getString(R.string.hint_friendly) + "\n" + getString(R.string.app_name) + "需要您授予通讯录权限,否则远程代付功能无法使用.";
        new AlertDialog.Builder(this)
                .setTitle(R.string.hint_friendly)
                .setMessage(text)
                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtils.startAppSettings(PayRemoteActivity.this);
                    }
                })
                .setNegativeButton(R.string.reject_cruel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Passing the result on is what lets ReadContactsPermissions call requestContacts or the
     * denial callbacks above.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ReadContactsPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * One handler for the four clickable views; the click listeners are attached in
     * PayRemoteActivity_ViewBinding.
     */
    @OnClick({R.id.title_back, R.id.tv_contacts, R.id.btn_submit, R.id.btn_reload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_contacts:
                startTime = System.currentTimeMillis();
                LogUtils.e("请求权限开始时间：" + startTime);
                // If the permission is already granted this calls requestContacts directly;
                // otherwise it shows the rationale or the system prompt.
                ReadContactsPermissions.requestPermissionsWithCheck(this);
                break;
            case R.id.btn_submit:
                // The number must be non-empty and pass AppUtils.isMobiPhoneNum before pay() is
                // reached; otherwise only a toast is shown.
                if (!etContacts.getText().toString().equals("") && AppUtils.isMobiPhoneNum(etContacts.getText().toString())) {
                    pay();
                } else {
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_reload:
                ViewUtils.showView(rlNoNet, false);
                // Retry from the no-network view. The flag stops a second toPay while one is
                // running, but only a MSG_SUCCESS reply clears it.
                if (!paying) {
                    pay();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Phone number picked from the contacts list
        if (requestCode == REQUEST_CONTACTS && resultCode == RESULT_OK) {
            // ContactsActivity returns the number under the "phone" extra; data is read as
            // non-null whenever the result is RESULT_OK.
            String phone = data.getStringExtra("phone");
            etContacts.setText(phone);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping queued messages keeps the callback from dismissing the dialog or starting
        // activities after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Request code shared by startActivityForResult in requestContacts and the check in
     * onActivityResult.
     */
    public static final int REQUEST_CONTACTS = 2;

    /**
     * Reads the number again from the field, shows the loading dialog and hands the handler to
     * PayManager, whose reply arrives in callback.
     */
    private void pay() {
        String phone = etContacts.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(PayRemoteActivity.this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            paying = true;
            loadingDialog.show();
            // Requires the order_id and pay_price extras: Float.valueOf throws on a null or
            // non-numeric amount, and String.valueOf turns a null orderId into "null".
            PayManager.toPay(new String[]{String.valueOf(orderId)}, Float.valueOf(getIntent().getStringExtra(PAY_PRICE_KEY)), "remote", phone, handler, this);
        }
    }

    /**
     * Every message dismisses the loading dialog. Only MSG_SUCCESS is handled; for any other
     * message it returns false, so the Handler falls back to its own handleMessage and paying stays
     * true.
     */
    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Dismissed before the switch, so the spinner closes whatever the message type.
            loadingDialog.dismiss();
            boolean handled = true;
            switch (msg.what) {
                case PayManager.MSG_SUCCESS:
                    paying = false;
                    // The reply is expected to be a JSON string in msg.obj; a non-string would
                    // fail the cast.
                    String result = (String) msg.obj;
                    LogUtils.e(result);
                    JSONObject jsonObject = JSON.parseObject(result);
                    // Reply codes are checked in order: ErrorCodes.SUCCESS, then 99999 shows the
                    // failure dialog, then 10003 or 60004 opens LoginActivity with 1, and any
                    // other code shows a retry toast.
                    if (jsonObject.getIntValue("code") == ErrorCodes.SUCCESS) {
                        // 支付成功
                        finish();
                        MyOrderDetailActivity.actionStart(PayRemoteActivity.this, orderId);
                        showPayResult(true);
                        // Posted as sticky, so a subscriber that registers after this call still
                        // receives the event.
                        EventBus.getDefault().postSticky(new MessageEvent(MessageEvent.EnumEventTag.FINISH_CONFIRM_ORDER_ACTIVITY.ordinal(), null));
                    } else if (jsonObject.getIntValue("code") == 99999) {
                        showPayResult(false);
                    } else if (jsonObject.getIntValue("code") == 10003 || jsonObject.getIntValue("code") == 60004) {
                        LoginActivity.actionStart(PayRemoteActivity.this, 1);
                    } else {
                        Toast.makeText(PayRemoteActivity.this, "支付异常，请稍后重试。", Toast.LENGTH_SHORT).show();
                    }
                    break;

                default:
                    handled = false;
            }
            return handled;
        }
    };
    /**
     * Built during field setup with no Looper argument, so it is bound to the thread that creates
     * the activity, and callback runs there.
     */
    private Handler handler = new Handler(callback);

    /**
     * true inflates the success layout and false the failure layout; the dialog is then sized from
     * dimension resources.
     */
    private void showPayResult(boolean result) {
        final Dialog dialog = new Dialog(this, R.style.dialog_style);
        View viewDialog;
        if (result) {
            viewDialog = LayoutInflater.from(this).inflate(R.layout.dialog_pay_succ, null);
        } else {
            viewDialog = LayoutInflater.from(this).inflate(R.layout.dialog_pay_fail, null);
        }
        dialog.setContentView(viewDialog);
        // Window attributes are read after setContentView and written back, so the fixed width and
        // height replace the style's defaults.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = getResources().getDimensionPixelSize(R.dimen.x527);
        params.height = getResources().getDimensionPixelSize(R.dimen.y123);
        dialog.getWindow().setAttributes(params);
        dialog.show();
    }
}
