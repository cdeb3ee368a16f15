/*
 * Carries the profile of one artificer: ids for it and its shop, names, images, personal details,
 * counts, a comment score and a list of ServiceItem entries. It implements Parcelable so instances
 * can cross Android component boundaries. writeToParcel flattens the fields in a fixed order, and
 * the protected Parcel constructor, reached through CREATOR, reads them back in that same order.
 * ArtificerDetail extends this class and appends its own fields after these, so the sequence here
 * is also the start of every ArtificerDetail parcel.
 */
package com.customer.enjoybeauty.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Artificer implements Parcelable {
    private int ArtificerID;
    private int ShopID;
    private String ShopName;
    private String ArtificerName;
    private String HeadImageUrl;
    private int Level;
    private String Hometown;
    private String Loving;
    private String Constellation;
    private String Mobile;
    private int ServiceCount;
    private int OrderCount;
    /**
     * Kept as a double, while CommentNum is an int count; nothing here keeps the two consistent
     * with each other.
     */
    private double CommentScore;
    private int CommentNum;
    private String AlbumUrlString;
    private String LevelName;
    private List<ServiceItem> ServiceItemList;


    public int getArtificerID() {
        return ArtificerID;
    }

    public void setArtificerID(int artificerID) {
        ArtificerID = artificerID;
    }

    public int getShopID() {
        return ShopID;
    }

    public void setShopID(int shopID) {
        ShopID = shopID;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public String getArtificerName() {
        return ArtificerName;
    }

    public void setArtificerName(String artificerName) {
        ArtificerName = artificerName;
    }

    public String getHeadImageUrl() {
        return HeadImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        HeadImageUrl = headImageUrl;
    }

    public int getLevel() {
        return Level;
    }

    public void setLevel(int level) {
        Level = level;
    }

    public String getHometown() {
        return Hometown;
    }

    public void setHometown(String hometown) {
        Hometown = hometown;
    }

    public String getLoving() {
        return Loving;
    }

    public void setLoving(String loving) {
        Loving = loving;
    }

    public String getConstellation() {
        return Constellation;
    }

    public void setConstellation(String constellation) {
        Constellation = constellation;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public int getServiceCount() {
        return ServiceCount;
    }

    public void setServiceCount(int serviceCount) {
        ServiceCount = serviceCount;
    }

    public int getOrderCount() {
        return OrderCount;
    }

    public void setOrderCount(int orderCount) {
        OrderCount = orderCount;
    }

    public double getCommentScore() {
        return CommentScore;
    }

    public void setCommentScore(double commentScore) {
        CommentScore = commentScore;
    }

    public int getCommentNum() {
        return CommentNum;
    }

    public void setCommentNum(int commentNum) {
        CommentNum = commentNum;
    }

    public String getLevelName() {
        return LevelName;
    }

    public void setLevelName(String levelName) {
        LevelName = levelName;
    }

    public String getAlbumUrlString() {
        return AlbumUrlString;
    }

    public void setAlbumUrlString(String albumUrlString) {
        AlbumUrlString = albumUrlString;
    }

    public List<ServiceItem> getServiceItemList() {
        return ServiceItemList;
    }

    public void setServiceItemList(List<ServiceItem> serviceItemList) {
        ServiceItemList = serviceItemList;
    }

    public Artificer() {
    }

    /**
     * The Android framework reads this static field to rebuild instances. It delegates to
     * ArtificerCreator, which calls the Parcel constructor below.
     */
    public static final Parcelable.Creator<Artificer> CREATOR = new ArtificerCreator();

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * The order here must match the Parcel constructor exactly: one read for each write, with the
     * same type. A new field has to go at the same position on both sides. LevelName is written
     * before AlbumUrlString, the reverse of their declaration order, and the reader follows that
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ArtificerID);
        dest.writeInt(this.ShopID);
        dest.writeString(this.ShopName);
        dest.writeString(this.ArtificerName);
        dest.writeString(this.HeadImageUrl);
        dest.writeInt(this.Level);
        dest.writeString(this.Hometown);
        dest.writeString(this.Loving);
        dest.writeString(this.Constellation);
        dest.writeString(this.Mobile);
        dest.writeInt(this.ServiceCount);
        dest.writeInt(this.OrderCount);
        dest.writeDouble(this.CommentScore);
        dest.writeInt(this.CommentNum);
        dest.writeString(this.LevelName);
        dest.writeString(this.AlbumUrlString);
        // writeTypedList records a -1 length for a null list, which createTypedArrayList turns
        // back into null, so an unset list survives the round trip as null. Each element is
        // flattened by ServiceItem's own writeToParcel.
        dest.writeTypedList(ServiceItemList);
    }

    /**
     * Rebuilds an instance from a parcel made by writeToParcel. It is protected so ArtificerDetail
     * can call it first and then read its extra fields from where this constructor stops.
     */
    protected Artificer(Parcel in) {
        this.ArtificerID = in.readInt();
        this.ShopID = in.readInt();
        this.ShopName = in.readString();
        this.ArtificerName = in.readString();
        this.HeadImageUrl = in.readString();
        this.Level = in.readInt();
        this.Hometown = in.readString();
        this.Loving = in.readString();
        this.Constellation = in.readString();
        this.Mobile = in.readString();
        this.ServiceCount = in.readInt();
        this.OrderCount = in.readInt();
        this.CommentScore = in.readDouble();
        this.CommentNum = in.readInt();
        this.LevelName = in.readString();
        this.AlbumUrlString = in.readString();
        // Relies on ServiceItem.CREATOR reading exactly what ServiceItem writes. A mismatch there
        // would shift every later read, including the subclass fields of ArtificerDetail.
        this.ServiceItemList = in.createTypedArrayList(ServiceItem.CREATOR);
    }
}
