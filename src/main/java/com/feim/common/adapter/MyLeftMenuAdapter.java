/*
 * Builds each grid cell in code rather than from a layout. getView creates a vertical LinearLayout
 * holding an ImageView and a TextView only when no recycled view is offered, then fills both
 * children from the LeftMenuBean at that position.
 */
package com.feim.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.feim.common.bean.LeftMenuBean;

import java.util.List;

/**
 * Grid of menu entries, each an icon over its name. The list is the caller's, so its changes show
 * after notifyDataSetChanged().
 */
public class MyLeftMenuAdapter extends BaseAdapter {
    private final Context context;
    private final List<LeftMenuBean> list;

    public MyLeftMenuAdapter(Context context, List<LeftMenuBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public LeftMenuBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because every cell this adapter returns is a LinearLayout built below.
        LinearLayout item = (LinearLayout) convertView;
        if (item == null) {
            // Sizes are dp scaled by screen density: at density 3 the padding is 30 px and the
            // icon 84 px square.
            float density = context.getResources().getDisplayMetrics().density;
            item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            int pad = (int) (10 * density);
            item.setPadding(0, pad, 0, pad);
            int size = (int) (28 * density);
            item.addView(new ImageView(context), new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(context);
            name.setTextSize(12);
            name.setTextColor(Color.parseColor("#333333"));
            name.setPadding(0, pad / 2, 0, 0);
            item.addView(name);
        }
        LeftMenuBean bean = list.get(position);
        ((ImageView) item.getChildAt(0)).setImageResource(bean.getIcon());
        ((TextView) item.getChildAt(1)).setText(bean.getName());
        return item;
    }
}
