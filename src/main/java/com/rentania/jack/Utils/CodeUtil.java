/*
 * Replaces escape sequences in text with their characters by scanning it with a regex; null input
 * returns null.
 */
package com.rentania.jack.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CodeUtil {

    /**
     * 把 \\uXXXX 转为对应的字符
     */
    public static String decodeUnicode(String text) {
        if (text == null) return null;
        Matcher matcher = Pattern.compile("\\\\u([0-9a-fA-F]{4})").matcher(text);
        StringBuffer buffer = new StringBuffer();
        while (matcher.find()) {
            // Each group of four hex digits becomes one UTF-16 char; for example, a backslash, u
            // and 0041 gives A. quoteReplacement stops a resulting dollar sign or backslash being
            // read as a group reference.
            matcher.appendReplacement(buffer, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(matcher.group(1), 16))));
        }
        matcher.appendTail(buffer);
        return buffer.toString();
    }
}
