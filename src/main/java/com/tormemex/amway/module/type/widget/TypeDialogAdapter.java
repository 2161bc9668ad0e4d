/*
 * Binds a list of Type entities to rows of type_item, showing only each title. The constructor
 * hands the list to the base-class field resultArray, and getView reuses recycled rows through a
 * RecentViewHolder kept as the view tag.
 */
package com.tormemex.amway.module.type.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormemex.amway.R;
import com.tormemex.amway.module.base.DSBaseAdapter;
import com.tormemex.amway.module.type.entity.Type;

import java.util.List;

public class TypeDialogAdapter extends DSBaseAdapter<Type> {
    /**
     * Overwritten on every getView call, so it holds only the holder of the row currently being
     * bound.
     */
    private RecentViewHolder holder;

    public TypeDialogAdapter(Context context, List<Type> typeList) {
        super(context);
        resultArray = typeList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated and its TextView cached in the tag once. A recycled row takes
        // the holder from its tag and skips findViewById.
        if (convertView == null) {
            holder = new RecentViewHolder();
            convertView = mInflater.inflate(R.layout.type_item, null);
            holder.item_type = (TextView) convertView.findViewById(R.id.item_type);
            convertView.setTag(holder);
        } else {
            holder = (RecentViewHolder) convertView.getTag();
        }
        Type type = (Type) getItem(position);
        holder.item_type.setText(type.getTitle());
        return convertView;
    }

    private class RecentViewHolder {
        private TextView item_type;
    }
}
