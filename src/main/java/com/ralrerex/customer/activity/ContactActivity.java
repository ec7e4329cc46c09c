/*
 * Lets the user enter or pick a contact name and phone number, then hands it back to the calling
 * screen as a ContactBean in the "contact" result extra. Up to 15 recent contacts are kept as a
 * JSON list in SpUtil under Constants.KEY_CONTACT. initData loads that list, and the pin toggle,
 * submit and initData itself rewrite it. The list shown by mAdapter is the same object that gets
 * sorted, edited and saved, so each change goes through mAdapter.getData() and ends with a save.
 * Picking from the phone book first needs READ_CONTACTS, then a pick activity whose answer arrives
 * in onActivityResult under request code 1.
 */
package com.ralrerex.customer.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrerex.customer.R;
import com.ralrerex.customer.adapter.ContactAdapter;
import com.ralrerex.customer.bean.ContactBean;
import com.ralrerex.customer.utils.Constants;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.feim.common.base.BaseActivity;
import com.feim.common.interfaces.PermissionListener;
import com.feim.common.utils.ClickUtils;
import com.feim.common.utils.JsonUtil;
import com.feim.common.utils.PhoneUtil;
import com.feim.common.utils.SpUtil;
import com.feim.common.utils.ToastUtil;
import com.feim.common.widget.CommonTitleBar;
import com.feim.common.widget.Divider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContactActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.tv_list_title)
    TextView tv_list_title;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    /**
     * Holds the saved contacts. Its data list is changed in place by the pin toggle and by submit
     * before being written back to storage.
     */
    ContactAdapter mAdapter;

    @Override
    protected void initView(Bundle savedInstanceState, Bundle bundle) {
        // The caller passes the screen title and, when editing, an existing ContactBean whose name
        // and phone prefill the inputs. Without "contact" the inputs start empty.
        String title = bundle.getString("title", "");
        ContactBean cb = (ContactBean) bundle.getSerializable("contact");
        mTitleBar.getCenterTextView().setText(title);
        tv_title.setText(title);
        if (cb != null) {
            et_name.setText(cb.getName());
            et_phone.setText(cb.getPhone());
        }

        // The adapter starts empty; initData fills it after reading storage.
        mAdapter = new ContactAdapter(new ArrayList<>());
        mAdapter.addChildClickViewIds(R.id.iv_top_set);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                // The pin icon toggles topTime: 0 means unpinned, and any other value is the
                // moment the entry was pinned. The list is then re-sorted, saved and redrawn so
                // the row moves right away, which puts a newly pinned entry above every older pin.
                if (view.getId() == R.id.iv_top_set) {
                    List<ContactBean> list = mAdapter.getData();
                    ContactBean cb = (ContactBean) baseQuickAdapter.getItem(position);
                    if (cb.getTopTime() == 0) {
                        list.get(position).setTopTime(System.currentTimeMillis());
                    } else {
                        list.get(position).setTopTime(0);
                    }
                    listSort(list);
                    SpUtil.getInstance().setStringValue(Constants.KEY_CONTACT, JsonUtil.toString(list));
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        // Tapping a saved row returns that entry at once, with the same "contact" extra and
        // RESULT_OK that submit uses.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("contact", (ContactBean) baseQuickAdapter.getData().get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        recycler_view.addItemDecoration(Divider.builder().color(getResources().getColor(R.color.colorDivider)).height(1).build());
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // Entries saved without a createTime get one here. With three such entries at time T they
        // get T, T-1 and T-2, so sorting by newest createTime keeps their stored order. The list
        // is written back only when something was filled in.
        String json = SpUtil.getInstance().getStringValue(Constants.KEY_CONTACT);
        if (!TextUtils.isEmpty(json)) {
            List<ContactBean> list = JsonUtil.toList(json, ContactBean.class);
            if (list.size() > 0) {
                boolean isUpdate = false;
                long currentTime = System.currentTimeMillis();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getCreateTime() == 0) {
                        list.get(i).setCreateTime(currentTime - i);
                        isUpdate = true;
                    }
                }
                if (isUpdate) {
                    SpUtil.getInstance().setStringValue(Constants.KEY_CONTACT, JsonUtil.toString(list));
                }
                listSort(list);
                mAdapter.setNewInstance(list);
                // The list header and the list are made visible only when at least one saved
                // contact exists.
                tv_list_title.setVisibility(View.VISIBLE);
                recycler_view.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.iv_contact})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_contact:
                loadContact();
                break;
            default:
        }
    }

    @Override
    protected void onTitleListener(View view, int action, String extra) {
        super.onTitleListener(view, action, extra);
        switch (action) {
            case CommonTitleBar.ACTION_RIGHT_BUTTON:
                // The right title button submits only when ClickUtils.isFastClick() returns true.
                if (ClickUtils.isFastClick()) {
                    submit();
                }
                break;
            default:
        }
    }

    /**
     * Sorts in place and returns the same list. Pinned entries (topTime not 0) come first, newest
     * pin first, followed by unpinned ones by newest createTime. When only one of two entries has
     * a pin, comparing topTime in descending order still puts the pinned one first. Example: A(top
     * 0, created 100), B(top 50), C(top 0, created 200) sorts to B, C, A.
     */
    private List<ContactBean> listSort(List<ContactBean> list) {
        Collections.sort(list, new Comparator<ContactBean>() {
            @Override
            public int compare(ContactBean contactBean, ContactBean t1) {
                if (contactBean.getTopTime() == 0 && t1.getTopTime() == 0) {
                    return Long.compare(t1.getCreateTime(), contactBean.getCreateTime());
                } else {
                    return Long.compare(t1.getTopTime(), contactBean.getTopTime());
                }
            }
        });
        return list;
    }

    private void loadContact() {
        requestRuntimePermisssions(new String[]{android.Manifest.permission.READ_CONTACTS}, new PermissionListener() {
            @Override
            public void onGranted() {
                try {
                    // The pick starts only if some activity can handle ACTION_PICK on the contacts
                    // URI. Otherwise, or if the check throws, a toast says the phone cannot read
                    // contacts.
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    if (getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() != 0) {//如果大于0,则说明存在通信录，没有则是0
                        startActivityForResult(intent, 1);
                    } else {
                        ToastUtil.show("抱歉，您的手机暂不支持读取通讯录");
                    }
                } catch (Exception e) {
                    ToastUtil.show("抱歉，您的手机暂不支持读取通讯录");
                }
            }

            @Override
            public void onDenied(List<String> deniedList) {

            }
        });
    }

    private void submit() {
        // Before anything is saved, name and phone are trimmed and must be non-empty, and the
        // phone must pass PhoneUtil.isPhone.
        String name = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show("请输入姓名");
            return;
        }

        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("请输入手机号");
            return;
        }

        if (!PhoneUtil.isPhone(phone)) {
            ToastUtil.show("手机号格式不正确");
            return;
        }

        // cb is returned to the caller even when an entry with the same name and phone already
        // exists. In that case the stored list keeps its old order and is saved again unchanged.
        ContactBean cb = new ContactBean(name, phone, System.currentTimeMillis());
        List<ContactBean> list = mAdapter.getData();
        // The new entry goes to the front unless an entry with the same name and phone is already
        // in the list.
        boolean saved = false;
        for (ContactBean contact : list) {
            saved = saved || (name.equals(contact.getName()) && phone.equals(contact.getPhone()));
        }
        if (!saved) {
            list.add(0, cb);
        }
        // Keeps at most 15 entries: adding a 16th at the front drops the last one in list order.
        // Only one entry is removed per call.
        if (list.size() > 15) {
            list.remove(list.size() - 1);
        }

        SpUtil.getInstance().setStringValue(Constants.KEY_CONTACT, JsonUtil.toString(list));
        ToastUtil.show("成功");
        Intent intent = new Intent();
        intent.putExtra("contact", cb);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one loadContact uses. Spaces are stripped from the picked number,
        // so "12 34" becomes "1234".
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            String[] contact = getPhoneContacts(data.getData());
            et_name.setText(contact[0]);
            et_phone.setText(contact[1].replace(" ", ""));
        }
    }

    /**
     * Reads the picked contact's display name and _ID from the returned URI. It then looks up
     * phone rows whose CONTACT_ID matches and takes the first number. The result is {name,
     * number}. Each slot stays "" when its cursor is null or when reading the column throws, for
     * example when getColumnIndex gives -1.
     */
    private String[] getPhoneContacts(Uri uri) {
        String[] contact = new String[]{"", ""};
        ContentResolver resolver = getContentResolver();
        Cursor contactCursor = resolver.query(uri, null, null, null, null);//查询所选联系人
        if (contactCursor != null) {
            contactCursor.moveToFirst();//取得联系人姓名
            int nameFieldColumnIndex = contactCursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            try {
                contact[0] = contactCursor.getString(nameFieldColumnIndex);
            } catch (Exception e) {
                contact[0] = "";
            }
            String contactId = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts._ID));

            //取得联系人电话
            Cursor numberCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{String.valueOf(contactId)}, null);
            if (numberCursor != null) {
                numberCursor.moveToFirst();
                int numberFieldColumnIndex = numberCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                try {
                    contact[1] = numberCursor.getString(numberFieldColumnIndex);
                } catch (Exception e) {
                    contact[1] = "";
                }
                numberCursor.close();
            }
            contactCursor.close();
        }
        return contact;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact;
    }
}
