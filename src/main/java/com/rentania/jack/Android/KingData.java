/*
 * Lazily created singleton that does three jobs. It keeps named lists of activities, keeps named
 * lists of KingCallBack listeners that sendBroadCast notifies, and stores values through SPrefUtil
 * under keys prefixed with "KINGDATA". putData sends values that isBaseType accepts through string
 * concatenation and serializes everything else to JSON with GsonUtil. getData returns either the
 * raw stored string or an object of the requested class. All state lives in plain HashMaps with no
 * locking, and getInstance is unsynchronized.
 */
package com.rentania.jack.Android;

import android.app.Activity;

import com.rentania.jack.Utils.GsonUtil;
import com.rentania.jack.Utils.LogCat;
import com.rentania.jack.Utils.SPrefUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用于信息交互的类
 */
public class KingData {
    /**
     * Set on the first getInstance call and kept for the life of the process.
     */
    private static KingData mInstance;
    private final String TAG = "Data-";
    /**
     * Prepended to every key in put, get and remove; key "user" is stored as "KINGDATAuser".
     */
    private final String SPKEY = "KINGDATA";
    // 通知回调
    private HashMap<String, ArrayList<KingCallBack>> callBackMap = new HashMap<String, ArrayList<KingCallBack>>();
    // activity界面往外弹出
    private HashMap<String, ArrayList<Activity>> activityMap = new HashMap<>();

    /**
     * Appends without checking for duplicates, so pushing the same activity twice lists it twice.
     */
    public void pushActivity(String what, Activity c) {
        if (activityMap.get(what) == null) {
            ArrayList<Activity> list = new ArrayList<>();
            list.add(c);
            activityMap.put(what, list);
        } else {
            activityMap.get(what).add(c);
        }
    }

    /**
     * Returns the live list held in the map, not a copy, or null if nothing was ever pushed under
     * this key.
     */
    public ArrayList<Activity> popActivity(String what) {
        ArrayList<Activity> list = null;
        if (activityMap.get(what) != null) {
            list = activityMap.get(what);
        } else {
            LogCat.i(TAG + what, this.getClass().getName() + "-->" + "没有找到正确的what回掉");
        }
        return list;
    }

    /**
     * Empties the list but keeps the key mapped, so a later popActivity returns an empty list
     * instead of null.
     */
    public void clearActivity(String what) {
        if (activityMap.get(what) != null) {
            activityMap.get(what).clear();
        } else {
            LogCat.i(TAG + what, this.getClass().getName() + "-->" + "没有找到正确的what回掉");
        }
    }

    private KingData() {

    }

    public static KingData getInstance() {
        if (mInstance == null) {
            mInstance = new KingData();
        }
        return mInstance;
    }

    /**
     * 注册监听者
     *
     * @param receiver
     */
    public void registerWatcher(String what, KingCallBack receiver) {
        // Duplicates are allowed: a receiver registered twice under one key is called twice per
        // broadcast.
        if (callBackMap.get(what) == null) {
            ArrayList<KingCallBack> list = new ArrayList<>();
            list.add(receiver);
            callBackMap.put(what, list);
        } else {
            callBackMap.get(what).add(receiver);
        }
    }

    /**
     * 注销监听者
     *
     * @param what
     */
    public void unregisterWatcher(String what) {
        // Drops every listener under this key at once; a single receiver cannot be removed.
        if (callBackMap.get(what) == null) {
            return;
        }
        callBackMap.get(what).clear();
        callBackMap.remove(what);
    }

    /**
     * 发送广播
     *
     * @param what
     */
    public void sendBroadCast(String what) {
        if (callBackMap.get(what) != null) {
            // Iterating over a copy lets a listener register or unregister during onChange without
            // a ConcurrentModificationException. An exception in one listener is printed, and the
            // remaining listeners still run.
            for (KingCallBack call : new ArrayList<>(callBackMap.get(what))) {
                try {
                    call.onChange();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            LogCat.i(TAG + what, this.getClass().getName() + "-->" + "没有找到正确的what回掉");
        }
    }

    public interface KingCallBack {
        void onChange();
    }

    // --put
    public <T> void putData(String key, T data) {
        // A null value is ignored, so the previously stored value under that key stays.
        if (data != null) {
            if (isBaseType(data)) {
                // The value is stored as its string form, for example "abc" stays "abc".
                SPrefUtil.Function.putData(SPKEY + key, data + "");
            } else {
                String json = GsonUtil.Bean2Str(data);
                SPrefUtil.Function.putData(SPKEY + key, json);
            }
        }
    }

    // --get
    public String getData(String key) {
        // The cast assumes the stored value under the prefixed key is a String.
        return (String) SPrefUtil.Function.getData(SPKEY + key);
    }

    public String getData(String key, String defValue) {
        return SPrefUtil.Function.getData(SPKEY + key, defValue);
    }

    /**
     * 获取--:如果传入的mClass为基本数据类型的时候返回String
     *
     * @param key
     * @param defValue
     * @param mClass
     * @return
     */
    public Object getData(String key, String defValue, Class mClass) {
        // For String and primitive classes, the stored text is returned unparsed; otherwise
        // SPrefUtil converts it to mClass.
        if (isBaseType(mClass)) {
            return getData(key, defValue);
        } else {
            return SPrefUtil.Function.getData(SPKEY + key, mClass);
        }
    }

    /**
     * Takes no key, so the clear is not limited to keys carrying the SPKEY prefix.
     */
    public void clearAll() {
        SPrefUtil.Function.clearData();
    }

    public void remove(String key) {
        SPrefUtil.Function.removeData(SPKEY + key);
    }


    /**
     * Compares the runtime class of the value against the primitive classes and String.
     */
    private <T> boolean isBaseType(T object) {
        return object.getClass() == int.class || object.getClass() == double.class
                || object.getClass() == boolean.class || object.getClass() == byte.class
                || object.getClass() == short.class || object.getClass() == long.class
                || object.getClass() == float.class || object.getClass() == char.class
                || object.getClass() == String.class;
    }

    /**
     * Class-based form used by getData to pick between raw text and typed lookup.
     */
    private boolean isBaseType(Class cls) {
        return cls == int.class || cls == double.class || cls == boolean.class
                || cls == byte.class || cls == short.class || cls == long.class
                || cls == float.class || cls == char.class || cls == String.class;
    }

}
