/*
 * Extends Shop with agent, partner and brand ids, a contact name with mobile and phone strings,
 * totals of service items and artificers, and a collection flag, all through plain accessors.
 */
package com.customer.enjoybeauty.entity;

public class ShopDetail extends Shop {
    private int AgentID;
    private int PartnerID;
    private int BrandID;
    private String Linkman;
    /**
     * Mobile and Phone are strings, so text such as leading zeros or separators is stored
     * unchanged; nothing here checks the format.
     */
    private String Mobile;
    private String Phone;
    /**
     * These totals are counts set by callers; nothing here computes them from any list.
     */
    private int ServiceItemTotal;
    private int ArtificerTotal;
    /**
     * Reads false until setCollectionFlag is called.
     */
    private boolean CollectionFlag;

    public int getAgentID() {
        return AgentID;
    }

    public void setAgentID(int agentID) {
        AgentID = agentID;
    }

    public int getPartnerID() {
        return PartnerID;
    }

    public void setPartnerID(int partnerID) {
        PartnerID = partnerID;
    }

    public int getBrandID() {
        return BrandID;
    }

    public void setBrandID(int brandID) {
        BrandID = brandID;
    }

    public String getLinkman() {
        return Linkman;
    }

    public void setLinkman(String linkman) {
        Linkman = linkman;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public int getServiceItemTotal() {
        return ServiceItemTotal;
    }

    public void setServiceItemTotal(int serviceItemTotal) {
        ServiceItemTotal = serviceItemTotal;
    }

    public int getArtificerTotal() {
        return ArtificerTotal;
    }

    public void setArtificerTotal(int artificerTotal) {
        ArtificerTotal = artificerTotal;
    }

    public boolean isCollectionFlag() {
        return CollectionFlag;
    }

    public void setCollectionFlag(boolean collectionFlag) {
        CollectionFlag = collectionFlag;
    }
}
