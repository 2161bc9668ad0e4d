/*
 * Shows ProInfo items as proinfo_store_item rows with name, count and price. getView inflates a
 * row only when none is passed in for reuse and caches its three TextViews in a holder on the tag.
 * It then binds the item at the position, with the price formatted by BlankUtil.getPrice.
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

public class StoreProInfoAdapter extends DSBaseAdapter<ProInfo> {

	public  StoreProInfoAdapter(Context context){
		super(context);
	}
	
	/**
	 * Adds nothing to the base refresh; the new list is passed straight through.
	 */
	@Override
	public void refresh(List<ProInfo> resultArray) {
		super.refresh(resultArray);
	}
	public  StoreProInfoAdapter(Context context,List<ProInfo> proInfoList){
		super(context);
		this.resultArray = proInfoList;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecentViewHolder holder;
		if (convertView == null) {
			holder = new RecentViewHolder();
			convertView = mInflater.inflate(R.layout.proinfo_store_item, null);
			holder.p_name = (TextView) convertView.findViewById(R.id.p_name);
			holder.p_count=(TextView) convertView.findViewById(R.id.p_count);
			holder.p_price=(TextView) convertView.findViewById(R.id.p_price);
			convertView.setTag(holder);
		} else {
		    holder = (RecentViewHolder) convertView.getTag();
		}
		ProInfo proInfo = (ProInfo) getItem(position);
		holder.p_name.setText(proInfo.getProName());
		// The count is concatenated into a String so it is shown as a number instead of being
		// taken as a string resource id.
		holder.p_count.setText(""+proInfo.getCount());
		holder.p_price.setText(BlankUtil.getPrice(proInfo.getPrice()));
		return convertView;
	}
	
	private class RecentViewHolder {
		private TextView p_name,p_count,p_price;
    }

}
