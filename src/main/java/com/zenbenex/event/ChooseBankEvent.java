/*
 * Immutable pair of a bank name and a bank id; the constructor takes the name first.
 */
package com.zenbenex.event;

public class ChooseBankEvent {
    private String bankName;
    private String bankId;

    public ChooseBankEvent(String bankName, String bankId) {
        this.bankName = bankName;
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankId() {
        return bankId;
    }
}
