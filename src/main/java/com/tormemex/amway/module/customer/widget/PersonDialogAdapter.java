/*
 * Shows Person records as compact rows for a dialog list, with only the name and mobile number.
 * Each new row's two TextViews are found once and kept in a holder set as the row's tag; recycled
 * rows get their holder back from the tag.
 */
package com.tormemex.amway.module.customer.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormemex.amway.R;
import com.tormemex.amway.module.base.DSBaseAdapter;
import com.tormemex.amway.module.customer.entity.Person;

import java.util.List;

/**
 * 扩展的PersonDialogAdapter类
 */
public class PersonDialogAdapter extends DSBaseAdapter<Person> {

	/**
	 * The list reference itself becomes the adapter's data, so the caller and the adapter share
	 * one list.
	 */
	public PersonDialogAdapter(Context context, List<Person> personList) {
		super(context);
		this.resultArray = personList;
	}

	public PersonDialogAdapter(Context context) {
		super(context);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Here holder is the field declared at the bottom of the class, so each call repoints
			// it at the row being bound.
			holder = new RecentViewHolder();
			convertView = mInflater.inflate(R.layout.person_dialog_item, null);
			holder.text_name = (TextView) convertView.findViewById(R.id.p_item_name);
			holder.text_mobile = (TextView) convertView.findViewById(R.id.p_item_mobile);
			convertView.setTag(holder);
		} else {
			holder = (RecentViewHolder) convertView.getTag();
		}

		// The cast assumes every element of the data list is a Person.
		Person person = (Person) getItem(position);
		holder.text_name.setText(person.getName());
		holder.text_mobile.setText(person.getMobile());

		return convertView;
	}

	private class RecentViewHolder {
		private TextView text_name;
		private TextView text_mobile;
	}

	private RecentViewHolder holder;

}
