/*
 * Hosts the account list, made of one tab holding the list and its empty view, a bottom navigator
 * wired to AccountTabListener, an add button and a statistics menu. modType is the shared
 * direction. The listener sets it when a navigator child is chosen, onResume uses it to reload the
 * matching list, and the add button passes it to the editor as "modType". Long-press menu
 * selections are forwarded to the listener.
 */
package com.tormemex.amway.module.account.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TabHost;

import com.tormemex.amway.Constants;
import com.tormemex.amway.R;
import com.tormemex.amway.module.account.dao.AccountDao;
import com.tormemex.amway.module.account.entity.Account;
import com.tormemex.amway.module.account.listener.AccountTabListener;
import com.tormemex.amway.module.base.BaseActivity;
import com.tormemex.amway.util.AlertDialogUtil;
import com.tormemex.amway.util.BlankUtil;

import java.util.List;

public class AccountMainActivity extends BaseActivity {

	private TabHost tabHost;
	private ListView accountListView;
	private AccountTabListener accountListener;
	private Button account_add;
	
	private int modType;
	
	public int getModType() {
		return modType;
	}

	public void setModType(int modType) {
		this.modType = modType;
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.account_main);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tabHost = (TabHost) findViewById(R.id.tabhost);
		tabHost.setup();
		tabHost.bringToFront();
		final LayoutInflater inflater = LayoutInflater.from(this);
		// The list layout is inflated into the tab content so the tab can take
		// R.id.account_list_layout as its content; it is the only tab, matching the listener's
		// display(0).
		inflater.inflate(R.layout.account_list, tabHost.getTabContentView());
		tabHost.addTab(tabHost.newTabSpec("store")
				.setIndicator(getResources().getString(R.string.account_list))
				.setContent(R.id.account_list_layout));
		accountListView = (ListView)findViewById(R.id.account_listview);
		View account_emptyview = findViewById(R.id.account_listview_empty);
		accountListView.setEmptyView(account_emptyview);
		ViewGroup navigator = (ViewGroup) findViewById(R.id.bottomMenu);
		// The listener's constructor treats the first navigator child as clicked, so modType holds
		// a direction from here on.
		accountListener = new AccountTabListener(this, navigator, tabHost, accountListView, txtTitle);
		accountListener.addLongclickListener();
		int c = navigator.getChildCount();
		// Every navigator child shares one listener, which tells them apart by comparing the
		// clicked view with each child.
		for (int i = 0; i < c; i++) {
			View child = navigator.getChildAt(i);
			child.setOnClickListener(accountListener);
		}
		
		account_add = (Button)findViewById(R.id.add_btn);
		account_add.setText(R.string.addoneaccount);
		account_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("modType", modType);
				intent.setClass(v.getContext(), AccountEditActivity.class);
				startActivity(intent);
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every return to the foreground so that saves made in AccountEditActivity show
		// up; a modType matching neither constant loads nothing.
		switch (modType) {
		case Constants.ACCOUNT_IN:
			accountListener.BeginAsyncTask(Constants.MODULE_ACCOUNT_IN);
			break;

		case Constants.ACCOUNT_OUT:
			accountListener.BeginAsyncTask(Constants.MODULE_ACCOUNT_OUT);
			break;
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		return this.accountListener.onContextItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 0, 1, R.string.stat);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			AccountDao accountDao = new AccountDao(this);
			StringBuilder message = new StringBuilder();
			List<Account> accountList = accountDao.queryStat();
			// Writes one line per row from queryStat; for example, a balance of 12.5 prints as
			// "￥12.50".
			if(!BlankUtil.isBlank(accountList)){
				for (Account account : accountList) {
					message.append(account.getType()).append(":").append(String.format("￥%.2f", account.getBalance())).append("\n");
				}
				// Income and expense totals are read from the first row only; with no rows the
				// dialog still opens, with an empty message.
				Account account = accountList.get(0);
				message.append(getString(R.string.account_totolin)).append(":").append(String.format("￥%.2f", account.getTatolInBalance())).append("\n");
				message.append(getString(R.string.account_totolout)).append(":").append(String.format("￥%.2f", account.getTatolOutBalance()));
			}
			AlertDialogUtil.showConfirmDialog(this,R.string.sellstat, message.toString(), R.string.ok, null);
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	

}
