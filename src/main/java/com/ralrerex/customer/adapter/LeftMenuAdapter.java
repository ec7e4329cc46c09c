/*
 * Supplies side-menu rows to a list view from LeftMenuUrlBean entries, each row showing a title
 * and a remotely loaded icon. Tapping a row opens the Web activity with that entry's url and name,
 * unless the url is empty. Rows are recycled through a ViewHolder stored in the view's tag.
 */
package com.ralrerex.customer.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrerex.customer.R;
import com.ralrerex.customer.activity.Web;
import com.feim.common.bean.LeftMenuUrlBean;
import com.feim.common.utils.ActivityRouter;
import com.feim.common.utils.GlideUtil;

import java.util.List;

/**
 * 类描述：侧滑菜单
 */
public class LeftMenuAdapter extends BaseAdapter {
    /**
     * Used both to inflate rows and as the context when starting Web, so it must be able to launch
     * activities.
     */
    private Context context;
    /**
     * Kept by reference, so changes made to it by the caller show after notifyDataSetChanged.
     */
    private List<LeftMenuUrlBean> list;

    public LeftMenuAdapter(Context context, List<LeftMenuUrlBean> list) {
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
        // A fresh row is inflated and its child views cached in the tag once; recycled rows reuse
        // that holder and skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.leftmenu_item, parent, false);
            holder.title = convertView.findViewById(R.id.title);
            holder.img = convertView.findViewById(R.id.img);
            holder.itemview = convertView.findViewById(R.id.itemview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final LeftMenuUrlBean mEntity = list.get(position);
        holder.title.setText(mEntity.getName());

        // The icon is set on every bind, so a recycled row's old image is replaced.
        GlideUtil.showImg(context, mEntity.getIcon(), holder.img);
        // The listener is replaced on each bind, so a recycled row always acts on its current
        // position's entry rather than the one it first showed.
        holder.itemview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Entries with a null or empty url do nothing when tapped.
                if (TextUtils.isEmpty(mEntity.getUrl())) {
                    return;
                }
                // Web receives the link under the key "url" and the menu name under "title".
                Bundle bundle = new Bundle();
                bundle.putString("url", mEntity.getUrl());
                bundle.putString("title", mEntity.getName());
                ActivityRouter.startActivity(context, Web.class, bundle);
            }
        });

        return convertView;
    }

    private class ViewHolder {
        private TextView title;
        ImageView img;
        LinearLayout itemview;
    }
}
