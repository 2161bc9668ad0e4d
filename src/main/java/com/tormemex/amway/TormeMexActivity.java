/*
 * Runs the home screen. Five module buttons each start a fixed activity. Up to three shortcut
 * labels are rebuilt from the PREF_SHORTCUT preference on create and on every resume, and each
 * label opens an activity chosen by class name at click time. The options menu logs out or exits,
 * and a second Back press within two seconds exits the app.
 */
package com.tormemex.amway;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.tormemex.amway.module.account.ui.AccountMainActivity;
import com.tormemex.amway.module.base.BaseActivity;
import com.tormemex.amway.module.customer.ui.CustomerMainActivity;
import com.tormemex.amway.module.sell.ui.SellActivity;
import com.tormemex.amway.module.setting.ui.SettingActivity;
import com.tormemex.amway.module.store.ui.StoreMainActivity;
import com.tormemex.amway.module.user.ui.LoginActivity;
import com.tormemex.amway.util.BlankUtil;
import com.tormemex.amway.util.SharedPreferencesHelper;

public class TormeMexActivity extends BaseActivity {

	private CheckedTextView customer;
	private CheckedTextView store;
	private CheckedTextView account;
	private CheckedTextView sell;
	private CheckedTextView setting;
	private TextView txt_shortcut1;
	private TextView txt_shortcut2;
	private TextView txt_shortcut3;
	/**
	 * Starts at 0, so the first Back press always takes the toast branch, because the current time
	 * minus 0 is far above 2000.
	 */
	private long exitTime = 0;

	/**
	 * Resolved by reflection, so it must stay the exact fully qualified class name; a mismatch
	 * only prints a ClassNotFoundException when tapped.
	 */
	private static final String DEFAULT_SHORTCUT_CLASS = "com.tormemex.amway.module.sell.ui.SellEditActivity";
	private static final String DEFAULT_SHORTCUT_TXT = "销售产品";

	@Override
	public void setContentView() {
		this.setContentView(R.layout.tormemex);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.customer = (CheckedTextView) findViewById(R.id.customer);
		this.store = (CheckedTextView) findViewById(R.id.store);
		this.sell = (CheckedTextView) findViewById(R.id.sell);
		this.account = (CheckedTextView) findViewById(R.id.account);
		this.setting = (CheckedTextView) findViewById(R.id.setting);

		this.txt_shortcut1 = (TextView) findViewById(R.id.txt_shortcut1);
		this.txt_shortcut2 = (TextView) findViewById(R.id.txt_shortcut2);
		this.txt_shortcut3 = (TextView) findViewById(R.id.txt_shortcut3);

		this.customer.setOnClickListener(new CustomerListener());
		this.store.setOnClickListener(new StoreOnclickListener());
		this.sell.setOnClickListener(new SellOnclickListener());
		this.account.setOnClickListener(new AccountOnclickListener());
		this.setting.setOnClickListener(new SettingOnclickListener());
		this.txt_shortcut1.setText(DEFAULT_SHORTCUT_TXT);
		this.txt_shortcut1
				.setOnClickListener(new ShorcutOnclickListener(
						DEFAULT_SHORTCUT_CLASS));
		init();
	}

	/**
	 * Only the first three entries are used and any others are ignored. Every entry must contain
	 * '=' because scVal[1] is read unconditionally. Each call starts from slot 1 on the default and
	 * slots 2 and 3 hidden, so shortcuts removed in the settings stop showing.
	 */
	public void init() {
		this.txt_shortcut1.setText(DEFAULT_SHORTCUT_TXT);
		this.txt_shortcut1.setOnClickListener(new ShorcutOnclickListener(
				DEFAULT_SHORTCUT_CLASS));
		this.txt_shortcut2.setVisibility(View.GONE);
		this.txt_shortcut3.setVisibility(View.GONE);
		String shortcut = SharedPreferencesHelper
				.getStringValue(Constants.PREF_SHORTCUT);
		if (!BlankUtil.isBlank(shortcut)) {
			//已保存的快捷方式，格式：名称=类名, 名称=类名（SettingActivity 在逗号后带空格）
			String[] shortcuts = shortcut.split(", ?");
			// Incremented before the switch, so the first entry maps to case 1.
			int i=0;
			for(String sc:shortcuts){
				i++;
				String[] scVal = sc.split("=");
				switch (i) {
				case 1:
					this.txt_shortcut1.setText(scVal[0]);
					this.txt_shortcut1.setOnClickListener(new ShorcutOnclickListener(
							scVal[1]));
					break;
				case 2:
					this.txt_shortcut2.setText(scVal[0]);
					this.txt_shortcut2.setOnClickListener(new ShorcutOnclickListener(
							scVal[1]));
					// Slots 2 and 3 become visible only when an entry reaches them, since init
					// hides them first.
					this.txt_shortcut2.setVisibility(View.VISIBLE);
					break;
				case 3:
					this.txt_shortcut3.setText(scVal[0]);
					this.txt_shortcut3.setOnClickListener(new ShorcutOnclickListener(
							scVal[1]));
					this.txt_shortcut3.setVisibility(View.VISIBLE);
					break;
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		init();
	}

	/**
	 * 
	 * 快捷方式点击事件
	 * 
	 * 
	 */
	class ShorcutOnclickListener implements View.OnClickListener {

		/**
		 * Kept as a name and resolved on each click, so an unknown class fails at tap time rather
		 * than at construction.
		 */
		private String className;

		public ShorcutOnclickListener(String className) {
			this.className = className;
		}

		@Override
		public void onClick(View v) {
			try {
				// If the class cannot be found, the stack trace is printed and no screen opens.
				Class<?> activityClass = Class.forName(className);
				startActivity(new Intent(v.getContext(), activityClass));
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 
	 * 客户资料类
	 * 
	 * 
	 */
	class CustomerListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			startActivity(new Intent(v.getContext(), CustomerMainActivity.class));
		}

	}

	/**
	 * 
	 * 库存管理类
	 * 
	 * 
	 */
	class StoreOnclickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			startActivity(new Intent(v.getContext(), StoreMainActivity.class));
		}

	}

	/**
	 * 
	 * 帐户管理类
	 * 
	 * 
	 */
	class AccountOnclickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			startActivity(new Intent(v.getContext(), AccountMainActivity.class));
		}

	}

	/**
	 * 
	 * 销售管理类
	 * 
	 * 
	 */
	class SellOnclickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			startActivity(new Intent(v.getContext(), SellActivity.class));
		}

	}

	/**
	 * 系统设置 列表
	 * 
	 */
	class SettingOnclickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			startActivity(new Intent(v.getContext(), SettingActivity.class));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.tormemex, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Clearing this flag makes WelcomeActitity route to LoginActivity on the next launch.
		case R.id.loginout:
			SharedPreferencesHelper
					.putBooleanValue(Constants.PREF_ISLOGIN, false);
			startActivity(new Intent(this, LoginActivity.class));
			break;
		case R.id.exit:
			DSApplication.getInstance().exit();
			break;
		}
		// Both menu cases still fall through to the superclass handler.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: a press at t=10000 ms with exitTime 0 shows the toast and stores 10000. A
			// press at 11500 gives a difference of 1500, which is not above 2000, so the app
			// exits.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				showShortToast(R.string.keydownexit);
				exitTime = System.currentTimeMillis();
			} else {
				DSApplication.getInstance().exit();
			}
			// Consuming Back here stops the default handling from finishing the activity on the
			// first press.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
