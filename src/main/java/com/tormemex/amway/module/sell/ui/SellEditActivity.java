/*
 * Creates a new sale or edits an existing one. init wires a customer picker whose PersonDialog
 * fills the person id and name, a date field that defaults to today, and the product list.
 * CheckProinfoListener shares proinfoList and proinfoAdapter with this class and holds the count,
 * price and net-amount TextViews while products are added through ProinfoDialog, recounted through
 * UpdateProinfoListener or removed. initData loads a sale when an "id" extra is present.
 * SaveOnclick checks the input, copies the shown fields into sell and passes it with proinfoList
 * to SellDao.saveSell, closing the screen on a positive result.
 */
package com.tormemex.amway.module.sell.ui;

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
import com.tormemex.amway.module.customer.dialog.PersonDialog;
import com.tormemex.amway.module.listener.CheckProinfoListener;
import com.tormemex.amway.module.sell.dao.SellDao;
import com.tormemex.amway.module.sell.dao.SellDetailDao;
import com.tormemex.amway.module.sell.entity.Sell;
import com.tormemex.amway.module.sell.entity.SellDetail;
import com.tormemex.amway.module.store.dialog.ProinfoDialog;
import com.tormemex.amway.module.store.entity.ProInfo;
import com.tormemex.amway.module.store.listener.UpdateProinfoListener;
import com.tormemex.amway.module.store.widget.StoreProInfoAdapter;
import com.tormemex.amway.module.widget.CustomEditText;
import com.tormemex.amway.util.AlertDialogUtil;
import com.tormemex.amway.util.BlankUtil;
import com.tormemex.amway.util.DateDialogUtil;
import com.tormemex.amway.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 销售
 * <p>
 */
public class SellEditActivity extends BaseActivity {

    private Button pro_add;

    private TextView txt_personid;
    private CustomEditText txt_name;
    private CustomEditText txt_adddate;
    private EditText txt_remark;
    private TextView txt_count;
    private TextView txt_totalprice;
    private TextView txt_netamountprice;
    private ListView proinfoListView;

    private StoreProInfoAdapter proinfoAdapter;
    /**
     * This list is created at declaration because the adapter, checkListener and initData all work
     * on this one instance. Replacing it would disconnect them.
     */
    private List<ProInfo> proinfoList = new ArrayList<>();
    private Sell sell;
    private SellDao sellDao;
    private String id;


