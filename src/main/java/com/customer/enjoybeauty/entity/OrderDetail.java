/*
 * Carries one order as a flat set of fields: ids for the user, artificer, service item, category
 * and shop, names and image URLs stored beside those ids, the booking, the payment split and the
 * user's comment. Every member is a plain getter or setter with no validation, so a value comes
 * back exactly as it was set. Only the implicit constructor exists, so unset numbers read 0, unset
 * flags false and unset strings null.
 */
package com.customer.enjoybeauty.entity;

public class OrderDetail {
    /**
     * Only OrderID is a long; the other ids here are int, so copying it into an int needs an
     * explicit cast, which keeps only the low 32 bits.
     */
    private long OrderID;
    private int UserID;
    private int ArtificerID;
    private int ServiceItemID;
    private int ServiceCategoryID;
    private int ShopID;
    /**
     * Nothing here derives these names, image URLs or the item price from the ids above; each is
     * set on its own, so a mismatch between an id and its name goes undetected.
     */
    private String UserHeadImageUrl;
    private String Nickname;
    private String ArtificerName;
    private String ArtificerHeadImageUrl;
    private String ServiceItemName;
    private String ServiceItemImageUrl;
    private double ServiceItemPrice;
    /**
     * BookingDate is a string and BookingTime a double, and nothing in this class parses or
     * combines them; a caller needing a date-time must parse the string and decide how to read the
     * double itself.
     */
    private String BookingDate;
    private double BookingTime;
    /**
     * Amount and the four *Pay fields are independent doubles; no code here checks that BalancePay
     * + PointsPay + CouponsPay + CashPay equals Amount, and in binary floating point 0.1 + 0.2
     * gives 0.30000000000000004, so sums are best compared with a tolerance or rounded.
     */
    private double Amount;
    /**
     * Status is a bare int with no constants or range check here, so any value set is stored as
     * is.
     */
    private int Status;
    /**
     * Read back through isIsUseAide, which joins the is prefix to the full field name.
     */
    private boolean IsUseAide;
    private double BalancePay;
    private double PointsPay;
    private double CouponsPay;
    private double CashPay;
    /**
     * Like every int field here, these read 0 when never set, which the getters cannot tell apart
     * from an explicit 0.
     */
    private int CouponsID;
    private int PromotionID;
    /**
     * PayTime, ConsumeTime, CommentTime and CreateTime are kept as the caller's strings, so
     * ordering them depends on that text format.
     */
    private String PayTime;
    private int TradeOrderID;
    private int TradeMode;
    private String ConsumeTime;
    private String CommentTime;
    private String CommentContent;
    /**
     * CommentScore has no range check; the three numbered image URL fields allow at most three
     * comment pictures, each null until set.
     */
    private int CommentScore;
    private String CommentImageUrl1;
    private String CommentImageUrl2;
    private String CommentImageUrl3;
    private String CreateTime;
    private String Memo;
    /**
     * A stored flag, not computed from BookingDate or BookingTime, so it changes only through
     * setBookingIsExpired.
     */
    private boolean BookingIsExpired;

