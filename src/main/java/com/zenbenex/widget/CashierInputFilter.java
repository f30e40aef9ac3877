/*
 * Restricts typed text to a non-negative amount with one decimal point, at most two decimal
 * places, and a value no greater than Integer.MAX_VALUE. Each edit is judged from the current text
 * (dest), the inserted text (source) and the replaced range. Returning an empty string blocks the
 * insertion, while returning dest.subSequence(dstart, dend) + source accepts it.
 */
package com.zenbenex.widget;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * [金额输入过滤器，用于控制文本框只能输入两位小数点]
 */
public class CashierInputFilter implements InputFilter {
    Pattern mPattern;
    private static final String POINTER = ".";
    private static final String ZERO = "0";
    private static final int POINTER_LENGTH = 2;
    private static final int MAX_VALUE = Integer.MAX_VALUE;

    public CashierInputFilter() {
        // Matches only strings made of digits and dots, including the empty string.
        mPattern = Pattern.compile("([0-9]|\\.)*");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // 删除等特殊字符，直接返回
        String sourceText = source.toString();
        String destText = dest.toString();
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }
        Matcher matcher = mPattern.matcher(source);
        // 已经存在小数点的情况下，只能输入数字
        if (destText.contains(POINTER)) {
            if (!matcher.matches()) {
                return "";
            } else {
                if (source.toString().contains(POINTER)) { // 只能输入一个小数点
                    return "";
                }
            }
            // 小数点后面，只能输入两位以内的值
            int index = destText.indexOf(POINTER); // 返回小数点的下标位置，下标从0开始
            // Measures from the point to the cursor. With "12.34" and the cursor at the end, index
            // 2 and dend 5 give 3, so the new digit is refused; with "12.3", dend 4 gives 2 and
            // the digit is accepted.
            int length = dend - index; // 长度
            if (length > POINTER_LENGTH) { // 保留两位小数点
                return dest.subSequence(dstart, dend);
            }
        } else {
            // 已经存在0开头的情况下，就只能输入小数点，或者非零数字
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(source.toString()) && TextUtils.isEmpty(destText)) { // 首位只能输入零或者非零数字，不能输入小数点
                    return "";
                }
                if (!POINTER.equals(source.toString()) && ZERO.equals(destText)) { // 已存在零的情况下，只能输入小数点
                    return "";
                }
            }
        }
        // 输入的值不能大于最大值
        double value = Double.parseDouble(destText + sourceText);
        if (value > MAX_VALUE) {
            return dest.subSequence(dstart, dend);
        }
        // 接受输入的字符串，即不进行过滤
        return dest.subSequence(dstart, dend) + sourceText;
    }
}
