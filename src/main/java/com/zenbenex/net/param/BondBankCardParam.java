/*
 * Request parameters for a bank card: card number, bank name, holder name, phone and verification
 * code, plus the inherited token.
 */
package com.zenbenex.net.param;

public class BondBankCardParam extends MyTokenParam{
    private String bank_num;
    private String bank_name;
    private String name;
    private String phone;
    private String verify_code;

    /**
     * All five strings are stored in the given order, so the compiler cannot catch two swapped
     * arguments.
     */
    public BondBankCardParam(String bank_num, String bank_name, String name, String phone, String verify_code) {
        this.bank_num = bank_num;
        this.bank_name = bank_name;
        this.name = name;
        this.phone = phone;
        this.verify_code = verify_code;
    }
}
