/*
 * Holds a category's integer ID, name, image URL and memo through plain setters and getters.
 */
package com.customer.enjoybeauty.entity;

public class ServiceCategory {
    private int ID;
    private String Name;
    private String ImageUrl;
    private String Memo;

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    /**
     * this. is required because the parameter is also named ID; without it the field stays 0.
     */
    public void setID(int ID) {
        this.ID = ID;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setMemo(String memo) {
        Memo = memo;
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
