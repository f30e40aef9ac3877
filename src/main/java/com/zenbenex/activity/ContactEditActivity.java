/*
 * Lets the user add a new contact or edit an existing one. The mode comes from the "CONTACT_TYPE"
 * value in kingData: "1" adds, and "2" edits a contact parsed from the "CONTACT" JSON and
 * prefilled into the name and phone fields. A save click validates the fields and posts to
 * "user/contact" or "user/contact-edit". onSuccess treats both replies the same way: on success it
 * posts AddContactEvent and closes, on the TOKEN code it opens LoginActivity, and otherwise it
 * shows the message. The type read in init is read again by onClickSet, so it must be set before
 * any save click.
 */
package com.zenbenex.activity;

import android.widget.Button;
import android.widget.EditText;

import com.zenbenex.R;
import com.zenbenex.base.BaseActivity;
import com.zenbenex.event.AddContactEvent;
import com.zenbenex.net.bean.BaseBean;
import com.zenbenex.net.bean.ContactBean;
import com.zenbenex.net.param.AddContactParam;
import com.zenbenex.net.param.EditContactParam;
import com.rentania.jack.Utils.GsonUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 联系人添加或编辑界面
 */
public class ContactEditActivity extends BaseActivity {

    private static String TAG = "contact";
    private EditText nNameEt;
    private EditText nPhoneEt;
    private Button nSaveBt;
    private String type;
    /**
     * Only set in mode "2", and edit() reads its id, so it stays null while adding.
     */
    private ContactBean.DataBean.ContactListBean contact;

    @Override
    protected int loadLayout() {
        return R.layout.activity_contactedit;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("编辑");
        type = kingData.getData("CONTACT_TYPE");
        // A switch on a null String throws NullPointerException, so CONTACT_TYPE must already be
        // stored when this screen opens.
        switch (type) {
            case "1":
                break;
            case "2":
                contact = (ContactBean.DataBean.ContactListBean) GsonUtil.Str2Bean(kingData
                        .getData("CONTACT"), ContactBean.DataBean.ContactListBean.class);
                // If parsing yields null, the fields are left blank.
                if (contact != null) {
                    nNameEt.setText(contact.getName());
                    nPhoneEt.setText(contact.getPhone());
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onSuccess(String what, Object result) {
        BaseBean bean;
        switch (what) {
            case "user/contact":
                bean = (BaseBean) result;
                if (bean.getCode() == SUCCESS) {
                    ToastInfo(bean.getMsg());
                    // The change is announced to EventBus subscribers before the screen closes.
                    EventBus.getDefault().post(new AddContactEvent());
                    animFinsh();
                } else if (bean.getCode() == TOKEN) {
                    ToastInfo(bean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else {
                    ToastInfo(bean.getMsg());
                }
                break;
            case "user/contact-edit":
                bean = (BaseBean) result;
                if (bean.getCode() == SUCCESS) {
                    ToastInfo(bean.getMsg());
                    EventBus.getDefault().post(new AddContactEvent());
                    animFinsh();
                } else if (bean.getCode() == TOKEN) {
                    ToastInfo(bean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else {
                    ToastInfo(bean.getMsg());
                }
                break;
        }
    }

    @Override
    protected void onClickSet(int id) {
        switch (id) {
            case R.id.ay_contact_save_bt:
                if (!isInputError()) {
                    // Type values other than "1" and "2" make the save click do nothing.
                    switch (type) {
                        case "1":
                            add();
                            break;
                        case "2":
                            edit();
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Returns true when the input is invalid, and only the first failing check shows its toast.
     * For example, name "Li" with phone "1380013800" (10 characters) passes the first two checks,
     * fails the length check, shows the format toast and returns true.
     */
    private boolean isInputError() {
        boolean flag = true;
        if (KingText(nNameEt).isEmpty()) {
            ToastInfo("姓名不能为空");
        } else if (KingText(nPhoneEt).isEmpty()) {
            ToastInfo("手机号码不能为空");
        } else if (KingText(nPhoneEt).length() != 11) {
            ToastInfo("手机号码格式不对");
        } else {
            flag = false;
        }

        return flag;
    }

    private void add() {
        Post("user/contact", new AddContactParam(KingText(nNameEt), KingText(nPhoneEt)),
                BaseBean.class);
    }

    private void edit() {
        // Reads contact's id, so it is only reached in mode "2", after init has parsed the
        // contact.
        Post("user/contact-edit", new EditContactParam(contact.getId(), KingText(nNameEt),
                KingText(nPhoneEt)), BaseBean.class);
    }
}
