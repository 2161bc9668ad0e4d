/*
 * Screen that closes one borrow, lend or exchange record. initData loads the record named by the
 * intent's "id" extra and fills the header. It then loads the record's detail rows into two lists
 * with the directions swapped: the in list takes the record's stock-out rows and totals, and the
 * out list takes its stock-in ones. Add buttons and context menus edit each list through its own
 * CheckProinfoListener, which is built with that list, its adapter and its total views.
 * SaveOnclick validates the form, asks for confirmation, copies the shown values back into the
 * record, marks it closed and saves it with both lists.
 */
package com.tormemex.amway.module.store.ui;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tormemex.amway.Constants;
import com.tormemex.amway.R;
import com.tormemex.amway.module.base.BaseActivity;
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
 *关闭借出页面
 *
 */
public class BorrowlendCloseActivity extends BaseActivity{
	
	private TextView                  txt_personid;//代表ID
	private TextView                  txt_name;//代表姓名
	private TextView                  txt_adddate;//代表添加日期
	/**
	 * Close date, prefilled with today in init and changed through a date picker.
	 */
	private CustomEditText                txt_closedate;//代表结账日期
	private TextView                  txt_bltype;//代表类型
	private EditText                  txt_remark;//代表备注
	private TextView                  txt_spread;//代表差异
	private TextView                  txt_inproductinfo;//代表收入商品信息
	private TextView                  txt_in_count;//代表收入总件数
	private TextView                  txt_in_totalprice;//代表收入总价
	private TextView                  txt_in_netamountprice;//代表收入总金额
	private Button                    pro_in_add;//代表收入添加按钮
	private ListView                  proinfo_in_listview;//收入商品列表
	/**
	 * Rows shown by proinfo_in_listview; the same list object is handed to its adapter, the in
	 * check listener and the save call.
	 */
	private List<ProInfo>             inProinofList;//收入商品
	private StoreProInfoAdapter       inProinfoAdapter;
	private TextView                   txt_outproductinfo;//代表出账商品信息
	private TextView                   txt_out_count;//代表出账总件数
	private TextView                   txt_out_totalprice;//代表出账总价
	private TextView                   txt_out_netamountprice;//代表出账总金额
	private Button                      pro_out_add;//代表出账添加按钮
	private ListView                    proinfo_out_listview;//出账商品列表
	/**
	 * Out-side counterpart of inProinofList, shared the same way with its adapter, listener and
	 * the save call.
	 */
	private List<ProInfo>               outProinofList;//出账商品
	private StoreProInfoAdapter         outProinfoAdapter;
	private Borrowlend                  borrowlend;
	private BorrowlendDao               borrowlendDao;
	/**
	 * Record kind read from the loaded record; it picks the labels in initData and is passed to
	 * saveBorrowlend.
	 */
	private int                            bltype;
	private String                         bltypeVal;
	/**
	 * Section titles built in initData from the record kind and also passed to saveBorrowlend;
	 * they stay null for an unmatched kind.
	 */
	private String                         inproductinfo;
	private String                         outproductinfo;
	/**
	 * Record key from the intent; when blank, nothing is loaded and borrowlend and borrowlendDao
	 * stay null.
	 */
	private String                         id;
	/**
	 * One listener per list, each built with that list, its adapter and its count, price and net
	 * amount views.
	 */
	private CheckProinfoListener        inCheckListener;
	private CheckProinfoListener        outCheckListener;
	private ListViewUtil                listUtil=new ListViewUtil();
	
