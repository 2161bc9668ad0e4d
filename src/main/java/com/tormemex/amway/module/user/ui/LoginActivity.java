/*
 * Signs a user in with UserDao and records the session in shared preferences. init wires two
 * links, one to registration and one to password recovery, and hides the registration link once
 * the registered flag has been saved. LoginOnclick checks that both fields are filled and calls
 * dao.login. On success it stores the username, removes any saved password and sets the logged-in
 * flag before opening TormeMexActivity. onKeyDown turns Back into a two-press exit.
 */
package com.tormemex.amway.module.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tormemex.amway.Constants;
import com.tormemex.amway.DSApplication;
import com.tormemex.amway.TormeMexActivity;
import com.tormemex.amway.R;
import com.tormemex.amway.module.base.BaseActivity;
import com.tormemex.amway.module.user.dao.UserDao;
import com.tormemex.amway.module.user.entity.User;
import com.tormemex.amway.util.BlankUtil;
import com.tormemex.amway.util.SharedPreferencesHelper;

/**
  *  Title：登录界面
  */
public class LoginActivity extends BaseActivity  {
	
	//退出时的时间
	private long exitTime = 0;
	//username
	private EditText txt_username;
	//密码
	private EditText txt_password;
	//未注册
	private TextView txt_noregist;
	//忘记密码
	private TextView txt_findpassword;
	
	@Override
	public void setContentView() {
		setContentView(R.layout.login);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
 		super.onCreate(savedInstanceState);
 		init();
	}
	
	private void init(){
		txt_username =  (EditText)findViewById(R.id.txt_username);
		txt_password = (EditText)findViewById(R.id.txt_password);
		txt_noregist = (TextView)findViewById(R.id.txt_noregist);
		txt_noregist.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(LoginActivity.this, RegistActivity.class);
				startActivity(intent);
			}
		});
		// RegistActivity sets PREF_ISREGIST to true after a successful registration, so from then
		// on this link is hidden every time the screen is built.
		if(SharedPreferencesHelper.getBooleanValue(Constants.PREF_ISREGIST)){
			txt_noregist.setVisibility(View.GONE);
		}
		txt_findpassword = (TextView)findViewById(R.id.txt_findpassword);
		txt_findpassword.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(LoginActivity.this, FindPasswordActivity.class);
				startActivity(intent);
			}
		});
	}
	
	public void LoginOnclick(View v){
		// Blank fields are reported one at a time, username first, and no DAO call is made until
		// both fields are filled.
		if (BlankUtil.isBlank(BlankUtil.getString(txt_username))) {
			showShortToast(R.string.input_username);
			return;
		}
		else if (BlankUtil.isBlank(BlankUtil.getString(txt_password))) {
			showShortToast(R.string.input_password);
			return;
		}
		else{
			User user = new User();
			UserDao dao = new UserDao(v.getContext());
			user.setUserName(BlankUtil.getString(txt_username));
			user.setPassword(BlankUtil.getString(txt_password));
			// A null result means the credentials did not match. Nothing is written to preferences
			// in that case.
			User result = dao.login(user);
			if(result == null){
				showShortToast(R.string.login_fail);
				return;
			}
			else{
				//保存到shared，密码不保存（并清除以前保存的密码）
				SharedPreferencesHelper.putStringValue(Constants.PREF_USERNAME, BlankUtil.getString(txt_username));
				// The password key is removed on every successful login, so a value saved earlier
				// never survives a new sign-in.
				SharedPreferencesHelper.deleteKey(Constants.PREF_PASSWORD);
				// The username and the logged-in flag are written before the next activity starts,
				// so they are already stored when it opens.
				SharedPreferencesHelper.putBooleanValue(Constants.PREF_ISLOGIN,true);
				Intent intent = new Intent(this,  TormeMexActivity.class);
				startActivity(intent);
			}
		}
	}

	/**
	 * 按两次退出程序
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// flag reports whether the event was consumed. Only Back key-down events are handled here;
		// all other events go to the superclass.
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			flag = true;
			// Example: with exitTime 0, a press at 10000 gives 10000 > 2000, so the hint shows and
			// exitTime becomes 10000. A second press at 11500 gives 1500, which is not over 2000,
			// so the app exits. A press at 12500 instead would show the hint again and restart the
			// window.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				showShortToast(R.string.keydownexit);
				exitTime = System.currentTimeMillis();
			} else {
				DSApplication.getInstance().exit();
			}
		}
		else flag = super.onKeyDown(keyCode, event);

		return flag;
	}


}