    /**
     * Setters assign the argument directly; a null string is stored and returned as null.
     */
    public void setOrderID(long orderID) {
        OrderID = orderID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public void setArtificerID(int artificerID) {
        ArtificerID = artificerID;
    }

    public void setServiceItemID(int serviceItemID) {
        ServiceItemID = serviceItemID;
    }

    public void setServiceCategoryID(int serviceCategoryID) {
        ServiceCategoryID = serviceCategoryID;
    }

    public void setShopID(int shopID) {
        ShopID = shopID;
    }

    public void setUserHeadImageUrl(String userHeadImageUrl) {
        UserHeadImageUrl = userHeadImageUrl;
    }

    public void setNickname(String nickname) {
        Nickname = nickname;
    }

    public void setArtificerName(String artificerName) {
        ArtificerName = artificerName;
    }

    public void setArtificerHeadImageUrl(String artificerHeadImageUrl) {
        ArtificerHeadImageUrl = artificerHeadImageUrl;
    }

    public void setServiceItemName(String serviceItemName) {
        ServiceItemName = serviceItemName;
    }

    public void setServiceItemImageUrl(String serviceItemImageUrl) {
        ServiceItemImageUrl = serviceItemImageUrl;
    }

    public void setServiceItemPrice(double serviceItemPrice) {
        ServiceItemPrice = serviceItemPrice;
    }

    public void setBookingDate(String bookingDate) {
        BookingDate = bookingDate;
    }

    public void setBookingTime(double bookingTime) {
        BookingTime = bookingTime;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public void setIsUseAide(boolean isUseAide) {
        IsUseAide = isUseAide;
    }

    public void setBalancePay(double balancePay) {
        BalancePay = balancePay;
    }

    public void setPointsPay(double pointsPay) {
        PointsPay = pointsPay;
    }

    public void setCouponsPay(double couponsPay) {
        CouponsPay = couponsPay;
    }

    public void setCashPay(double cashPay) {
        CashPay = cashPay;
    }

    public void setCouponsID(int couponsID) {
        CouponsID = couponsID;
    }

    public void setPromotionID(int promotionID) {
        PromotionID = promotionID;
    }

    public void setPayTime(String payTime) {
        PayTime = payTime;
    }

    public void setTradeOrderID(int tradeOrderID) {
        TradeOrderID = tradeOrderID;
    }

    public void setTradeMode(int tradeMode) {
        TradeMode = tradeMode;
    }

    public void setConsumeTime(String consumeTime) {
        ConsumeTime = consumeTime;
    }

    public void setCommentTime(String commentTime) {
        CommentTime = commentTime;
    }

    public void setCommentContent(String commentContent) {
        CommentContent = commentContent;
    }

    public void setCommentScore(int commentScore) {
        CommentScore = commentScore;
    }

    public void setCommentImageUrl1(String commentImageUrl1) {
        CommentImageUrl1 = commentImageUrl1;
    }

    public void setCommentImageUrl2(String commentImageUrl2) {
        CommentImageUrl2 = commentImageUrl2;
    }

    public void setCommentImageUrl3(String commentImageUrl3) {
        CommentImageUrl3 = commentImageUrl3;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }

    public void setBookingIsExpired(boolean bookingIsExpired) {
        BookingIsExpired = bookingIsExpired;
    }

    public long getOrderID() {
        return OrderID;
    }

    public int getUserID() {
        return UserID;
    }

    public int getArtificerID() {
        return ArtificerID;
    }

    public int getServiceItemID() {
        return ServiceItemID;
    }

    public int getServiceCategoryID() {
        return ServiceCategoryID;
    }

    public int getShopID() {
        return ShopID;
    }

    public String getUserHeadImageUrl() {
        return UserHeadImageUrl;
    }

    public String getNickname() {
        return Nickname;
    }

    public String getArtificerName() {
        return ArtificerName;
    }

    public String getArtificerHeadImageUrl() {
        return ArtificerHeadImageUrl;
    }

    public String getServiceItemName() {
        return ServiceItemName;
    }

    public String getServiceItemImageUrl() {
        return ServiceItemImageUrl;
    }

    public double getServiceItemPrice() {
        return ServiceItemPrice;
    }

    public String getBookingDate() {
        return BookingDate;
    }

    public double getBookingTime() {
        return BookingTime;
    }

    public double getAmount() {
        return Amount;
    }

    public int getStatus() {
        return Status;
    }

    public boolean isIsUseAide() {
        return IsUseAide;
    }

    public double getBalancePay() {
        return BalancePay;
    }

    public double getPointsPay() {
        return PointsPay;
    }

    public double getCouponsPay() {
        return CouponsPay;
    }

    public double getCashPay() {
        return CashPay;
    }

    public int getCouponsID() {
        return CouponsID;
    }

    public int getPromotionID() {
        return PromotionID;
    }

    public String getPayTime() {
        return PayTime;
    }

    public int getTradeOrderID() {
        return TradeOrderID;
    }

    public int getTradeMode() {
        return TradeMode;
    }

    public String getConsumeTime() {
        return ConsumeTime;
    }

    public String getCommentTime() {
        return CommentTime;
    }

    public String getCommentContent() {
        return CommentContent;
    }

    public int getCommentScore() {
        return CommentScore;
    }

    public String getCommentImageUrl1() {
        return CommentImageUrl1;
    }

    public String getCommentImageUrl2() {
        return CommentImageUrl2;
    }

    public String getCommentImageUrl3() {
        return CommentImageUrl3;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getMemo() {
        return Memo;
    }

    public boolean isBookingIsExpired() {
        return BookingIsExpired;
    }
}