	@Override
	public void setContentView() {
		setContentView(R.layout.borrowlend_close);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	
	/**
	 * Looks up the views and wires the two lists, their menus and the add buttons, then loads
	 * data. initData must run last because it fills the lists and adapters created here.
	 */
	private void init(){
		txt_personid=(TextView)findViewById(R.id.txt_personid);
		txt_name=(TextView)findViewById(R.id.txt_name);
		txt_adddate=(TextView)findViewById(R.id.txt_adddate);
		txt_closedate=(CustomEditText)findViewById(R.id.txt_closedate);
		//点击时弹出日期选择框
		txt_closedate.setOnTouchListener(new CustomEditText.CustomOnTouchListener() {
			@Override
			public void onTouchEvent() {
				DateDialogUtil.showDatePickerDialog(BorrowlendCloseActivity.this, txt_closedate);	
			}
		},R.drawable.calendar);
		txt_closedate.setText(DateUtil.getNowDate());
		txt_bltype=(TextView)findViewById(R.id.txt_bltype);
		txt_remark=(EditText)findViewById(R.id.txt_remark);
		txt_spread=(TextView)findViewById(R.id.txt_spread);
		txt_inproductinfo=(TextView)findViewById(R.id.txt_inproductinfo);
		txt_in_count=(TextView)findViewById(R.id.txt_in_count);
		txt_in_totalprice=(TextView)findViewById(R.id.txt_in_totalprice);
		txt_in_netamountprice=(TextView)findViewById(R.id.txt_in_netamountprice);
		pro_in_add=(Button)findViewById(R.id.pro_in_add);
		proinfo_in_listview=(ListView)findViewById(R.id.proinfo_in_listview);
		View proinfo_in_listview_empty=findViewById(R.id.proinfo_in_listview_empty);
		proinfo_in_listview.setEmptyView(proinfo_in_listview_empty);
		inProinofList=new ArrayList<ProInfo>();
		inProinfoAdapter=new StoreProInfoAdapter(this, inProinofList);
		proinfo_in_listview.setAdapter(inProinfoAdapter);
		proinfo_in_listview.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
			
			@Override
			public void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {
				// Group 1 marks the in list and group 2 the out list. onContextItemSelected tells
				// the lists apart only by this group id, with item 0 for editing the count and
				// item 1 for deleting.
				menu.add(1, 0, 0, R.string.productupdatecount);
				menu.add(1, 1, 1, R.string.proinfo_delete);
				
			}
		});
		
		txt_outproductinfo=(TextView)findViewById(R.id.txt_outproductinfo);
		txt_out_count=(TextView)findViewById(R.id.txt_out_count);
		txt_out_totalprice=(TextView)findViewById(R.id.txt_out_totalprice);
		txt_out_netamountprice=(TextView)findViewById(R.id.txt_out_netamountprice);
		pro_out_add=(Button)findViewById(R.id.pro_out_add);
		proinfo_out_listview=(ListView)findViewById(R.id.proinfo_out_listview);
		View proinfo_out_listview_empty=findViewById(R.id.proinfo_out_listview_empty);
		proinfo_out_listview.setEmptyView(proinfo_out_listview_empty);
		outProinofList=new ArrayList<ProInfo>();
		outProinfoAdapter=new StoreProInfoAdapter(this, outProinofList);
		proinfo_out_listview.setAdapter(outProinfoAdapter);
		proinfo_out_listview.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
			
