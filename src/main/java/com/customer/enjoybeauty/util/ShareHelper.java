/*
 * Sets up and launches social shares through the Umeng share SDK. configurePlatforms registers the
 * app credentials from AppConfig with PlatformConfig. shareToAll and shareToAllWithResId open a
 * chooser over four platforms: WEIXIN, WEIXIN_CIRCLE, QQ and QZONE. The single-platform methods
 * share directly to one platform and report through the listener the caller passes in. Every share
 * carries an image built either by createImage, which reads the scheme of imageUrl, or by
 * createImageFromResource.
 */
package com.customer.enjoybeauty.util;

import android.app.Activity;
import android.graphics.BitmapFactory;

import com.customer.enjoybeauty.AppConfig;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.j;
import com.umeng.socialize.media.s;

/**
 * 分享帮助类
 */
public class ShareHelper {

    /**
     * Sets the WeChat and QQ credentials together in one call.
     */
    public static void configurePlatforms() {
        PlatformConfig.setWeixin(AppConfig.WECHAT_APP_ID, AppConfig.WECHAT_APP_SECRET);
        PlatformConfig.setQQZone(AppConfig.QQ_APP_ID, AppConfig.QQ_APP_KEY);
    }

    /**
     * 弹出分享选项框。目前支持微信好友，微信朋友圈，QQ好友，QQ空间
     *
     * @param activity 当前activity
     * @param title    标题
     * @param text     正文
     * @param imageUrl 图片地址
     * @param url      链接
     */
    public static void shareToAll(final Activity activity, String title, String text, String imageUrl, String url) {
        final SHARE_MEDIA[] shareTypes = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};
        // Passes no listeners to setListenerList, unlike the single-platform methods, which each
        // take a UMShareListener.
        ShareAction shareAction = new ShareAction(activity)
                //要显示的选项列表
                .setDisplayList(shareTypes)
                //分享的文字内容
                .withText(text)
                //分享內容標題
                .withTitle(title)
                //分享内容的链接
                .withTargetUrl(url)
                //分享的图片
                .withMedia(createImage(activity, imageUrl))
                .setListenerList();
        shareAction.open();
    }

    /**
     * 弹出分享选项框。目前支持微信好友，微信朋友圈，QQ好友，QQ空间
     *
     * @param activity 当前activity
     * @param title    标题
     * @param text     正文
     * @param resId    图片在本地的资源id，例如：R.drawable.logo
     * @param url      链接
     */
    public static void shareToAllWithResId(final Activity activity, String title, String text, int resId, String url) {
        final SHARE_MEDIA[] shareTypes = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};
        // Same as shareToAll, except the image comes from a local resource id instead of a URL
        // string.
        ShareAction shareAction = new ShareAction(activity)
                //要显示的选项列表
                .setDisplayList(shareTypes)
                //分享的文字内容
                .withText(text)
                //分享內容標題
                .withTitle(title)
                //分享内容的链接
                .withTargetUrl(url)
                //分享的图片
                .withMedia(createImageFromResource(activity, resId))
                .setListenerList();
        shareAction.open();
    }

    /**
     * 分享到微信好友
     *
     * @param targetActivity 目标Activity
     * @param title          标题
     * @param text           正文
     * @param imageUrl       图片地址
     * @param txtUrl         链接
     * @param umShareListener 用于处理分享状态回调的listener
     */
    public static void shareToWeixin(Activity targetActivity, String title, String text, String imageUrl, String txtUrl, UMShareListener umShareListener) {
        ShareAction shareAction = new ShareAction(targetActivity);
        // setPlatform targets WEIXIN directly, so share() runs without a chooser and
        // umShareListener receives the callbacks.
        shareAction.setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(umShareListener)
                .withText(text)
                .withTitle(title)
                .withTargetUrl(txtUrl)
                .withMedia(createImage(targetActivity, imageUrl))
                .share();
    }

    /**
     * 分享到微信朋友圈
     *
     * @param targetActivity 目标Activity
     * @param title          标题
     * @param text           正文
     * @param imageUrl       图片地址
     * @param txtUrl         链接
     * @param umShareListener 用于处理分享状态回调的listener
     */
    public static void shareToWeixinCircle(Activity targetActivity, String title, String text, String imageUrl, String txtUrl, UMShareListener umShareListener) {
        ShareAction shareAction = new ShareAction(targetActivity);
        // Same as shareToWeixin, but targets WEIXIN_CIRCLE.
        shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener)
                .withText(text)
                .withTitle(title)
                .withTargetUrl(txtUrl)
                .withMedia(createImage(targetActivity, imageUrl))
                .share();
    }

    /**
     * 分享到QQ好友
     *
     * @param targetActivity 目标Activity
     * @param title          标题
     * @param text           正文
     * @param imageUrl       图片地址
     * @param txtUrl         链接
     * @param umShareListener 用于处理分享状态回调的listener
     */
    public static void shareToQq(Activity targetActivity, String title, String text, String imageUrl, String txtUrl, UMShareListener umShareListener) {
        ShareAction shareAction = new ShareAction(targetActivity);
        // Same as shareToWeixin, but targets QQ.
        shareAction.setPlatform(SHARE_MEDIA.QQ)
                .setCallback(umShareListener)
                .withText(text)
                .withTitle(title)
                .withTargetUrl(txtUrl)
                .withMedia(createImage(targetActivity, imageUrl))
                .share();
    }

    /**
     * 分享到QQ空间
     *
     * @param targetActivity 目标Activity
     * @param title          标题
     * @param text           正文
     * @param imageUrl       图片地址
     * @param txtUrl         链接
     * @param umShareListener 用于处理分享状态回调的listener
     */
    public static void shareToQzone(Activity targetActivity, String title, String text, String imageUrl, String txtUrl, UMShareListener umShareListener) {
        ShareAction shareAction = new ShareAction(targetActivity);
        // Same as shareToWeixin, but targets QZONE.
        shareAction.setPlatform(SHARE_MEDIA.QZONE)
                .setCallback(umShareListener)
                .withText(text)
                .withTitle(title)
                .withTargetUrl(txtUrl)
                .withMedia(createImage(targetActivity, imageUrl))
                .share();
    }

    /**
     * Picks the image source from the prefix of imageUrl. Any other prefix returns null, and a
     * null imageUrl throws NullPointerException at startsWith.
     */
    public static UMImage createImage(Activity activity, String imageUrl) {
        UMImage image = null;
        if (imageUrl.startsWith("http://") || imageUrl.startsWith("https://")) {
            // Remote images are passed on as the URL string.
            image = new UMImage(activity, imageUrl);
        } else if (imageUrl.startsWith("file://")) {
            String url = imageUrl.substring("file://".length());
            // BitmapFactory.decodeFile returns null when the file can't be decoded, and that null
            // goes to UMImage.
            image = new UMImage(activity, BitmapFactory.decodeFile(url));
        } else if (imageUrl.startsWith("drawable://")) {
            image = createImageFromResource(activity, Integer.parseInt(imageUrl.substring(imageUrl.lastIndexOf("/") + 1)));
        }
        return image;
    }

    public static UMImage createImageFromResource(Activity activity, int resId) {
        // Decodes the whole resource into a Bitmap on the calling thread.
        return new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), resId));
    }

    public static s createWebMedia(Activity activity,
                                   String title,
                                   String content,
                                   String imageUrl) {

        // Fills the returned object from title, content and a UMImage built from the imageUrl
        // string.
        s web = new s(title);
        web.c(content);
        web.a(new UMImage(activity, imageUrl));
        return web;
    }

    public static j createMediaFromUrl(Activity activity, String url) {
        return new j(url);
    }
}
