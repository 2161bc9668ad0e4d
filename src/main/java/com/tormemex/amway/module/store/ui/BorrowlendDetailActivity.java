/*
 * Shows one borrow, lend or exchange record, chosen by the "id" string extra of the launching
 * Intent. onCreate calls init, which finds the views, gives each ListView an empty view and
 * attaches an adapter over one of the two product lists, then calls initData. initData reads the
 * header record and its detail rows through two DAOs and fills the views. The record type picks
 * the type label and the two section headings. Finally each list's height is set from its rows.
 */
package com.tormemex.amway.module.store.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tormemex.amway.Constants;
import com.tormemex.amway.R;
import com.tormemex.amway.module.base.BaseActivity;
import com.tormemex.amway.module.store.dao.BorrowlendDao;
import com.tormemex.amway.module.store.dao.BorrowlendDetailDao;
import com.tormemex.amway.module.store.entity.Borrowlend;
import com.tormemex.amway.module.store.entity.BorrowlendDetail;
import com.tormemex.amway.module.store.entity.ProInfo;
import com.tormemex.amway.module.store.widget.StoreProInfoAdapter;
import com.tormemex.amway.util.BlankUtil;
import com.tormemex.amway.util.ListViewUtil;

import java.util.ArrayList;
import java.util.List;

// 调货详情Activity
public class BorrowlendDetailActivity extends BaseActivity {
	/**
	 * Header and per-direction total fields; initData is the only method that sets their text.
	 */
	private TextView txt_name, txt_adddate, txt_bltype, txt_remark, txt_spread, txt_inproductinfo, txt_outproductinfo, txt_in_count,
			txt_in_totalprice, txt_out_count, txt_out_totalprice, txt_in_netamountprice, txt_out_netamountprice;
	private ListView proinfo_in_listview, proinfo_out_listview;
	/**
	 * Each screen has its own two lists; each load clears them before refilling.
	 */
	private List<ProInfo> inProinofList = new ArrayList<ProInfo>();
	private List<ProInfo> outProinofList = new ArrayList<ProInfo>();
	private StoreProInfoAdapter inProinfoAdapter, outProinfoAdapter;
	/**
	 * Set only by the switch in initData; a type matching none of its three cases leaves them as
	 * they were, which is null on the first load.
	 */
	private String bltypeVal, inproductinfo, outproductinfo;
	private ListViewUtil listUtil = new ListViewUtil();

	/**
	 * init looks up its views by id, so this layout must be in place before init runs.
	 */
	@Override
	public void setContentView() {
		setContentView(R.layout.borrowlend_detail);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate so that the base class setup has finished before any view
		// lookup.
		init();
	}

	private void init() {
		txt_name = (TextView) findViewById(R.id.txt_name);
		txt_adddate = (TextView) findViewById(R.id.txt_adddate);
		txt_bltype = (TextView) findViewById(R.id.txt_bltype);
		txt_remark = (TextView) findViewById(R.id.txt_remark);
		txt_spread = (TextView) findViewById(R.id.txt_spread);
		txt_inproductinfo = (TextView) findViewById(R.id.txt_inproductinfo);
		txt_in_count = (TextView) findViewById(R.id.txt_in_count);
		txt_in_totalprice = (TextView) findViewById(R.id.txt_in_totalprice);
		txt_in_netamountprice = (TextView) findViewById(R.id.txt_in_netamountprice);
		proinfo_in_listview = (ListView) findViewById(R.id.proinfo_in_listview);
		View proinfo_in_listview_empty = findViewById(R.id.proinfo_in_listview_empty);
		// The ListView shows this view whenever the adapter has no rows, for example when the id
		// extra is blank.
		proinfo_in_listview.setEmptyView(proinfo_in_listview_empty);
		// The adapter is built over the same list object that initData later clears and refills.
		inProinfoAdapter = new StoreProInfoAdapter(this, inProinofList);
		proinfo_in_listview.setAdapter(inProinfoAdapter);
		txt_outproductinfo = (TextView) findViewById(R.id.txt_outproductinfo);
		txt_out_count = (TextView) findViewById(R.id.txt_out_count);
		txt_out_totalprice = (TextView) findViewById(R.id.txt_out_totalprice);
		txt_out_netamountprice = (TextView) findViewById(R.id.txt_out_netamountprice);
		proinfo_out_listview = (ListView) findViewById(R.id.proinfo_out_listview);
		View proinfo_out_listview_empty = findViewById(R.id.proinfo_out_listview_empty);
		proinfo_out_listview.setEmptyView(proinfo_out_listview_empty);
		outProinfoAdapter = new StoreProInfoAdapter(this, outProinofList);
		proinfo_out_listview.setAdapter(outProinfoAdapter);
		// Comes last because it writes into the views and adapters assigned above.
		initData();
	}

