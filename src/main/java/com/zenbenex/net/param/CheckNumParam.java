/*
 * Request parameters holding a bank card number, with no token field.
 */
package com.zenbenex.net.param;

public class CheckNumParam {
    private String bank_num;

    public CheckNumParam(String bank_num){
        this.bank_num=bank_num;
    }
}
