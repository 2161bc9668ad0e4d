/*
 * Lists StoreFlow entries as storeflow_item rows with date, change count and remark. getView
 * reuses a passed-in row or inflates one and caches its three TextViews in a holder on the tag. It
 * then binds the item at the position, and the count's color depends on its sign.
 */
package com.tormemex.amway.module.store.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormemex.amway.R;
import com.tormemex.amway.module.base.DSBaseAdapter;
import com.tormemex.amway.module.store.entity.StoreFlow;

import java.util.List;

public class StoreFlowAdapter extends DSBaseAdapter<StoreFlow> {
	public  StoreFlowAdapter(Context context){
		super(context);
	}
	
	public StoreFlowAdapter(Context context,List<StoreFlow> storeflowList){
		super(context);
		this.resultArray = storeflowList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecentViewHolder holder;
		if (convertView == null) {
			holder = new RecentViewHolder();
			convertView = mInflater.inflate(R.layout.storeflow_item, null);
			holder.s_date = (TextView) convertView.findViewById(R.id.s_date);
			// The change-count field is bound to the view with id s_count in this layout.
			holder.s_changecount=(TextView) convertView.findViewById(R.id.s_count);
			holder.s_remark=(TextView) convertView.findViewById(R.id.s_remark);
			convertView.setTag(holder);
		} else {
		    holder = (RecentViewHolder) convertView.getTag();
		}
		StoreFlow storeflow = (StoreFlow) getItem(position);
		holder.s_date.setText(storeflow.getAddDate());
		int count=storeflow.getChangeCount();
		// Appending the empty string makes text, so setText does not treat the int as a resource
		// id. For example, -3 is shown as "-3" in red, and 5 as "5" in the secondary text color.
		holder.s_changecount.setText(count+"");
		// Negative change counts are drawn in red. Zero or positive counts get the theme's text
		// color back, which a recycled row may have lost.
		if(count<0){
			holder.s_changecount.setTextColor(Color.RED);
		}else{
			holder.s_changecount.setTextColor(convertView.getResources().getColorStateList(android.R.color.secondary_text_light));
		}
		holder.s_remark.setText(storeflow.getRemark());
		return convertView;
	}
	
	private class RecentViewHolder {
		private TextView s_date,s_changecount,s_remark;
    }

}
