/*
 * Plain record of one balance change: a change type code, an amount, a balance value, the related
 * order id, a creation time string and a memo. Its accessors store and return values unchanged.
 */
package com.customer.enjoybeauty.entity;

public class BalanceLog {

  private int ChangeType;
  private float Amount;
  private float Balance;
  /**
   * A long, like the order ids in OrderComment, so values move between the two without a cast.
   */
  private long OrderID;
  private String CreateTime;
  private String Memo;

  public int getChangeType() {
    return ChangeType;
  }

  public void setChangeType(int ChangeType) {
    this.ChangeType = ChangeType;
  }

  public float getAmount() {
    return Amount;
  }

  public void setAmount(float Amount) {
    this.Amount = Amount;
  }

  public float getBalance() {
    return Balance;
  }

  public void setBalance(float Balance) {
    this.Balance = Balance;
  }

  public long getOrderID() {
    return OrderID;
  }

  public void setOrderID(long OrderID) {
    this.OrderID = OrderID;
  }

  public String getCreateTime() {
    return CreateTime;
  }

  public void setCreateTime(String CreateTime) {
    this.CreateTime = CreateTime;
  }

  public String getMemo() {
    return Memo;
  }

  public void setMemo(String Memo) {
    this.Memo = Memo;
  }
}
