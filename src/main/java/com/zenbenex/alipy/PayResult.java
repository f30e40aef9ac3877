/*
 * Splits the raw string on ';' and, for three known keys, keeps the text between '={' and the
 * final '}'. Unknown or malformed parts are skipped, and a null input leaves every field null.
 */
package com.zenbenex.alipy;

/**
 * 解析支付宝返回的 resultStatus={..};result={..};memo={..}
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (rawResult == null) return;
        for (String part : rawResult.split(";")) {
            int start = part.indexOf("={");
            if (start < 0 || !part.endsWith("}")) continue;
            // For example, resultStatus={abc} gives the key resultStatus and the value abc.
            String key = part.substring(0, start), value = part.substring(start + 2, part.length() - 1);
            if (key.equals("resultStatus")) resultStatus = value;
            else if (key.equals("result")) result = value;
            else if (key.equals("memo")) memo = value;
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
