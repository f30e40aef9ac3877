/*
 * Validates a phone number typed into a field, shows a toast for the first problem it finds, and
 * returns whether the number passed.
 */
package com.rentania.jack.Utils;

import android.widget.EditText;

public class CheckUtil {

    /**
     * 大陆手机号：1开头的11位数字，不合格时提示
     */
    public static boolean isPhone(EditText editText) {
        String phone = editText.getText().toString().trim();
        if (phone.isEmpty()) {
            ToastUtil.ToastInfo("请输入手机号");
            return false;
        }
        // Pattern: 1, then a digit from 3 to 9, then nine more digits, 11 digits in all; the input
        // is trimmed first.
        if (!phone.matches("^1[3-9]\\d{9}$")) {
            ToastUtil.ToastInfo("请输入正确的手机号");
            return false;
        }
        return true;
    }
}