			@Override
			public void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {
				menu.add(2, 0, 0, R.string.productupdatecount);
				menu.add(2, 1, 1, R.string.proinfo_delete);	
			}
		});
		
		//检查数量正确性
		inCheckListener=new CheckProinfoListener(txt_in_count, txt_in_totalprice, txt_in_netamountprice,inProinofList, inProinfoAdapter);
		pro_in_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//弹出商品选择对话框
				ProinfoDialog dialog=new ProinfoDialog(BorrowlendCloseActivity.this, inCheckListener,Constants.STORE_IN);
				dialog.show();
			}
		});
		
		//第二次检查出账数量
		outCheckListener=new CheckProinfoListener(txt_out_count, txt_out_totalprice, txt_out_netamountprice,outProinofList, outProinfoAdapter);
		pro_out_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//弹出商品选择对话框
				ProinfoDialog dialog=new ProinfoDialog(BorrowlendCloseActivity.this, outCheckListener,Constants.STORE_OUT);
				dialog.show();
			}
		});
		initData();
	}
	
	
	//菜单弹出警示框
	public boolean onContextItemSelected(MenuItem item) {
		// The menu position indexes the tapped row. Both edit paths use the four-argument
		// UpdateProinfoListener, so it runs no stock check on an edited count. The result of super
		// is returned even when a case was handled here.
		AdapterView.AdapterContextMenuInfo menuInfo=(AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		int itemId=item.getItemId();
		int position=menuInfo.position;
		int grouId=item.getGroupId();
		switch (grouId) {
		case 1:{
			switch (itemId) {
			case 0:{	
				AlertDialogUtil.showEditTextDialog(this, R.string.productupdatecount,R.string.ok, R.string.cancel, 
						new UpdateProinfoListener(BorrowlendCloseActivity.this, position, inProinfoAdapter, inCheckListener),
									null);
				break;
			}
			case 1:{
				// The menu position indexes the same list the adapter shows. The listener takes
				// the item off the list and its totals, and refreshes the adapter. List heights are
				// not recomputed here.
				inCheckListener.uncheck(inProinofList.get(position));
				break;
			}
			default:
				break;
			}
			break;
		}
		case 2: {
			switch (itemId) {
			case 0: {
				AlertDialogUtil.showEditTextDialog(this,
						R.string.productupdatecount, R.string.ok,
						R.string.cancel,
						new UpdateProinfoListener(BorrowlendCloseActivity.this,
								position, outProinfoAdapter, outCheckListener),
						null);
				break;
			}
			case 1: {
				// Mirrors the in-list delete for the out list.
				outCheckListener.uncheck(outProinofList.get(position));
				break;
			}
			default:
				break;
			}
			break;
		}
		default:
			break;
		}
		return super.onContextItemSelected(item);
	}
	
	public void initData()
	{
		// The lists start empty from init, so the rows below are appended to empty lists.
		id=getIntent().getStringExtra("id");
		if(!BlankUtil.isBlank(id))
		{
			if(borrowlendDao==null)
			{
				borrowlendDao=new BorrowlendDao(BorrowlendCloseActivity.this);
			}
			borrowlend=borrowlendDao.queryBorrowlend(id);
			// The id is set back on the loaded record, so the record object carries the key it was
			// loaded with when it is saved.
			borrowlend.setId(id);

			txt_name.setText(BlankUtil.getString(borrowlend.getName()));
			txt_personid.setText(BlankUtil.getString(borrowlend.getPersonId()));
			txt_adddate.setText(BlankUtil.getString(borrowlend.getAddDate()));
			
			bltype=borrowlend.getBlType();
			 // Each kind gets its type label and two section titles, each made of a description
			 // plus the in or out word; any other kind leaves all three null.
			 switch (bltype) {
		        case Constants.BORROW_IN:
		        	bltypeVal=getString(R.string.borrow_in);
		        	inproductinfo=getString(R.string.chargeproinfo)+getString(R.string.store_in);
		        	outproductinfo=getString(R.string.brooowinproinfo)+getString(R.string.store_out);
		            break;
		        case Constants.BORROW_OUT:
		        	bltypeVal=getString(R.string.borrow_out);
		        	inproductinfo=getString(R.string.brooowoutproinfo)+getString(R.string.store_in);
		        	outproductinfo=getString(R.string.chargeproinfo)+getString(R.string.store_out);
		            break;
		        case Constants.CHANGE:
		        	bltypeVal=getString(R.string.change);
		        	inproductinfo=getString(R.string.changeoutproinfo)+getString(R.string.store_in);
		        	outproductinfo=getString(R.string.changeinproinfo)+getString(R.string.store_out);
		            break;
		        default:
		            break;
		    }
			txt_inproductinfo.setText(inproductinfo);
			txt_outproductinfo.setText(outproductinfo);
			
			txt_remark.setText(BlankUtil.getString(borrowlend.getRemark()));
			String spread=BlankUtil.getPrice(borrowlend.getSpread());
			txt_spread.setText(spread);
			//当小于0的时候，用红色显示
			if(spread.indexOf("-")!=-1)
			{
				txt_spread.setTextColor(Color.RED);
			}
			txt_bltype.setText(bltypeVal);
			txt_inproductinfo.setText(inproductinfo);
			txt_outproductinfo.setText(outproductinfo);
			
			// Closing reverses the record, so the in list holds the record's out rows (see below)
			// and shows the record's out totals, and the other way round.
			txt_in_count.setText(BlankUtil.getString(borrowlend.getOut_totalCount()));
			txt_in_totalprice.setText(BlankUtil.getPrice(borrowlend.getOutTotalPrice()));
			txt_in_netamountprice.setText(BlankUtil.getPrice(borrowlend.getOutTotalNetAmountPrice()));
			
			txt_out_count.setText(BlankUtil.getString(borrowlend.getIn_totalCount()));
			txt_out_totalprice.setText(BlankUtil.getPrice(borrowlend.getInTotalPrice()));
			txt_out_netamountprice.setText(BlankUtil.getPrice(borrowlend.getInTotalNetAmountPrice()));
			
			BorrowlendDetailDao bdDao=new BorrowlendDetailDao(this);
			// STORE_OUT detail rows fill the in list, matching the swapped totals above.
			List<BorrowlendDetail> inbdList=bdDao.queryAllBorrowlendDetail(id, borrowlend.getBlType(), Constants.STORE_OUT);
			for(BorrowlendDetail bd:inbdList){
				inProinofList.add(new ProInfo(bd.getProId(),bd.getProName(),bd.getPrice(),bd.getCount(),bd.getNetamountprice()));
			}
			//刷新输入商品信息
			inProinfoAdapter.refresh(inProinofList);
			// STORE_IN detail rows fill the out list.
			List<BorrowlendDetail> outbdList=bdDao.queryAllBorrowlendDetail(id, borrowlend.getBlType(), Constants.STORE_IN);
			for(BorrowlendDetail bd:outbdList){
				outProinofList.add(new ProInfo(bd.getProId(),bd.getProName(),bd.getPrice(),bd.getCount(),bd.getNetamountprice()));
			}
			//刷新输出商品信息
			outProinfoAdapter.refresh(outProinofList);
		}
		// Runs even when no record was loaded, and after both adapters were refreshed, so each
		// list is sized to the rows it now holds.
		refreshInlistviewHeight();
	}
	
	//设置ListView的高度
	public void refreshInlistviewHeight()
	{
		listUtil.setListViewHeightBasedOnChildren(proinfo_in_listview);
		listUtil.setListViewHeightBasedOnChildren(proinfo_out_listview);
	}
	
	public void SaveOnclick(View v)
	{
		//名字不能为空
		if(BlankUtil.isBlank(BlankUtil.getString(txt_name)))
		{
			showShortToast(R.string.input_name);
		}
		else if(BlankUtil.isBlank(BlankUtil.getString(txt_closedate)))
		{
			//结账日期不能为空
			showShortToast(R.string.input_closedate);
		}
		else{
			AlertDialogUtil.showConfirmCancelDialog(BorrowlendCloseActivity.this,
	    			R.string.closeborrowlend,getString(R.string.confimcloseinfo), R.string.ok, R.string.cancel,
			         new DialogInterface.OnClickListener() {		
				         @Override
				         public void onClick(DialogInterface dialog, int which) {
				        	// Every value is read back from the views, so totals changed through
				        	// the check listeners are saved as shown. Because initData put the
				        	// record's out totals in the in views, closing swaps them: a record
				        	// with out count 5 and in count 3 is saved with in count 5 and out
				        	// count 3 if the lists were not edited.
				        	borrowlend.setRemark(BlankUtil.getString(txt_remark));
				        	// The spread comes from the text view, not from a recalculation.
				        	borrowlend.setSpread(BlankUtil.getDouble(txt_spread));
			             	borrowlend.setIn_totalCount(BlankUtil.getInt(txt_in_count));
			 	        	borrowlend.setInTotalPrice(BlankUtil.getDouble(txt_in_totalprice));
		 	        	borrowlend.setInTotalNetAmountPrice(BlankUtil.getDouble(txt_in_netamountprice));
			 	        	//status设置为关闭
			 	        borrowlend.setIsClose(Constants.CLOSE_YES);
			 	        	borrowlend.setCloseDate(BlankUtil.getString(txt_closedate));
			 	        	borrowlend.setOut_totalCount(BlankUtil.getInt(txt_out_count));
			 	        	borrowlend.setOutTotalPrice(BlankUtil.getDouble(txt_out_totalprice));
			 	        	borrowlend.setOutTotalNetAmountPrice(BlankUtil.getDouble(txt_out_netamountprice));
			 	        	
				        	// Each list is saved under its on-screen side: the in list, built from
				        	// the record's stock-out rows, goes in as the in list.
				        	Long code=borrowlendDao.saveBorrowlend(borrowlend, inProinofList, outProinofList, bltype, inproductinfo, outproductinfo);
				        	
				        	// A positive result counts as success and closes the screen; anything
				        	// else keeps it open with a failure toast.
				        	if(code>0)
				        	{
				        		showShortToast(R.string.save_success);
				        		finish();
				        	}else{
				        		showShortToast(R.string.save_fail);
				        	
				        	}
				         }
			        },null);
			}
	}

}
