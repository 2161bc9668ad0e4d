/*
 * Handles the OK button of a count-editing dialog for one row of a product list. onClick reads the
 * typed count and refuses zero. For the stock-out variant it also asks StoreDao whether that count
 * is allowed. Only then does it write the count into the row's ProInfo and pass it to the
 * CheckProinfoListener, which holds the list and its totals.
 */
package com.tormemex.amway.module.store.listener;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.tormemex.amway.Constants;
import com.tormemex.amway.R;
import com.tormemex.amway.module.base.DSBaseAdapter;
import com.tormemex.amway.module.listener.CheckProinfoListener;
import com.tormemex.amway.module.store.dao.StoreDao;
import com.tormemex.amway.module.store.entity.ProInfo;
import com.tormemex.amway.util.BlankUtil;
import com.tormemex.amway.util.MessageUtil;

public class UpdateProinfoListener implements DialogInterface.OnClickListener{
	
	private Context context;
	private int position;
	private DSBaseAdapter<ProInfo> adapter;
	private CheckProinfoListener checkListener;
	//库存类型，为2时检查库存
	private int storeType;
	private StoreDao storeDao; 

	/**
	 * Sets no storeType, so the field keeps the int default 0, and creates no StoreDao.
	 */
	public UpdateProinfoListener(Context context,int position,DSBaseAdapter<ProInfo> adapter,CheckProinfoListener checkListener){
		this.context=context;
		this.position=position;
		this.adapter=adapter;
		this.checkListener=checkListener;
	}
	
	public UpdateProinfoListener(Context context,int position,DSBaseAdapter<ProInfo> adapter,CheckProinfoListener checkListener,int storeType){
		this.context=context;
		this.position=position;
		this.adapter=adapter;
		this.checkListener=checkListener;
		this.storeType = storeType;
		// The DAO is built only for the stock-out case, the one case in which checkStore uses it.
		if (this.storeType == Constants.STORE_OUT) {
			storeDao = new StoreDao(context);
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		//点击编辑框，对应的值
		EditText txt_updtaeCount=(EditText)((AlertDialog)dialog).findViewById(R.id.txt_updtaeCount);
		// A zero result is rejected below, so the row keeps its old count.
		int count=BlankUtil.getInt(txt_updtaeCount);
		if(count==0)
		{
			MessageUtil.showShortToast(context, R.string.input_count);
		}else{
			//listview得到数据库给的数组对应的ProInfo
			ProInfo proInfo=(ProInfo)adapter.getItem(position);
			//检查进、出数量限制
			if(checkStore(proInfo.getId(),proInfo.getProName(), count)){
				// The count is written only after the stock test passes, so a rejected count never
				// reaches the row or the totals.
				proInfo.setCount(count);
				checkListener.check(proInfo);
			}
		}	
	}
	
	//检查进、出数量限制
	private boolean checkStore(String proId,String proName, Integer count){
		if (this.storeType == Constants.STORE_OUT) {
			//将验证错误放入error，不为""，就提示
			String error = storeDao.isExistsStore(proId, proName, count);
			// An empty string means the count passed. Any other text is the message shown to the
			// user, and the edit is dropped.
			if (error.length() > 0) {
				MessageUtil.showLongToast(context, error);
				return false;
			}
		}
		return true;
	}

}
