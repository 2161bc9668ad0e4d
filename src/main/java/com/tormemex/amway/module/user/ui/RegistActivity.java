/*
 * Creates an account. RegistOnclick checks the fields in a fixed order: username, password,
 * confirmation, whether the two passwords match, then the question. It shows only the first
 * failing message. When everything passes, a User is handed to UserDao.registUser, and the
 * returned Long decides what happens next. The exists code reports a taken name. A positive value
 * saves the registered flag that LoginActivity reads to hide its register link, then opens login.
 * Any other value reports failure.
 */
package com.tormemex.amway.module.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.tormemex.amway.Constants;
import com.tormemex.amway.R;
import com.tormemex.amway.module.base.BaseActivity;
import com.tormemex.amway.module.user.dao.UserDao;
import com.tormemex.amway.module.user.entity.User;
import com.tormemex.amway.util.BlankUtil;
import com.tormemex.amway.util.SharedPreferencesHelper;

/**
 * 注册界面
 */
public class RegistActivity extends BaseActivity {

	// 用户名
	private EditText txt_username;
	// 密码
	private EditText txt_password;
	// 确认密码
	private EditText txt_confirmpassword;
	// 密码问题
	private EditText txt_question;

	@Override
	public void setContentView() {
		setContentView(R.layout.regist);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	private void init() {
		txt_username = (EditText) findViewById(R.id.txt_username);
		txt_password = (EditText) findViewById(R.id.txt_password);
		txt_confirmpassword = (EditText) findViewById(R.id.txt_confirmpassword);
		txt_question = (EditText) findViewById(R.id.txt_question);
	}

	public void RegistOnclick(View v) {
		// The else-if chain guarantees that at most one toast is shown per tap and that the DAO
		// runs only when every check passes.
		if (BlankUtil.isBlank(BlankUtil.getString(txt_username))) {
			showShortToast(R.string.input_username);
		} else if (BlankUtil.isBlank(BlankUtil.getString(txt_password))) {
			showShortToast(R.string.input_password);
		} else if (BlankUtil.isBlank(BlankUtil.getString(txt_confirmpassword))) {
			showShortToast(R.string.input_confirmpassword);
		} else if (!BlankUtil.getString(txt_confirmpassword).equals(
				BlankUtil.getString(txt_password))) {
			// This runs only after both password fields are non-blank, so a mismatch message never
			// hides a missing-field message.
			showShortToast(R.string.input_passworddisaccord);
		} else if (BlankUtil.isBlank(BlankUtil.getString(txt_question))) {
			showShortToast(R.string.input_question);
		} else {
			User user = new User();
			UserDao dao = new UserDao(v.getContext());
			user.setUserName(BlankUtil.getString(txt_username));
			user.setPassword(BlankUtil.getString(txt_password));
			user.setQuestion(BlankUtil.getString(txt_question));
			// The fields are read again from the views here, so the values stored are the same
			// ones that were just validated.
			Long reslte = dao.registUser(user);
			// -3 表示用户名已存在
			if (reslte == Constants.DATA_EXISTS) {
				showLongToast(user.getUserName() + getText(R.string.common_data_exists));
				return;
			} else if (reslte > 0) {
				// Any value above zero, such as 1, counts as success.
				showShortToast(R.string.regist_success);
				//保存注册标志
				SharedPreferencesHelper.putBooleanValue(Constants.PREF_ISREGIST,true);
				Intent intent = new Intent();
				intent.setClass(RegistActivity.this, LoginActivity.class);
				startActivity(intent);
			} else {
				showShortToast(R.string.regist_fail);
				return;
			}
		}
	}
}
