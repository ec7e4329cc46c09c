/*
 * Shows a star bar for each rating category and writes the user's mark back into that category's
 * bean as a string. Scores are read from and stored to the same list, so the caller collects
 * results from the list it passed in. Rows are recycled through a tag-held ViewHolder.
 */
package com.ralrerex.customer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrerex.customer.R;
import com.ralrerex.customer.bean.PingJiaBean;
import com.feim.common.widget.Stars;

import java.util.List;

public class PingJiaStarAdapter extends BaseAdapter {
    private Context context;
    private List<PingJiaBean.CategoryInfoBean> list;

    public PingJiaStarAdapter(Context context, List<PingJiaBean.CategoryInfoBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.pingjiastar_item, parent, false);
            holder.title = convertView.findViewById(R.id.title);
            holder.stars = convertView.findViewById(R.id.stars);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PingJiaBean.CategoryInfoBean mEntity = list.get(position);
        holder.title.setText(mEntity.getTitle());
        // An empty or null score shows 0 stars; otherwise the string is parsed, so "4.5" shows
        // four and a half.
        holder.stars.setStarMark(TextUtils.isEmpty(mEntity.getPingfen()) ? 0 : Float.parseFloat(mEntity.getPingfen()));
        // Set anew on each bind so a recycled star bar writes to the current category, not to the
        // one it first showed.
        holder.stars.setOnStarChangeListener(new Stars.OnStarChangeListener() {
            @Override
            public void onStarChange(float mark) {
                // The mark is stored as text, for example 3.0 becomes "3.0", which the next bind
                // parses back.
                mEntity.setPingfen(String.valueOf(mark));
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private TextView title;
        Stars stars;
    }
}
