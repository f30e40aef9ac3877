/*
 * Manages the user's contacts: it lists them and lets the user edit, delete or mark one as
 * default. When opened for choosing, tapping a contact hands it back. A successful delete or
 * default change, or an AddContactEvent, reloads the list through getList. Each reload copies the
 * default contact's name and phone into the saved user info. When "CHOOSE_TYPE" is "1", tapping a
 * row posts a ChooseContactEvent and closes. The screen registers with EventBus in init and
 * unregisters in onDestroy.
 */
package com.zenbenex.activity;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbenex.R;
import com.zenbenex.base.BaseActivity;
import com.zenbenex.event.AddContactEvent;
import com.zenbenex.event.ChooseContactEvent;
import com.zenbenex.net.bean.BaseBean;
import com.zenbenex.net.bean.ContactBean;
import com.zenbenex.net.bean.LoginBean;
import com.zenbenex.net.param.ContactDefaultParam;
import com.zenbenex.net.param.ContactDelParam;
import com.zenbenex.net.param.MyTokenParam;
import com.rentania.jack.Android.KingAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactActivity extends BaseActivity {
    private static String TAG = "contact";
    private ListView mListLv;
    private Button nAddBt;
    private ContactBean contactBean;
    private PeopleAdapter adapter;
    /**
     * The initial instance is replaced in init by the stored user info.
     */
    private LoginBean.DataBean dataBean = new LoginBean.DataBean();
    private String type;
    private List<ContactBean.DataBean.ContactListBean> datas;

    @Override
    protected int loadLayout() {
        return R.layout.activity_contact;
    }

    @Override
    protected void init() {
        super.init();
        // Registration is needed for onMoonEvent and is undone in onDestroy.
        EventBus.getDefault().register(this);

        dataBean = getUserInfo();

        initTitle("联系方式");
        // Read once at start-up; only "1" enables returning a contact on row tap.
        type = kingData.getData("CHOOSE_TYPE");
        getList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(AddContactEvent event){
        Log.e("-->", "添加联系人成功之后。。。。。。");
        getList();
    }

    @Override
    public void onSuccess(String what, Object result) {
        switch (what){
            case "user/contact-list":
                contactBean = (ContactBean) result;
                if (contactBean.getCode() == SUCCESS){
                    // padData reads rows from this list by position.
                    datas = contactBean.getData().getContact_list();
                    initList(datas.size());
                    // Cleared first, so if no contact has is_default "1" the saved user info ends
                    // up with null name and phone. If several are marked "1", the last one in the
                    // list wins.
                    dataBean.getUser_contact().setName(null);
                    dataBean.getUser_contact().setPhone(null);
                    for (int i = 0; i < datas.size(); i++) {
                        if (datas.get(i).getIs_default().equals("1")){
                            dataBean.getUser_contact().setName(datas.get(i).getName());
                            dataBean.getUser_contact().setPhone(datas.get(i).getPhone());
                        }
                    }
                    // Saved after every successful list load, whether or not the default changed.
                    saveUserInfo(dataBean);
                }else {
                    ToastInfo(contactBean.getMsg());
                }
                break;
            case "user/contact-del":
                BaseBean baseBean2 = (BaseBean) result;
                if (baseBean2.getCode() == SUCCESS){
                    ToastInfo(baseBean2.getMsg());
                    getList();
                }else if (baseBean2.getCode() == TOKEN){
                    ToastInfo(baseBean2.getMsg());
                    startAnimActivity(LoginActivity.class);
                }else {
                    ToastInfo(baseBean2.getMsg());
                }
                break;
            case "user/contact-default":
                BaseBean baseBean3 = (BaseBean) result;
                if (baseBean3.getCode() == SUCCESS){
                    getList();
                }else if (baseBean3.getCode() == TOKEN){
                    ToastInfo(baseBean3.getMsg());
                    startAnimActivity(LoginActivity.class);
                }else {
                    ToastInfo(baseBean3.getMsg());
                }
                break;
        }
    }

    private void getList(){
        Post("user/contact-list", new MyTokenParam(), ContactBean.class);
    }

    private void initList(int size) {
        if (adapter == null){
            adapter   = new PeopleAdapter(size, R.layout.item_ay_contact);
            mListLv.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged(size);
        }
    }

    private class PeopleAdapter extends KingAdapter{

        PeopleAdapter(int count, int layout) {
            super(count, layout);
        }

        @Override
        public void padData(final int position, Object holder) {
             final PeopleViewHolder h = (PeopleViewHolder) holder;
             // Held final so every listener on this row acts on the row's own contact.
             final ContactBean.DataBean.ContactListBean listBean = datas.get(position);
            h.mNameTv.setText(listBean.getName());
            h.mPhoneTv.setText(listBean.getPhone());
            if (listBean.getIs_default().equals("1")){
                h.mCheckCb.setChecked(true);
            }else {
                h.mCheckCb.setChecked(false);
            }

            h.mEditTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The contact is handed to the edit screen through kingData rather than the
                    // intent.
                    kingData.putData("CONTACT", listBean);
                    kingData.putData("CONTACT_TYPE", "2");
                    startAnimActivity(ContactEditActivity.class);
                }
            });
            
            h.mDelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Post("user/contact-del", new ContactDelParam(listBean.getId()), BaseBean.class);
                }
            });

            h.mCheckLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the contact that is already the default sends no request.
                    if (listBean.getIs_default().equals("1")){
                        return;
                    }else {
                        // A successful reply reloads the list, which moves the checkbox and
                        // updates the saved default.
                        Post("user/contact-default", new ContactDefaultParam(listBean.getId(), "1"), BaseBean.class);
                    }
                }
            });

            h.mChooseLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Outside choose mode, tapping the row does nothing.
                    if (type.equals("1")){
                        EventBus.getDefault().post(new ChooseContactEvent(listBean.getName(), listBean.getPhone()));
                        animFinsh();
                    }
                }
            });
        }

        @Override
        public Object newHolder() {
            return new PeopleViewHolder();
        }
    }

    private class PeopleViewHolder{
        private String TAG = "people";
        private TextView mNameTv;
        private TextView mPhoneTv;
        private TextView mEditTv;
        private TextView mDelTv;
        private LinearLayout mCheckLl;
        private CheckBox mCheckCb;
        private LinearLayout mChooseLl;
    }

    @Override
    protected void onClickSet(int viewId) {
        switch (viewId){
            case R.id.ay_contact_add_bt:
                kingData.putData("CONTACT_TYPE", "1");//1 新增   2编辑
                startAnimActivity(ContactEditActivity.class);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, the bus would keep delivering events to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
