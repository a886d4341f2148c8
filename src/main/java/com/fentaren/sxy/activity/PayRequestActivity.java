/*
 * Lets the logged-in user pay someone else's course order with either registration points or
 * consume points. The intent extra named by EXTRA_CONTENT carries an &-separated query string.
 * parsePayParams pulls the order id, pay id and account out of it. When the user is logged in and
 * both ids are present, beginPay asks the server for the order state, and for an unpaid order
 * showCourseInfo stores the price and course details. The two mutually exclusive checkboxes feed
 * applyPoints, which sets pointSelectState, usedPoints and pointsInsufficient. The pay button
 * opens a submit dialog whose confirm calls replacePay, and a success from either request opens
 * PaySuccActivity with matching extras.
 */
package com.fentaren.sxy.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.raltedex.library.dialog.ConfirmDialog;
import com.raltedex.library.dialog.CustomDialog;
import com.lidroid.xutils.util.LogUtils;
import com.fentaren.sxy.R;
import com.fentaren.sxy.base2.DataViewInitializer;
import com.fentaren.sxy.bean.request.BaseParams;
import com.fentaren.sxy.bean.user.Login;
import com.fentaren.sxy.bean.user.User;
import com.fentaren.sxy.config.ErrorCodes;
import com.fentaren.sxy.database.DaoWrapper;
import com.fentaren.sxy.net.HttpClient;
import com.fentaren.sxy.utils.JsonUtils;
import com.fentaren.sxy.utils.LoginUtils;
import com.fentaren.sxy.utils.ViewUtils;
import com.fentaren.sxy.view.dialog.LoadingDialog;
import com.fentaren.sxy.view.dialog.TwoButtonDialog;

import java.io.IOException;

public class PayRequestActivity extends AppCompatActivity implements View.OnClickListener, DataViewInitializer {

    /**
     * Intent extra key. Its value is the query string that parsePayParams splits into pay_id,
     * order_id and account.
     */
    public static final String EXTRA_CONTENT = "content";
    /**
     * Set by parsePayParams. The field stays null when its key never appears, and becomes an empty
     * string when the key appears with nothing after "=".
     */
    private String orderId;
    private String payId;
    private String account;
    /**
     * Set true only when pay-begin answers with the success code, and never reset. onViewClicked
     * needs it before the pay button opens the submit dialog.
     */
    private boolean canPay;
    /**
     * Read once in onCreate. Its register and consume scores drive the checkboxes. When it is
     * null, setupPoints attaches no listeners.
     */
    private User currentUser;
    private Dialog submitDialog;
    /**
     * beginRequesting and replaceRequesting are set true before each post and cleared in that
     * callback's onFinish. The reload button reads them to pick which request to send again.
     */
    private boolean beginRequesting;
    private boolean replaceRequesting;
    private LoadingDialog loadingDialog;
    /**
     * courseName, payPrice and courseCost are server strings stored by showCourseInfo. payPrice is
     * parsed as a float wherever points are worked out.
     */
    private String courseName;
    private String payPrice;
    private String courseCost;
    private DaoWrapper<User> userDao;

    @BindView(R.id.rl_no_net)
    RelativeLayout rlNoNet;
    @BindView(R.id.rl_no_message)
    RelativeLayout rlNoMessage;
    @BindView(R.id.ll_pay_succ)
    LinearLayout llPaySucc;
    @BindView(R.id.ll_detail)
    LinearLayout llDetail;
    @BindView(R.id.ll_pay_succ_container)
    LinearLayout ll_pay_succ_container;
    @BindView(R.id.ll_pay_succ_tip_container)
    LinearLayout ll_pay_succ_tip_container;

