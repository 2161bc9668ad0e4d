/*
 * Shows Visit records as list rows, each with a name, the visit type and the visit date, taken
 * from the data list held by DSBaseAdapter. getView reuses recycled rows: the three TextViews are
 * found once per new row and kept in a holder set as the row's tag, so rebinding needs no
 * findViewById.
 */
package com.tormemex.amway.module.customer.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormemex.amway.R;
import com.tormemex.amway.module.base.DSBaseAdapter;
import com.tormemex.amway.module.customer.entity.Visit;

import java.util.List;

/**
 * 扩展的VisitAdapter类
 */
public class VisitAdapter extends DSBaseAdapter<Visit> {

	/**
	 * The list reference itself becomes the adapter's data, so the caller and the adapter share
	 * one list.
	 */
	public VisitAdapter(Context context, List<Visit> visitList) {
		super(context);
		this.resultArray = visitList;
	}

	public VisitAdapter(Context context) {
		super(context);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		RecentViewHolder holder;
		// Without a recycled row a new one is inflated from visit_item and its views cached;
		// otherwise the tag's holder is reused.
		if (convertView == null) {
			holder = new RecentViewHolder();
			convertView = mInflater.inflate(R.layout.visit_item, null);
			holder.text_name = (TextView) convertView.findViewById(R.id.p_item_name);
			holder.text_type = (TextView) convertView.findViewById(R.id.p_item_type);
			holder.text_date = (TextView) convertView.findViewById(R.id.p_item_date);
			convertView.setTag(holder);
		} else {
			holder = (RecentViewHolder) convertView.getTag();
		}

		// The cast assumes every element of the data list is a Visit.
		Visit visit = (Visit) getItem(position);
		holder.text_name.setText(visit.getName());
		holder.text_type.setText(visit.getVisitType());
		holder.text_date.setText(visit.getVisitDate());

		return convertView;
	}

	private class RecentViewHolder {
		private TextView text_name;
		private TextView text_type;
		private TextView text_date;
	}

}
