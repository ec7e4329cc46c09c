/*
 * Lets the user pick rating tags: each TagInfoBean becomes a text chip whose color and border
 * reflect its select flag. A tap flips the flag on the bean itself and redraws the list, so
 * selection lives in the data list, and the caller reads the chosen tags back from the same list.
 */
package com.ralrerex.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrerex.customer.R;
import com.ralrerex.customer.bean.PingJiaBean;

import java.util.List;

public class PingJiaAdapter extends BaseAdapter {
    private Context context;
    private List<PingJiaBean.TagInfoBean> list;

    public PingJiaAdapter(Context context, List<PingJiaBean.TagInfoBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only the title view is cached; the whole row is the chip.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.pingjia_item, parent, false);
            holder.title = convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PingJiaBean.TagInfoBean mEntity = list.get(position);
        holder.title.setText(mEntity.getTitle());
        // Selected tags get the accent color with the yellow-bordered background, others the
        // normal text color with the grey border; both branches run so recycled views are reset.
        if (mEntity.isSelect()) {
            holder.title.setTextColor(context.getResources().getColor(R.color.colorAccent));
            holder.title.setBackgroundResource(R.drawable.r_huangxian);
        } else {
            holder.title.setTextColor(context.getResources().getColor(R.color.text));
            holder.title.setBackgroundResource(R.drawable.r_huixian);
        }
        // The listener is reattached on each bind so it captures the current entry; toggling twice
        // returns a tag to unselected.
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEntity.setSelect(!mEntity.isSelect());
                // Redraws every row so the tapped chip picks up its new colors.
                PingJiaAdapter.this.notifyDataSetChanged();
            }
        });

        return convertView;
    }

    private class ViewHolder {
        private TextView title;
    }
}
