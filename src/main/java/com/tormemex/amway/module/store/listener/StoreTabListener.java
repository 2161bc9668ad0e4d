/*
 * Drives a three-tab store screen whose tab buttons are the children of navigator: index 0 is
 * stock, 1 is borrow/lend and 2 is products. Picking a child marks it selected, switches the
 * TabHost, records the view id on StoreMainActivity, copies the child's text into the title and
 * starts a load for that module. initViewData queries the matching DAO and returns a module code,
 * and AsyncTaskComplete puts a fresh adapter on the matching list. addLongclickListener gives each
 * list a context menu tagged with its module code as group id. onContextItemSelected maps group
 * and item to a screen or a delete confirmation. The DAOs and adapters created by a load are
 * shared with the menus and DeleteListener, so a tab's menu relies on that tab having loaded at
 * least once.
 */
package com.tormemex.amway.module.store.listener;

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
import com.tormemex.amway.module.listener.DSOnClickListener;
import com.tormemex.amway.module.store.dao.BorrowlendDao;
import com.tormemex.amway.module.store.dao.ProInfoDao;
import com.tormemex.amway.module.store.dao.StoreDao;
import com.tormemex.amway.module.store.entity.Borrowlend;
import com.tormemex.amway.module.store.entity.ProInfo;
import com.tormemex.amway.module.store.entity.Store;
import com.tormemex.amway.module.store.ui.BorrowlendCloseActivity;
import com.tormemex.amway.module.store.ui.BorrowlendDetailActivity;
import com.tormemex.amway.module.store.ui.BorrowlendEditActivity;
import com.tormemex.amway.module.store.ui.ProInfoDetailActivity;
import com.tormemex.amway.module.store.ui.ProInfoEditActivity;
import com.tormemex.amway.module.store.ui.StoreDetailActivity;
import com.tormemex.amway.module.store.ui.StoreEditActivity;
import com.tormemex.amway.module.store.ui.StoreFlowActivity;
import com.tormemex.amway.module.store.ui.StoreMainActivity;
import com.tormemex.amway.module.store.widget.BorrowlendAdapter;
import com.tormemex.amway.module.store.widget.ProInfoAdapter;
import com.tormemex.amway.module.store.widget.StoreAdapter;
import com.tormemex.amway.util.AlertDialogUtil;
import com.tormemex.amway.util.MessageUtil;

import java.util.List;

/**
 * 模块切换Listener
 * (NavigatorOnClickListener)
 */

public class StoreTabListener extends DSOnClickListener {

	private TabHost tabHost;

	private ViewGroup navigator;

	private Context context;
	
	private StoreDao storeDao;
	private StoreAdapter storeAdapter;
	private List<Store> storeList;
	
	private ProInfoDao proinfoDao;
	private ProInfoAdapter proinfoAdapter;
	private List<ProInfo> proinfoList;
	
	private BorrowlendDao borrowlendDao;
	private BorrowlendAdapter borrowlendAdapter;
	private List<Borrowlend> borrowlendList;
	
	private ListView storeListView;
	private ListView proinfoListView;
	private ListView borrowlendListView;
	
	/**标题*/
	private TextView txtTitle;
	
	public StoreTabListener(Context context, ViewGroup navigator,TabHost tabHost,ListView storeListView,ListView borrowlendListView,ListView proinfoListView,TextView txtTitle){
		super(context);
		this.context = context;
		this.navigator = navigator;
		this.tabHost=tabHost;
		
		this.storeListView=storeListView;
		this.borrowlendListView=borrowlendListView;
		this.proinfoListView=proinfoListView;
		
		// Every view is stored before the first tab is selected below, because selecting writes
		// txtTitle and the load binds adapters to these lists.
		this.txtTitle=txtTitle;
		// 进入模块时，默认选中第一行
		onClick(navigator.getChildAt(0));
	}
	
	/**
	 * 控制Tab的内容切换
	 * @param v
	 */
	@Override
	public void _onClick(View v) {
		// Only the child identical to v is selected and loaded; any other selected child is
		// cleared. If v is not a child, nothing changes.
		int c=navigator.getChildCount();
		for (int i = 0; i < c; i++) {
			View child = navigator.getChildAt(i);
			if (child == v) {
				child.setSelected(true);
				navigate(i);
				
				// Every navigator child must be a CheckedTextView, or this cast throws
				// ClassCastException.
				CheckedTextView checkTextViw=(CheckedTextView)child;
				txtTitle.setText(checkTextViw.getText());
			} else if (child.isSelected()) {
				child.setSelected(false);
			}
		}
	}

	/**
	 * A Module Cut
	 * @param index
	 */
	private void navigate(int index) {
		// The index is the child's position in navigator; an index above 2 matches no case, so no
		// tab switch and no load happen.
		switch (index) {
		case 0:{
			display(0);
			((StoreMainActivity) context).setViewId(Constants.STORE);
			// This module string is what picks the query in initViewData.
			this.BeginAsyncTask(Constants.MODULE_STORE);
			break;
		}
		case 1:{
			display(1);
			((StoreMainActivity) context).setViewId(Constants.BORROWLEND);
			this.BeginAsyncTask(Constants.MODULE_BORROWLEND);
			break;
		}
		case 2: {
			display(2);
			((StoreMainActivity) context).setViewId(Constants.PROINFO);
			this.BeginAsyncTask(Constants.MODULE_PROINFO);
			break;
		}
		}
	}
	
