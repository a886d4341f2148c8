/*
 * Camera QR scanning screen that sends each decoded text down one of several paths. handleDecode
 * tests, in order, for an empty result, an invite code, a class sign-in link on the configured
 * host, and a payment order. Anything else is shown in a dialog that offers to open it as a link.
 * A sign-in link is posted to the server, and on success a join-class dialog is shown; its
 * callback reads the class id back from lastScanUrl to open the class detail screen. The bottom
 * bar's checkbox switches the camera flash.
 */
package com.fentaren.sxy.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltedex.library.dialog.ConfirmDialog;
import com.raltedex.library.dialog.CustomDialog;
import com.google.zxing.Result;
import com.lidroid.xutils.util.LogUtils;
import com.fentaren.sxy.R;
import com.fentaren.sxy.bean.SimpleResponse;
import com.fentaren.sxy.bean.request.BaseParams;
import com.fentaren.sxy.config.AppConfig;
import com.fentaren.sxy.config.ErrorCodes;
import com.fentaren.sxy.listener.OrderActionListener;
import com.fentaren.sxy.net.HttpClient;
import com.fentaren.sxy.thirdpart.zxing.BaseCaptureActivity;
import com.fentaren.sxy.thirdpart.zxing.CameraManager;
import com.fentaren.sxy.thirdpart.zxing.CaptureActivityHandler;
import com.fentaren.sxy.utils.AppUtils;
import com.fentaren.sxy.utils.JsonUtils;
import com.fentaren.sxy.utils.LoginUtils;
import com.fentaren.sxy.view.dialog.CustomButtonDialog;
import com.fentaren.sxy.view.dialog.JoinClassSuccessDialog;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 二维码扫描页面
 */