    @BindView(R.id.title_back)
    ImageView ivBack;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_course_cost)
    TextView tvCourseCost;
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.tv_course)
    TextView tvCourse;
    @BindView(R.id.btn_reload)
    Button btnReload;
    @BindView(R.id.sxy_confirm_order_tv_register_point)
    TextView sxyConfirmOrderTvRegisterPoint;
    @BindView(R.id.sxy_confirm_order_tv_consume_point)
    TextView sxyConfirmOrderTvConsumePoint;
    @BindView(R.id.sxy_confirm_order_checkbox_consume_point)
    CheckBox sxyConfirmOrderCheckboxConsumePoint;
    @BindView(R.id.sxy_confirm_order_checkbox_register_point)
    CheckBox sxyConfirmOrderCheckboxRegisterPoint;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_request);
        super.onCreate(savedInstanceState);
        if (userDao == null) {
            userDao = new DaoWrapper<>(this,User.class);
        }
        // This is the only read of the user record, so the scores shown are those stored when the
        // screen is created.
        currentUser = userDao.query();
        // The listeners can fire before pay-begin has answered. In that case applyPoints returns
        // at once and leaves usedPoints unchanged.
        setupPoints();
    }

    /**
     * Counted in price units, not raw points. For consume points, showSubmitDialog multiplies by 5
     * again: 23 points gives 4 here, and the dialog shows 20.
     */
    private int usedPoints;

    /**
     * When true, replacePay shows pointsDialog and sends no request.
     */
    private boolean pointsInsufficient = false;

    /**
     * Works out the deduction. Nothing is worked out while payPrice is null, before showCourseInfo
     * has stored it (the order request failed or has not answered yet). Consume points go 5 to one
     * unit with integer division, so 23 points becomes 4. With a price of "10.5" that leaves 6.5, so
     * pointsInsufficient is set and usedPoints is 4. Points that cover the price exactly leave 0,
     * which is enough.
     */
    private void applyPoints(int point, boolean isConsumePoint) {
        if (payPrice == null) {
            return;
        }
        int finalPoint = point;
        if (isConsumePoint) {
            finalPoint = point / 5;
        }
        // A pay_price that is not a number makes Float.valueOf throw NumberFormatException.
        float afterPayPrice = Float.valueOf(payPrice) - finalPoint;
        if (afterPayPrice > 0) {
            pointsInsufficient = true;
            usedPoints = finalPoint;
        } else {
            pointsInsufficient = false;
            // When points cover the price, usedPoints is the price truncated to an int. A price of
            // "10.5" with 12 register points gives 10.5 - 12 = -1.5, so usedPoints is 10. A price
            // of "0.5" takes this branch and gives 0.
            if (Float.valueOf(payPrice) > 0 && Float.valueOf(payPrice) < 1) {
                usedPoints = 0;
            } else {
                usedPoints = (int) Float.valueOf(payPrice).floatValue();
            }
        }
    }

    private void setupPoints() {
        if (currentUser != null) {
            // Both labels use the same format resource, filled with each score.
            sxyConfirmOrderTvRegisterPoint.setText(getString(R.string.sxy_class_detail_dialog_point_builder, currentUser.getRegisterScore()));
            sxyConfirmOrderTvConsumePoint.setText(getString(R.string.sxy_class_detail_dialog_point_builder, currentUser.getScore()));
            sxyConfirmOrderCheckboxRegisterPoint.setEnabled(true);
            sxyConfirmOrderCheckboxConsumePoint.setEnabled(true);
            // CompoundButton updates its checked state before calling the listener. So when this
            // handler unchecks the other box, that box's listener sees this one already checked
            // and leaves the shared state alone.
            sxyConfirmOrderCheckboxRegisterPoint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (sxyConfirmOrderCheckboxConsumePoint.isChecked()) {
                            sxyConfirmOrderCheckboxConsumePoint.setChecked(false);
                        }
                        pointSelectState = 1;
                        btnPay.setEnabled(true);
                        applyPoints(currentUser.getRegisterScore(), false);
                    } else {
                        if (!sxyConfirmOrderCheckboxConsumePoint.isChecked()) {
                            btnPay.setEnabled(false);
                            pointSelectState = 0;
                            usedPoints = 0;
                            pointsInsufficient = false;
                        }
                    }
                }
            });
            sxyConfirmOrderCheckboxConsumePoint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (sxyConfirmOrderCheckboxRegisterPoint.isChecked()) {
                            sxyConfirmOrderCheckboxRegisterPoint.setChecked(false);
                        }
                        // Mirrors the register listener: 2 marks consume points, and applyPoints
                        // divides the consume score by 5.
                        pointSelectState = 2;
                        btnPay.setEnabled(true);
                        applyPoints(currentUser.getScore(), true);
                    } else {
                        if (!sxyConfirmOrderCheckboxRegisterPoint.isChecked()) {
                            btnPay.setEnabled(false);
                            pointSelectState = 0;
                            usedPoints = 0;
                            pointsInsufficient = false;
                        }
                    }
                }
            });
        }
    }

    /**
     * Splits on "&", then each piece on "=", and takes the text after the first "=" ("a=b=c"
     * yields "b"). Keys are matched with contains, not equality. "order_id=12&pay_id=7&account=x"
     * gives orderId "12", payId "7" and account "x", and the loop stops once all three are set. A
     * string without "&" leaves all three null.
     */
    private void parsePayParams(String params) {
        if (params != null && params.contains("&")) {
            String[] split = params.split("&");
            for (int i = 0; i < split.length; i++) {
                if (split[i].contains("pay_id=")) {
                    if (split[i].split("=").length > 1) {
                        payId = split[i].split("=")[1];
                    } else {
                        payId = "";
                    }
                    if (orderId != null && account != null) break;
                }
                if (split[i].contains("order_id=")) {
                    if (split[i].split("=").length > 1) {
                        orderId = split[i].split("=")[1];
                    } else {
                        orderId = "";
                    }
                    if (payId != null && account != null) break;
                }
                if (split[i].contains("account=")) {
                    if (split[i].split("=").length > 1) {
                        account = split[i].split("=")[1];
                    } else {
                        account = "";
                    }
                    if (payId != null && orderId != null) break;
                }
            }
        }
    }

    @Override
    public void initView() {
        tvTitle.setText("远程代付");
        loadingDialog = new LoadingDialog(this);
        // Cancel only dismisses. Confirm dismisses and closes the screen.
        exitDialog = new TwoButtonDialog.Builder(this)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitDialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitDialog.dismiss();
                        finish();
                    }
                })
                .setTitle("是否放弃支付")
                .create();

        // Cancel only dismisses, leaving both checkboxes usable for another choice.
        pointsDialog = new TwoButtonDialog.Builder(this)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pointsDialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pointsDialog.dismiss();
                        finish();
                    }
                })
                .setMessage("您的消费积分不足代付，是否重新选择代付？")
                .create();
    }

    @Override
    public void initData() {
        // Parsing comes first so that account is set before the user-name label is formatted.
        parsePayParams(getIntent().getStringExtra(EXTRA_CONTENT));
        tvUserName.setText(String.format(getResources().getString(R.string.pay_request_user_account), account));
        //先check一下登录状态
        if (!LoginUtils.isLogin()) {
            LoginActivity.actionStart(this, 0);
        } else if (payId != null && orderId != null) {
            beginPay();
        }
    }

    @OnClick({R.id.title_back, R.id.btn_pay, R.id.btn_reload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                // The isShowing check keeps a second tap from showing the dialog again.
                if (!exitDialog.isShowing()) {
                    exitDialog.show();
                }
                break;
            case R.id.btn_pay:
                if (canPay) {
                    showSubmitDialog();
                } else {
                    Toast.makeText(this, "数据获取失败，不能代付", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_reload:
                // The no-network panel is hidden before retrying. Only the request whose flag is
                // still set is sent again.
                ViewUtils.showView(rlNoNet, false);
                if (beginRequesting) {
                    beginPay();
                } else if (replaceRequesting) {
                    replacePay();
                }
                break;
        }
    }

    private TwoButtonDialog exitDialog;

    @Override
    public void onBackPressed() {
        // Back asks for confirmation only while the success container is visible. Otherwise it
        // does the normal back action.
        if (ll_pay_succ_container.getVisibility() == View.VISIBLE && !exitDialog.isShowing()) {
            exitDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    private void beginPay() {
        beginRequesting = true;
        BaseParams baseParams = new BaseParams();
        baseParams.put("order_id", orderId);
        baseParams.put("pay_id", payId);

        // onStart shows the loading dialog and onFinish dismisses it, around each attempt.
        HttpClient.post("/apiTwoPOne/pay/pay-begin", baseParams, new HttpClient.ResponseCallback() {
            @Override
            public void onStart() {
                loadingDialog.show();
            }

            @Override
            public void onFinish() {
                loadingDialog.dismiss();
                beginRequesting = false;
            }

            @Override
            public void onFail(IOException exception) {
                // The "no_network" message shows the no-network panel with its reload button. Any
                // other failure shows a toast.
                if (exception.getMessage().equals("no_network")) {
                    ViewUtils.showView(rlNoNet, true);
                } else {
                    Toast.makeText(PayRequestActivity.this, R.string.load_data_fail, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(String content) {
                LogUtils.e(content);
                JSONObject jsonObject = JsonUtils.json2Object(content, JSONObject.class);
                if (jsonObject == null) {
                    // A body that cannot be parsed as JSON goes through the same onFail handling
                    // as a transport error.
                    onFail(new IOException(HttpClient.LOAD_FAILED));
                    return;
                }
                if (jsonObject.getIntValue("code") == ErrorCodes.SUCCESS) {
                    canPay = true;
                    //当前状态：0、未支付；1、已支付;2.支付请求已过期
                    JSONObject dataObj = jsonObject.getJSONObject("data");
                    int status = dataObj.getIntValue("status");
                    if (status == 0) {
                        showCourseInfo(dataObj);
                    } else if (status == 1) {
                        // Compares the payer id with the logged-in user id, both as strings. A
                        // match means this user already paid, and the success screen opens. Any
                        // other payer, or a missing id, shows the tip container and hides the
                        // order details.
                        String payUserId = dataObj.getString("pay_user_id");
                        String alreadyLoginUserId = null;
                        Login login = LoginUtils.getLogin();
                        alreadyLoginUserId = login == null ? null : login.getUser_id() + "";
                        if (payUserId != null && alreadyLoginUserId != null && payUserId.equals(alreadyLoginUserId)) {
                            ll_pay_succ_container.setVisibility(View.GONE);
                            ll_pay_succ_tip_container.setVisibility(View.GONE);
                            // Must run before the intent is built, since payPrice, courseName and
                            // courseCost come from it. The "jifen" extra is pay_price truncated
                            // through Double.
                            showCourseInfo(dataObj);
                            Intent intent = new Intent(PayRequestActivity.this, PaySuccActivity.class);
                            intent.putExtra("course", courseName);
                            intent.putExtra("course_cost", courseCost);
                            intent.putExtra("jifen", Double.valueOf(payPrice).intValue());
                            String discountType = dataObj.getString("discount_type");
                            // "register_score" maps to 1 and "consume" to 2. Any other
                            // discount_type leaves point_select_state out of the intent.
                            if (discountType.equals("register_score")) {
                                intent.putExtra("point_select_state", 1);
                            } else if (discountType.equals("consume")) {
                                intent.putExtra("point_select_state", 2);
                            }
                            startActivity(intent);
                            finish();
                        } else {
                            ll_pay_succ_container.setVisibility(View.GONE);
                            ll_pay_succ_tip_container.setVisibility(View.VISIBLE);
                            llDetail.setVisibility(View.GONE);
                        }
                    } else if (status == 2) {
                        //支付请求过期
                        sxyConfirmOrderTvRegisterPoint.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ll_pay_succ_container.setVisibility(View.GONE);
                                ll_pay_succ_tip_container.setVisibility(View.GONE);
                                PayRequestActivity.this.finish();
                            }
                        }, 500l);
                        Toast.makeText(PayRequestActivity.this, "该请求已过期", Toast.LENGTH_SHORT).show();
                    }
                } else if (jsonObject.getIntValue("code") == 10003 || jsonObject.getIntValue("code") == 60004) {
                    LoginActivity.actionStart(PayRequestActivity.this, 1);
                    finish();
                } else if (jsonObject.getIntValue("code") == 21012) {
                    String msg = jsonObject.getString("msg");
                    showConfirmDialog(msg);
                } else {
                    // Any other code only shows the server message, and canPay keeps its value.
                    String msg = jsonObject.getString("msg");
                    Toast.makeText(PayRequestActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The cancel text is null and the dialog is set not cancelable. Of the listener callbacks,
     * only confirm acts: it dismisses and finishes the activity.
     */
    private void showConfirmDialog(String content) {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTextCancel(null).setCancelable(false);
        dialog.setTextColorCancel(Color.BLACK);
        dialog.setTextColorConfirm(Color.BLACK);
        dialog.setTextColorTitle(Color.BLACK);
        dialog.setTextContent(content).setTextTitle("提示");
        dialog.setmListener(new CustomDialog.CustomDialogListener() {
            @Override
            public void onDismiss(CustomDialog dialog) {
                //do nothing
            }

            @Override
            public void onClickConfirm(View v, CustomDialog dialog) {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onClickCancel(View v, CustomDialog dialog) {
                //do nothing
            }
        }).show();
    }

    /**
     * Stores the three server strings. The total price is shown with a currency sign, and payPrice
     * feeds the points arithmetic.
     */
    private void showCourseInfo(JSONObject dataObj) {
        payPrice = dataObj.getString("pay_price");
        courseName = dataObj.getString("class_name");
        tvCourse.setText(courseName);
        courseCost = dataObj.getString("total_price");
        tvCourseCost.setText("￥" + courseCost);
    }

    private TwoButtonDialog pointsDialog;

    /**
     * Written only by the checkbox listeners. replacePay turns 1 and 2 into the use_score value
     * and sends no use_score key for 0.
     */
    private int pointSelectState; // 0 no point;1 register point ; 2 consume point

    /**
     * When pointsInsufficient is set, only the points dialog is shown and no request is sent. Its
     * confirm closes the screen.
     */
    private void replacePay() {
        //如果算出来积分不够，则提示积分不足
        if (pointsInsufficient) {
            if (!pointsDialog.isShowing()) {
                pointsDialog.show();
            }
        } else {
            if (Float.valueOf(payPrice) > 0 && usedPoints < 0) {
                //没有积分则不可使用积分
                Toast.makeText(PayRequestActivity.this, "请选择积分后尝试。", Toast.LENGTH_SHORT).show();
            }
            // Set before posting, so a no-network failure can be retried from the reload button.
            replaceRequesting = true;
            BaseParams baseParams = new BaseParams();
            baseParams.put("order_id", orderId);
            baseParams.put("pay_id", payId);

            // use_score tells the server which balance to draw from.
            if (pointSelectState == 1) {
                baseParams.put("use_score", "register");
            } else if (pointSelectState == 2) {
                baseParams.put("use_score", "consume");
            }

            HttpClient.post("/apiTwoPOne/pay/replace-pay", baseParams, new HttpClient.ResponseCallback() {
                @Override
                public void onStart() {
                    loadingDialog.show();
                }

                @Override
                public void onFinish() {
                    loadingDialog.dismiss();
                    replaceRequesting = false;
                }

                @Override
                public void onFail(IOException exception) {
                    if (exception.getMessage().equals("no_network")) {
                        ViewUtils.showView(rlNoNet, true);
                    } else {
                        Toast.makeText(PayRequestActivity.this, R.string.load_data_fail, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onSuccess(String content) {
                    LogUtils.e(content);
                    JSONObject jsonObject = JsonUtils.json2Object(content, JSONObject.class);
                    if (jsonObject == null) {
                        onFail(new IOException(HttpClient.LOAD_FAILED));
                        return;
                    }
                    if (jsonObject.getIntValue("code") == ErrorCodes.SUCCESS) {
                        // jifen carries usedPoints in price units, together with the selection
                        // state. PaySuccActivity gets the same extras that beginPay sends for an
                        // already-paid order.
                        Intent intent = new Intent(PayRequestActivity.this, PaySuccActivity.class);
                        intent.putExtra("course", courseName);
                        intent.putExtra("course_cost", courseCost);
                        intent.putExtra("jifen", usedPoints);
                        intent.putExtra("point_select_state", pointSelectState);
                        startActivity(intent);
                        finish();
                    } else if (jsonObject.getIntValue("code") == 99999) {
                        showPayResultDialog(false);
                    } else if (jsonObject.getIntValue("code") == 21011) {
                        Toast.makeText(PayRequestActivity.this, "该订单已被他人支付，无需再次支付", Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (jsonObject.getIntValue("code") == 20014) {
                        Toast.makeText(PayRequestActivity.this, "该订单已取消", Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (jsonObject.getIntValue("code") == 60004 || jsonObject.getIntValue("code") == 10003) {
                        LoginActivity.actionStart(PayRequestActivity.this, 1);
                    } else if (jsonObject.getIntValue("code") == 21012) {
                        String msg = jsonObject.getString("msg");
                        showConfirmDialog(msg);
                    } else {
                        String msg = jsonObject.getString("msg");
                        Toast.makeText(PayRequestActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * @param success succ dialog,or fail dialog.
     */
    private void showPayResultDialog(boolean success) {
        // The only call in this activity passes false, so the failure layout is inflated.
        Dialog dialog = new Dialog(this, R.style.dialog_style);
        View view;
        if (success) {
            view = LayoutInflater.from(this).inflate(R.layout.dialog_pay_succ, null);
        } else {
            view = LayoutInflater.from(this).inflate(R.layout.dialog_pay_fail, null);
        }
        dialog.setContentView(view);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The dialog window gets a fixed width and height from dimension resources.
        lp.width = getResources().getDimensionPixelSize(R.dimen.x527);
        lp.height = getResources().getDimensionPixelSize(R.dimen.y123);
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }

    private void showSubmitDialog() {
        // A new dialog is built on every tap, and the field keeps only the latest so onClick can
        // dismiss it.
        submitDialog = new Dialog(this, R.style.dialog_style);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pay_submit, null);
        submitDialog.setContentView(view);

        TextView tvPoint = view.findViewById(R.id.tv_dialog_jifen);
        // Register points are shown as usedPoints. Consume points are shown multiplied by 5, so
        // usedPoints 4 reads as 20. With state 0 the text keeps the layout's own value.
        if (pointSelectState == 1) {
            tvPoint.setText(String.format(getString(R.string.pay_submit_dialog_register_point), String.valueOf(usedPoints)));
        } else if (pointSelectState == 2) {
            tvPoint.setText(String.format(getString(R.string.pay_submit_dialog_consume_point), String.valueOf(usedPoints * 5)));
        }
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvSubmit = view.findViewById(R.id.tv_dialog_submit);
        // Both dialog buttons send clicks to this activity's onClick, not to onViewClicked.
        tvCancel.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);

        int padding = this.getResources().getDimensionPixelSize(R.dimen.x30);
        // Decor padding of x30 on each side, with a MATCH_PARENT width, leaves a margin at both
        // screen edges.
        submitDialog.getWindow().getDecorView().setPadding(padding, 0, padding, 0);
        WindowManager.LayoutParams lp = submitDialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        submitDialog.getWindow().setAttributes(lp);
        submitDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Handles only the submit dialog's two views. Bound screen views go through onViewClicked.
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (submitDialog != null) {
                    submitDialog.dismiss();
                }
                break;
            case R.id.tv_dialog_submit:
                // The submit dialog is dismissed after replacePay, including when replacePay only
                // shows pointsDialog.
                replacePay();
                if (submitDialog != null) {
                    submitDialog.dismiss();
                }
                break;
        }
    }
}
