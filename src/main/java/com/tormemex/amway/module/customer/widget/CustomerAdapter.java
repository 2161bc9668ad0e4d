/*
 * Shows Customer records as list rows, each with the customer's name, customer type and mobile
 * number, taken from the data list held by DSBaseAdapter. getView reuses recycled rows: the three
 * TextViews are looked up once per new row and kept in a holder set as the row's tag, so later
 * binds skip findViewById.
 */
package com.tormemex.amway.module.customer.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormemex.amway.R;
import com.tormemex.amway.module.base.DSBaseAdapter;
import com.tormemex.amway.module.customer.entity.Customer;

import java.util.List;

/**
 * 扩展的CustomerAdapter类
 */
public class CustomerAdapter extends DSBaseAdapter<Customer> {

	/**
	 * The list reference itself becomes the adapter's data, so the caller and the adapter share
	 * one list.
	 */
	public CustomerAdapter(Context context, List<Customer> customerList) {
		super(context);
		this.resultArray = customerList;
	}

	public CustomerAdapter(Context context) {
		super(context);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		RecentViewHolder holder;
		// A null convertView means no recycled row is offered, so a row is inflated and its views
		// cached; otherwise the holder stored in the tag is reused.
		if (convertView == null) {
			holder = new RecentViewHolder();
			convertView = mInflater.inflate(R.layout.customer_item, null);
			holder.text_name = (TextView) convertView.findViewById(R.id.p_item_name);
			holder.text_type = (TextView) convertView.findViewById(R.id.p_item_type);
			holder.text_mobile = (TextView) convertView.findViewById(R.id.p_item_mobile);
			convertView.setTag(holder);
		} else {
			holder = (RecentViewHolder) convertView.getTag();
		}

		// The cast assumes every element of the data list is a Customer.
		Customer customer = (Customer) getItem(position);
		holder.text_name.setText(customer.getName());
		holder.text_type.setText(customer.getCusType());
		holder.text_mobile.setText(customer.getMobile());

		return convertView;
	}

	private class RecentViewHolder {
		private TextView text_name;
		private TextView text_type;
		private TextView text_mobile;
	}

}
