/*
 * Shows the signed-in user's id, account and two score values, and refreshes them from the server
 * on each resume. initView fills the views from the single user stored through DaoWrapper.
 * loadUserInfo posts to MEMBER_VIEW, stores the returned user under the local id and calls
 * initView again to show it. A session-expired code closes every activity, opens LoginActivity and
 * logs out. The loading dialog is shown and dismissed around each request.
 */
package com.fentaren.sxy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fentaren.sxy.R;
import com.fentaren.sxy.base2.DataViewInitializer;
import com.fentaren.sxy.bean.request.ApiResponse;
import com.fentaren.sxy.bean.request.BaseParams;
import com.fentaren.sxy.bean.user.User;
import com.fentaren.sxy.config.ErrorCodes;
import com.fentaren.sxy.config.ApiUrls;
import com.fentaren.sxy.database.DaoWrapper;
import com.fentaren.sxy.net.HttpClient;
import com.fentaren.sxy.utils.AppManager;
import com.fentaren.sxy.utils.JsonUtils;
import com.fentaren.sxy.utils.LoginUtils;
import com.fentaren.sxy.utils.ViewInject;
import com.fentaren.sxy.view.dialog.LoadingDialog;

import java.io.IOException;
import java.util.Map;

public class UserAccountActivity extends Activity implements View.OnClickListener, DataViewInitializer {

	@ViewInject(id = R.id.userid)
	TextView userIdView;
	@ViewInject(id = R.id.username)
	TextView usernameView;
	@ViewInject(id = R.id.edit_zcjf)
	EditText registerScoreEdit;
	@ViewInject(id = R.id.edit_xfjf)
	EditText abledScoreEdit;

	/**
	 * Created lazily in initView; attachLocalId and the success callback both assume initView has
	 * already created it.
	 */
	private DaoWrapper<User> userStore;
	private User user;

	LoadingDialog loadingDialog;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_useraccount);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// One dialog for every fetch, and a fresh fetch on every resume, so the figures are
		// reloaded each time the screen comes back.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(UserAccountActivity.this);
		}
		loadUserInfo();
	}

	@Override
	public void initView() {
		if (userStore == null) {
			userStore = new DaoWrapper<>(this, User.class);
		}
		// When query returns null, the views keep whatever the layout gives them.
		user = userStore.query();
		if (user != null) {
			userIdView.setText(user.getUid() + "");
			usernameView.setText(user.getAccount());
			registerScoreEdit.setText(user.getRegisterScore()+"");
			abledScoreEdit.setText(user.getAbledScore()+"");
		}
	}

	@Override
	public void initData() {
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Copies the stored record's id onto the server copy, so replace is given the local id instead
	 * of whatever id the server object carries.
	 */
	private User attachLocalId(User user) {
		User localUser = userStore.query();
		if (localUser != null) {
			user.setId(localUser.getId());
		}
		return user;
	}

	private void loadUserInfo() {
		BaseParams requestParams = new BaseParams();
		HttpClient.ResponseCallback callback = new HttpClient.ResponseCallback() {
			@Override
			public void onStart() {
				if (loadingDialog != null) {
					loadingDialog.show();
				}
			}

			@Override
			public void onFinish() {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
			}

			@Override
			public void onFail(IOException error) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
			}

			@Override
			public void onSuccess(String result) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				// json2Object gives null for a reply it cannot parse, which counts as no answer.
				ApiResponse<Map> response = new ApiResponse<>();
				try {
					response = JsonUtils.json2Object(result, ApiResponse.class);
				} catch (Exception e) {
					Log.e("TAG", e.toString());
				}
				// A null response is mapped to code 0, so the branches below read a code without
				// dereferencing null.
				int code = response == null ? 0 : response.getCode();
				if (code == ErrorCodes.SUCCESS) {
					User loadedUser = JsonUtils.map2Object(response.getData(), User.class);
					if (loadedUser != null) {
						userStore.replace(attachLocalId(loadedUser));
						// Re-reads the store, so the views show what was just saved.
						initView();
					}
				} else if(code == ErrorCodes.ERROR_CODE_10003) {
					// 登录失效：关闭所有页面并回到登录页
					AppManager.getInstance().finishAllActivity();
					Intent i = new Intent(UserAccountActivity.this, LoginActivity.class);
					startActivity(i);
					// Logout runs after LoginActivity is started, with the old screens already
					// asked to finish.
					LoginUtils.logonout();
				}
			}
		};
		HttpClient.post(ApiUrls.MEMBER_VIEW, requestParams, callback);
	}

}
