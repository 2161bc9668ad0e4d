/*
 * Recovers a forgotten password. FindpasswordOnclick reads the username and question fields and
 * stops with a toast on the first blank one. Otherwise it builds a User from the two values and
 * asks UserDao.findPassword for a match. If a user is found, that user's stored password is shown
 * in a confirm dialog.
 */
package com.tormemex.amway.module.user.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.tormemex.amway.R;
import com.tormemex.amway.module.base.BaseActivity;
import com.tormemex.amway.module.user.dao.UserDao;
import com.tormemex.amway.module.user.entity.User;
import com.tormemex.amway.util.AlertDialogUtil;
import com.tormemex.amway.util.BlankUtil;

/**
 *  Title：找回密码界面
 */
public class FindPasswordActivity extends BaseActivity {
	
	//username
	private EditText txt_username;
	//密码问题
	private EditText txt_question;
	
	@Override
	public void setContentView() {
		setContentView(R.layout.findpassword);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
 		super.onCreate(savedInstanceState);
 		// init looks up views, so the layout has to be in place by this point; nothing in this
 		// class sets it except the setContentView override.
 		init();
	}
	
	private void init(){
		txt_username =  (EditText)findViewById(R.id.txt_username);
		txt_question = (EditText)findViewById(R.id.txt_question);
	}
	
	public void FindpasswordOnclick(View v){
		// Username is checked before the question, so when both are blank only the username prompt
		// appears.
		if (BlankUtil.isBlank(BlankUtil.getString(txt_username))) {
			showShortToast(R.string.input_username);
			return;
		}
		else if (BlankUtil.isBlank(BlankUtil.getString(txt_question))) {
			showShortToast(R.string.input_question);
			return;
		}
		else{
			User user = new User();
			UserDao dao = new UserDao(v.getContext());
			user.setUserName(BlankUtil.getString(txt_username));
			user.setQuestion(BlankUtil.getString(txt_question));
			// A null result means no stored user matched this username and question pair, and the
			// failure toast is shown.
			User result = dao.findPassword(user);
			if(result == null){
				showShortToast(R.string.findpassword_fail);
				return;
			}
			else{
				// The message is the password label, a colon and the raw password, e.g. label then
				// ":" then abc. The dialog gets null as its button action.
				AlertDialogUtil.showConfirmDialog(this, R.string.findpassword, getString(R.string.password)+":"+result.getPassword(), R.string.ok, null);
			}
		}
	}

}
