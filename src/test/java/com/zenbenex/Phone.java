package com.zenbenex;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.rentania.jack.Internet.user_method.CallServer;
import com.rentania.jack.Utils.Encrypt;
import com.rentania.jack.Utils.ToastUtil;
import com.zenbenex.stub.ApiServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the phone for the tests and the start: the replacement server, the device's location,
 * waiting for replies on the main looper, moving between screens, logging in through the app's own screen.
 */
public class Phone {
    /**
     * The password is stored in plain form here and hashed with Encrypt.MD5 wherever it is sent,
     * in the same way as register and the direct login post.
     */
    public static final String PHONE = "13800000001", PASSWORD = "secret123";
    public static ApiServer server;

    /**
     * The server listens on port 0, so each call gets a free port, and BASE_URL is pointed at it.
     * Call this before any screen opens, or the app's requests go to the old address. It also
     * answers the pay SDKs with null and clears any leftover toast.
     */
    public static ApiServer startServer() throws Exception {
        server = new ApiServer(0).start();
        CallServer.BASE_URL = server.baseUrl();
        com.alipay.sdk.app.PayTask.answerForTest(null);
        com.tencent.mm.sdk.openapi.WXAPIFactory.answerForTest(null);
        toast();
        return server;
    }

    /**
     * This advances the main looper's clock by 100 ms and runs whatever falls due in that time.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Tries up to 150 times, sleeping 20 ms and then idling 100 ms each time. That is about 3 s of
     * real time and 15 s of looper time before the assertion fails.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 150 && !condition.call(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue("timed out waiting", condition.call());
    }

    /** Permissions granted and location on, as a phone would have them. */
    public static void locationOn() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).setLocationEnabled(true);
        // 3 is the platform's high-accuracy location mode, set so that it agrees with both
        // providers being enabled.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, 3);
    }

    /** Feeds GPS fixes at (lat, lng) until the condition holds. */
    public static void fixUntil(double lat, double lng, Callable<Boolean> condition) throws Exception {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Runs up to 300 rounds, each idling 1 s of looper time. A fix is sent at k = 5, 25, …,
        // 285, which is 15 fixes with 20 rounds between them. The accuracy of 5 and the current
        // time and elapsed-realtime stamps make each fix a fresh one.
        for (int k = 0; k < 300 && !condition.call(); k++) {
            if (k % 20 == 5) {
                Location l = new Location(LocationManager.GPS_PROVIDER);
                l.setLatitude(lat);
                l.setLongitude(lng);
                l.setAccuracy(5);
                l.setTime(System.currentTimeMillis());
                l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf(lm).simulateLocation(l);
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue("no location fix", condition.call());
    }

    public static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /**
     * The single task lists cls as the top activity, so code that reads the running tasks sees
     * this screen in front. setup() takes the activity through create, start, resume and visible.
     */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // the device's task list shows the screen being opened on top, as a phone's would
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        task.topActivity = new android.content.ComponentName(RuntimeEnvironment.getApplication(), cls);
        shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(java.util.Collections.singletonList(task));
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits for the activity to start a screen (after a login check, say), then opens it. */
    public static <T extends Activity> T nextWhenStarted(Activity from) throws Exception {
        // The peek leaves the intent in place so that next() can still take it.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    /** Opens the screen that the activity started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent, so a second call returns the next one or
        // null. The cast is unchecked, so a wrong T shows up as a ClassCastException at the
        // caller.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen was started", intent != null);
        return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    public static void click(View view) throws Exception {
        view.performClick();
        idle();
    }

    public static void type(View field, String text) {
        ((TextView) field).setText(text);
    }

    /** The text of the last toast the app showed (its own toast layout), and forgets it. */
    public static String toast() throws Exception {
        // lastToastTime is a static field, which is why the receiver is null. If it is renamed,
        // this throws NoSuchFieldException.
        Toast toast = ShadowToast.getLatestToast();
        Field last = ToastUtil.class.getDeclaredField("lastToastTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        ShadowToast.reset();
        // This reads the app's own toast layout. A toast whose view has no txt_context would fail
        // here.
        if (toast == null) return null;
        TextView text = toast.getView().findViewById(R.id.txt_context);
        return text.getText().toString();
    }

    /** Waits until the app's last toast says the text, then forgets it. */
    public static void waitForToast(String text) throws Exception {
        waitFor(() -> {
            Toast toast = ShadowToast.getLatestToast();
            return toast != null && text.equals(((TextView) toast.getView().findViewById(R.id.txt_context)).getText().toString());
        });
        toast();
    }

    /** Every text shown under the view, in order. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append(" | ");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** Posts straight to the replacement server (for setting up state, not for the job under test). */
    public static String post(String path, String... fields) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        // The base URL serves as the format pattern, with the path filled into it.
        HttpURLConnection connection = (HttpURLConnection) new URL(String.format(server.baseUrl(), path)).openConnection();
        connection.setDoOutput(true);
        OutputStream out = connection.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
        // An HTTP error status makes getInputStream throw instead of returning the body.
        InputStream in = connection.getInputStream();
        // "\\A" reads the whole stream as one token. An empty reply returns "".
        java.util.Scanner scanner = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }

    /** Registers a user on the server, then logs in through the app's own login screen. */
    public static void login() throws Exception {
        register(PHONE, PASSWORD);
        loginScreen();
    }

    /** A registered user with a default car and contact (set up on the server), logged in through the login screen. */
    public static void loginWithCarAndContact() throws Exception {
        register(PHONE, PASSWORD);
        // This logs in directly only to get a token for setting up the car and contact. The app's
        // own login still happens afterwards, in loginScreen.
        String token = json(post("login/index", "phone", PHONE, "password", Encrypt.MD5(PASSWORD))).getAsJsonObject("data").get("token").getAsString();
        post("user/add-car", "token", token, "plate_num", "沪A12345", "car_brand_id", "1", "car_data_id", "1001",
                "register_time", "2018-01-01", "mileage", "10000", "is_default", "1");
        post("user/contact", "token", token, "name", "张三", "phone", "13900000002");
        loginScreen();
    }

    /** The saved device location, as a GPS fix in Shanghai leaves it. */
    public static void located() {
        com.rentania.jack.Utils.SPrefUtil.Function.putData("LOCATION", com.rentania.jack.Utils.GsonUtil.Str2Bean(
                "{\"city\":\"上海\",\"city_code\":\"\",\"latitude\":\"31.2304\",\"longitude\":\"121.4737\"}", com.zenbenex.net.bean.LocationBean.class));
        com.rentania.jack.Android.KingData data = com.rentania.jack.Android.KingApplication.getDataManager();
        data.putData("Latitude", "31.2304");
        data.putData("Longitude", "121.4737");
        data.putData("CITYCODE", "");
        data.putData("LOCATION_CITY", "上海");
    }

    public static String token() {
        return com.rentania.jack.Android.KingApplication.getDataManager().getData("TOKEN");
    }

    public static com.google.gson.JsonObject json(String text) {
        return new com.google.gson.JsonParser().parse(text).getAsJsonObject();
    }

    /** The server's answer to a request made with the logged-in user's token. */
    public static com.google.gson.JsonObject ask(String path, String... fields) throws Exception {
        String[] all = java.util.Arrays.copyOf(fields, fields.length + 2);
        all[fields.length] = "token";
        all[fields.length + 1] = token();
        return json(post(path, all));
    }

    /**
     * A non-null token marks the login as finished. The success toast is then cleared so it cannot
     * satisfy a later waitForToast.
     */
    public static void loginScreen() throws Exception {
        typeLogin(PASSWORD);
        waitFor(() -> token() != null);
        toast();
    }

    /** Opens the login screen and logs in with the password form. */
    public static com.zenbenex.activity.LoginActivity typeLogin(String password) throws Exception {
        com.zenbenex.activity.LoginActivity login = open(com.zenbenex.activity.LoginActivity.class);
        // Fragment 0 is taken to be the password form.
        View pw = login.getSupportFragmentManager().getFragments().get(0).getView();
        type(pw.findViewById(R.id.ft_pw_phone_et), PHONE);
        type(pw.findViewById(R.id.ft_pw_pwd_et), password);
        click(pw.findViewById(R.id.ft_pw_login_bt));
        return login;
    }

    public static void register(String phone, String password) throws Exception {
        // The verify request has to come first: codeFor reads the code that it created. Type "2"
        // is used for registering and "3" for resetting the password.
        post("login/verify", "phone", phone, "verify_type", "2");
        String md5 = Encrypt.MD5(password);
        post("login/register", "phone", phone, "password", md5, "repassword", md5, "verify_code", server.codeFor(phone, "2"), "invite_code", "");
    }
}
