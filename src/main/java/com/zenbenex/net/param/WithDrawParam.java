/*
 * Request parameters with a bank id, verification code, money amount and type, all strings, plus
 * the token inherited from MyTokenParam.
 */
package com.zenbenex.net.param;

/**
 * @param type  1 佣金  2 金币
 */

public class WithDrawParam extends MyTokenParam {
    private String bank_id;
    private String verify_code;
    private String money;
    private String type;

    public WithDrawParam(String bank_id, String verify_code, String money, String type) {
        this.bank_id = bank_id;
        this.verify_code = verify_code;
        this.money = money;
        this.type = type;
    }
}
