/*
 * Shows one driver's rating in two parts that load separately. initData first lets the base list
 * class start paging DRIVERCOMMENTLIST, then posts DRIVERCOMMENTSCORE for the score of each
 * category. Both use the driver id from the extras: getParamsMap adds it to every page request,
 * and it is sent with the score request too. The header shows the average of the category scores,
 * with one star row per category below it.
 */
package com.ralrerex.customer.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ralrerex.customer.R;
import com.ralrerex.customer.adapter.StarsAdapter;
import com.ralrerex.customer.bean.DriverCommentBean;
import com.ralrerex.customer.bean.PingJiaListBean;
import com.ralrerex.customer.utils.HttpConst;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.feim.common.base.BaseListActivity;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;
import com.feim.common.utils.TimeUtil;
import com.feim.common.widget.NoScrollListView;
import com.feim.common.widget.Stars;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A driver's rating: the score per category on top, the comments below (paged). Extra "driver" is
 * the driver id.
 */
public class ToPingJiaListActivity extends BaseListActivity<DriverCommentBean, BaseViewHolder> {

    String driver;
    TextView tv_score;
    NoScrollListView lv_stars;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_to_ping_jia_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        // A missing extra gives an empty id, which is still sent with the requests.
        driver = extras.getString("driver", "");
        super.initView(savedInstanceState, extras);
        tv_score = findViewById(R.id.tv_score);
        lv_stars = findViewById(R.id.lv_stars);
    }

    @Override
    protected void initData() {
        super.initData();
        Map<String, String> map = new HashMap<>();
        map.put("driver", driver);
        OkUtil.post(HttpConst.DRIVERCOMMENTSCORE, map, new JsonCallback<ResponseBean<PingJiaListBean>>() {
            @Override
            public void onSuccess(ResponseBean<PingJiaListBean> bean) {
                List<PingJiaListBean.CommentsBean> comments = bean.getData().getComments();
                // With no categories, the header says there is no score and the star list gets no
                // adapter.
                if (comments == null || comments.isEmpty()) {
                    tv_score.setText("暂无评分");
                    return;
                }
                float sum = 0;
                for (PingJiaListBean.CommentsBean c : comments) {
                    sum += c.getScore();
                }
                // Takes the plain mean of the category scores to one decimal. For example, 5, 4
                // and 4.5 give 13.5 / 3 = 4.5 and the text 4.5分. Locale.CHINA keeps the dot as the
                // decimal separator.
                tv_score.setText(String.format(Locale.CHINA, "%.1f分", sum / comments.size()));
                lv_stars.setAdapter(new StarsAdapter(mContext, comments));
            }
        });
    }

    @Override
    protected Map<String, String> getParamsMap(Map<String, String> params) {
        // Added to every page request, so each page holds only this driver's comments.
        params.put("driver", driver);
        return super.getParamsMap(params);
    }

    @Override
    protected String getURL() {
        return HttpConst.DRIVERCOMMENTLIST;
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.item_driver_comment;
    }

    @Override
    protected void onBindData(BaseViewHolder holder, DriverCommentBean item) {
        holder.setText(R.id.tv_name, item.getName());
        // The time comes in seconds. Because of the 1000L literal the product is computed as a
        // long, so large values cannot overflow an int.
        holder.setText(R.id.tv_time, TimeUtil.millis2String(item.getCtime() * 1000L));
        holder.setText(R.id.tv_content, item.getContent());
        Stars stars = holder.getView(R.id.stars);
        stars.noOnclick(true);
        stars.setStarMark(item.getScore());
    }
}
