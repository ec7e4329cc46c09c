/*
 * Shows read-only star scores, one row per comment with its title and score. Rows are recycled
 * through a tag-held ViewHolder, and the star bar is locked so users cannot change the displayed
 * marks.
 */
package com.ralrerex.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrerex.customer.R;
import com.ralrerex.customer.bean.PingJiaListBean;
import com.feim.common.widget.Stars;

import java.util.List;

public class StarsAdapter extends BaseAdapter {
    private Context context;
    private List<PingJiaListBean.CommentsBean> list;

    public StarsAdapter(Context context, List<PingJiaListBean.CommentsBean> list) {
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.star_item, parent, false);
            holder.title = convertView.findViewById(R.id.title);
            holder.stars = convertView.findViewById(R.id.stars);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Applied on every bind, recycled rows included, so no row's stars can be changed by a
        // tap.
        holder.stars.noOnclick(true);
        final PingJiaListBean.CommentsBean mEntity = list.get(position);
        holder.title.setText(mEntity.getTitle());
        // The score is passed to the star bar as is, with no empty check, unlike the editable
        // rating list.
        holder.stars.setStarMark(mEntity.getScore());
        return convertView;
    }

    private class ViewHolder {
        private TextView title;
        Stars stars;
    }
}