    @Override
    public void setContentView() {
        setContentView(R.layout.sell_edit);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    /**
     * It is assigned in init before the add button and the context menu can reach it. Both pass it
     * on so that product changes go through one listener.
     */
    private CheckProinfoListener checkListener;

    private void init() {

        pro_add = (Button) findViewById(R.id.pro_add);

        txt_personid = (TextView) findViewById(R.id.txt_personid);

        txt_name = (CustomEditText) findViewById(R.id.txt_name);
        txt_name.setOnTouchListener(new CustomEditText.CustomOnTouchListener() {
            @Override
            public void onTouchEvent() {
                // The picked customer comes back through personNameRefreshListener rather than as
                // a return value.
                PersonDialog personDialog = new PersonDialog(SellEditActivity.this, personNameRefreshListener);
                personDialog.show();
            }
        }, false);
        txt_adddate = (CustomEditText) findViewById(R.id.txt_adddate);
        txt_adddate.setOnTouchListener(new CustomEditText.CustomOnTouchListener() {
            @Override
            public void onTouchEvent() {
                DateDialogUtil.showDatePickerDialog(SellEditActivity.this, txt_adddate);
            }
        }, R.drawable.calendar);

        // Today's date is only a default. initData overwrites it with the stored date when
        // editing.
        txt_adddate.setText(DateUtil.getNowDate());
        txt_remark = (EditText) findViewById(R.id.txt_remark);
        txt_count = (TextView) findViewById(R.id.txt_count);
        txt_totalprice = (TextView) findViewById(R.id.txt_totalprice);
        txt_netamountprice = (TextView) findViewById(R.id.txt_netamountprice);

        proinfoListView = (ListView) findViewById(R.id.proinfo_listview);

        proinfoAdapter = new StoreProInfoAdapter(this, proinfoList);
        proinfoListView.setAdapter(proinfoAdapter);
        // 设置listview的empty view
        View proinfoEmptyView = findViewById(R.id.proinfo_listview_empty);
        proinfoListView.setEmptyView(proinfoEmptyView);

        // 添加ListView的上下文菜单
        proinfoListView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The ids 0 and 1 are the cases in onContextItemSelected: change the count, or
                // remove the product.
                menu.add(Constants.PROINFO, 0, 0, R.string.productupdatecount);
                menu.add(Constants.PROINFO, 1, 1, R.string.proinfo_delete);
            }
        });
        // The same TextViews are later read back by SaveOnclick as the sale's totals, so those
        // totals come from this listener's output, not from typed input.
        checkListener = new CheckProinfoListener(txt_count, txt_totalprice, txt_netamountprice, proinfoList, proinfoAdapter);

        pro_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProinfoDialog dialog = new ProinfoDialog(SellEditActivity.this, checkListener, Constants.STORE_OUT);
                dialog.show();
            }
        });

        initData();

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // 根据不同的菜单项Id来处理不同的菜单
        int itemId = item.getItemId();
        // 列表中item对应的位置
        final int position = menuInfo.position;
        switch (itemId) {
            case 0:
                // 修改数量
                AlertDialogUtil.showEditTextDialog(this, R.string.productupdatecount, R.string.ok, R.string.cancel,
                        new UpdateProinfoListener(this, position, proinfoAdapter, checkListener, Constants.STORE_OUT), null);
                break;
            case 1:
                // 移除产品
                checkListener.uncheck(proinfoList.get(position));
                break;
        }
        return super.onContextItemSelected(item);
    }

    private PersonDialog.PersonRefreshListener personNameRefreshListener = new PersonDialog.PersonRefreshListener() {
        @Override
        public void refresh(String id, String name, String mobile) {
            // The id sits in a TextView so that SaveOnclick can read it back as the sale's person
            // id.
            txt_personid.setText(id);
            txt_name.setText(name);
        }
    };

    public void initData() {

        id = getIntent().getStringExtra("id");

        // sellDao and sell are set only on this path. SaveOnclick creates them when they are still
        // null, which marks a new sale.
        if (!BlankUtil.isBlank(id)) {
            sellDao = new SellDao(this);
            sell = sellDao.querySell(id);
            // The loaded sell is given the requested id explicitly, so the object that SaveOnclick
            // later passes to saveSell carries it.
            sell.setId(id);
            txt_personid.setText(BlankUtil.getString(sell.getPersonId()));
            txt_name.setText(BlankUtil.getString(sell.getName()));
            txt_adddate.setText(BlankUtil.getString(sell.getAddDate()));
            txt_remark.setText(BlankUtil.getString(sell.getRemark()));
            txt_count.setText(BlankUtil.getString(sell.getTotalCount()));
            txt_totalprice.setText(BlankUtil.getString(sell.getTotalPrice()));
            txt_netamountprice.setText(BlankUtil.getString(sell.getTotalNetAmountPrice()));

            SellDetailDao sellDetailDao = new SellDetailDao(this);
            List<SellDetail> sdList = sellDetailDao.queryAllSellDetail(id);
            for (SellDetail detail : sdList) {
                // Rows are appended to the shared list; initData runs once, from init.
                proinfoList.add(new ProInfo(detail.getProId(), detail.getProName(), detail.getPrice(), detail.getCount(), detail.getNetamountprice()));
            }
            proinfoAdapter.refresh(proinfoList);
        }
    }

    public void SaveOnclick(View v) {
        // 数据校验
        if (BlankUtil.isBlank(BlankUtil.getString(txt_name))) {
            showShortToast(R.string.input_name);
        } else if (proinfoList.isEmpty()) {
            showShortToast(R.string.change_pro);
        } else {
            if (sell == null) {
                sell = new Sell();
            }
            if (sellDao == null) {
                sellDao = new SellDao(v.getContext());
            }
            sell.setPersonId(BlankUtil.getString(txt_personid));
            sell.setName(BlankUtil.getString(txt_name));
            sell.setAddDate(BlankUtil.getString(txt_adddate));
            sell.setRemark(BlankUtil.getString(txt_remark));
            // The totals are parsed back from the TextViews that checkListener maintains, not
            // recomputed from proinfoList.
            sell.setTotalCount(BlankUtil.getInt(txt_count));
            sell.setTotalPrice(BlankUtil.getDouble(txt_totalprice));
            sell.setTotalNetAmountPrice(BlankUtil.getDouble(txt_netamountprice));

            // saveSell receives both the header and the product list; the screen closes only on a
            // result above 0.
            Long reslte = sellDao.saveSell(sell,proinfoList);
            if (reslte > 0) {
                showShortToast(R.string.save_success);
                finish();
            } else {
                showShortToast(R.string.save_fail);
            }

        }

    }

}
