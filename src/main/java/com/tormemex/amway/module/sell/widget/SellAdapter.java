/*
 * Binds Sell records to list rows. getView inflates sell_item only when no recycled view is passed
 * in, and keeps its four TextViews in a holder stored as the view's tag. On every call it fills
 * the row with the date, the name and two prices formatted by BlankUtil.getPrice.
 */
package com.tormemex.amway.module.sell.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormemex.amway.R;
import com.tormemex.amway.module.base.DSBaseAdapter;
import com.tormemex.amway.module.sell.entity.Sell;
import com.tormemex.amway.util.BlankUtil;

import java.util.List;

/**
 * 销售列表Adapter
 */
public class SellAdapter extends DSBaseAdapter<Sell> {

    public SellAdapter(Context context) {
        super(context);
    }

    /**
     * Keeps the caller's list in the inherited resultArray field as given, without making a new
     * list.
     */
    public SellAdapter(Context context, List<Sell> resultArray) {
        super(context);
        this.resultArray = resultArray;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its holder as its tag, so the findViewById lookups run
        // once per inflated row, not once per bind.
        RecentViewHolder holder = null;

        if (convertView == null) {
            holder = new RecentViewHolder();
            convertView = mInflater.inflate(R.layout.sell_item, null);
            holder.sell_date = (TextView) convertView.findViewById(R.id.sell_date);
            holder.sell_name = (TextView) convertView.findViewById(R.id.sell_name);
            holder.sell_totalprice = (TextView) convertView.findViewById(R.id.sell_totalprice);
            holder.sell_netamountprice = (TextView) convertView.findViewById(R.id.sell_netamountprice);
            convertView.setTag(holder);
        } else {
            holder = (RecentViewHolder) convertView.getTag();
        }
        // Every field is rewritten on each call because a recycled view still shows the values of
        // whatever position it displayed before.
        Sell sell = (Sell) getItem(position);
        holder.sell_date.setText(sell.getAddDate());
        holder.sell_name.setText(sell.getName());
        holder.sell_totalprice.setText(BlankUtil.getPrice(sell.getTotalPrice()));
        holder.sell_netamountprice.setText(BlankUtil.getPrice(sell.getTotalNetAmountPrice()));
        return convertView;
    }

    /**
     * Holder for the four text views of one row, stored with setTag and read back with getTag in
     * getView.
     */
    private class RecentViewHolder {
        private TextView sell_date;
        private TextView sell_name;
        private TextView sell_totalprice;
        private TextView sell_netamountprice;
    }

}
