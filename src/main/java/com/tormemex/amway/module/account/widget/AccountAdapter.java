/*
 * Renders a list of Account entries as rows of the account_item layout, showing each entry's date,
 * type and formatted balance. List storage, counting and item lookup come from DSBaseAdapter, and
 * this class supplies only the row view. Data arrives either through the second constructor or
 * later through the base class's setData or refresh.
 */
package com.tormemex.amway.module.account.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormemex.amway.R;
import com.tormemex.amway.module.account.entity.Account;
import com.tormemex.amway.module.base.DSBaseAdapter;
import com.tormemex.amway.util.BlankUtil;

import java.util.List;

/**
 * 账户详细信息的适配器类
 */
public class AccountAdapter extends DSBaseAdapter<Account> {
    
    public AccountAdapter(Context context) {
        super(context);
    }
    
    public AccountAdapter(Context context, List<Account> data) {
        super(context);
        // Stores the caller's list itself, not a copy, and notifies no observers, so it suits data
        // given before the adapter is attached to a list.
        this.resultArray = data;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        RecentViewHolder holder;
        // A recycled row already carries its holder in its tag, so the three findViewById lookups
        // run only when a row is first inflated.
        if (convertView == null) {
            holder = new RecentViewHolder();
            convertView = mInflater.inflate(R.layout.account_item, null);
            holder.account_date = (TextView) convertView.findViewById(R.id.account_date);
            holder.account_type = (TextView) convertView.findViewById(R.id.account_type);
            holder.account_balance = (TextView) convertView.findViewById(R.id.account_balance);
            
            convertView.setTag(holder);
        } else {
            holder = (RecentViewHolder) convertView.getTag();
        }
        
        Account account = (Account) getItem(position);
        holder.account_date.setText(account.getAddDate());
        holder.account_type.setText(account.getType());
        // The balance passes through BlankUtil.getPrice before display rather than being shown as
        // the raw value.
        holder.account_balance.setText(BlankUtil.getPrice(account.getBalance()));
        return convertView;
    }
    
    private class RecentViewHolder {
        private TextView account_date;
        private TextView account_type;
        private TextView account_balance;
    }
}
