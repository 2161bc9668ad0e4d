/*
 * Binds Borrowlend records to rows built from the borrowlend_item layout. getView reuses a
 * passed-in row or inflates a new one, keeping the row's TextViews in a holder stored in the
 * view's tag. It then fills them from the item at the position. Type and closed-state codes become
 * localized labels read through the context, and amounts are formatted by BlankUtil.getPrice.
 */
package com.tormemex.amway.module.store.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormemex.amway.Constants;
import com.tormemex.amway.R;
import com.tormemex.amway.module.base.DSBaseAdapter;
import com.tormemex.amway.module.store.entity.Borrowlend;
import com.tormemex.amway.util.BlankUtil;

import java.util.List;

public class BorrowlendAdapter extends DSBaseAdapter<Borrowlend> {
	/**
	 * Kept for reading strings and colors while rows are bound.
	 */
	private Context context;
	public BorrowlendAdapter(Context context) {
		super(context);
		this.context=context;
	}
	
	/**
	 * Uses the caller's list reference as the adapter's data, not a copy.
	 */
	public BorrowlendAdapter(Context context, List<Borrowlend> borrowlendList){
		super(context);
		this.resultArray = borrowlendList;
		this.context=context;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecentViewHolder holder;
		int isclose;
	    int type;
		// A null convertView means there is no row to recycle, so one is inflated and its views
		// are looked up once. They are cached in a holder on the tag so that reused rows skip
		// findViewById.
		if (convertView == null) {
			holder = new RecentViewHolder();
			convertView = mInflater.inflate(R.layout.borrowlend_item, null);
			holder.b_name = (TextView) convertView.findViewById(R.id.b_name);
			holder.b_type = (TextView) convertView.findViewById(R.id.b_type);
			holder.b_isclose=(TextView) convertView.findViewById(R.id.b_isclose);
			holder.b_date=(TextView) convertView.findViewById(R.id.b_date);
			holder.b_outtotalprice=(TextView) convertView.findViewById(R.id.b_outtotalprice);
			holder.b_intotalprice=(TextView) convertView.findViewById(R.id.b_intotalprice);
			holder.b_spread=(TextView) convertView.findViewById(R.id.b_spread);
			convertView.setTag(holder);
		} else {
		    holder = (RecentViewHolder) convertView.getTag();
		}
		Borrowlend borrowlend = (Borrowlend) getItem(position);
		holder.b_name.setText(borrowlend.getName());
		type=borrowlend.getBlType();
		// Each of the three type constants selects its own string resource for the type label.
		switch (type) {
		case Constants.BORROW_IN:
			holder.b_type.setText(this.context.getText(R.string.borrow_in));
			break;
		case Constants.BORROW_OUT:
			holder.b_type.setText(this.context.getText(R.string.borrow_out));
			break;	
		case Constants.CHANGE:
			holder.b_type.setText(this.context.getText(R.string.change));
		default:
			break;
		}
		isclose=borrowlend.getIsClose();
		//通过调用不同的消息显示状态
		switch (isclose) {
		case Constants.CLOSE_NO:
			holder.b_isclose.setText(this.context.getText(R.string.close_no));
			// Open records are drawn in red. Closed ones get the platform's light secondary text
			// color, set explicitly so that a reused row that was red is reset.
			holder.b_isclose.setTextColor(Color.RED);
			break;
		case Constants.CLOSE_YES:
			holder.b_isclose.setText(this.context.getText(R.string.close_yes));
			holder.b_isclose.setTextColor(this.context.getResources().getColorStateList(android.R.color.secondary_text_light));
		default:
			break;
		}
		holder.b_date.setText(borrowlend.getAddDate());
		// Both totals and the spread pass through BlankUtil.getPrice before they are shown.
		holder.b_outtotalprice.setText(BlankUtil.getPrice(borrowlend.getOutTotalPrice()));
		holder.b_intotalprice.setText(BlankUtil.getPrice(borrowlend.getInTotalPrice()));
		holder.b_spread.setText(BlankUtil.getPrice(borrowlend.getSpread()));
		return convertView;
	}
	
	/**
	 * Holds the row's seven TextViews so a recycled row can be rebound without searching its view
	 * tree.
	 */
	private class RecentViewHolder {
		private TextView b_name,b_type,b_isclose,b_date,b_outtotalprice,b_intotalprice,b_spread;
    }

}
