/*
 * Generic list adapter base that keeps the items in resultArray and answers the list's count, item
 * and id queries from it, leaving subclasses only getView. setData swaps the list without notice,
 * while refresh and removeItem also call notifyDataSetChanged so the attached list redraws.
 */
package com.tormemex.amway.module.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tormemex.amway.util.BlankUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView的自定义适配器
 */
public abstract class DSBaseAdapter<T> extends BaseAdapter {
    
    protected LayoutInflater mInflater;
    protected List<T> resultArray = new ArrayList<T>();
    
    public DSBaseAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }
    
    public void setData(List<T> resultArray) {
        this.resultArray = resultArray;
    }
    
    public List<T> getData() {
        return resultArray;
    }
    
    @Override
    public int getCount() {
        // A blank list reports zero rows, but getItem has no such check and expects a position
        // below getCount.
        return BlankUtil.isBlank(resultArray) ? 0 : resultArray.size();
    }
    
    @Override
    public Object getItem(int position) {
        return resultArray.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when items are removed.
        return position;
    }
    
    public void removeItem(int position) {
        resultArray.remove(position);
        refresh(resultArray);
    }
    
    public void refresh(List<T> resultArray) {
        this.resultArray = resultArray;
        this.notifyDataSetChanged();
    }
    
    public void refresh() {
        this.notifyDataSetChanged();
    }
    
    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);
}
