/*
 * Holds one points record: a type code, the change amount, a balance, a creation time string and a
 * memo, via plain accessors.
 */
package com.customer.enjoybeauty.entity;

public class PointLog {
    private int ChangeType;
    private int ChangeValue;
    /**
     * Stored as given; nothing here checks Balance against ChangeValue or derives one from the
     * other.
     */
    private int Balance;
    private String CreateTime;
    private String Memo;

    public int getChangeType() {
        return ChangeType;
    }

    public void setChangeType(int changeType) {
        ChangeType = changeType;
    }

    public int getChangeValue() {
        return ChangeValue;
    }

    public void setChangeValue(int changeValue) {
        ChangeValue = changeValue;
    }

    public int getBalance() {
        return Balance;
    }

    public void setBalance(int balance) {
        Balance = balance;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }
}
