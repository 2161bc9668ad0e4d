/*
 * Keeps a list of checked ProInfo items and shows their total count, total price and total net
 * amount in three TextViews. check recomputes every total from the list while adding or updating
 * the item; uncheck instead reads the current totals back from the TextViews and subtracts the
 * matching item. Both end in refresh, which hands the list to the StoreProInfoAdapter, resizes the
 * list view when the context is a BorrowlendEditActivity, and writes the totals out. The list is
 * the caller's own, changed in place.
 */
package com.tormemex.amway.module.listener;

import android.content.Context;
import android.widget.TextView;

import com.tormemex.amway.module.store.entity.ProInfo;
import com.tormemex.amway.module.store.ui.BorrowlendEditActivity;
import com.tormemex.amway.module.store.widget.StoreProInfoAdapter;
import com.tormemex.amway.util.BlankUtil;

import java.util.List;

public class CheckProinfoListener implements CheckListener<ProInfo> {

	private List<ProInfo> proinfoList;
	private StoreProInfoAdapter proinfoAdapter;
	private TextView txt_count, txt_totalprice, txt_netamountprice;
	private Context context;

	public CheckProinfoListener(TextView txt_count, TextView txt_totalprice, TextView txt_netamountprice,
			List<ProInfo> proinfoList, StoreProInfoAdapter proinfoAdapter, Context context) {
		super();
		this.txt_count = txt_count;
		this.txt_totalprice = txt_totalprice;
		this.txt_netamountprice = txt_netamountprice;
		this.proinfoList = proinfoList;
		this.proinfoAdapter = proinfoAdapter;
		this.context = context;
	}

	/**
	 * With no context given, refresh never asks an activity to resize its list view.
	 */
	public CheckProinfoListener(TextView txt_count, TextView txt_totalprice, TextView txt_netamountprice,
			List<ProInfo> proinfoList, StoreProInfoAdapter proinfoAdapter) {
		super();
		this.txt_count = txt_count;
		this.txt_totalprice = txt_totalprice;
		this.txt_netamountprice = txt_netamountprice;
		this.proinfoList = proinfoList;
		this.proinfoAdapter = proinfoAdapter;
	}

	@Override
	public void check(ProInfo item) {
		// Totals start at zero and are summed over the whole list, e.g. listed items priced 10 and
		// 5 with counts 1 and 2 give 15 and 3; a new item is then added on top.
		boolean alreadyListed = false;
		Double totalPrice = 0.0;
		Double netamountprice = 0.0;
		Integer totalcount = 0;
		for (ProInfo listed : proinfoList) {
			if (isSameItem(listed, item)) {
				// Only the count is copied onto the matching entry; its total price is still read
				// from the listed entry itself.
				listed.setCount(item.getCount());
				alreadyListed = true;
			}
			totalPrice += listed.getTotalprice();
			// A null net amount leaves that total unchanged, as in uncheck.
			if (listed.getNetamountprice() != null) {
				netamountprice += listed.getNetamountprice();
			}
			totalcount += listed.getCount();
		}
		// An item with no match is appended at the end and counted exactly once.
		if (!alreadyListed) {
			totalPrice += item.getTotalprice();
			if (item.getNetamountprice() != null) {
				netamountprice += item.getNetamountprice();
			}
			totalcount += item.getCount();
			proinfoList.add(item);
		}
		refresh(totalPrice, netamountprice, totalcount);
	}

	/**
	 * The same object, or a listed item with the same non-null id.
	 */
	private boolean isSameItem(ProInfo listed, ProInfo item) {
		// An item with a null id matches only the very same object.
		return listed == item || (item.getId() != null && item.getId().equals(listed.getId()));
	}

	private void refresh(Double totalPrice, Double netamountprice, Integer totalcount) {
		proinfoAdapter.refresh(proinfoList);
		if (context != null && context instanceof BorrowlendEditActivity) {
			((BorrowlendEditActivity) context).refreshInlistviewHeight();
		}
		// These TextViews hold the only copy of the totals, and uncheck parses them back as its
		// starting values.
		txt_totalprice.setText(BlankUtil.getPrice(totalPrice));
		txt_netamountprice.setText(BlankUtil.getPrice(netamountprice));
		txt_count.setText(BlankUtil.getString(totalcount));
	}

	@Override
	public void uncheck(ProInfo item) {
		// This relies on the TextViews still showing what the last refresh wrote, rather than
		// recomputing from the list.
		Double totalPrice = BlankUtil.getDouble(txt_totalprice);
		Double netamountprice = BlankUtil.getDouble(txt_netamountprice);
		Integer totalcount = BlankUtil.getInt(txt_count);
		for (ProInfo listed : proinfoList) {
			// only the unchecked item is taken off the totals
			if (!isSameItem(listed, item)) {
				continue;
			}
			// Every matching entry is subtracted, e.g. totals 15 and count 3 minus an entry of
			// price 5 and count 2 leave 10 and 1.
			totalPrice -= listed.getTotalprice();
			if (listed.getNetamountprice() != null) {
				netamountprice -= listed.getNetamountprice();
			}
			totalcount -= listed.getCount();
		}
		// List.remove drops only the first element equal to item.
		proinfoList.remove(item);
		refresh(totalPrice, netamountprice, totalcount);
	}

}
