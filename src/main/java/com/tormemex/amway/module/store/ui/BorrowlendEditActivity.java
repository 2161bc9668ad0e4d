/*
 * A screen that creates or edits one borrow, lend or exchange record, with one product list for
 * stock coming in and one for stock going out. init binds the widgets, sets up the two lists and
 * their add buttons, and picks today's date and the borrow-in type as defaults. initData then
 * loads an existing record named by the "id" intent extra, filling the fields and both lists.
 * Adding products, changing a count or deleting a row goes through the list's own
 * CheckProinfoListener, and the spread is then refreshed. SaveOnclick copies the shown values onto
 * the record and passes both lists to BorrowlendDao.saveBorrowlend.
 */
package com.tormemex.amway.module.store.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tormemex.amway.Constants;
import com.tormemex.amway.R;
import com.tormemex.amway.module.base.BaseActivity;
import com.tormemex.amway.module.customer.dialog.PersonDialog;
import com.tormemex.amway.module.listener.CheckProinfoListener;
import com.tormemex.amway.module.store.dao.BorrowlendDao;
import com.tormemex.amway.module.store.dao.BorrowlendDetailDao;
import com.tormemex.amway.module.store.dialog.ProinfoDialog;
import com.tormemex.amway.module.store.entity.Borrowlend;
import com.tormemex.amway.module.store.entity.BorrowlendDetail;
import com.tormemex.amway.module.store.entity.ProInfo;
import com.tormemex.amway.module.store.listener.UpdateProinfoListener;
import com.tormemex.amway.module.store.widget.StoreProInfoAdapter;
import com.tormemex.amway.module.widget.CustomEditText;
import com.tormemex.amway.util.AlertDialogUtil;
import com.tormemex.amway.util.BlankUtil;
import com.tormemex.amway.util.DateDialogUtil;
import com.tormemex.amway.util.DateUtil;
import com.tormemex.amway.util.ListViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 出入库记录编辑页
 * 
 * 
 */
public class BorrowlendEditActivity extends BaseActivity {

	/**
	 * Shows the in total price minus the out total price, in red when negative. SaveOnclick saves
	 * it back as the record's spread.
	 */
	private TextView txt_spread;
	/**
	 * Holds the id of the person picked in PersonDialog or loaded from the record. It is saved as
	 * personId alongside the shown name.
	 */
	private TextView txt_personid;

	private RadioGroup bltype;
	private RadioButton borrow_in;
	private RadioButton borrow_out;
	private RadioButton change;
	/**
	 * Current record type: Constants.BORROW_IN, BORROW_OUT or CHANGE. It is set by the radio
	 * listener, defaults to BORROW_IN in init, and is both stored on the record and passed to
	 * saveBorrowlend.
	 */
	private Integer bltypeVal;
	/**
	 * Headings for the in and out lists, each built from two strings that depend on the type. Both
	 * are shown in the header text views and also passed to saveBorrowlend.
	 */
	private String inproductinfo;
	private String outproductinfo;

	private CustomEditText txt_name;
	private CustomEditText txt_adddate;
	private TextView txt_inproductinfo;
	private TextView txt_in_count;
	private TextView txt_in_totalprice;
	private TextView txt_in_netamountprice;
	private EditText txt_remark;

	private Button pro_in_add;
	private ListView proinfo_in_listview;
	private StoreProInfoAdapter inProinfoAdapter;
	/**
	 * The same list instance is given to inProinfoAdapter and inCheckListener, and initData
	 * appends to it, so all three work on one set of rows.
	 */
	private List<ProInfo> inProinofList = new ArrayList<ProInfo>();

	private TextView txt_outproductinfo;
	private TextView txt_out_count;
	private TextView txt_out_totalprice;
	private TextView txt_out_netamountprice;
	private Button pro_out_add;
	private ListView proinfo_out_listview;
	private StoreProInfoAdapter outProinfoAdapter;
	/**
	 * The out-side counterpart of inProinofList, shared by outProinfoAdapter and outCheckListener.
	 */
	private List<ProInfo> outProinofList = new ArrayList<ProInfo>();

	/**
	 * Record id from the intent. When it is blank the screen creates a new record.
	 */
	private String id;
	/**
	 * Stays null for a new record until SaveOnclick creates one. When editing, it is the loaded
	 * record, and saving reuses it.
	 */
	private Borrowlend borrowlend;
	private BorrowlendDao borrowlendDao;

