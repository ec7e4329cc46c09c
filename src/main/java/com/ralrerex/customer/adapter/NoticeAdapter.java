/*
 * Feeds UrlBean titles into a banner as rotating one-line text notices, each page built from
 * item_home_notice.
 */
package com.ralrerex.customer.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrerex.customer.R;
import com.ralrerex.customer.bean.UrlBean;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class NoticeAdapter extends BannerAdapter<UrlBean, NoticeAdapter.BannerTextHolder> {
    public NoticeAdapter(List<UrlBean> data) {
        super(data);
    }

    @Override
    public BannerTextHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Each page view is inflated from the notice layout inside the banner's parent and wrapped
        // in a holder that caches its text view.
        return new BannerTextHolder(BannerUtils.getView(parent, R.layout.item_home_notice));
    }

    @Override
    public void onBindView(BannerTextHolder holder, UrlBean data, int position, int size) {
        // Only the title is bound; the url, position and size arguments are not used here.
        holder.message.setText(data.getTitle());
    }

    /**
     * Looks up tv_content once at creation so binding only sets text.
     */
    class BannerTextHolder extends RecyclerView.ViewHolder {
        public TextView message;
        public BannerTextHolder(View view) {
            super(view);
            message = view.findViewById(R.id.tv_content);
        }
    }
}
