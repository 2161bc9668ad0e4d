/*
 * Drives the account list screen, where a bottom navigator picks outgoing (index 0) or incoming
 * (index 1) records. Each pick is loaded into a ListView, and a long-press menu views, edits or
 * deletes a row. A navigator click marks the chosen child, sets the title from its text, records
 * the direction on the hosting AccountMainActivity and starts a load. initViewData queries the
 * DAO, and AsyncTaskComplete pushes the list into one shared AccountAdapter. The delete dialog is
 * kept in a field so that both its confirm and cancel listeners can dismiss it.
 */
package com.tormemex.amway.module.account.listener;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.tormemex.amway.Constants;
import com.tormemex.amway.R;
import com.tormemex.amway.module.account.dao.AccountDao;
import com.tormemex.amway.module.account.entity.Account;
import com.tormemex.amway.module.account.ui.AccountDetailActivity;
import com.tormemex.amway.module.account.ui.AccountEditActivity;
import com.tormemex.amway.module.account.ui.AccountMainActivity;
import com.tormemex.amway.module.account.widget.AccountAdapter;
import com.tormemex.amway.module.listener.DSOnClickListener;
import com.tormemex.amway.util.AlertDialogUtil;
import com.tormemex.amway.util.MessageUtil;

import java.util.List;

public class AccountTabListener  extends DSOnClickListener {

	private ViewGroup navigator;
	private TabHost tabHost;
	private AlertDialog deleteDialog;
	private AccountDao accountDao;
	private List<Account> accountList;
	private ListView accountListView;
	private TextView txtTitle;
	private Context context;
	private AccountAdapter accountAdapter;
	/**
	 * Holds the navigator index of the selected child (0 out, 1 in), not a Constants direction
	 * value; onContextItemSelected hands it to DeleteListener.
	 */
	private int modtype;
	