	/**
	 * One listener per list, each built over that list, its adapter and its count, total and
	 * net-amount text views.
	 */
	private CheckProinfoListener inCheckListener;
	private CheckProinfoListener outCheckListener;

	private ListViewUtil listUtil = new ListViewUtil();

	@Override
	public void setContentView() {
		setContentView(R.layout.borrowlend_edit);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		// 页面控件初始化
		txt_personid = (TextView) findViewById(R.id.txt_personid);
		txt_name = (CustomEditText) findViewById(R.id.txt_name);
		// Touching the name field opens PersonDialog; its refresh callback fills both the name and
		// the hidden person id.
		txt_name.setOnTouchListener(
				new CustomEditText.CustomOnTouchListener() {

					@Override
					public void onTouchEvent() {
						PersonDialog personDialog = new PersonDialog(
								BorrowlendEditActivity.this,
								personNameRefreshListener);
						personDialog.show();
					}
				}, false);
		txt_adddate = (CustomEditText) findViewById(R.id.txt_adddate);
		txt_adddate.setOnTouchListener(
				new CustomEditText.CustomOnTouchListener() {

					@Override
					public void onTouchEvent() {
						// The date picker writes the chosen date straight into txt_adddate.
						DateDialogUtil.showDatePickerDialog(
								BorrowlendEditActivity.this, txt_adddate);
					}
				}, R.drawable.calendar);
		bltype = (RadioGroup) findViewById(R.id.bltype);
		borrow_in = (RadioButton) findViewById(R.id.borrow_in);
		borrow_out = (RadioButton) findViewById(R.id.borrow_out);
		change = (RadioButton) findViewById(R.id.change);
		// This listener also fires when initData calls setChecked. By then txt_inproductinfo and
		// txt_outproductinfo are assigned, because initData runs at the end of init. An id
		// matching none of the three buttons keeps the previous type and labels.
		bltype.setOnCheckedChangeListener(
				new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
						// For BORROW_IN the in list uses the borrow-in heading and the out list
						// the charge heading. BORROW_OUT puts the charge heading on the in side,
						// and CHANGE uses the two change headings.
						if (checkedId == borrow_in.getId()) {
							bltypeVal = Constants.BORROW_IN;
							inproductinfo = getString(
									R.string.brooowinproinfo)
									+ getString(R.string.store_in);
							outproductinfo = getString(R.string.chargeproinfo)
									+ getString(R.string.store_out);
						} else if (checkedId == borrow_out.getId()) {
							bltypeVal = Constants.BORROW_OUT;
							inproductinfo = getString(R.string.chargeproinfo)
									+ getString(R.string.store_in);
							outproductinfo = getString(
									R.string.brooowoutproinfo)
									+ getString(R.string.store_out);
						} else if (checkedId == change.getId()) {
							bltypeVal = Constants.CHANGE;
							inproductinfo = getString(R.string.changeinproinfo)
									+ getString(R.string.store_in);
							outproductinfo = getString(
									R.string.changeoutproinfo)
									+ getString(R.string.store_out);
						}
						txt_inproductinfo.setText(inproductinfo);
						txt_outproductinfo.setText(outproductinfo);

					}
				});
		txt_remark = (EditText) findViewById(R.id.txt_remark);

		txt_spread = (TextView) findViewById(R.id.txt_spread);
		// 入库信息列表
		txt_inproductinfo = (TextView) findViewById(R.id.txt_inproductinfo);
		txt_in_count = (TextView) findViewById(R.id.txt_in_count);
		txt_in_totalprice = (TextView) findViewById(R.id.txt_in_totalprice);
		txt_in_netamountprice = (TextView) findViewById(
				R.id.txt_in_netamountprice);
		pro_in_add = (Button) findViewById(R.id.pro_in_add);
		proinfo_in_listview = (ListView) findViewById(R.id.proinfo_in_listview);
		View proinfo_in_listview_empty = findViewById(
				R.id.proinfo_in_listview_empty);
		proinfo_in_listview.setEmptyView(proinfo_in_listview_empty);
		inProinfoAdapter = new StoreProInfoAdapter(this, inProinofList);
		proinfo_in_listview.setAdapter(inProinfoAdapter);
		proinfo_in_listview.setOnCreateContextMenuListener(
				new View.OnCreateContextMenuListener() {

					@Override
					public void onCreateContextMenu(ContextMenu menu, View v,
							ContextMenu.ContextMenuInfo menuInfo) {
						// Group 1 marks the in list: item 0 updates the count and item 1 deletes.
						// onContextItemSelected dispatches on these group and item ids.
						menu.add(1, 0, 0, R.string.productupdatecount);
						menu.add(1, 1, 1, R.string.proinfo_delete);
					}
				});
		txt_outproductinfo = (TextView) findViewById(R.id.txt_outproductinfo);
		txt_out_count = (TextView) findViewById(R.id.txt_out_count);
		txt_out_totalprice = (TextView) findViewById(R.id.txt_out_totalprice);
		txt_out_netamountprice = (TextView) findViewById(
				R.id.txt_out_netamountprice);
		pro_out_add = (Button) findViewById(R.id.pro_out_add);
		proinfo_out_listview = (ListView) findViewById(
				R.id.proinfo_out_listview);
		View proinfo_out_listview_empty = findViewById(
				R.id.proinfo_out_listview_empty);
		proinfo_out_listview.setEmptyView(proinfo_out_listview_empty);
		outProinfoAdapter = new StoreProInfoAdapter(this, outProinofList);
		proinfo_out_listview.setAdapter(outProinfoAdapter);
		proinfo_out_listview.setOnCreateContextMenuListener(
				new View.OnCreateContextMenuListener() {

					@Override
					public void onCreateContextMenu(ContextMenu menu, View v,
							ContextMenu.ContextMenuInfo menuInfo) {
						// Group 2 marks the out list, with the same item ids as the in list.
						menu.add(2, 0, 0, R.string.productupdatecount);
						menu.add(2, 1, 1, R.string.proinfo_delete);
					}
				});
		// 入库添加
		inCheckListener = new CheckProinfoListener(txt_in_count,
				txt_in_totalprice, txt_in_netamountprice, inProinofList,
				inProinfoAdapter, this);
		pro_in_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is told it serves the in side through Constants.STORE_IN and
				// inCheckListener. show does not wait for the dialog to close, so refreshSpread
				// here runs before any pick; the dismiss listener recomputes the spread once the
				// dialog closes.
				ProinfoDialog dialog = new ProinfoDialog(
						BorrowlendEditActivity.this, inCheckListener, Constants.STORE_IN);
				dialog.setOnDismissListener(dialogDismiss);
				dialog.show();
				refreshSpread();
			}
		});
		// 出库添加
		outCheckListener = new CheckProinfoListener(txt_out_count,
				txt_out_totalprice, txt_out_netamountprice, outProinofList,
				outProinfoAdapter, this);
		pro_out_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ProinfoDialog dialog = new ProinfoDialog(
						BorrowlendEditActivity.this, outCheckListener, Constants.STORE_OUT);
				dialog.setOnDismissListener(dialogDismiss);
				dialog.show();
				refreshSpread();
			}
		});
		// Defaults for a new record. initData overwrites them when an id is supplied.
		txt_adddate.setText(DateUtil.getNowDate());
		bltypeVal = Constants.BORROW_IN;
		inproductinfo = getString(R.string.brooowinproinfo)
				+ getString(R.string.store_in);
		outproductinfo = getString(R.string.chargeproinfo)
				+ getString(R.string.store_out);
		txt_inproductinfo.setText(inproductinfo);
		txt_outproductinfo.setText(outproductinfo);
		// Must run last, because it fills the lists and refreshes the adapters created above.
		initData();
	}

	/**
	 * Reads both total prices back from their text views. If either gives null, the spread text
	 * and colour are left unchanged. Example: in 120.00 and out 150.00 give -30, formatted by
	 * BlankUtil.getPrice and shown in red; 0 or more uses the secondary light text colour.
	 */
	private void refreshSpread() {
		Double inprice = BlankUtil.getDouble(txt_in_totalprice);
		Double outprice = BlankUtil.getDouble(txt_out_totalprice);
		if (inprice != null && outprice != null) {
			Double result = inprice - outprice;
			txt_spread.setText(BlankUtil.getPrice(result));
			if (result < 0) {
				txt_spread.setTextColor(Color.RED);
			} else {
				txt_spread.setTextColor(getResources().getColorStateList(
						android.R.color.secondary_text_light));
			}
		}
	}

	/**
	 * Sizes both list views, not only the in list, to the total height of their rows.
	 */
	public void refreshInlistviewHeight() {
		listUtil.setListViewHeightBasedOnChildren(proinfo_in_listview);
		listUtil.setListViewHeightBasedOnChildren(proinfo_out_listview);
	}

	private PersonDialog.PersonRefreshListener personNameRefreshListener = new PersonDialog.PersonRefreshListener() {

		// The mobile number from the dialog is not used here.
		@Override
		public void refresh(String personId, String personName, String personMobile) {
			txt_personid.setText(personId);
			txt_name.setText(personName);
		}
	};

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The position is the ListView row that was long-pressed to open the menu. The group id
		// decides which of the two lists it indexes.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();// ContextMenuInfo
		// 需要强制转换为AdapterContextMenuInfo
		int itemId = item.getItemId();// 子菜单项的id
		int position = info.position;// 此处--上下文菜单应用在ListView的一项上，
		// 获取在哪一项中调用了此上下文菜单/(先长按ListView的一项)
		int grouId = item.getGroupId();
		switch (grouId) {
		case 1:
			switch (itemId) {
			case 0:
				// Opens an edit dialog whose UpdateProinfoListener targets this row of the in
				// list. Closing it reruns refreshSpread through dialogDismiss.
				AlertDialog inupdateDailog = AlertDialogUtil.showEditTextDialog(
						BorrowlendEditActivity.this, R.string.productupdatecount,
						R.string.ok, R.string.cancel,
						new UpdateProinfoListener(this, position,
								inProinfoAdapter, inCheckListener),
						null);
				inupdateDailog.setOnDismissListener(dialogDismiss);
				break;
			case 1:
				// Delete has no dialog, so the spread is recomputed right after the row is
				// unchecked.
				inCheckListener.uncheck(inProinofList.get(position));
				refreshSpread();
				break;

			default:
				break;
			}
			break;
		case 2:
			switch (itemId) {
			case 0:
				// Same as the in-side update, but UpdateProinfoListener also gets
				// Constants.STORE_OUT.
				AlertDialog outupdateDailog = AlertDialogUtil.showEditTextDialog(
						BorrowlendEditActivity.this, R.string.productupdatecount,
						R.string.ok, R.string.cancel,
						new UpdateProinfoListener(this, position,
								outProinfoAdapter, outCheckListener, Constants.STORE_OUT),
						null);
				outupdateDailog.setOnDismissListener(dialogDismiss);
				break;
			case 1:
				outCheckListener.uncheck(outProinofList.get(position));
				refreshSpread();
				break;

			default:
				break;
			}
			break;
		default:
			break;
		}
		// The menu has already been handled above; the superclass result is still what gets
		// returned.
		return super.onContextItemSelected(item);
	}

	public void initData() {
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		if (!BlankUtil.isBlank(id)) {
			if (borrowlendDao == null) {
				borrowlendDao = new BorrowlendDao(this);
			}
			borrowlend = borrowlendDao.queryBorrowlend(id);
			// Puts the intent id onto the loaded record, which SaveOnclick later reuses when
			// saving.
			borrowlend.setId(id);
			txt_name.setText(BlankUtil.getString(borrowlend.getName()));
			txt_personid.setText(BlankUtil.getString(borrowlend.getPersonId()));
			txt_adddate.setText(BlankUtil.getString(borrowlend.getAddDate()));
			// setChecked also triggers the radio listener, which sets bltypeVal. The labels are
			// then set again here, and an unknown type keeps the defaults from init.
			switch (borrowlend.getBlType()) {
			case Constants.BORROW_IN:
				borrow_in.setChecked(true);
				inproductinfo = getString(R.string.brooowinproinfo)
						+ getString(R.string.store_in);
				outproductinfo = getString(R.string.chargeproinfo)
						+ getString(R.string.store_out);
				break;
			case Constants.BORROW_OUT:
				borrow_out.setChecked(true);
				inproductinfo = getString(R.string.chargeproinfo)
						+ getString(R.string.store_in);
				outproductinfo = getString(R.string.brooowoutproinfo)
						+ getString(R.string.store_out);
				break;
			case Constants.CHANGE:
				change.setChecked(true);
				inproductinfo = getString(R.string.changeinproinfo)
						+ getString(R.string.store_in);
				outproductinfo = getString(R.string.changeoutproinfo)
						+ getString(R.string.store_out);
				break;
			default:
				break;
			}
			txt_inproductinfo.setText(inproductinfo);
			txt_outproductinfo.setText(outproductinfo);
			txt_remark.setText(BlankUtil.getString(borrowlend.getRemark()));

			// The colour is chosen from the formatted text: red if it contains "-". Otherwise the
			// layout's colour stays.
			String spread = BlankUtil.getPrice(borrowlend.getSpread());
			txt_spread.setText(spread);
			if (spread.indexOf("-") != -1) {
				txt_spread.setTextColor(Color.RED);
			}
			// The totals come from the stored record and are not recomputed from the detail rows
			// loaded below.
			txt_in_count
					.setText(BlankUtil.getString(borrowlend.getIn_totalCount()));
			txt_in_totalprice
					.setText(BlankUtil.getPrice(borrowlend.getInTotalPrice()));
			txt_in_netamountprice.setText(
					BlankUtil.getPrice(borrowlend.getInTotalNetAmountPrice()));
			txt_out_count
					.setText(BlankUtil.getString(borrowlend.getOut_totalCount()));
			txt_out_totalprice
					.setText(BlankUtil.getPrice(borrowlend.getOutTotalPrice()));
			txt_out_netamountprice.setText(
					BlankUtil.getPrice(borrowlend.getOutTotalNetAmountPrice()));
			// 填充表格数据
			// 1.入数据
			BorrowlendDetailDao bdDao = new BorrowlendDetailDao(this);
			List<BorrowlendDetail> inbdList = bdDao.queryAllBorrowlendDetail(
					id, borrowlend.getBlType(), Constants.STORE_IN);
			for (BorrowlendDetail bd : inbdList) {
				ProInfo info = new ProInfo(bd.getProId(), bd.getProName(),
						bd.getPrice(), bd.getCount(), bd.getNetamountprice());
				inProinofList.add(info);
			}
			inProinfoAdapter.refresh(inProinofList);
			// 2.出数据
			List<BorrowlendDetail> outbdList = bdDao.queryAllBorrowlendDetail(
					id, borrowlend.getBlType(), Constants.STORE_OUT);
			for (BorrowlendDetail bd : outbdList) {
				ProInfo info = new ProInfo(bd.getProId(), bd.getProName(),
						bd.getPrice(), bd.getCount(), bd.getNetamountprice());
				outProinofList.add(info);
			}
			outProinfoAdapter.refresh(outProinofList);
		}
		// Runs for new records too, so both lists are sized even when empty.
		refreshInlistviewHeight();
	}

	public void SaveOnclick(View v) {
		// Checks run in order: a name is required first, then at least one product in either list;
		// a record may still have only in rows or only out rows.
		if (BlankUtil.isBlank(BlankUtil.getString(txt_name))) {
			showShortToast(R.string.input_name);
		} else if (inProinofList.isEmpty() && outProinofList.isEmpty()) {
			showShortToast(R.string.change_pro);
		} else {
			if (borrowlend == null) {
				borrowlend = new Borrowlend();
			}
			if (borrowlendDao == null) {
				borrowlendDao = new BorrowlendDao(v.getContext());
			}
			borrowlend.setName(BlankUtil.getString(txt_name));
			borrowlend.setPersonId(BlankUtil.getString(txt_personid));
			borrowlend.setAddDate(BlankUtil.getString(txt_adddate));
			borrowlend.setBlType(bltypeVal);
			borrowlend.setRemark(BlankUtil.getString(txt_remark));
			// Every total is read back from its text view, so the saved values equal what the
			// screen shows, including the spread.
			borrowlend.setSpread(BlankUtil.getDouble(txt_spread));
			borrowlend.setIn_totalCount(BlankUtil.getInt(txt_in_count));
			borrowlend.setInTotalPrice(BlankUtil.getDouble(txt_in_totalprice));
			borrowlend.setInTotalNetAmountPrice(
					BlankUtil.getDouble(txt_in_netamountprice));
			// Every save, new or edited, sets the record to Constants.CLOSE_NO.
			borrowlend.setIsClose(Constants.CLOSE_NO);
			borrowlend.setOut_totalCount(BlankUtil.getInt(txt_out_count));
			borrowlend.setOutTotalPrice(BlankUtil.getDouble(txt_out_totalprice));
			borrowlend.setOutTotalNetAmountPrice(
					BlankUtil.getDouble(txt_out_netamountprice));
			Long result = borrowlendDao.saveBorrowlend(borrowlend, inProinofList,
					outProinofList, bltypeVal, inproductinfo, outproductinfo);
			// A result above 0 counts as success and closes the screen; anything else keeps the
			// screen open with a failure toast.
			if (result > 0) {
				showShortToast(R.string.save_success);
				finish();
			} else {
				showShortToast(R.string.save_fail);
			}
		}
	}

	/**
	 * Shared by the product add dialogs and the count update dialogs, so the spread follows every
	 * change made in them.
	 */
	private DialogInterface.OnDismissListener dialogDismiss = new DialogInterface.OnDismissListener() {

		@Override
		public void onDismiss(DialogInterface dialog) {
			refreshSpread();
		}
	};

}
