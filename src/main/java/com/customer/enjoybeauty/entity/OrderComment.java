/*
 * Data holder for one comment left on an order. It joins the ids of the order, user, artificer,
 * service item and service category with display data for the user, artificer and service item. It
 * also holds the comment text, score and time, plus up to three images. It has only getters and
 * setters, which store and return values unchanged.
 */
package com.customer.enjoybeauty.entity;

/**
 * 订单评论对象
 *
 */
public class OrderComment {
    /**
     * The order, user and service item ids are long, while the artificer and category ids are int,
     * and each setter takes the matching type. Passing a long into setArtificerID therefore needs
     * an explicit cast.
     */
    private long OrderID;// 订单ID
    private long UserID;// 用户ID
    private int ArtificerID;// 技师ID
    private long ServiceItemID;// 服务项目ID
    private int ServiceCategoryID;// 服务类别ID
    private String UserHeadImageUrl;// 用户头像
    private String Nickname;// 用户昵称
    private String ArtificerName;// 技师昵称
    private String ArtificerHeadImageUrl;// 技师头像
    private String ServiceItemName;// 服务项目名称
    private String ServiceItemImageUrl;// 服务项目图片
    /**
     * The time is a plain string; no format is parsed or checked here.
     */
    private String CommentTime;// 评论时间
    private String CommentContent;// 评论内容
    /**
     * An int here, while Artificer keeps its CommentScore as a double. Assigning Artificer's value
     * to this field needs a cast that truncates, so 4.7 becomes 4.
     */
    private int CommentScore;// 评论分数
    /**
     * Images sit in three fixed slots rather than a list. Slots that are never set stay null, and
     * a fourth image has no place to go.
     */
    private String CommentImageUrl1;// 评论图片1
    private String CommentImageUrl2;// 评论图片2
    private String CommentImageUrl3;// 评论图片3

    public long getOrderID() {
        return OrderID;
    }

    public void setOrderID(long orderID) {
        OrderID = orderID;
    }

    public long getUserID() {
        return UserID;
    }

    public void setUserID(long userID) {
        UserID = userID;
    }

    public int getArtificerID() {
        return ArtificerID;
    }

    public void setArtificerID(int artificerID) {
        ArtificerID = artificerID;
    }

    public long getServiceItemID() {
        return ServiceItemID;
    }

    public void setServiceItemID(long serviceItemID) {
        ServiceItemID = serviceItemID;
    }

    public int getServiceCategoryID() {
        return ServiceCategoryID;
    }

    public void setServiceCategoryID(int serviceCategoryID) {
        ServiceCategoryID = serviceCategoryID;
    }

    public String getUserHeadImageUrl() {
        return UserHeadImageUrl;
    }

    public void setUserHeadImageUrl(String userHeadImageUrl) {
        UserHeadImageUrl = userHeadImageUrl;
    }

    public String getNickname() {
        return Nickname;
    }

    public void setNickname(String nickname) {
        Nickname = nickname;
    }

    public String getArtificerName() {
        return ArtificerName;
    }

    public void setArtificerName(String artificerName) {
        ArtificerName = artificerName;
    }

    public String getArtificerHeadImageUrl() {
        return ArtificerHeadImageUrl;
    }

    public void setArtificerHeadImageUrl(String artificerHeadImageUrl) {
        ArtificerHeadImageUrl = artificerHeadImageUrl;
    }

    public String getServiceItemName() {
        return ServiceItemName;
    }

    public void setServiceItemName(String serviceItemName) {
        ServiceItemName = serviceItemName;
    }

    public String getServiceItemImageUrl() {
        return ServiceItemImageUrl;
    }

    public void setServiceItemImageUrl(String serviceItemImageUrl) {
        ServiceItemImageUrl = serviceItemImageUrl;
    }

    public String getCommentTime() {
        return CommentTime;
    }

    public void setCommentTime(String commentTime) {
        CommentTime = commentTime;
    }

    public String getCommentContent() {
        return CommentContent;
    }

    public void setCommentContent(String commentContent) {
        CommentContent = commentContent;
    }

    public int getCommentScore() {
        return CommentScore;
    }

    public void setCommentScore(int commentScore) {
        CommentScore = commentScore;
    }

    public String getCommentImageUrl1() {
        return CommentImageUrl1;
    }

    public void setCommentImageUrl1(String commentImageUrl1) {
        CommentImageUrl1 = commentImageUrl1;
    }

    public String getCommentImageUrl2() {
        return CommentImageUrl2;
    }

    public void setCommentImageUrl2(String commentImageUrl2) {
        CommentImageUrl2 = commentImageUrl2;
    }

    public String getCommentImageUrl3() {
        return CommentImageUrl3;
    }

    public void setCommentImageUrl3(String commentImageUrl3) {
        CommentImageUrl3 = commentImageUrl3;
    }
}
