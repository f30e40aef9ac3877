/*
 * Request parameters holding one bank id plus the inherited token.
 */
package com.zenbenex.net.param;

/**
 //解绑银行卡
 //bank_id: 银行卡ID
 */

public class UnBondParam extends MyTokenParam {
    private String bank_id;

    public UnBondParam(String bank_id) {
        this.bank_id = bank_id;
    }
}
