/*
 * Pairs an industry ID with its name through plain accessors; unset, the ID reads 0 and the name
 * null.
 */
package com.customer.enjoybeauty.entity;

/**
 * 品牌行业
 */
public class ShopIndustry {
    private int IndustryID;
    private String IndustryName;

    public int getIndustryID() {
        return IndustryID;
    }

    public void setIndustryID(int industryID) {
        IndustryID = industryID;
    }

    public String getIndustryName() {
        return IndustryName;
    }

    public void setIndustryName(String industryName) {
        IndustryName = industryName;
    }
}
