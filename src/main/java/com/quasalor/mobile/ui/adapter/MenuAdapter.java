/*
 * Shows categories as menu rows with a title, an item count and a divider, marking one row as
 * checked. The checked position lives in this adapter, and setCheckedItem rebinds all rows so
 * dividers move with the selection.
 */
package com.quasalor.mobile.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasalor.mobile.R;
import com.quasalor.mobile.core.model.Category;

import java.util.List;

public class MenuAdapter extends BindingAdapter<Category> {

    /**
     * Position of the checked row; the first row is checked until setCheckedItem is called.
     */
    private int checkedItem = 0;
    
    public MenuAdapter(Context context, List<Category> items) {
        super(context, items);
    }
    
    /**
     * notifyDataSetChanged makes every visible row rebind, since the rows on both sides of the old
     * and new positions change their dividers.
     */
    public void setCheckedItem(int checkedItem) {
        this.checkedItem = checkedItem;
        notifyDataSetChanged();
    }

    @Override
    public View newView(LayoutInflater inflater, int position, ViewGroup container) {
        View view = inflater.inflate(R.layout.list_item_menu, container, false);
        
        ViewHolder holder = new ViewHolder();
        
        holder.title = (TextView)view.findViewById(R.id.tv_category_title);
        holder.count = (TextView)view.findViewById(R.id.tv_category_count);
        holder.divider = view.findViewById(R.id.v_divider);
        
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(Category item, int position, View view) {
        final ViewHolder holder = (ViewHolder)view.getTag();
        
        // Hides the divider on the checked row and the row before it; with checkedItem 3, rows 2
        // and 3 have no divider. For row 0, only that row.
        if (position == checkedItem || position == checkedItem - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        
        holder.title.setText(item.getTitle());
        
        // A zero count shows an empty label instead of "0", and the text is cleared so a recycled
        // row keeps no old count.
        if (item.getCount() != 0) {
            holder.count.setText(Long.toString(item.getCount()));
        } else {
            holder.count.setText("");
        }
    }
    
    private class ViewHolder {
        public TextView title;
        public TextView count;
        public View divider;
    }
}
