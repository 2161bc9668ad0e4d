/*
 * Shows a searchable list of product records in a dialog. From it the user can add a new product
 * or enter a count for one row. onCreate wires the buttons, the search field and row taps, creates
 * the DAO, then starts a load. initViewData fills the shared proinfoList from ProInfoDao, using
 * queryStoreProInfo when storeType is STORE_OUT and queryAllProInfo otherwise. AsyncTaskComplete
 * binds that list to a single adapter, creating it on the first load and refreshing it after that.
 * A row tap opens a count-entry dialog whose UpdateProinfoListener gets the row position, the
 * adapter, checkListener and storeType.
 */
package com.tormemex.amway.module.store.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.tormemex.amway.Constants;
import com.tormemex.amway.R;
import com.tormemex.amway.module.base.BaseDialog;
import com.tormemex.amway.module.listener.CheckProinfoListener;
import com.tormemex.amway.module.store.dao.ProInfoDao;
import com.tormemex.amway.module.store.entity.ProInfo;
import com.tormemex.amway.module.store.listener.UpdateProinfoListener;
import com.tormemex.amway.module.store.ui.ProInfoEditActivity;
import com.tormemex.amway.module.store.widget.ProinfoDialogAdapter;
import com.tormemex.amway.module.widget.CustomEditText;
import com.tormemex.amway.util.AlertDialogUtil;
import com.tormemex.amway.util.BlankUtil;

import java.util.List;

public class ProinfoDialog extends BaseDialog{

	private Context context;
	public TextView txtTitle;
	/**货品列表*/
	private ListView proinfoListView;
	private Button btnAdd,btnback;

	private ProInfoDao proinfoDao;
	private List<ProInfo> proinfoList;
	private ProinfoDialogAdapter proinfoDialogAdapter;
	/**
	 * Only handed on to each UpdateProinfoListener; this class never calls it itself.
	 */
	private CheckProinfoListener checkListener;
	private CustomEditText txt_proname;
	/**
	 * Picks the query in initViewData and is also passed to every UpdateProinfoListener.
	 */
	private int storeType;

	@Override
	public void setContentView() {
		setContentView(R.layout.proinfo_dialog);
	}
	
	public ProinfoDialog(Context context,CheckProinfoListener checkListener,int storeType) {
		super(context, R.string.proinfo_list);
		this.context = context;
		this.checkListener=checkListener;
		this.storeType=storeType;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		btnAdd=(Button)findViewById(R.id.add_btn);
		btnback=(Button)findViewById(R.id.back_btn);
		btnAdd.setOnClickListener(new AddOnclick());
		btnback.setOnClickListener(new BacklOnclick());
		
		proinfoListView=(ListView)findViewById(R.id.proinfo_listview);
		View proinfoEmptyView =findViewById(R.id.proinfo_listview_empty);
		// With an empty view set, the ListView shows proinfo_listview_empty whenever there is no
		// adapter or the adapter is empty.
		proinfoListView.setEmptyView(proinfoEmptyView);
		
		txt_proname=(CustomEditText)findViewById(R.id.txt_proname);
		txt_proname.setOnTouchListener(new SearchListener(),true);
		
		proinfoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes the adapter's current list, which a later search can replace
				// with a different one.
				AlertDialogUtil.showEditTextDialog(context, R.string.input_count, R.string.ok, R.string.cancel, new UpdateProinfoListener(context, position, proinfoDialogAdapter, checkListener, storeType), null);
			}});
		// The DAO has to exist before the load below, because initViewData queries it.
		proinfoDao=new ProInfoDao(context);
		this.BeginAsyncTask();
	}

	@Override
	public void AsyncTaskComplete(Integer result) {
		// A search with no matches empties a list that an earlier load showed.
		if (result == Constants.SUCCESS || proinfoDialogAdapter != null) {
			// If the first load finds nothing, no adapter is set and the empty view stays; a later
			// search with hits creates the adapter here.
			if (proinfoDialogAdapter == null) {
				proinfoDialogAdapter = new ProinfoDialogAdapter(context, proinfoList);
				proinfoListView.setAdapter(proinfoDialogAdapter);
			} else {
				proinfoDialogAdapter.refresh(proinfoList);
			}
		}
	}

	@Override
	protected Integer initViewData(String... params) {
		String proname="";
		// With no params, as on the first load from onCreate, the name stays empty and the DAO
		// gets an empty filter.
		if (!BlankUtil.isBlank(params)) {
			proname=params[0];
		}
		if(storeType==Constants.STORE_OUT){
			proinfoList = proinfoDao.queryStoreProInfo(proname);
		}else{
			proinfoList = proinfoDao.queryAllProInfo(proname);
		}
		// SUCCESS needs at least one row; an empty result is FAIL.
		return proinfoList.size() > 0 ? Constants.SUCCESS : Constants.FAIL;
	}

	/**
	 * 添加按钮监听器
	 *
	 */
	public class AddOnclick implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			Intent intent=new Intent();
			intent.setClass(v.getContext(), ProInfoEditActivity.class);
			// The dialog's own context starts the editor, and the dialog is then dismissed;
			// nothing here reloads the list afterwards.
			ProinfoDialog.this.context.startActivity(intent);
			ProinfoDialog.this.dismiss();
		}
	}
	/**
	 * 返回按钮监听器
	 *
	 */
	public class BacklOnclick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			ProinfoDialog.this.dismiss();
		}
	}
	
	private class SearchListener implements CustomEditText.CustomOnTouchListener {
		@Override
		public void onTouchEvent() {
			String name=BlankUtil.getString(txt_proname);
			// A blank field starts no search, so clearing the text leaves the last filtered list
			// on screen until a new name is entered.
			if(!BlankUtil.isBlank(name)){
				BeginAsyncTask(name);
			}
		}
	}

}
