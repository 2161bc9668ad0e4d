/*
 * Lists the flow entries of one product whose id comes in the "id" extra. onCreate binds the list
 * and its empty view and then calls BeginAsyncTask from the base class. initViewData queries
 * StoreDao and returns SUCCESS or FAIL, and AsyncTaskComplete attaches an adapter only on SUCCESS.
 * When there are no rows, no adapter is set and the empty view is shown.
 */
package com.tormemex.amway.module.store.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.tormemex.amway.Constants;
import com.tormemex.amway.R;
import com.tormemex.amway.module.base.BaseActivity;
import com.tormemex.amway.module.store.dao.StoreDao;
import com.tormemex.amway.module.store.entity.StoreFlow;
import com.tormemex.amway.module.store.widget.StoreFlowAdapter;

import java.util.List;

public class StoreFlowActivity extends BaseActivity {

	private String proid;
	private List<StoreFlow> storeflowList;
	private ListView storeflowListView;
	
	private StoreFlowAdapter storeflowAdapter;
	
	@Override
	public void setContentView() {
		setContentView(R.layout.storeflow_list);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		proid = intent.getStringExtra("id");
		storeflowListView = (ListView) findViewById(R.id.storeflow_listview);
		View storeflowEmptyView = findViewById(R.id.storeflow_listview_empty);
		storeflowListView.setEmptyView(storeflowEmptyView);
		BeginAsyncTask();
	}
	
	@Override
	public void AsyncTaskComplete(Integer result) {
		if(result == Constants.SUCCESS){
			storeflowAdapter = new StoreFlowAdapter(this, storeflowList);
			storeflowListView.setAdapter(storeflowAdapter);
		}
	}

	@Override
	protected Integer initViewData(String... values) {
		StoreDao storeflowDao = new StoreDao(this);
		// The rows are stored in the field, not returned, because AsyncTaskComplete receives only
		// the status code and reads the list from here.
		storeflowList = storeflowDao.queryAllStoreFlow(proid);
		// An empty result returns FAIL, so AsyncTaskComplete creates no adapter for an empty list.
		if(storeflowList.size()>0){
			return Constants.SUCCESS;
		}
		else{
			return Constants.FAIL;
		}
	}
	
	/**
	 * 增加
	 * @param v
	 */
	public void AddOnclick(View v){
		// No "id" extra is added, so the edit screen starts a new record rather than one for this
		// product.
		Intent intent = new Intent();
		intent.setClass(v.getContext(), StoreEditActivity.class);
		startActivity(intent);
	}
}