	/**
	 * Dismisses the dialog held in deleteDialog, which onContextItemSelected assigns at the moment
	 * it shows the confirmation.
	 */
	private DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			deleteDialog.dismiss();
		}

	};
	public AccountTabListener(Context context, ViewGroup navigator, TabHost tabHost,ListView accountListView,TextView txtTitle) {
		super(context);
		this.context = context;
		this.navigator = navigator;
		this.tabHost = tabHost;
		this.accountListView = accountListView;
		this.txtTitle = txtTitle;
		// Treats the first navigator child as clicked, so the screen opens on the outgoing list
		// with its title and selection set.
		onClick(navigator.getChildAt(0));
	}

	@Override
	public void _onClick(View v) {
		// The host adds a single tab, so content always shows in tab 0; the direction is switched
		// by reloading the list, not by changing tabs.
		display(0);
		int c = navigator.getChildCount();
		// Walks every child so that only the clicked one ends up selected; clicking the already
		// selected child keeps it selected and reloads its list.
		for (int i = 0; i < c; i++) {
			View child = navigator.getChildAt(i);
			if (child == v) {
				child.setSelected(true);
				this.navigate(i);
				CheckedTextView checkTextViw = (CheckedTextView) child;
				txtTitle.setText(checkTextViw.getText());
				modtype = i;
				continue;
			}
			if (child.isSelected()) {
				child.setSelected(false);
			}
		}
	}

	private void navigate(int index) {
		switch (index) {
		case 0:
			((AccountMainActivity)context).setModType(Constants.ACCOUNT_OUT);
			BeginAsyncTask(Constants.MODULE_ACCOUNT_OUT);
			break;
		case 1:
			((AccountMainActivity)context).setModType(Constants.ACCOUNT_IN);
			BeginAsyncTask(Constants.MODULE_ACCOUNT_IN);
			break;
		default:
		}
	}

	@Override
	protected Integer initViewData(String... params) {
		accountDao = new AccountDao(context);
		// params[0] is compared with the same module constants that navigate and
		// AccountMainActivity.onResume pass to BeginAsyncTask.
		if(params[0].equals(Constants.MODULE_ACCOUNT_IN)){
			accountList = accountDao.queryAllAccount(Constants.ACCOUNT_IN);
		}else if(params[0].equals(Constants.MODULE_ACCOUNT_OUT)){
			accountList = accountDao.queryAllAccount(Constants.ACCOUNT_OUT);
		}
		// Returns SUCCESS only when at least one row came back; an empty query yields FAIL.
		if(accountList.size() > 0){
			return Constants.SUCCESS;
		}
		return Constants.FAIL;
	}

	@Override
	public void AsyncTaskComplete(Integer result) {
		switch (result) {
		// An empty list (-1) is shown too, so the other direction's rows do not stay on screen.
		case Constants.FAIL:
		case Constants.SUCCESS:
			// The adapter is built on the first load and refilled afterwards, so the ListView
			// keeps one adapter across direction switches.
			if(accountAdapter == null){
				accountAdapter = new AccountAdapter(context, accountList);
				accountListView.setAdapter(accountAdapter);
			}else 
				accountAdapter.refresh(accountList);
			break;
		}	
	}

	public void addLongclickListener(){
		accountListView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {

			@Override
			public void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {
				// onContextItemSelected switches on item ids 0, 1 and 2 in group
				// Constants.ACCOUNT, so changing one side means changing the other.
				menu.add(Constants.ACCOUNT, 0, 0, R.string.lookdetail);
				menu.add(Constants.ACCOUNT, 1, 0, R.string.account_edit);
				menu.add(Constants.ACCOUNT, 2, 0, R.string.account_delete);
			}
		});
	}
	
	public boolean onContextItemSelected(MenuItem item) {
		int grouId = item.getGroupId();
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		int itemId = item.getItemId();
		switch (grouId) {
		case Constants.ACCOUNT:
			// menuInfo.position is the long-pressed row; it fetches the Account here and later
			// tells DeleteListener which row to remove.
			Account account = (Account)accountAdapter.getItem(menuInfo.position);
			switch (itemId) {
			case 0:
				Intent intent = new Intent();
				intent.setClass(context, AccountDetailActivity.class);
				intent.putExtra("id",account.getId());
				context.startActivity(intent);
				return true;
			case 1:
				intent = new Intent();
				intent.setClass(context, AccountEditActivity.class);
				intent.putExtra("id",account.getId());
				context.startActivity(intent);
				return true;
			case 2:
				deleteDialog = AlertDialogUtil.showConfirmCancelDialog(context, R.string.account_delete, context.getString(R.string.common_string_deleteconfirm), R.string.ok, R.string.cancel, new DeleteListener(account.getId(),Constants.ACCOUNT,modtype,menuInfo.position), cancelListener);
				return true;
			}
			break;

		}
		// Items from other groups return false, which AccountMainActivity passes on as its own
		// result.
		return false;
	}
	
	private class DeleteListener implements DialogInterface.OnClickListener{
		
		private String id;
		private int moduleId;
		private int modtype;
		private int position;
		
		public DeleteListener(String id,int moduleId,int modtype,int position) {
			this.id = id;
			this.moduleId = moduleId;
			this.modtype = modtype;
			this.position = position;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			int result = 0;
			switch (moduleId) {
			case Constants.ACCOUNT:
				result = accountDao.deleteAccount(id,modtype);
				break;
			}
			// A positive count from deleteAccount means rows were removed; the adapter drops the
			// row at the captured position instead of reloading.
			if(result > 0){
				accountAdapter.removeItem(position);
				MessageUtil.showShortToast(context, R.string.delete_success);
			}
			else
				MessageUtil.showShortToast(context, R.string.delete_fail);
			deleteDialog.dismiss();
		}
		
	}
	
	
	private View display(int index) {
		tabHost.setCurrentTab(index);
		FrameLayout tabContentView = tabHost.getTabContentView();
		return tabContentView.getChildAt(index);
	}
	
}
