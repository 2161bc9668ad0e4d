/*
 * Fills proinfo_dialog_item rows with each ProInfo's name and formatted price. A new row is
 * inflated only when none is handed in for reuse, and its two TextViews are cached in a holder on
 * the view's tag.
 */
package com.tormemex.amway.module.store.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormemex.amway.R;
import com.tormemex.amway.module.base.DSBaseAdapter;
import com.tormemex.amway.module.store.entity.ProInfo;
import com.tormemex.amway.util.BlankUtil;

import java.util.List;

public class ProinfoDialogAdapter extends  DSBaseAdapter<ProInfo>{ 
	public ProinfoDialogAdapter(Context context){
		super(context);
	}
	public ProinfoDialogAdapter(Context context,List<ProInfo> proList){
		super(context);
		this.resultArray = proList;
	}
	/**
	 * Unlike a local holder, this one is a field, overwritten on every getView call with the
	 * holder of the row being bound.
	 */
	private RecentViewHolder holder;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			holder = new RecentViewHolder();
			convertView = mInflater.inflate(R.layout.proinfo_dialog_item, null);
			holder.p_proname = (TextView) convertView.findViewById(R.id.p_proname);
			holder.p_price = (TextView) convertView.findViewById(R.id.p_price);
			convertView.setTag(holder);
		} else {
		    holder = (RecentViewHolder) convertView.getTag();
		}
		ProInfo  pro = (ProInfo) getItem(position);
		holder.p_proname.setText(pro.getProName());
		holder.p_price.setText(BlankUtil.getPrice(pro.getPrice()));
		return convertView;
	}
	
	private class RecentViewHolder {
		private TextView p_proname, p_price;
    }
}
