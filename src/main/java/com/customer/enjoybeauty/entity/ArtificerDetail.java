/*
 * Extends Artificer with a shop image and address, sex, birthday, start and end working times, a
 * memo, and a collection flag and count. Its parcel layout is the full Artificer layout followed
 * by these nine fields, written and read in the same order. Its own CREATOR hides the inherited
 * one, so unparcelling through ArtificerDetail.CREATOR yields this subclass with all fields
 * filled.
 */
package com.customer.enjoybeauty.entity;

import android.os.Parcel;

public class ArtificerDetail extends Artificer {
    private String ShopImageUrl;
    private String ShopAddress;
    private int Sex;
    private String Birthday;
    /**
     * Working times are held as doubles; no unit or range is enforced here.
     */
    private double GoToWorkTime;
    private double GoOffWorkTime;
    private String Memo;
    private boolean CollectionFlag;
    private int CollectionCount;

    public double getGoOffWorkTime() {
        return GoOffWorkTime;
    }

    public void setGoOffWorkTime(double goOffWorkTime) {
        GoOffWorkTime = goOffWorkTime;
    }

    public String getShopImageUrl() {
        return ShopImageUrl;
    }

    public void setShopImageUrl(String shopImageUrl) {
        ShopImageUrl = shopImageUrl;
    }

    public String getShopAddress() {
        return ShopAddress;
    }

    public void setShopAddress(String shopAddress) {
        ShopAddress = shopAddress;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public double getGoToWorkTime() {
        return GoToWorkTime;
    }

    public void setGoToWorkTime(double goToWorkTime) {
        GoToWorkTime = goToWorkTime;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }

    public boolean isCollectionFlag() {
        return CollectionFlag;
    }

    public void setCollectionFlag(boolean collectionFlag) {
        CollectionFlag = collectionFlag;
    }

    public int getCollectionCount() {
        return CollectionCount;
    }

    public void setCollectionCount(int collectionCount) {
        CollectionCount = collectionCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This call must come first: the Parcel constructor calls super(in) before reading the
        // fields below, so writing them ahead of the parent's fields would misalign every value
        // read back.
        super.writeToParcel(dest, flags);
        dest.writeString(this.ShopImageUrl);
        dest.writeString(this.ShopAddress);
        dest.writeInt(this.Sex);
        dest.writeString(this.Birthday);
        dest.writeDouble(this.GoToWorkTime);
        dest.writeDouble(this.GoOffWorkTime);
        dest.writeString(this.Memo);
        // The flag travels as a single byte, 1 for true and 0 for false, matching the non-zero
        // test in the constructor.
        dest.writeByte(this.CollectionFlag ? (byte) 1 : (byte) 0);
        dest.writeInt(this.CollectionCount);
    }

    public ArtificerDetail() {
    }

    public static final Creator<ArtificerDetail> CREATOR = new ArtificerDetailCreator();

    /**
     * Reads the parent's fields through super(in), then this class's nine fields in write order.
     * Unparcelling through Artificer.CREATOR instead would build a plain Artificer and leave these
     * trailing values unread.
     */
    protected ArtificerDetail(Parcel in) {
        super(in);
        this.ShopImageUrl = in.readString();
        this.ShopAddress = in.readString();
        this.Sex = in.readInt();
        this.Birthday = in.readString();
        this.GoToWorkTime = in.readDouble();
        this.GoOffWorkTime = in.readDouble();
        this.Memo = in.readString();
        // Any non-zero byte counts as true, so a written 1 gives true and a written 0 gives false.
        this.CollectionFlag = in.readByte() != 0;
        this.CollectionCount = in.readInt();
    }
}