	@Override
	protected Integer initViewData(String... params) {
		// FAIL is returned when params[0] names no known module; params[0] must be present and
		// non-null for the equals calls below.
		int result=Constants.FAIL;
		if(params[0].equals(Constants.MODULE_STORE)){
			// A new DAO is made on each load and kept in the field, where DeleteListener later
			// uses it for this module's deletes.
			storeDao=new StoreDao(context);
			storeList=storeDao.queryAllStore();
			// An empty list is shown too, so rows from an earlier load do not stay on screen.
			result=Constants.STORE;
		}else if(params[0].equals(Constants.MODULE_BORROWLEND)){
			borrowlendDao=new BorrowlendDao(context);
			borrowlendList=borrowlendDao.queryAllBorrowlend();
			result=Constants.BORROWLEND;
		}else if(params[0].equals(Constants.MODULE_PROINFO)){
			proinfoDao=new ProInfoDao(context);
			// Passes null as the name filter, whereas ProinfoDialog passes a typed name or an
			// empty string.
			proinfoList=proinfoDao.queryAllProInfo(null);
			result=Constants.PROINFO;
		}
		return result;
	}

	@Override
	public void AsyncTaskComplete(Integer result) {
		// A -1 result (an unknown tab) matches no case and changes nothing.
		switch (result) {
			case Constants.STORE: {
				// Each load replaces the adapter, so menu positions and deletes refer to the most
				// recently loaded list.
				storeAdapter = new StoreAdapter(context, storeList);
				storeListView.setAdapter(storeAdapter);
				break;
			}
			case Constants.BORROWLEND: {
				borrowlendAdapter = new BorrowlendAdapter(context, borrowlendList);
				borrowlendListView.setAdapter(borrowlendAdapter);
				break;
			}
			case Constants.PROINFO: {
				proinfoAdapter = new ProInfoAdapter(context, proinfoList);
				proinfoListView.setAdapter(proinfoAdapter);
				break;
			}
		}
	}
	
	
	/**
	* 添加长按listListener
	*/
	public void addLongclickListener() {
		storeListView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener(){
			@Override
			public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {
				// The group id tells onContextItemSelected which list was pressed, and the item id
				// is the action index it switches on, so renumbering an entry here means changing
				// the matching case there.
				menu.add(Constants.STORE, 0, 0, R.string.lookdetail);
				menu.add(Constants.STORE, 1, 0, R.string.lookstoreflow);
				menu.add(Constants.STORE, 2, 0, R.string.store_edit);
				menu.add(Constants.STORE, 3, 0, R.string.store_delete);
			}
       });
       borrowlendListView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener(){
			@Override
			public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {
				// Here item 0 is close and 1 is detail, the reverse of the stock and product
				// menus, and onContextItemSelected follows this order.
				menu.add(Constants.BORROWLEND, 0, 0, R.string.closeborrowlend);
				menu.add(Constants.BORROWLEND, 1, 0, R.string.lookdetail);
				menu.add(Constants.BORROWLEND, 2, 0, R.string.borrowlend_edit);
				menu.add(Constants.BORROWLEND, 3, 0, R.string.borrowlend_delete);
			}
       });
       proinfoListView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener(){
			@Override
			public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {
				menu.add(Constants.PROINFO, 0, 0, R.string.lookdetail);
				menu.add(Constants.PROINFO, 1, 0, R.string.proinfo_edit);
				menu.add(Constants.PROINFO, 2, 0, R.string.proinfo_delete);
			}
       });
	}
	
	/**
	 * 上下文菜单点击事件
	 */
	public boolean onContextItemSelected(MenuItem item) {
		// The method stays false unless both group and item match a case, so an unhandled menu
		// item returns false.
		boolean isSelected=false;
		int grouId = item.getGroupId();
		// 获取点击位置
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo(); 
		int itemId = item.getItemId();
		switch (grouId) {
			case Constants.STORE: {
				// Every stock action passes the record's proinfoId, never its own id, as the "id"
				// extra or delete key.
				Store store=(Store)storeAdapter.getItem(menuInfo.position);
				switch (itemId) {
					//查询详情
					case 0:{
						Intent intent=new Intent();
						intent.setClass(context, StoreDetailActivity.class);
						intent.putExtra("id", store.getProinfoId());
						context.startActivity(intent);
						isSelected=true;
						break;
					}
					//查询流水
					case 1:{
						Intent intent=new Intent();
						intent.setClass(context, StoreFlowActivity.class);
						intent.putExtra("id", store.getProinfoId());
						context.startActivity(intent);
						isSelected=true;
						break;
					}
					//编辑
					case 2:{
						Intent intent=new Intent();
						intent.setClass(context, StoreEditActivity.class);
						intent.putExtra("id", store.getProinfoId());
						context.startActivity(intent);
						isSelected=true;
						break;
					}
					//删除
					case 3:{
						// The row position is captured now, and DeleteListener removes that row
						// only if the delete succeeds.
						AlertDialogUtil.showConfirmCancelDialog(context, R.string.store_delete, context.getString(R.string.common_string_deleteconfirm), R.string.ok, R.string.cancel, new DeleteListener(store.getProinfoId(), Constants.STORE, menuInfo.position), null);
						isSelected=true;
						break;
					}
				}
				break;
			}
			case Constants.BORROWLEND: {
				Borrowlend borrowlend=(Borrowlend)borrowlendAdapter.getItem(menuInfo.position);
				switch (itemId) {
					//结案
					case 0:{
						Intent intent=new Intent();
						intent.setClass(context, BorrowlendCloseActivity.class);
						intent.putExtra("id", borrowlend.getId());
						context.startActivity(intent);
						isSelected=true;
						break;
					}
					//查询详情
					case 1:{
						Intent intent=new Intent();
						intent.setClass(context, BorrowlendDetailActivity.class);
						intent.putExtra("id", borrowlend.getId());
						context.startActivity(intent);
						isSelected=true;
						break;
					}
					//编辑
					case 2:{
						Intent intent=new Intent();
						intent.setClass(context, BorrowlendEditActivity.class);
						intent.putExtra("id", borrowlend.getId());
						context.startActivity(intent);
						isSelected=true;
						break;
					}
					//删除（仅限已结案）
					case 3:{
						// An entry that is not closed gets a toast instead of a confirmation, but
						// the item still counts as handled.
						if(borrowlend.getIsClose()==Constants.CLOSE_YES){
							AlertDialogUtil.showConfirmCancelDialog(context, R.string.borrowlend_delete, context.getString(R.string.common_string_deleteconfirm), R.string.ok, R.string.cancel, new DeleteListener(borrowlend.getId(), Constants.BORROWLEND, menuInfo.position), null);
						}else{
							MessageUtil.showLongToast(context, R.string.delete_no_close);
						}
						isSelected=true;
						break;
					}
				}
				break;
			}
			
			case Constants.PROINFO: {
				ProInfo proinfo=(ProInfo)proinfoAdapter.getItem(menuInfo.position);
				switch (itemId) {
					//查询详情
					case 0:{
						Intent intent=new Intent();
						intent.setClass(context, ProInfoDetailActivity.class);
						intent.putExtra("id", proinfo.getId());
						context.startActivity(intent);
						isSelected=true;
						break;
					}
					//编辑
					case 1:{
						Intent intent=new Intent();
						intent.setClass(context, ProInfoEditActivity.class);
						intent.putExtra("id", proinfo.getId());
						context.startActivity(intent);
						isSelected=true;
						break;
					}
					//删除
					case 2:{
						// The product name is appended to the confirmation text so the user sees
						// which product is about to be deleted.
						AlertDialogUtil.showConfirmCancelDialog(context, R.string.proinfo_delete, context.getString(R.string.common_string_deleteconfirm)+proinfo.getProName(), R.string.ok, R.string.cancel, new DeleteListener(proinfo.getId(), Constants.PROINFO, menuInfo.position), null);
						isSelected=true;
						break;
					}
				}
				break;
			}
		}
		return isSelected;
	}
	

	/**
	 * A module switch
	 * 
	 * @param index
	 * @return
	 */
	private View display(int index) {
			// The returned view is the content child at the same index as the selected tab.
			tabHost.setCurrentTab(index);
			// get the view after refresh
			FrameLayout tabContentView = tabHost.getTabContentView();
			return tabContentView.getChildAt(index);
	}

	
	
	/**
	 * Holds the key, module code and row position from the moment the menu was used. On confirm it
	 * deletes through that module's DAO field and removes the row from the current adapter.
	 */
	private class DeleteListener implements DialogInterface.OnClickListener{
		private String id;
		private int moduleId;
		private int position;
		
		public DeleteListener(String id,int moduleId,int position){
			this.id=id;
			this.moduleId=moduleId;
			this.position=position;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (moduleId) {
				// A delete count above 0 is success and removes the row; 0 or less leaves the list
				// unchanged and shows the failure toast.
				case Constants.STORE:{
					//删除
					if(storeDao.deleteStore(id)>0){
						storeAdapter.removeItem(position);
						MessageUtil.showShortToast(context, R.string.delete_success);
					}else{
						MessageUtil.showShortToast(context, R.string.delete_fail);
					}
					break;
				}
				case Constants.BORROWLEND:{
					//删除
					if(borrowlendDao.deleteBorrowlend(id)>0){
						borrowlendAdapter.removeItem(position);
						MessageUtil.showShortToast(context, R.string.delete_success);
					}else{
						MessageUtil.showShortToast(context, R.string.delete_fail);
					}
					break;
				}
				case Constants.PROINFO:{
					//删除
					if(proinfoDao.deleteProInfo(id)>0){
						proinfoAdapter.removeItem(position);
						MessageUtil.showShortToast(context, R.string.delete_success);
					}else{
						MessageUtil.showShortToast(context, R.string.delete_fail);
					}
					break;
				}
			}
		}
	}

}
