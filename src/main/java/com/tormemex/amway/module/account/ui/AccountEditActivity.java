/*
 * Edits one account record, either a new one or the one named by the "id" extra. The direction
 * comes from the "modType" extra (ACCOUNT_OUT if absent) and stays in step with the radio buttons,
 * which also retarget the type picker. A stored record then overrides the form fields. SaveOnclick
 * validates the form, inserts when no record was loaded and otherwise updates the loaded one.
 */
package com.tormemex.amway.module.account.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tormemex.amway.Constants;
import com.tormemex.amway.R;
import com.tormemex.amway.module.account.dao.AccountDao;
import com.tormemex.amway.module.account.entity.Account;
import com.tormemex.amway.module.base.BaseActivity;
import com.tormemex.amway.module.widget.CustomEditText;
import com.tormemex.amway.util.BlankUtil;
import com.tormemex.amway.util.DateDialogUtil;
import com.tormemex.amway.util.DateUtil;

public class AccountEditActivity extends BaseActivity {

	private RadioGroup account_type;
	private RadioButton account_in;
	private RadioButton account_out;
	private EditText txt_balance;
	private CustomEditText txt_type;
	private CustomEditText txt_adddate;
	private EditText txt_remark;
	
	private Account account;
	private AccountDao accountDao;

	private int modtype;

	@Override
	public void setContentView() {
		setContentView(R.layout.account_edit);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		modtype = getIntent().getIntExtra("modType", Constants.ACCOUNT_OUT);
		init();
	}

	private void init() {
		account_type = (RadioGroup) findViewById(R.id.account_type);
		account_in = (RadioButton) findViewById(R.id.account_in);
		account_out = (RadioButton) findViewById(R.id.account_out);
		// The listener uses txt_type, which is assigned below; it only runs when a check changes,
		// and the first setChecked calls come after txt_type is set.
		account_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId == account_in.getId())
					modtype = Constants.ACCOUNT_IN;
				else if(checkedId == account_out.getId()){
					modtype = Constants.ACCOUNT_OUT;
				}
				txt_type.setModuleId(modtype);
			}
		});
		txt_balance = (EditText) findViewById(R.id.txt_balance);
		txt_type = (CustomEditText) findViewById(R.id.txt_type);
		txt_adddate = (CustomEditText) findViewById(R.id.txt_adddate);
		txt_type.setTypeDialog(modtype, R.string.type);
		txt_adddate.setOnTouchListener(new CustomEditText.CustomOnTouchListener() {
			
			@Override
			public void onTouchEvent() {
				DateDialogUtil.showDatePickerDialog(AccountEditActivity.this, txt_adddate);
			}
		}, R.drawable.calendar);
		// Defaults the date to today; initData overwrites it with the stored date when editing.
		txt_adddate.setText(DateUtil.getNowDate());
		txt_remark = (EditText) findViewById(R.id.txt_remark);
		if(modtype == Constants.ACCOUNT_IN)
			account_in.setChecked(true);
		else if(modtype == Constants.ACCOUNT_OUT){
			account_out.setChecked(true);
		}
		// Sets the picker's module directly, whether or not the setChecked call above changed the
		// selection and fired the listener.
		txt_type.setModuleId(modtype);
		initData();
	}

	public void initData() {
		String id = getIntent().getStringExtra("id");
		if (!BlankUtil.isBlank(id)) {
			accountDao = new AccountDao(this);
			account = accountDao.queryAccount(id);
			// The id is put back on the loaded record so updateAccount can target it; a non-null
			// account then makes SaveOnclick update instead of insert.
			account.setId(id);
			// Without a "modType" extra the editor starts on 22; the stored direction checks its
			// radio button, which also points the type picker at it.
			if(account.getModtype() == Constants.ACCOUNT_IN)
				account_in.setChecked(true);
			txt_balance.setText(BlankUtil.getString(account.getBalance()));
			txt_type.setText(BlankUtil.getString(account.getType()));
			txt_adddate.setText(BlankUtil.getString(account.getAddDate()));
			txt_remark.setText(BlankUtil.getString(account.getRemark()));
		}
	}
	
	public void SaveOnclick(View v){
		// Balance and type are required; the date and remark may be blank.
		if(BlankUtil.isBlank(BlankUtil.getString(txt_balance))){
			showShortToast(R.string.input_balance);
			return;
		}else if(BlankUtil.isBlank(BlankUtil.getString(txt_type))){
			showShortToast(R.string.input_type);
			return;
		}
		boolean isSave = false;
		if(null == account){
			account = new Account();
			isSave = true;
		}
		// The DAO only exists if initData loaded a record, so a new account creates it here.
		if(null == accountDao){
			accountDao = new AccountDao(v.getContext());
		}
		account.setBalance(BlankUtil.getDouble(txt_balance));
		account.setType(BlankUtil.getString(txt_type));
		account.setAddDate(BlankUtil.getString(txt_adddate));
		// modtype reflects the radio selection at save time, so switching the radio moves an
		// edited record to the other direction.
		account.setModtype(modtype);
		account.setRemark(BlankUtil.getString(txt_remark));
		Long reslte = 0l;
		if(isSave){
			reslte = accountDao.saveAccount(account);
		}else{
			// updateAccount returns an int, which is widened so both paths share the
			// positive-means-saved check below.
			reslte = (long) accountDao.updateAccount(account);
		}
		// On success the activity closes and returns to the list, which reloads itself in
		// onResume.
		if(reslte > 0){
			showShortToast(R.string.save_success);
			this.finish();
		}else
			showShortToast(R.string.save_fail);
	}

}
