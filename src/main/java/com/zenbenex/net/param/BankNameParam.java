/*
 * Request parameters sending a bank card number alongside the inherited token.
 */
package com.zenbenex.net.param;

public class BankNameParam extends MyTokenParam {
    private String bank_num;

    public BankNameParam(String bank_num) {
        this.bank_num = bank_num;
    }
}
