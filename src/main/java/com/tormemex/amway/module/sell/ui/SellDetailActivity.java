/*
 * Shows one sale as read-only. init binds the header TextViews and an empty product list, then
 * initData reads the "id" extra, fills the header from SellDao.querySell and turns each SellDetail
 * row from SellDetailDao into a ProInfo for the list. With a blank id nothing is loaded and the
 * list shows its empty view. The add handler opens SellEditActivity without an id, so that screen
 * starts a new sale.
 */
package com.tormemex.amway.module.sell.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tormemex.amway.R;
import com.tormemex.amway.module.base.BaseActivity;
import com.tormemex.amway.module.sell.dao.SellDao;
import com.tormemex.amway.module.sell.dao.SellDetailDao;
import com.tormemex.amway.module.sell.entity.Sell;
import com.tormemex.amway.module.sell.entity.SellDetail;
import com.tormemex.amway.module.store.entity.ProInfo;
import com.tormemex.amway.module.store.widget.StoreProInfoAdapter;
import com.tormemex.amway.util.BlankUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 销售
 *
 * 
 */
public class SellDetailActivity extends BaseActivity {

    private TextView txt_name;
    private TextView txt_adddate;
    private TextView txt_remark;
    private TextView txt_count;
    private TextView txt_totalprice;
    private TextView txt_netamountprice;
    private ListView proinfoListView;

    private StoreProInfoAdapter proinfoAdapter;
    private List<ProInfo> proinfoList;



    @Override
    public void setContentView() {
        setContentView(R.layout.sell_detail);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    private void init() {

        txt_name = (TextView) findViewById(R.id.txt_name);
        txt_adddate = (TextView) findViewById(R.id.txt_adddate);
        txt_remark = (TextView) findViewById(R.id.txt_remark);
        txt_count= (TextView) findViewById(R.id.txt_count);
        txt_totalprice = (TextView) findViewById(R.id.txt_totalprice);
        txt_netamountprice = (TextView) findViewById(R.id.txt_netamountprice);
        proinfoListView = (ListView) findViewById(R.id.proinfo_listview);
        proinfoList = new ArrayList<ProInfo>();
        // The adapter wraps the same proinfoList instance that initData later fills before calling
        // refresh.
        proinfoAdapter = new StoreProInfoAdapter(this, proinfoList);
        proinfoListView.setAdapter(proinfoAdapter);
        // 设置listview的empty view
        View proinfoEmptyView = findViewById(R.id.proinfo_listview_empty);
        proinfoListView.setEmptyView(proinfoEmptyView);

        initData();
    }

    public void initData() {

        String  id = getIntent().getStringExtra("id");

        // The id comes only from the intent. Without one the header TextViews keep their layout
        // text.
        if (!BlankUtil.isBlank(id)) {
            SellDao sellDao = new SellDao(this);
            Sell sell = sellDao.querySell(id);
            txt_name.setText(BlankUtil.getString(sell.getName()));
            txt_adddate.setText(BlankUtil.getString(sell.getAddDate()));
            txt_remark.setText(BlankUtil.getString(sell.getRemark()));
            txt_count.setText(BlankUtil.getString(sell.getTotalCount()));
            txt_totalprice.setText(BlankUtil.getString(sell.getTotalPrice()));
            txt_netamountprice.setText(BlankUtil.getString(sell.getTotalNetAmountPrice()));

            SellDetailDao sellDetailDao = new SellDetailDao(this);
            List<SellDetail> sdList = sellDetailDao.queryAllSellDetail(id);
            for (SellDetail detail: sdList){
                // Each detail line maps to ProInfo as product id, product name, price, count and
                // net amount price, in that argument order.
                proinfoList.add(new ProInfo(detail.getProId(), detail.getProName(), detail.getPrice(), detail.getCount(),detail.getNetamountprice()));
            }
            proinfoAdapter.refresh(proinfoList);
        }
    }

    public void AddOnclick(View v) {
        Intent intent = new Intent();
        intent.setClass(v.getContext(), SellEditActivity.class);
        startActivity(intent);
    }
}
