/*
 * Hosts three tabs (store list, borrow/lend list and product list) in one TabHost, with each
 * layout inflated into the tab content view. A StoreTabListener receives the tab host, the three
 * lists and the title; it handles clicks on each bottom-menu child, long clicks and context-menu
 * choices. viewId selects which list onResume reloads and which edit screen AddOnclick opens; this
 * class only changes it through setViewId. The options menu shows stock totals from
 * StoreDao.queryStat.
 */
package com.tormemex.amway.module.store.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;

import com.tormemex.amway.Constants;
import com.tormemex.amway.R;
import com.tormemex.amway.module.base.BaseActivity;
import com.tormemex.amway.module.store.dao.StoreDao;
import com.tormemex.amway.module.store.listener.StoreTabListener;
import com.tormemex.amway.util.AlertDialogUtil;

public class StoreMainActivity extends BaseActivity{

	private StoreTabListener storeListener;
	
	private TabHost tabHost;
	private ListView storeListView;
	private ListView borrowlendListView;
	private ListView proinfoListView;
	
	/**
	 * Expected to equal Constants.STORE, BORROWLEND or PROINFO; any other value makes onResume
	 * reload nothing.
	 */
	private int viewId;
	
	public int getViewId() {
		return viewId;
	}

	public void setViewId(int viewId) {
		this.viewId = viewId;
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.store_main);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tabHost = (TabHost) findViewById(R.id.tabhost);
		// setup() must run before addTab when the TabHost is found by id instead of provided by a
		// TabActivity.
		tabHost.setup();
		tabHost.bringToFront();
		LayoutInflater inflater = LayoutInflater.from(this);
		// All three layouts are inflated first so the content ids given to setContent below can be
		// found.
		inflater.inflate(R.layout.store_list, tabHost.getTabContentView());
		inflater.inflate(R.layout.borrowlend_list, tabHost.getTabContentView());
		inflater.inflate(R.layout.proinfo_list, tabHost.getTabContentView());
		// The tab tags are the same MODULE_* strings that onResume passes to BeginAsyncTask.
		tabHost.addTab(tabHost.newTabSpec(Constants.MODULE_STORE).setIndicator(getResources().getString(R.string.store_list)).setContent(R.id.store_list_layout));
		tabHost.addTab(tabHost.newTabSpec(Constants.MODULE_BORROWLEND).setIndicator(getResources().getString(R.string.borrowlend)).setContent(R.id.borrowlend_list_layout));
		tabHost.addTab(tabHost.newTabSpec(Constants.MODULE_PROINFO).setIndicator(getResources().getString(R.string.proinfo_list)).setContent(R.id.proinfo_list_layout));

		storeListView = (ListView) findViewById(R.id.store_listview);
		borrowlendListView = (ListView) findViewById(R.id.borrowlend_listview);
		proinfoListView = (ListView) findViewById(R.id.proinfo_listview);
		View storeEmptyView = findViewById(R.id.store_listview_empty);
		View borrowlendEmptyView = findViewById(R.id.borrowlend_listview_empty);
		View proinfoEmptyView = findViewById(R.id.proinfo_listview_empty);
		storeListView.setEmptyView(storeEmptyView);
		borrowlendListView.setEmptyView(borrowlendEmptyView);
		proinfoListView.setEmptyView(proinfoEmptyView);
		
		ViewGroup navigator = (ViewGroup) findViewById(R.id.bottomMenu);
		// txtTitle comes from the base class and is handed over so the listener can work on the
		// title view.
		storeListener = new StoreTabListener(this, navigator, tabHost, 
				storeListView, borrowlendListView, proinfoListView,txtTitle);
		storeListener.addLongclickListener();
		int c = navigator.getChildCount();
		// Every child of the bottom menu shares the one listener, which receives the clicked view.
		for (int i = 0; i < c; i++) {
			View child = navigator.getChildAt(i);
			child.setOnClickListener(storeListener);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume makes the current list show changes made in an edit screen
		// opened from here.
		switch (viewId) {
		case Constants.STORE:
			storeListener.BeginAsyncTask(Constants.MODULE_STORE);
			break;
		case Constants.BORROWLEND:
			storeListener.BeginAsyncTask(Constants.MODULE_BORROWLEND);
			break;
		case Constants.PROINFO:
			storeListener.BeginAsyncTask(Constants.MODULE_PROINFO);
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Context-menu handling is fully delegated, including the returned result.
		return storeListener.onContextItemSelected(item);
	}
	
	/**
	 * 新增
	 * @param v
	 */
	public void AddOnclick(View v){
		Intent intent = new Intent();
		switch (viewId) {
		case Constants.STORE:
			intent.setClass(v.getContext(), StoreEditActivity.class);
			break;
		case Constants.BORROWLEND:
			intent.setClass(v.getContext(), BorrowlendEditActivity.class);
			break;
		case Constants.PROINFO:
			intent.setClass(v.getContext(), ProInfoEditActivity.class);
			break;
		default:
			break;
		}
		startActivity(intent);
	}
	
	/**
	 * 创建菜单
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 0 is the case that onOptionsItemSelected matches.
		menu.add(Menu.NONE, 0, 1, R.string.stat);
		return true;
	}
	
	/**
	 * 菜单事件监听
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			StoreDao storeDao = new StoreDao(this);
			StringBuilder message = new StringBuilder();
			// queryStat's first three values are read by index, and each is formatted to two
			// decimals after ￥; for example 12.5 shows as "￥12.50".
			Double[] stat = storeDao.queryStat();
			message.append(getString(R.string.storetotalcount)).append(":").append(String.format("￥%.2f", stat[0])).append("\n");
			message.append(getString(R.string.storetotalprict)).append(":").append(String.format("￥%.2f", stat[1])).append("\n");
			message.append(getString(R.string.storetotalnetamountprice)).append(":").append(String.format("￥%.2f", stat[2])).append("\n");
			AlertDialogUtil.showConfirmDialog(this, R.string.sellstat, message.toString(), R.string.ok, null);
			break;
		default:
			break;
		}
		// The result of super is returned even after the stats dialog is shown.
		return super.onOptionsItemSelected(item);
	}
}
