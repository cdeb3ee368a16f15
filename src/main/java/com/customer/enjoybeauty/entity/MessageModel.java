/*
 * Gson model for one page of messages: the total count, the page size and page index, and the
 * Message entries on that page. Each field's JSON key is fixed by @SerializedName, so the Java
 * fields can be renamed without changing what is parsed, as long as the annotation text stays the
 * same.
 */
package com.customer.enjoybeauty.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageModel {

  @SerializedName("Total")
  private int Total;
  @SerializedName("PageSize")
  private int PageSize;
  @SerializedName("PageIndex")
  private int PageIndex;

  /**
   * Stays null if the JSON has no Data key, because Gson leaves absent fields at their default, so
   * check it before iterating.
   */
  @SerializedName("Data") private List<Message> Data;

  public void setTotal(int Total) {
    this.Total = Total;
  }

  public void setPageSize(int PageSize) {
    this.PageSize = PageSize;
  }

  public void setPageIndex(int PageIndex) {
    this.PageIndex = PageIndex;
  }

  public void setData(List<Message> Data) {
    this.Data = Data;
  }

  public int getTotal() {
    return Total;
  }

  public int getPageSize() {
    return PageSize;
  }

  public int getPageIndex() {
    return PageIndex;
  }

  public List<Message> getData() {
    return Data;
  }

  /**
   * Declared static so Gson can create it without an enclosing MessageModel instance.
   */
  public static class Message {
    @SerializedName("ID") private int ID;
    @SerializedName("UserID") private int UserID;
    @SerializedName("MsgType") private int MsgType;
    /**
     * ExtData stays a raw string; nothing in this class parses it.
     */
    @SerializedName("ExtData") private String ExtData;
    @SerializedName("Content") private String Content;
    @SerializedName("Status") private int Status;
    @SerializedName("CreateTime") private String CreateTime;

    public void setID(int ID) {
      this.ID = ID;
    }

    public void setUserID(int UserID) {
      this.UserID = UserID;
    }

    public void setMsgType(int MsgType) {
      this.MsgType = MsgType;
    }

    public void setExtData(String ExtData) {
      this.ExtData = ExtData;
    }

    public void setContent(String Content) {
      this.Content = Content;
    }

    public void setStatus(int Status) {
      this.Status = Status;
    }

    public void setCreateTime(String CreateTime) {
      this.CreateTime = CreateTime;
    }

    public int getID() {
      return ID;
    }

    public int getUserID() {
      return UserID;
    }

    public int getMsgType() {
      return MsgType;
    }

    public String getExtData() {
      return ExtData;
    }

    public String getContent() {
      return Content;
    }

    public int getStatus() {
      return Status;
    }

    public String getCreateTime() {
      return CreateTime;
    }
  }
}
