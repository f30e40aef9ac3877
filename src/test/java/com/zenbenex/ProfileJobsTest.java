/*
 * Drives the profile screens end to end under Robolectric. Each test starts the replacement server
 * through Phone and sets up users or state by posting to it directly. It then works the real
 * activities by typing, clicking and opening the screens they start. Outcomes are checked on
 * screen (texts, toasts, finishing activities, started intents) and on the server, by logging in
 * again or asking with the stored token. Gallery answers media-store queries with one picture
 * path, so the photo picker has something to list.
 */
package com.zenbenex;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import com.rentania.jack.Android.Base.CutActivity;
import com.rentania.jack.Picture.PhotoPicker.PhotoPickerActivity;
import com.rentania.jack.Utils.Encrypt;
import com.zenbenex.activity.AboutUsActivity;
import com.zenbenex.activity.EditInfoActivity;
import com.zenbenex.activity.ForgetPwdActivity;
import com.zenbenex.activity.InvitationRecordActivity;
import com.zenbenex.activity.LoginActivity;
import com.zenbenex.activity.MainActivity;
import com.zenbenex.activity.PopularizeActivity;
import com.zenbenex.activity.ServiceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J11 and J35 to J40: reset the password, invite and its records, the profile, about us, customer service, log out. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    @Before
    public void setUp() throws Exception {
        // A fresh server for every test; startServer also points the app's base URL at it and
        // clears the last toast, so a toast left by an earlier test cannot satisfy waitForToast
        // here.
        Phone.startServer();
    }

    /** The device's gallery, holding one picture. */
    public static class Gallery extends ContentProvider {
        /**
         * Absolute path returned in the DATA column of every query; the avatar test sets it before
         * registering the provider, and a null value would give a row holding null.
         */
        static String picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Uri, projection, selection and order are all ignored: every query yields exactly one
            // row with only the DATA column, so any image listing built from it has a single
            // entry.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{picture});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        /**
         * Writes change nothing: insert returns null, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void resetsTheForgottenPassword() throws Exception {
        // The user is registered on the server only, not logged in, so the login screen opens in
        // its logged-out state.
        Phone.register(Phone.PHONE, Phone.PASSWORD);
        LoginActivity login = Phone.open(LoginActivity.class);
        Phone.click(AccountJobsTest.tab(login, 0).getView().findViewById(R.id.ft_pw_forget_tv));
        ForgetPwdActivity forget = Phone.next(login);
        Phone.type(forget.findViewById(R.id.ay_forget_phone_et), Phone.PHONE);
        Phone.click(forget.findViewById(R.id.ay_forget_sc_tv));
        // The reset code is issued with verify type 3, where registration uses 2; the code is
        // typed only after the server has recorded it.
        Phone.waitFor(() -> Phone.server.codeFor(Phone.PHONE, "3") != null);
        Phone.type(forget.findViewById(R.id.ay_forget_pwd_et), "newpass99");
        Phone.type(forget.findViewById(R.id.ay_forget_repwd_et), "newpass99");
        Phone.type(forget.findViewById(R.id.ay_forget_sc_et), Phone.server.codeFor(Phone.PHONE, "3"));
        Phone.click(forget.findViewById(R.id.ay_forget_finish_tv));
        // waitForToast also clears the toast, so later toast checks start empty.
        Phone.waitForToast("修改密码成功");
        assertTrue(forget.isFinishing());
        // Logging in with the MD5 of the new password must now give code 200 in the raw reply
        // text.
        assertTrue(Phone.post("login/index", "phone", Phone.PHONE, "password", Encrypt.MD5("newpass99")).contains("\"code\":200"));
    }

    @Test
    public void invitesFriendsAndSeesTheRecords() throws Exception {
        Phone.login();
        PopularizeActivity invite = Phone.open(PopularizeActivity.class);
        final TextView link = invite.findViewById(R.id.ay_popularize_link_tv);
        Phone.waitFor(() -> link.getText().length() > 0);
        // The same code is asked of the server with the stored token, so the link on screen must
        // end with exactly what the server hands out.
        String code = Phone.ask("user/invite-link").getAsJsonObject("data").get("invite_code").getAsString();
        assertTrue(link.getText().toString().endsWith("invite_code=" + code));
        // A second phone registers with the shown invite code, which should make it a record under
        // the logged-in user.
        Phone.post("login/verify", "phone", "13800000009", "verify_type", "2");
        String md5 = Encrypt.MD5("friend123");
        Phone.post("login/register", "phone", "13800000009", "password", md5, "repassword", md5,
                "verify_code", Phone.server.codeFor("13800000009", "2"), "invite_code", code);
        Phone.click(invite.findViewById(R.id.ay_popularize_record_tv));
        InvitationRecordActivity records = Phone.next(invite);
        final ListView list = records.findViewById(R.id.ay_record_list_lv);
        Phone.waitFor(() -> list.getAdapter() != null);
        // The first row is built straight from the adapter, so the check does not need the list
        // laid out; the friend's number is expected with its middle four digits starred.
        String row = Phone.texts(list.getAdapter().getView(0, null, list));
        assertTrue(row, row.contains("138****0009"));
    }

    @Test
    public void changesNicknameAndAvatar() throws Exception {
        Phone.login();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        // A 300 by 200 PNG written into the app's cache dir, so the file path served by Gallery
        // points at a real image.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", picture);
        Gallery.picture = picture.getAbsolutePath();
        // Registered under the media-store authority, so the picker's image queries reach Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        EditInfoActivity edit = Phone.open(EditInfoActivity.class);
        Phone.click(edit.findViewById(R.id.ay_edit_header_ll));
        // The header click starts the picker for a result; the same intent is used to open the
        // picker and to hand its result back.
        Intent asked = shadowOf(edit).getNextStartedActivityForResult().intent;
        PhotoPickerActivity picker = Phone.open(PhotoPickerActivity.class, asked);
        ListView photos = findList(picker.getWindow().getDecorView());
        // Selects position 0, the only picture Gallery lists.
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        // findButton returns the first Button met depth-first, so the done button must come before
        // any other Button in the picker's view tree.
        android.widget.Button done = findButton(picker.getWindow().getDecorView());
        Phone.click(done);
        assertTrue(picker.isFinishing());
        // The result is delivered by hand from the picker's recorded result code and intent, since
        // the two activities were built separately.
        shadowOf(edit).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        CutActivity cut = Phone.next(edit);
        // The crop is confirmed through the title bar's right text and then the dialog's positive
        // button.
        Phone.click(cut.findViewById(android.R.id.content).findViewById(R.id.com_title_right_tv));
        Phone.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_bt));
        Phone.waitFor(cut::isFinishing);
        Phone.type(edit.findViewById(R.id.ay_edit_nick_et), "洗车达人");
        Phone.click(edit.findViewById(R.id.ay_edit_save_bt));
        Phone.waitFor(edit::isFinishing);
        String me = Phone.post("login/index", "phone", Phone.PHONE, "password", Encrypt.MD5(Phone.PASSWORD));
        // The server's login reply must carry the new nickname and an uploaded file path with the
        // expected prefix.
        assertTrue(me, me.contains("洗车达人") && me.contains("/upload/poster_"));
        // a cropper whose screen is gone (no callback, as after a restart) crops without a crash
        CutActivity.setCallback(null);
        // Reopened with the first cropper's intent, so it crops the same picture.
        CutActivity alone = Phone.open(CutActivity.class, cut.getIntent());
        Phone.click(alone.findViewById(android.R.id.content).findViewById(R.id.com_title_right_tv));
        Phone.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_bt));
        // The log is searched across the whole test, so the count of two takes in the lines from
        // both crops.
        Phone.waitFor(() -> org.robolectric.shadows.ShadowLog.getLogsForTag("Jack").stream().filter(l -> l.msg.startsWith("压缩后")).count() == 2);
    }

    /**
     * Depth-first search for the first ListView, subclasses included; returns null when the tree
     * has none.
     */
    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Same depth-first walk as findList, here for the first Button or subclass of it.
     */
    private static android.widget.Button findButton(android.view.View view) {
        if (view instanceof android.widget.Button) return (android.widget.Button) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.Button found = findButton(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aboutUsDialsTheShownPhone() throws Exception {
        // Opened without logging in; the phone number is loaded from the server after the screen
        // starts.
        AboutUsActivity about = Phone.open(AboutUsActivity.class);
        final TextView tel = about.findViewById(R.id.ay_about_tel_tv);
        Phone.waitFor(() -> tel.getText().length() > 0);
        assertEquals("400-800-1234", tel.getText().toString());
        Phone.click(about.findViewById(R.id.ay_about_tel_ll));
        Phone.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_bt));
        // the call waits for the user's grant, then starts at once
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(about).getLastRequestedPermission();
        // The permission request shows up as a started activity with the platform's request
        // action, and reading it here takes it off the queue, so the next read finds the call
        // intent.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(about).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        // The grant and the result callback are both supplied by hand.
        about.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        // Lets work that the callback posted to the main looper run before the intent is read.
        Phone.idle();
        Intent call = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-800-1234", call.getDataString());
    }

    @Test
    public void customerServiceShowsBothPhones() throws Exception {
        // The permission is granted up front, so confirming the dialog starts the call with no
        // request step.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        ServiceActivity service = Phone.open(ServiceActivity.class);
        final TextView tel2 = service.findViewById(R.id.tv_phone2);
        Phone.waitFor(() -> tel2.getText().length() > 0);
        Phone.click(service.findViewById(R.id.ay_service_phone1_r2));
        Phone.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_bt));
        // Checks the second number, the one tel2 shows after loading.
        assertEquals("tel:021-61234567", shadowOf(service).getNextStartedActivity().getDataString());
    }

    @Test
    public void logsOut() throws Exception {
        // A saved location is put in place before the main screen opens.
        Phone.located();
        Phone.login();
        MainActivity main = Phone.open(MainActivity.class);
        // Opens the user tab, whose nickname view is read before and after logging out.
        Phone.click(main.findViewById(R.id.ay_main_info_ll));
        TextView name = main.findViewById(R.id.ft_user_nickname_tv);
        assertEquals("用户0001", name.getText().toString());
        Phone.click(main.findViewById(R.id.ft_user_exit_bt));
        // After log out, the next started screen is the login screen, the token is gone, the
        // nickname label is back to its logged-out text and the push alias is removed from the
        // "jpush" preferences.
        assertTrue(Phone.next(main) instanceof LoginActivity);
        assertNull(Phone.token());
        assertEquals("用户名", name.getText().toString());
        assertNull(RuntimeEnvironment.getApplication().getSharedPreferences("jpush", 0).getString("alias", null));
    }
}
