/*
 * Displays Store records as store_item rows showing product name, type, total price, count and net
 * amount. getView reuses a passed-in row or inflates a new one, caching its five TextViews in a
 * holder on the tag. It then binds the item at the position and formats both prices with
 * BlankUtil.getPrice.
 */
package com.tormemex.amway.module.store.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormemex.amway.R;
import com.tormemex.amway.module.base.DSBaseAdapter;
import com.tormemex.amway.module.store.entity.Store;
import com.tormemex.amway.util.BlankUtil;

import java.util.List;

public class StoreAdapter extends DSBaseAdapter<Store> {

	public  StoreAdapter(Context context){
		super(context);
	}
	/**
	 * Keeps the caller's list reference as the adapter's data.
	 */
	public  StoreAdapter(Context context,List<Store> storeList){
		super(context);
		this.resultArray = storeList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecentViewHolder holder;
		if (convertView == null) {
			holder = new RecentViewHolder();
			convertView = mInflater.inflate(R.layout.store_item, null);
			holder.s_pro_name = (TextView) convertView.findViewById(R.id.s_pro_name);
			holder.s_type = (TextView) convertView.findViewById(R.id.s_type);
			holder.s_totalprice=(TextView) convertView.findViewById(R.id.s_totalprice);
			holder.s_count=(TextView) convertView.findViewById(R.id.s_count);
			holder.s_netamountprice=(TextView) convertView.findViewById(R.id.s_netamountprice);
			convertView.setTag(holder);
		} else {
		    holder = (RecentViewHolder) convertView.getTag();
		}
		Store store = (Store) getItem(position);
		holder.s_pro_name.setText(store.getProName());
		holder.s_type.setText(store.getStoreType());
		holder.s_totalprice.setText(BlankUtil.getPrice(store.getTotalPrice()));
		// The count is concatenated into a String so setText shows the number itself.
		// TextView.setText given an int would instead look that int up as a string resource id.
		holder.s_count.setText(""+store.getCount());
		holder.s_netamountprice.setText(BlankUtil.getPrice(store.getNetAmountPrice()));
		return convertView;
	}
	
	private class RecentViewHolder {
		private TextView s_pro_name,s_type,s_totalprice,s_count,s_netamountprice;
    }


}