	public void initData() {
		Intent i = getIntent();
		String id = i.getStringExtra("id");
		// With a blank id nothing is queried, and the lists stay empty.
		if (!BlankUtil.isBlank(id)) {

			BorrowlendDao borrowlendDao = new BorrowlendDao(this);
			Borrowlend borrowlend = borrowlendDao.queryBorrowlend(id);

			txt_name.setText(BlankUtil.getString(borrowlend.getName()));
			txt_adddate.setText(BlankUtil.getString(borrowlend.getAddDate()));
			// BORROW_IN labels the in side with the borrow-in text and the out side with the
			// charge text. BORROW_OUT swaps this, putting the charge text on the in side. CHANGE
			// uses the two change texts. Each heading gets the store-in or store-out suffix.
			switch (borrowlend.getBlType()) {
				case Constants.BORROW_IN:
					bltypeVal = getString(R.string.borrow_in);
					inproductinfo = getString(R.string.brooowinproinfo) + getString(R.string.store_in);
					outproductinfo = getString(R.string.chargeproinfo) + getString(R.string.store_out);
					break;
				case Constants.BORROW_OUT:
					bltypeVal = getString(R.string.borrow_out);
					inproductinfo = getString(R.string.chargeproinfo) + getString(R.string.store_in);
					outproductinfo = getString(R.string.brooowoutproinfo) + getString(R.string.store_out);
					break;
				case Constants.CHANGE:
					bltypeVal = getString(R.string.change);
					inproductinfo = getString(R.string.changeinproinfo) + getString(R.string.store_in);
					outproductinfo = getString(R.string.changeoutproinfo) + getString(R.string.store_out);
					break;
			}

			txt_inproductinfo.setText(inproductinfo);
			txt_outproductinfo.setText(outproductinfo);
			txt_remark.setText(BlankUtil.getString(borrowlend.getRemark()));

			// A minus sign anywhere in the formatted spread turns it red, so a text such as -12.00
			// is shown in red.
			String spread = BlankUtil.getPrice(borrowlend.getSpread());
			txt_spread.setText(spread);
			if (spread.indexOf("-") != -1) {
				txt_spread.setTextColor(Color.RED);
			}
			txt_bltype.setText(bltypeVal);
			txt_in_count.setText(BlankUtil.getString(borrowlend.getIn_totalCount()));
			txt_in_totalprice.setText(BlankUtil.getPrice(borrowlend.getInTotalPrice()));
			txt_in_netamountprice.setText(BlankUtil.getPrice(borrowlend.getInTotalNetAmountPrice()));
			txt_out_count.setText(BlankUtil.getString(borrowlend.getOut_totalCount()));
			txt_out_totalprice.setText(BlankUtil.getPrice(borrowlend.getOutTotalPrice()));
			txt_out_netamountprice.setText(BlankUtil.getPrice(borrowlend.getOutTotalNetAmountPrice()));

			// 查询list
			BorrowlendDetailDao bdDao = new BorrowlendDetailDao(this);
			// 输入
			List<BorrowlendDetail> inbdList = bdDao.queryAllBorrowlendDetail(id, borrowlend.getBlType(), Constants.STORE_IN);
			inProinofList.clear();
			for (BorrowlendDetail bd : inbdList) {
				inProinofList.add(new ProInfo(bd.getProId(), bd.getProName(), bd.getPrice(), bd.getCount(), bd.getNetamountprice()));
			}
			// Hands the refilled list to the adapter so the ListView redraws with the new rows.
			inProinfoAdapter.refresh(inProinofList);

			// 输出
			List<BorrowlendDetail> outbdList = bdDao.queryAllBorrowlendDetail(id, borrowlend.getBlType(), Constants.STORE_OUT);
			outProinofList.clear();
			for (BorrowlendDetail bd : outbdList) {
				outProinofList.add(new ProInfo(bd.getProId(), bd.getProName(), bd.getPrice(), bd.getCount(), bd.getNetamountprice()));
			}
			outProinfoAdapter.refresh(outProinofList);

		}
		// Runs even when the id is blank, so both lists are then sized for no rows.
		refreshInlistviewHeight();
	}

	/**
	 * ListViewUtil sets each ListView's height from its current child rows, so this must run after
	 * both adapters are refreshed or the old rows' heights would be used.
	 */
	public void refreshInlistviewHeight() {
		listUtil.setListViewHeightBasedOnChildren(proinfo_in_listview);
		listUtil.setListViewHeightBasedOnChildren(proinfo_out_listview);
	}

	/**
	 * Opens the edit screen with no extras, so none of this record's data is passed on.
	 */
	public void AddOnclick(View v) {
		// 添加新记录
		Intent intent = new Intent();
		intent.setClass(v.getContext(), BorrowlendEditActivity.class);
		startActivity(intent);
	}

}
