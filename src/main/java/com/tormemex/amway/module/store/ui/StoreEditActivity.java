/*
 * Builds a store record from a type, add date, warning count, remark and a list of products.
 * Products enter the list through ProinfoDialog, which reports to a shared CheckProinfoListener
 * that also holds the count, total-price and net-amount views, the list and its adapter. A context
 * menu on each row opens either a count-edit dialog through UpdateProinfoListener or a delete
 * confirmation through DeleteListener. When an "id" extra is present, the existing store fills the
 * form and seeds the list with its one product. Saving builds a new Store and passes it, with the
 * whole list, to StoreDao.saveStore.
 */
package com.tormemex.amway.module.store.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tormemex.amway.Constants;
import com.tormemex.amway.R;
import com.tormemex.amway.module.base.BaseActivity;
import com.tormemex.amway.module.listener.CheckProinfoListener;
import com.tormemex.amway.module.store.dao.StoreDao;
import com.tormemex.amway.module.store.dialog.ProinfoDialog;
import com.tormemex.amway.module.store.entity.ProInfo;
import com.tormemex.amway.module.store.entity.Store;
import com.tormemex.amway.module.store.listener.UpdateProinfoListener;
import com.tormemex.amway.module.store.widget.StoreProInfoAdapter;
import com.tormemex.amway.module.widget.CustomEditText;
import com.tormemex.amway.util.AlertDialogUtil;
import com.tormemex.amway.util.BlankUtil;
import com.tormemex.amway.util.DateDialogUtil;
import com.tormemex.amway.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class StoreEditActivity extends BaseActivity {

	private StoreDao storeDao;
	
	private CustomEditText txt_storetype;
	private TextView txt_count;
	private EditText txt_warncount;
	private TextView txt_totalprice;
	private TextView txt_netamountprice;
	private CustomEditText txt_adddate;
	private EditText txt_remark;
	
	private ListView proinfoListView;
	private Button pro_add;
	/**
	 * This same list object goes to the adapter, to checkListener and to saveStore, so it must be
	 * changed in place and never replaced.
	 */
	private List<ProInfo> proinfoList;
	private StoreProInfoAdapter proinfoAdapter;
	
	private Store store;
	/**
	 * A non-blank id means edit mode; DeleteListener also compares against it to decide whether a
	 * database delete is needed.
	 */
	private String id;
	private CheckProinfoListener checkListener;
	
	@Override
	public void setContentView() {
		setContentView(R.layout.store_edit);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// The id and DAO are set before init because init ends by calling initData, which uses
		// both.
		id = intent.getStringExtra("id");
		storeDao = new StoreDao(this);
		init();
	}
	
	/**
	 * 初始化
	 */
	private void init() {
		pro_add = (Button) findViewById(R.id.pro_add);
		
		txt_storetype = (CustomEditText) findViewById(R.id.txt_storetype);
		txt_storetype.setTypeDialog(Constants.STORE,R.string.storetype);
		txt_count = (TextView) findViewById(R.id.txt_count);
		txt_warncount = (EditText) findViewById(R.id.txt_warncount);
		txt_totalprice = (TextView) findViewById(R.id.txt_totalprice);
		txt_netamountprice = (TextView) findViewById(R.id.txt_netamountprice);
		
		txt_adddate = (CustomEditText) findViewById(R.id.txt_adddate);
		txt_adddate.setOnTouchListener(new CustomEditText.CustomOnTouchListener() {
			@Override
			public void onTouchEvent() {
				// The date picker is given txt_adddate as the view it works on.
				DateDialogUtil.showDatePickerDialog(StoreEditActivity.this, txt_adddate);
			}
		}, R.drawable.calendar);
		// New records default to today; in edit mode initData overwrites this with the stored
		// date.
		txt_adddate.setText(DateUtil.getNowDate());
		
		txt_remark = (EditText) findViewById(R.id.txt_remark);
		
		proinfoListView = (ListView) findViewById(R.id.proinfo_listview);
		proinfoList = new ArrayList<ProInfo>();
		proinfoAdapter = new StoreProInfoAdapter(this, proinfoList);
		proinfoListView.setAdapter(proinfoAdapter);
		View proinfoEmptyView = findViewById(R.id.proinfo_listview_empty);
		proinfoListView.setEmptyView(proinfoEmptyView);
		proinfoListView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
			@Override
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				// Item ids 0 and 1 are the values onContextItemSelected switches on; changing them
				// here requires changing the cases there.
				menu.add(Constants.PROINFO, 0, 0, R.string.productupdatecount);
				menu.add(Constants.PROINFO, 1, 1, R.string.proinfo_delete);
			}
		});
		// Built only after the list and adapter exist, since it receives both along with the three
		// total views.
		checkListener = new CheckProinfoListener(txt_count, txt_totalprice, txt_netamountprice,proinfoList,proinfoAdapter);
		pro_add.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Constants.STORE_IN is passed here and to UpdateProinfoListener, so adds and
				// count edits use the same mode.
				ProinfoDialog dialog = new ProinfoDialog(StoreEditActivity.this,checkListener,Constants.STORE_IN);
				dialog.show();
			}
		});
		
		// Runs last because it adds to proinfoList and refreshes the adapter, which must already
		// be created.
		initData();
	}
	
	public boolean onContextItemSelected(MenuItem item) {
		// The row position is used directly as an index into proinfoList and as the row for the
		// count edit.
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		switch (item.getItemId()) {
		case 0:
			AlertDialogUtil.showEditTextDialog(this,R.string.productupdatecount,R.string.ok,R.string.cancel,new UpdateProinfoListener(this,menuInfo.position, proinfoAdapter, checkListener,Constants.STORE_IN), null);
			break;
		case 1:
			// The product is captured now, so the confirmation acts on this object even if the
			// list changes before the user answers.
			ProInfo checkProInfo = proinfoList.get(menuInfo.position);
			AlertDialogUtil.showConfirmCancelDialog(this, R.string.store_delete,
					getString(R.string.common_string_deleteconfirm),R.string.ok,
					R.string.cancel,
					new DeleteListener(checkProInfo,checkListener), null);
			break;
		default:
			break;
		}
		// The result of super is returned for both handled ids as well.
		return super.onContextItemSelected(item);
	}

	/**
	 * 数据初始化
	 */
	public void initData(){
		if(!BlankUtil.isBlank(id)){
			store = storeDao.queryStore(id);
			
			txt_storetype.setText(BlankUtil.getString(store.getStoreType()));
			txt_count.setText(BlankUtil.getString(store.getCount()));
			txt_warncount.setText(BlankUtil.getString(store.getWarnCount()));
			txt_totalprice.setText(BlankUtil.getString(store.getTotalPrice()));
			txt_netamountprice.setText(BlankUtil.getString(store.getNetAmountPrice()));
			txt_adddate.setText(BlankUtil.getString(store.getAddDate()));
			txt_remark.setText(BlankUtil.getString(store.getRemark()));
			
			// The list is seeded with one ProInfo built from the store's product id, name, buy
			// price, count and net amount price; the totals above are read from the store, not
			// recomputed.
			proinfoList.add(new ProInfo(store.getProinfoId(), store.getProName(), store.getBuyPrice(),store.getCount(), store.getNetAmountPrice()));
			proinfoAdapter.refresh(proinfoList);
		}
	}
	
	/**
	 * 保存
	 * @param v
	 */
	public void SaveOnclick(View v){
		// The type is checked before the list; only the first problem is reported.
		if(BlankUtil.isBlank(BlankUtil.getString(txt_storetype))){
			showShortToast(R.string.input_storetype);
		}
		else if(proinfoList.isEmpty()){
			showShortToast(R.string.change_pro);
		}
		else{
			// A new Store is built on every save, edit mode included; count and totals are not
			// copied from the views, and the product list goes to saveStore beside it.
			store = new Store();
			store.setAddDate(BlankUtil.getString(txt_adddate));
			store.setStoreType(BlankUtil.getString(txt_storetype));
			store.setWarnCount(BlankUtil.getInt(txt_warncount));
			store.setRemark(BlankUtil.getString(txt_remark));
			Long reslte = storeDao.saveStore(store,proinfoList);
			
			if(reslte > 0){
				showShortToast(R.string.save_success);
				finish();
			}
			else{
				showShortToast(R.string.save_fail);
			}
		}
	}
	
	/**
	 * Confirms taking one product off the list. Only the product this screen was opened with has a
	 * store record deleted by its id; one added here is just taken off the list.
	 */
	private class DeleteListener implements DialogInterface.OnClickListener {
		
		private ProInfo proInfo;
		private CheckProinfoListener checkListener;
		
		public DeleteListener(ProInfo proInfo,CheckProinfoListener checkListener){
			this.proInfo = proInfo;
			this.checkListener = checkListener;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// The opened product leaves the list only when the DAO reports more than 0. A failed
			// delete leaves the list and totals unchanged.
			if(!proInfo.getId().equals(id) || storeDao.deleteStore(proInfo.getId())>0){
				showShortToast(R.string.delete_success);
				// Removal goes through checkListener, which holds the list and adapter, rather
				// than editing proinfoList here.
				checkListener.uncheck(proInfo);
			}
			else{
				showShortToast(R.string.delete_fail);
			}
		}
	}
}
