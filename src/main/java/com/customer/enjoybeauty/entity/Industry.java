/*
 * Data holder for one industry entry with an image address, a numeric ID, a name and a memo. Every
 * setter stores its argument directly, and every getter returns it unchanged.
 */
package com.customer.enjoybeauty.entity;

/**
 * 行业类
 *
 */
public class Industry {
    private String ImageUrl;
    private int ID;
    private String Name;
    private String Memo;

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setMemo(String Memo) {
        this.Memo = Memo;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public int getID() {
        return ID;
    }

    public String getName() {
        return Name;
    }

    public String getMemo() {
        return Memo;
    }
}
