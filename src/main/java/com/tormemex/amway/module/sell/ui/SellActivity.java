/*
 * Lists the sale records. BaseActivity's async hook loads them on create and again on each resume:
 * initViewData queries every sale into sellList, and AsyncTaskComplete binds a new SellAdapter
 * only when that list is non-empty. A long-press menu opens the detail or edit screen, passing the
 * sale id as the "id" extra, or asks to confirm a delete. Confirming deletes the row through the
 * sellDao that initViewData created and drops the item from the adapter. The options menu shows a
 * dialog of sales totals built from two queryStat calls.
 */
package com.tormemex.amway.module.sell.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tormemex.amway.Constants;
import com.tormemex.amway.R;
import com.tormemex.amway.module.base.BaseActivity;
import com.tormemex.amway.module.sell.dao.SellDao;
import com.tormemex.amway.module.sell.entity.Sell;
import com.tormemex.amway.module.sell.widget.SellAdapter;
import com.tormemex.amway.util.AlertDialogUtil;
import com.tormemex.amway.util.CalculateUtil;

import java.util.List;

/**
 * 销售列表界面类
 * 
 * 
 */
public class SellActivity extends BaseActivity {

	private ListView sellListView;
	private SellAdapter sellAdapter;
	private List<Sell> sellList;
	private SellDao sellDao;
	private AlertDialog deleteDialog;

	@Override
	public void setContentView() {
		setContentView(R.layout.sell_list);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获取列表
		sellListView = (ListView) findViewById(R.id.sell_listview);
		// Empty View
		View sellEmptyView = findViewById(R.id.sell_listview_empty);
		sellListView.setEmptyView(sellEmptyView);
		sellListView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {

			@Override
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				// The item ids 0, 1 and 2 here are the cases that onContextItemSelected switches
				// on, so both places must change together.
				menu.add(Constants.SELL, 0, 0, R.string.lookdetail);
				menu.add(Constants.SELL, 1, 0, R.string.sell_edit);
				menu.add(Constants.SELL, 2, 0, R.string.sell_delete);
			}
		});
		// Android also runs onResume right after onCreate, so the first start triggers two loads.
		// The call in onResume is what refreshes the list after returning from the edit or detail
		// screen.
		BeginAsyncTask();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// 根据不同的菜单项Id来处理不同的菜单
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		int itemId = item.getItemId();
		// menuInfo.position indexes the currently bound adapter, which is the one set by the last
		// successful load.
		Sell sell = (Sell) sellAdapter.getItem(menuInfo.position);
		switch (itemId) {
		case 0: {
			Intent intent = new Intent();
			intent.setClass(this, SellDetailActivity.class);
			intent.putExtra("id", sell.getId());
			startActivity(intent);
			break;
		}
		case 1: {
			Intent intent = new Intent();
			intent.setClass(this, SellEditActivity.class);
			intent.putExtra("id", sell.getId());
			startActivity(intent);
			break;
		}
		case 2: {
			// 删除
			deleteDialog = AlertDialogUtil.showConfirmCancelDialog(this, R.string.sell_delete, getString(R.string.common_string_deleteconfirm), R.string.ok, R.string.cancel, new DeleteListener(sell.getId(), menuInfo.position), cancelListener);
			break;
		}
		default:
			break;
		}
		return super.onContextItemSelected(item);
	}
	
	@Override
	public void AsyncTaskComplete(Integer result) {
		// When the query returns no rows the result is FAIL, and the adapter bound earlier is left
		// in place. The empty view then shows only if that adapter is null or holds no items.
		if (result == Constants.SUCCESS) {
			sellAdapter = new SellAdapter(this, sellList);
			sellListView.setAdapter(sellAdapter);
		}
	}

	@Override
	protected void onResume() {
		BeginAsyncTask();
		super.onResume();
	}
	
	@Override
	protected Integer initViewData(String... params) {
		sellDao = new SellDao(this);
		sellList = sellDao.queryAllSell();
		// Also sets the sellDao field that DeleteListener later uses. An empty list maps to FAIL,
		// so no adapter is bound for zero sales.
		return sellList.size() > 0 ? Constants.SUCCESS : Constants.FAIL;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		//销售记录状态统计
		menu.add(0, 0, 1, R.string.stat);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// 根据不同的菜单项Id来处理不同的菜单
		switch (item.getItemId()) {
		case 0:
		{
			SellDao sellDao = new SellDao(this);
			// Two stat arrays are read, one from queryStat(0) and one from queryStat(null). Index
			// 0 is shown under the sell-total label and index 1 under the net-amount label.
			Double[] stat = sellDao.queryStat(0);
            StringBuilder message = new StringBuilder();
            // Each amount uses "￥%.2f", so 1234.5 is shown as ￥1234.50.
            message.append(getString(R.string.mathtatolsell)).append(":").append(String.format("￥%.2f",stat[0])).append("\n");
            message.append(getString(R.string.mathtatolnetsell)).append(":").append(String.format("￥%.2f",stat[1])).append("\n");
            // The income line is not stored; it is derived from the net amount stat[1] through
            // CalculateUtil.calculateIncome.
            message.append(getString(R.string.mathaccoutin)).append(":").append(String.format("￥%.2f",CalculateUtil.calculateIncome(stat[1]))).append("\n");
            Double[] tatalstat = sellDao.queryStat(null);
            message.append(getString(R.string.tatolsell)).append(":").append(String.format("￥%.2f",tatalstat[0])).append("\n");
            message.append(getString(R.string.tatolnetsell)).append(":").append(String.format("￥%.2f",tatalstat[1]));
            AlertDialogUtil.showConfirmDialog(SellActivity.this, R.string.sellstat,message.toString(), R.string.ok,null);
            break;

		}
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 添加事件
	 * 
	 * @param v
	 */
	public void AddOnclick(View v) {
		Intent intent = new Intent();
		intent.setClass(v.getContext(), SellEditActivity.class);
		startActivity(intent);
	}

	/**
	 * 删除处理
	 */
	private class DeleteListener implements DialogInterface.OnClickListener {

		private String id;
		private int position;

		public DeleteListener(String id, int position) {
			this.id = id;
			this.position = position;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// 删除物理记录
			int result = sellDao.deleteSell(id);
			if (result > 0) {
				// 删除列表中的对应记录
				sellAdapter.removeItem(position);
				showShortToast(R.string.delete_success);
			} else {
				showShortToast(R.string.delete_fail);
			}
		}
	}

	private DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			deleteDialog.dismiss();
		}
	};
}