public class MyCaptureActivity extends BaseCaptureActivity
		implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, OrderActionListener {
	/**
	 * Intent extra keys. The first is put into an unused result intent; the second is read in
	 * loadExtras, defaulting to 1.
	 */
	public static final String EXTRA_RESULT_SUCCESS_STRING = "extra_result_success_string";
	public static final String EXTRA_IS_FINISH_ACTIVITY = "extra_is_finish_activity";

	/** 扫描跳转Activity RequestCode */
	public static final int REQUEST_CODE = 10;

	private CheckBox lightSwitch;
	/**
	 * 顶部标题布局
	 */
	public LinearLayout titleLayout;
	/**
	 * 底部布局
	 */
	protected LinearLayout bottomLayout;
	private ImageButton backButton;
	private TextView titleView;
	private TextView subtitleView;
	/** 解析二维码的handler */
	private CaptureActivityHandler captureHandler;

	private int finishActivityFlag = 1;

	// 扫描到的用户的编码对话框
	private CustomButtonDialog scanDialog;

	private JoinClassSuccessDialog classDialog;

	/**
	 * Substring that marks a scanned text as a payment order, which is handed to
	 * PayRequestActivity.
	 */
	private String orderType = "type=XY_SCAN_ORDER";

	/**
	 * Set just before requestSignIn so that onToClassDetail can parse the class id after the join
	 * dialog closes.
	 */
	private String lastScanUrl;

	public static void start(Context context) {
		Intent intent = new Intent(context, MyCaptureActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	/**
	 * Runs after super.onCreate, because it looks up the title and bottom containers in the
	 * activity's view hierarchy. The inflated views are added with heights taken from the y96 and
	 * y148 dimensions.
	 */
	private void initViews() {
		loadExtras();
		LayoutInflater inflater = getLayoutInflater();
		View titleView = inflater.inflate(R.layout.include_title, null);
		View bottomView = inflater.inflate(R.layout.include_bottom, null);

		// The switch is found inside the bottom view before that view is attached, which works
		// because the lookup is on the inflated view itself.
		lightSwitch = bottomView.findViewById(R.id.cb_light_switch);
	
		titleLayout = super.findViewById(R.id.act_capture_ll_title);
		bottomLayout = super.findViewById(R.id.act_capture_ll_bottom);
		ViewGroup.LayoutParams lp0 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) this.getResources().getDimension(R.dimen.y96));
		titleLayout.addView(titleView, lp0);

		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) this.getResources().getDimension(R.dimen.y148));
		bottomLayout.addView(bottomView, lp1);

		backButton = titleView.findViewById(R.id.ib_back);
		setListeners();
	}

	private void loadExtras() {
		Intent intent = getIntent();

		finishActivityFlag = intent.getIntExtra(EXTRA_IS_FINISH_ACTIVITY, 1);

	}

	/**
	 * Adds 0.5 with the sign of dip, then truncates, so the result rounds half away from zero. For
	 * example, density 1.5 and dip 3 gives 4.5 + 0.5 = 5, and density 2 and dip -3 gives -6.5,
	 * which truncates to -6.
	 */
	public static int convertDIP2PX(Context context, int dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f * (dip >= 0 ? 1 : -1));
	}

	private void setListeners() {
		lightSwitch.setOnCheckedChangeListener(this);
		backButton.setOnClickListener(this);
	}

	private void openAlbum() {
		selectImageFromAlbum();
	}

	private void exit() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		}

	}

	// result 的例子如下
	// <host>/class/sign-in?class=xxxx
	// H5?memberCode=88888888
	/**
	 * 处理扫描结果
	 */
	@Override
	public void handleDecode(Result result, Bitmap bitmap) {
		final String text = result.getText();
		// The branches are tested in order, so a text containing both "H5?memberCode" and the host
		// sign-in path takes the invite-code branch.
		if (text.equals("")) {
			Toast.makeText(MyCaptureActivity.this, "Scan failed!", Toast.LENGTH_SHORT).show();
		} else if (text.contains("H5?memberCode")) {
			if (LoginUtils.isLogin()) {
				showMemberCodeDialog();
			} else {
				// Takes everything after the first "=", so "H5?memberCode=88888888" yields
				// "88888888", which is URL-decoded before display and registration.
				String memberCode = text.substring(text.indexOf("=") + 1);
				Toast.makeText(MyCaptureActivity.this, "邀请码：" + AppUtils.urlDecode(memberCode, "utf-8"), Toast.LENGTH_SHORT)
						.show();
				RegisterActivity.actionStart(this, AppUtils.urlDecode(memberCode, "utf-8"));
				finish();
			}
		} else if (text.startsWith(AppConfig.getHostURL()) && text.indexOf("class/sign-in?") != -1) {
			lastScanUrl = text;
			requestSignIn(text);

		} else if (text.contains(orderType)) {
			Intent intent = new Intent(this, PayRequestActivity.class);
			intent.putExtra("content", text);
			startActivity(intent);
			finish();
		} else {
			Intent resultIntent = new Intent();
			resultIntent.putExtra(EXTRA_RESULT_SUCCESS_STRING, text);
			AlertDialog dialog = new AlertDialog.Builder(MyCaptureActivity.this).create();
			dialog.setTitle("扫描结果");
			dialog.setMessage(text);
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, "打开链接", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();

					if (!isValidUrl(text)) {
						Toast.makeText(getApplicationContext(), "该链接不是合法的URL", Toast.LENGTH_SHORT).show();
						// Replaces the handler and restarts preview and decoding so scanning
						// continues after the dialog closes. The cancel button does the same.
						captureHandler = new CaptureActivityHandler(MyCaptureActivity.this, null, null);
						captureHandler.restartPreviewAndDecode();

					} else {
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						Uri content_url = Uri.parse(text);
						intent.setData(content_url);
						startActivity(intent);
						finish();

					}
				}
			});
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					captureHandler = new CaptureActivityHandler(MyCaptureActivity.this, null, null);
					captureHandler.restartPreviewAndDecode();
				}
			});
			dialog.show();
		}
	}

	private void requestSignIn(final String text) {
		if (!LoginUtils.isLogin()) {
			// Without a login, only the login screen is opened; the scan is not retried from here.
			LoginActivity.actionStart(this, 1);
		} else {
			// The scanned link itself is the request URL, so the server gets exactly what the QR
			// code encoded, with empty base params.
			HttpClient.postByUrl("", text, new BaseParams(), new HttpClient.ResponseCallback() {

				@Override
				public void onStart() {

				}

				@Override
				public void onFinish() {

				}

				@Override
				public void onFail(IOException e) {
					Toast.makeText(MyCaptureActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(String response) {
					LogUtils.e(response.toString());
					SimpleResponse simpleResponse = JsonUtils.json2Object(response, SimpleResponse.class);
					if (simpleResponse.getCode() == ErrorCodes.SUCCESS) {
						// Takes exactly one character after "class=". For
						// ".../class/sign-in?class=7" this gives "7".
						String classId = text.substring(text.indexOf("class=") + 6, text.indexOf("class=") + 7);

						showClassDialog(classId);
					} else {
						// Shows the server's message; confirming it closes the scanner.
						showPromptDialog(simpleResponse.getMsg());
					}
				}
			});
		}
	}

	private void showPromptDialog(String msg) {
		ConfirmDialog promptDialog = new ConfirmDialog(this);
		// A null cancel text and setCancelable(false) leave confirm as the way out.
		promptDialog.setTextCancel(null).setCancelable(false);
		promptDialog.setTextColorCancel(Color.BLACK);
		promptDialog.setTextColorConfirm(Color.BLACK);
		promptDialog.setTextColorTitle(Color.BLACK);
		promptDialog.setTextContent(msg).setTextTitle("提示");
		promptDialog.setmListener(new CustomDialog.CustomDialogListener() {
			@Override
			public void onDismiss(CustomDialog dialog) {
			}

			@Override
			public void onClickConfirm(View v, CustomDialog dialog) {
				MyCaptureActivity.this.finish();

			}

			@Override
			public void onClickCancel(View v, CustomDialog dialog) {
			}
		}).show();
	}

	private void showClassDialog(String classId) {
		// Passes this activity as the dialog's OrderActionListener, which is how onToClassDetail
		// can be reached.
		classDialog = new JoinClassSuccessDialog(this, this);
		Window win = classDialog.getWindow();
		win.setWindowAnimations(R.style.dialog_anim);// 设置窗口弹出动画
		win.setGravity(Gravity.CENTER); // 此处可以设置dialog显示的位置
		win.getDecorView().setPadding(0, 0, 0, 0);// 消除边距
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Applies the WRAP_CONTENT size and zero padding so the dialog keeps its own content size
		// at the centre.
		classDialog.onWindowAttributesChanged(lp);
		classDialog.show();

	}

	private void showMemberCodeDialog() {
		// Both built-in buttons are hidden below, so the layout's close view is the only dismiss
		// control added here.
		scanDialog = new CustomButtonDialog(this);
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.dialog_content_scan_layout, null);
		RelativeLayout imgClosebtn = layout.findViewById(R.id.img_closs);
		imgClosebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scanDialog.dismiss();
			}
		});
		android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		scanDialog.setCustomView(layout, lp);
		scanDialog.setCancelVisibility(View.GONE);
		scanDialog.setConfirmVisibility(View.GONE);
		scanDialog.show();
	}

	/**
	 * 判断是否为合法的url
	 */
	protected boolean isValidUrl(String url) {
		Pattern p = Pattern.compile("[a-zA-Z]+://[^\\s]*");
		Matcher m = p.matcher(url);
		if (m.matches())
			return true;
		else
			return false;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Sends the checkbox state to the shared CameraManager instance, which turns the flash on
		// or off.
		CameraManager.get().flashHandler(isChecked);
	}

	/**
	 * These order callbacks do nothing on this screen; only onToClassDetail acts.
	 */
	@Override
	public void onSubmit() {

	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onCancelOrderSubmit() {

	}

	@Override
	public void onToClassDetail() {
		classDialog.dismiss();
		// Keeps the text after the first "=" of the looked-up value, or the whole value if it has
		// no "=". Integer.parseInt then throws NumberFormatException if the result is not numeric.
		String classId = AppUtils.getValueByName(lastScanUrl, "class").substring(
				AppUtils.getValueByName(lastScanUrl, "class").indexOf("=") + 1);
		ClassDetailActivity.start(this, Integer.parseInt(classId));
		finish();
	}

}
