/*
 * Shows and edits the user's real-name record (name, phone and id-card number) against two server
 * endpoints. initView wires the save and delete buttons and loads the record. An all-empty record
 * opens the form editable; otherwise the form is filled and locked. Delete only clears the form
 * locally and unlocks it, while save validates the input and then posts the three fields, locking
 * the form again on success. The two mode methods keep one of the save and delete buttons visible
 * at a time.
 */
package com.fentaren.sxy.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.fentaren.sxy.R;
import com.fentaren.sxy.base2.DataViewInitializer;
import com.fentaren.sxy.bean.request.ApiResponse;
import com.fentaren.sxy.bean.request.BaseParams;
import com.fentaren.sxy.bean.user.RealNameAuth;
import com.fentaren.sxy.config.ErrorCodes;
import com.fentaren.sxy.net.HttpClient;
import com.fentaren.sxy.utils.AppUtils;
import com.fentaren.sxy.utils.IdCardUtils2;
import com.fentaren.sxy.utils.JsonUtils;
import com.fentaren.sxy.utils.ViewInject;

import java.io.IOException;
import java.util.Map;

public class UserInfoActivity extends Activity implements View.OnClickListener, DataViewInitializer {
	@ViewInject(id = R.id.edit_username)
	EditText idNameEdit;
	@ViewInject(id = R.id.edit_phonenum)
	EditText phoneEdit;
	@ViewInject(id = R.id.edit_idcode)
	EditText idCodeEdit;
	@ViewInject(id = R.id.img_del)
	ImageView deleteImage;
	@ViewInject(id = R.id.img_save)
	ImageView saveImage;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_userinfo);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		saveImage.setOnClickListener(this);
		deleteImage.setOnClickListener(this);

		loadIdCard();

	}

	@Override
	public void initData() {
	}

	private void showIdCardInfo(RealNameAuth realNameAuth) {
		// Each getter must return a non-null string here; the record counts as unset only when all
		// three are empty, so even one filled field shows the record read-only.
		if (realNameAuth.getId_name().equals("") && realNameAuth.getId_number().equals("") && realNameAuth.getMobile().equals("")) {
			setEditableMode();
		} else {
			idCodeEdit.setText(realNameAuth.getId_number());
			phoneEdit.setText(realNameAuth.getMobile());
			idNameEdit.setText(realNameAuth.getId_name());
			setReadOnlyMode();
		}
	}

	private void setEditableMode() {
		idNameEdit.setEnabled(true);
		idCodeEdit.setEnabled(true);
		phoneEdit.setEnabled(true);
		saveImage.setVisibility(View.VISIBLE);
		deleteImage.setVisibility(View.GONE);
	}

	private void setReadOnlyMode() {
		idNameEdit.setEnabled(false);
		idCodeEdit.setEnabled(false);
		phoneEdit.setEnabled(false);
		deleteImage.setVisibility(View.VISIBLE);
		saveImage.setVisibility(View.GONE);
	}


	//校验输入
	private boolean validateInput() {
		// Checks run in a fixed order: empty phone, name and id number first, then phone format,
		// then id format. Only the first failure is reported, and a badly formatted phone is also
		// cleared so it must be typed again.
		boolean valid = false;
		String inputStr = "";
		//判断手机号码是否为空
		inputStr = phoneEdit.getText().toString();
		if (inputStr.equals("")) {
			Toast.makeText(UserInfoActivity.this, "手机号码不能为空", Toast.LENGTH_LONG).show();
		} else if (idNameEdit.getText().toString().equals("")) {
			Toast.makeText(UserInfoActivity.this, "姓名不能为空", Toast.LENGTH_LONG).show();
		} else if (idCodeEdit.getText().toString().equals("")) {
			Toast.makeText(UserInfoActivity.this, "身份证号码不能为空", Toast.LENGTH_LONG).show();
		} else if (AppUtils.isMobiPhoneNum(phoneEdit.getText().toString()) == false) {
			Toast.makeText(UserInfoActivity.this, "手机号码格式错误，请重新输入", Toast.LENGTH_LONG).show();
			phoneEdit.setText("");
		} else if (IdCardUtils2.isValidatedAllIdcard(idCodeEdit.getText().toString()) == false) {
			Toast.makeText(UserInfoActivity.this, "身份证号码格式错误", Toast.LENGTH_LONG).show();
		} else {
			valid = true;
		}
		return valid;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_del: {
				// Clears the form without any request; the server record stays as it is until a
				// later save replaces it.
				clearInputs();
				break;
			}
			case R.id.img_save: {
				if (validateInput()) {
					saveIdCard();
				}
				break;
			}
		}
	}

	private void loadIdCard() {
		BaseParams requestParams = new BaseParams();
		HttpClient.ResponseCallback callback = new HttpClient.ResponseCallback() {
			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFail(IOException error) {
			}

			@Override
			public void onSuccess(String result) {
				// json2Object gives null for a reply it cannot parse.
				ApiResponse<Map> response = new ApiResponse<>();
				try {
					response = JsonUtils.json2Object(result, ApiResponse.class);
				} catch (Exception e) {
					Log.e("TAG", e.toString());
				}
				// An unparseable reply shows the generic load failure, while a parsed non-success
				// reply shows the server's own message instead.
				if (response == null) {
					Toast.makeText(UserInfoActivity.this, HttpClient.LOAD_FAILED, Toast.LENGTH_LONG).show();
					return;
				}
				int code = response.getCode();
				if (code == ErrorCodes.SUCCESS) {
					RealNameAuth realNameAuth = JsonUtils.map2Object(response.getData(), RealNameAuth.class);
					if (realNameAuth != null) {
						showIdCardInfo(realNameAuth);
					}
				} else {
					Toast.makeText(UserInfoActivity.this, response.getMsg(), Toast.LENGTH_LONG).show();
				}
			}
		};
		HttpClient.post("/apiTwoPOne/order/id-card", requestParams, callback);
	}

	private void saveIdCard() {
		BaseParams requestParams = new BaseParams();
		requestParams.put("id_name", idNameEdit.getText().toString());
		requestParams.put("id_number", idCodeEdit.getText().toString());
		requestParams.put("mobile", phoneEdit.getText().toString());
		// Start, finish and network-failure events show nothing, so a failed request leaves the
		// form editable with no message.
		HttpClient.ResponseCallback callback = new HttpClient.ResponseCallback() {
			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFail(IOException error) {
			}

			@Override
			public void onSuccess(String result) {
				ApiResponse<Map> response = new ApiResponse<>();
				try {
					response = JsonUtils.json2Object(result, ApiResponse.class);
				} catch (Exception e) {
					Log.e("TAG", e.toString());
				}
				// A null response maps to code 0 and so takes the failure toast.
				int code = response == null ? 0 : response.getCode();
				if (code == ErrorCodes.SUCCESS) {
					// Locking the form on success brings back the delete button for the next edit.
					setReadOnlyMode();
					Toast.makeText(UserInfoActivity.this, "修改成功", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(UserInfoActivity.this, "修改失败", Toast.LENGTH_LONG).show();
				}
			}
		};
		HttpClient.post("/apiTwoPOne/user-idcard/edit", requestParams, callback);
	}

	//清除输入
	private void clearInputs() {
		idCodeEdit.setText("");
		idNameEdit.setText("");
		phoneEdit.setText("");

		setEditableMode();
	}

}
