/*
 * Rating screen for one order. getData loads the route, distance, driver, selectable tags and
 * rating categories for orderno. The tags go into listBeans, shown by PingJiaAdapter in the grid,
 * and the categories go into categoryInfo, shown by PingJiaStarAdapter in the list. Pressing tv_ok
 * reads the selection and the scores back from those same lists, adds the typed comment and the
 * anonymity flag, and posts them. On success it posts ACTION_ORDER_CHANGE and closes. initView
 * must set orderno before initData starts the request.
 */
package com.ralrerex.customer.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrerex.customer.R;
import com.ralrerex.customer.adapter.PingJiaAdapter;
import com.ralrerex.customer.adapter.PingJiaStarAdapter;
import com.ralrerex.customer.bean.PingJiaBean;
import com.ralrerex.customer.utils.Constants;
import com.ralrerex.customer.utils.HttpConst;
import com.feim.common.base.BaseActivity;
import com.feim.common.bean.MessageEvent;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;
import com.feim.common.utils.ToastUtil;
import com.feim.common.widget.NoScrollGridView;
import com.feim.common.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PingJiaActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Taken from the "orderno" extra and sent to both endpoints under the key "orderid".
     */
    String orderno;

    /**
     * The same list instance is given to PingJiaAdapter, so the submit step sees the isSelect
     * flags on these objects.
     */
    List<PingJiaBean.TagInfoBean> listBeans = new ArrayList<>();

    @BindView(R.id.gridview)
    NoScrollGridView gridview;
    /**
     * Filled once from the response; the submit step sends each entry's pingfen as its score.
     */
    private List<PingJiaBean.CategoryInfoBean> categoryInfo = new ArrayList<>();
    @BindView(R.id.tv_from_name)
    TextView tv_from_name;
    @BindView(R.id.tv_from_detail)
    TextView tv_from_detail;
    @BindView(R.id.tv_to_name)
    TextView tv_to_name;
    @BindView(R.id.tv_to_detail)
    TextView tv_to_detail;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_model)
    TextView tv_model;
    @BindView(R.id.tv_banche)
    TextView tv_banche;
    @BindView(R.id.commentEditText)
    EditText commentEditText;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.listivew)
    NoScrollListView listivew;

    PingJiaAdapter pingJiaAdapter;


    @Override
    protected void initView(Bundle savedInstanceState, Bundle bundle) {
        // A missing "orderno" extra becomes "", but the bundle itself must be non-null.
        orderno = bundle.getString("orderno", "");
        Log.i("OkGo", "------------" + orderno);
    }

    @Override
    protected void initData() {
        // The adapter starts on the empty list; getData appends to it and then calls
        // notifyDataSetChanged.
        pingJiaAdapter = new PingJiaAdapter(this, listBeans);
        gridview.setAdapter(pingJiaAdapter);
        getData();
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("orderid", orderno);
        OkUtil.post(HttpConst.GETCOMMENTORDERINFO,
                params,
                new JsonCallback<ResponseBean<PingJiaBean>>() {
                    @Override
                    public void onSuccess(ResponseBean<PingJiaBean> data) {
                        // The reply must carry both orderInfo and driverInfo; every view below
                        // reads them without a null check.
                        tv_from_name.setText(data.getData().getOrderInfo().getOrigin());
                        tv_from_detail.setText(data.getData().getOrderInfo().getOrigin_address());
                        tv_to_name.setText(data.getData().getOrderInfo().getDestination());
                        tv_to_detail.setText(data.getData().getOrderInfo().getDestination_address());
                        // The distance is shown with "KM" appended; for example, 12.5 shows as
                        // "12.5KM".
                        tv_distance.setText(data.getData().getOrderInfo().getDistance()+"KM");
                        tv_model.setText("接单司机姓名：" + data.getData().getDriverInfo().getName());
                        tv_banche.setText("接单司机电话：" + data.getData().getDriverInfo().getPhone());
                        listBeans.addAll(data.getData().getTagInfo());
                        pingJiaAdapter.notifyDataSetChanged();
                        categoryInfo.addAll(data.getData().getCategoryInfo());
                        int size = categoryInfo.size();
                        // Every category starts at score "5"; for example, three categories are
                        // sent as three "5" scores unless they are changed in the list.
                        for (int i = 0; i < size; i++) {
                            categoryInfo.get(i).setPingfen("5");
                        }
                        // The star adapter is created only after the categories arrive, unlike the
                        // grid adapter.
                        listivew.setAdapter(new PingJiaStarAdapter(PingJiaActivity.this, categoryInfo));
                    }

                    @Override
                    public Context showLoadingDialog() {
                        return PingJiaActivity.this.mContext;
                    }
                });
    }

    @OnClick({R.id.tv_ok})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                // Collects the ids of selected tags with a trailing comma; for example, selected
                // ids 3 and 7 give "3,7,", and the last character is cut off below to give "3,7".
                int size = listBeans.size();
                String tagIds = "";
                for (int i = 0; i < size; i++) {
                    if (listBeans.get(i).isSelect()) {
                        tagIds = tagIds + listBeans.get(i).getId() + ",";
                    }
                }
                // An empty comment blocks the whole submission with a toast, even if tags are
                // selected.
                if (TextUtils.isEmpty(commentEditText.getText().toString())) {
                    ToastUtil.show("请输入您对司机师傅的评价！");
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("orderid", orderno);
                // With no tag selected, the "tags" key is left out.
                if(tagIds.length() > 0) {
                    params.put("tags", tagIds.substring(0, tagIds.length() - 1));
                }
                params.put("content", commentEditText.getText().toString());
                // The anonymity flag is sent as "1" when the box is checked and "0" otherwise.
                params.put("anonym", checkbox.isChecked() ? "1" : "0");

                // Builds one object per category, {"id": id, "score": pingfen}, in list order.
                JSONArray jsonArray = new JSONArray();
                int categoryCount = categoryInfo.size();
                for (int i = 0; i < categoryCount; i++) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("id", categoryInfo.get(i).getId());
                        jsonObject.put("score", categoryInfo.get(i).getPingfen());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsonArray.put(jsonObject);
                }
                // The whole array is sent as one JSON string in the form field "comments".
                params.put("comments", jsonArray.toString());
                OkUtil.post(HttpConst.COMMENTORDER,
                        params,
                        new JsonCallback<ResponseBean<Object>>() {
                            @Override
                            public void onSuccess(ResponseBean<Object> data) {

                                // Shows the server's own message text on success.
                                ToastUtil.show(data.getMsg());
                                // Event ACTION_ORDER_CHANGE is posted before finish so other
                                // screens can refresh the order.
                                postEvent(new MessageEvent<>(Constants.ACTION_ORDER_CHANGE, true));
                                // The screen closes only after a successful reply; a failed post
                                // leaves it open.
                                finish();

                            }

                            @Override
                            public Context showLoadingDialog() {
                                return PingJiaActivity.this.mContext;
                            }
                        });
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pingjia;
    }
}
