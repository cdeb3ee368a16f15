/*
 * Holds one service item's listing data, including ids, the artificer's name and head image, price
 * and market price, counts, flags and package settings, and makes it a Parcelable so Android can
 * pass it in a Parcel. writeToParcel flattens every field in a fixed order, and the protected
 * Parcel constructor reads them back in that same order; CREATOR calls that constructor when a
 * parcel is unmarshalled. A Parcel stores values by position, not by name, so the write and read
 * sequences must stay in lockstep. ServiceItemDetail extends this class and appends its own fields
 * after these.
 */
package com.customer.enjoybeauty.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ServiceItem implements Parcelable {
    /**
     * Written with writeLong and read with readLong; changing either side to int would shift every
     * later field by four bytes.
     */
    private long ServiceItemID;
    private int ArtificerID;
    private String ArtificerName;
    private String HeadImageUrl;
    private int Level;
    private int OrderCount;
    private double CommentScore;
    private int ShopID;
    private int ServiceCategoryID;
    private String ServiceItemName;
    private String ImageUrl;
    private double Price;
    private double MarketPrice;
    private int ServiceTime;
    private int ConsumeTotal;
    private boolean IsEnable;
    private boolean IsPackage;
    private int PackageValidTime;
    private int PackageTotal;
    private String Memo;
    private String ShopName;
    private int CollectionCount;

    public long getServiceItemID() {
        return ServiceItemID;
    }

    public void setServiceItemID(long serviceItemID) {
        this.ServiceItemID = serviceItemID;
    }

    public int getArtificerID() {
        return ArtificerID;
    }

    public void setArtificerID(int artificerID) {
        this.ArtificerID = artificerID;
    }

    public String getArtificerName() {
        return ArtificerName;
    }

    public void setArtificerName(String artificerName) {
        this.ArtificerName = artificerName;
    }

    public String getHeadImageUrl() {
        return HeadImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.HeadImageUrl = headImageUrl;
    }

    public int getLevel() {
        return Level;
    }

    public void setLevel(int level) {
        this.Level = level;
    }

    public int getOrderCount() {
        return OrderCount;
    }

    public void setOrderCount(int orderCount) {
        this.OrderCount = orderCount;
    }

    public double getCommentScore() {
        return CommentScore;
    }

    public void setCommentScore(double commentScore) {
        this.CommentScore = commentScore;
    }

    public int getShopID() {
        return ShopID;
    }

    public void setShopID(int shopID) {
        this.ShopID = shopID;
    }

    public int getServiceCategoryID() {
        return ServiceCategoryID;
    }

    public void setServiceCategoryID(int serviceCategoryID) {
        this.ServiceCategoryID = serviceCategoryID;
    }

    public String getServiceItemName() {
        return ServiceItemName;
    }

    public void setServiceItemName(String serviceItemName) {
        this.ServiceItemName = serviceItemName;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.ImageUrl = imageUrl;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        this.Price = price;
    }

    public double getMarketPrice() {
        return MarketPrice;
    }

    public void setMarketPrice(double marketPrice) {
        this.MarketPrice = marketPrice;
    }

    public int getServiceTime() {
        return ServiceTime;
    }

    public void setServiceTime(int serviceTime) {
        this.ServiceTime = serviceTime;
    }

    public int getConsumeTotal() {
        return ConsumeTotal;
    }

    public void setConsumeTotal(int consumeTotal) {
        this.ConsumeTotal = consumeTotal;
    }

    /**
     * IsEnable is exposed as isEnable/setEnable and IsPackage as isPackage/setPackage, dropping
     * the Is prefix of the field name.
     */
    public boolean isEnable() {
        return IsEnable;
    }

    public void setEnable(boolean enable) {
        this.IsEnable = enable;
    }

    public boolean isPackage() {
        return IsPackage;
    }

    public void setPackage(boolean aPackage) {
        this.IsPackage = aPackage;
    }

    public int getPackageValidTime() {
        return PackageValidTime;
    }

    public void setPackageValidTime(int packageValidTime) {
        this.PackageValidTime = packageValidTime;
    }

    public int getPackageTotal() {
        return PackageTotal;
    }

    public void setPackageTotal(int packageTotal) {
        this.PackageTotal = packageTotal;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        this.Memo = memo;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        this.ShopName = shopName;
    }

    public int getCollectionCount() {
        return CollectionCount;
    }

    public void setCollectionCount(int collectionCount) {
        this.CollectionCount = collectionCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format and must match the constructor field for field and type
        // for type: the long, int, string, string at the top are read back as readLong, readInt,
        // readString, readString. A new field goes at the same position on both sides. Strings may
        // be null; writeString and readString carry null through.
        dest.writeLong(this.ServiceItemID);
        dest.writeInt(this.ArtificerID);
        dest.writeString(this.ArtificerName);
        dest.writeString(this.HeadImageUrl);
        dest.writeInt(this.Level);
        dest.writeInt(this.OrderCount);
        dest.writeDouble(this.CommentScore);
        dest.writeInt(this.ShopID);
        dest.writeInt(this.ServiceCategoryID);
        dest.writeString(this.ServiceItemName);
        dest.writeString(this.ImageUrl);
        dest.writeDouble(this.Price);
        dest.writeDouble(this.MarketPrice);
        dest.writeInt(this.ServiceTime);
        dest.writeInt(this.ConsumeTotal);
        // Each boolean goes out as one byte, 1 for true and 0 for false; the constructor treats
        // any non-zero byte as true, so true travels as 1 and returns as true.
        dest.writeByte(this.IsEnable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.IsPackage ? (byte) 1 : (byte) 0);
        dest.writeInt(this.PackageValidTime);
        dest.writeInt(this.PackageTotal);
        dest.writeString(this.Memo);
        dest.writeString(this.ShopName);
        dest.writeInt(this.CollectionCount);
    }

    /**
     * Declaring the Parcel constructor removes the implicit no-arg one, so this empty constructor
     * is what allows new ServiceItem() and what ServiceItemDetail's no-arg constructor calls
     * implicitly.
     */
    public ServiceItem() {
    }

    /**
     * Protected so ServiceItemDetail can call super(in) to consume the base fields before reading
     * its own.
     */
    protected ServiceItem(Parcel in) {
        this.ServiceItemID = in.readLong();
        this.ArtificerID = in.readInt();
        this.ArtificerName = in.readString();
        this.HeadImageUrl = in.readString();
        this.Level = in.readInt();
        this.OrderCount = in.readInt();
        this.CommentScore = in.readDouble();
        this.ShopID = in.readInt();
        this.ServiceCategoryID = in.readInt();
        this.ServiceItemName = in.readString();
        this.ImageUrl = in.readString();
        this.Price = in.readDouble();
        this.MarketPrice = in.readDouble();
        this.ServiceTime = in.readInt();
        this.ConsumeTotal = in.readInt();
        this.IsEnable = in.readByte() != 0;
        this.IsPackage = in.readByte() != 0;
        this.PackageValidTime = in.readInt();
        this.PackageTotal = in.readInt();
        this.Memo = in.readString();
        this.ShopName = in.readString();
        this.CollectionCount = in.readInt();
    }

    /**
     * Android looks this public static field up by name when unmarshalling; createFromParcel
     * delegates to the Parcel constructor and newArray returns an array of nulls of the requested
     * size.
     */
    public static final Parcelable.Creator<ServiceItem> CREATOR = new Parcelable.Creator<ServiceItem>() {
        @Override
        public ServiceItem createFromParcel(Parcel source) {
            return new ServiceItem(source);
        }

        @Override
        public ServiceItem[] newArray(int size) {
            return new ServiceItem[size];
        }
    };
}
