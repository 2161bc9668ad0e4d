/*
 * Shows ProInfo items as proinfo_item rows with name, price, number and spce fields. getView
 * inflates a row only when no recycled one is passed in and caches its four TextViews in a holder
 * on the tag. It then fills them from the item at the position, with the price formatted by
 * BlankUtil.getPrice.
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

public class ProInfoAdapter extends DSBaseAdapter<ProInfo> {

	public  ProInfoAdapter(Context context){
		super(context);
	}

	/**
	 * Uses the caller's list reference as the data rather than a copy.
	 */
	public  ProInfoAdapter(Context context,List<ProInfo> proInfoList){
		super(context);
		this.resultArray = proInfoList;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecentViewHolder holder;
		if (convertView == null) {
			holder = new RecentViewHolder();
			convertView = mInflater.inflate(R.layout.proinfo_item, null);
			holder.p_name = (TextView) convertView.findViewById(R.id.p_name);
			holder.p_price = (TextView) convertView.findViewById(R.id.p_price);
			holder.p_pronum = (TextView) convertView.findViewById(R.id.p_pronum);
			holder.p_spce = (TextView) convertView.findViewById(R.id.p_spce);
			convertView.setTag(holder);
		} else {
		    // A recycled row gets its cached views back from the holder that was tagged onto it
		    // when it was inflated.
		    holder = (RecentViewHolder) convertView.getTag();
		}
		ProInfo proInfo = (ProInfo) getItem(position);
		holder.p_name.setText(proInfo.getProName());
		holder.p_price.setText(BlankUtil.getPrice(proInfo.getPrice()));
		holder.p_pronum.setText(proInfo.getProNum());
		holder.p_spce.setText(proInfo.getSpce());
		return convertView;
	}
	
	private class RecentViewHolder {
		private TextView p_name, p_price, p_pronum,p_spce;
    }
}
