/*
 * Hosts three tabs that list persons, customers and visits. Each tab's list layout is inflated
 * into a TabHost. The host, the three lists and the bottom menu are handed to a
 * CostomerTabListener, which handles menu clicks, long clicks and context-menu items. The viewId
 * field, readable and settable from outside, records the current page. On every resume it decides
 * which list reloads, and it decides which edit screen the add button opens.
 */
package com.tormemex.amway.module.customer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;

import com.tormemex.amway.Constants;
import com.tormemex.amway.R;
import com.tormemex.amway.module.base.BaseActivity;
import com.tormemex.amway.module.customer.listener.CostomerTabListener;

public class CustomerMainActivity extends BaseActivity {

	/**
	 * Starts at 0. If viewId matches none of Constants.VISIT, CUSTOMER or PERSON, refresh starts
	 * no load.
	 */
	private int viewId;//当前页面编号
	private TabHost cusTabHost;// 客户tab界面
	private ListView personListView, customerListView, visitListView;// 三联列表
	private CostomerTabListener cusListener;

	public int getViewId() {
		return viewId;
	}

	public void setViewId(int viewId) {
		this.viewId = viewId;
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.customer_main);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		cusTabHost = (TabHost) findViewById(R.id.tabhost);
		// setup() is needed before addTab on a TabHost obtained with findViewById.
		cusTabHost.setup();
		cusTabHost.bringToFront();
		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflating the three list layouts into the tab content container is what makes the ids
		// passed to setContent below resolvable.
		inflater.inflate(R.layout.person_list, cusTabHost.getTabContentView());
		inflater.inflate(R.layout.customer_list, cusTabHost.getTabContentView());
		inflater.inflate(R.layout.visit_list, cusTabHost.getTabContentView());
		// The Constants.MODULE_* strings used as tab tags are the same keys that refresh passes to
		// BeginAsyncTask.
		cusTabHost
				.addTab(cusTabHost
						.newTabSpec(Constants.MODULE_PERSON)
						.setIndicator(
								getResources().getString(R.string.person_list))
						.setContent(R.id.person_list_layout));
		cusTabHost.addTab(cusTabHost
				.newTabSpec(Constants.MODULE_CUSTOMER)
				.setIndicator(
						getResources().getString(R.string.customer_list))
				.setContent(R.id.customer_list_layout));
		cusTabHost.addTab(cusTabHost.newTabSpec(Constants.MODULE_VISIT)
				.setIndicator(getResources().getString(R.string.visit_list))
				.setContent(R.id.visit_list_layout));
		
		// These lookups only succeed after the layouts above have been inflated into the tab
		// content.
		personListView = (ListView) findViewById(R.id.person_listview);
		customerListView = (ListView) findViewById(R.id.customer_listview);
		visitListView = (ListView) findViewById(R.id.visit_listview);

		View personEmptyView = this.findViewById(R.id.person_listview_empty);
		View customerEmptyView = this
				.findViewById(R.id.customer_listview_empty);
		View visitEmptyView = this.findViewById(R.id.visit_listview_empty);
		
		// 设置空Item显示
		personListView.setEmptyView(personEmptyView);
		customerListView.setEmptyView(customerEmptyView);
		visitListView.setEmptyView(visitEmptyView);

		ViewGroup navigator = (ViewGroup) findViewById(R.id.bottomMenu);
		cusListener = new CostomerTabListener(this, navigator, cusTabHost,
				personListView, customerListView, visitListView,txtTitle);
		// Long clicks lead to context menus, whose selections come back through
		// onContextItemSelected below.
		cusListener.addLongclickListener();

		// 设置底部按钮的监听事件
		int c = navigator.getChildCount();
		// Every direct child of the bottom menu shares one listener, which must tell the children
		// apart itself.
		for (int i = 0; i < c; i++) {
			View child = navigator.getChildAt(i);
			child.setOnClickListener(cusListener);
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Reloading on every resume brings the current list up to date after returning from an
		// edit or detail screen.
		refresh();
	}
	
	public void refresh(){
		switch (viewId) {
		case Constants.VISIT:
			cusListener.BeginAsyncTask(Constants.MODULE_VISIT);
			break;
		case Constants.CUSTOMER:
			cusListener.BeginAsyncTask(Constants.MODULE_CUSTOMER);
			break;
		case Constants.PERSON:
			cusListener.BeginAsyncTask(Constants.MODULE_PERSON);
			break;
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		return cusListener.onContextItemSelected(item);
	}

	/**
	 * Opens the add screen for the current page, without an "id" extra, so that screen starts
	 * empty.
	 */
	public void AddOnclick(View v) {
		// 跳转到当前页面对应的添加页面
		Intent intent = new Intent();
		switch (viewId) {
		case Constants.PERSON:
			intent.setClass(v.getContext(), PersonEditActivity.class);
			break;
		case Constants.CUSTOMER:
			intent.setClass(v.getContext(), CustomerEditActivity.class);
			break;
		case Constants.VISIT:
			intent.setClass(v.getContext(), VisitEditActivity.class);
			break;
		}
		startActivity(intent);
	}

}
