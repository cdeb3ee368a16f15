/*
 * Opens the app's screens through explicit Intents that carry the extras each target screen reads.
 * Some screens are not opened directly: for them an EventBus event is posted (ShowOrdersEvent,
 * ShowNearPageEvent, LogoutEvent) and the subscriber acts on it. Methods that take an Activity and
 * a request code use startActivityForResult, so the caller gets the picked value in
 * onActivityResult under the request code it passed; methods that take a Context start the screen
 * and return. The login state is read from UserSession, and logout clears that session before the
 * event goes out. Every method is static and the class keeps no fields.
 */
package com.customer.enjoybeauty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.customer.enjoybeauty.activity.ImproveUserInfoActivity;
import com.customer.enjoybeauty.activity.LoginActivity;
import com.customer.enjoybeauty.activity.PhotoActivity;
import com.customer.enjoybeauty.activity.SplashActivity;
import com.customer.enjoybeauty.activity.WebViewActivity;
import com.customer.enjoybeauty.activity.hair.item.BookingTimeActivity;
import com.customer.enjoybeauty.activity.hair.item.EvaluationForItemActivity;
import com.customer.enjoybeauty.activity.hair.item.OrderConfirmActivity;
import com.customer.enjoybeauty.activity.home.ItemDetailActivity;
import com.customer.enjoybeauty.activity.home.ItemListActivity;
import com.customer.enjoybeauty.activity.mine.EditActivity;
import com.customer.enjoybeauty.activity.mine.SelectorActivity;
import com.customer.enjoybeauty.activity.near.StoreDetailActivity;
import com.customer.enjoybeauty.activity.near.StoreItemListActivity;
import com.customer.enjoybeauty.activity.near.StoreTechnicianListActivity;
import com.customer.enjoybeauty.activity.near.TechnicianDetailActivity;
import com.customer.enjoybeauty.activity.order.OrderEvaluationActivity;
import com.customer.enjoybeauty.activity.order.OrderPayActivity;
import com.customer.enjoybeauty.entity.Order;
import com.customer.enjoybeauty.entity.Shop;
import com.customer.enjoybeauty.response.ShowNearPageEvent;
import com.customer.enjoybeauty.response.ShowOrdersEvent;
import com.customer.enjoybeauty.response.LogoutEvent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

import qrscan.ScanActivity;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * Every screen change of the app: each method opens one screen with the extras that screen reads.
 */
public class Navigator {

    /**
     * The id goes in as a long extra, so the item screen has to read it with a long getter; an int
     * getter would find no int under that key and return its default.
     */
    public static void openServiceItemDetail(Context context, long serviceItemId) {
        context.startActivity(new Intent(context, ItemDetailActivity.class)
                .putExtra(ItemDetailActivity.SERVICE_ITEM_ID_KEY, serviceItemId));
    }

    /**
     * The artificer id also travels as a long, under TechnicianDetailActivity.TECHNICIAN_ID.
     */
    public static void openArtificerDetail(Context context, long artificerId) {
        context.startActivity(new Intent(context, TechnicianDetailActivity.class)
                .putExtra(TechnicianDetailActivity.TECHNICIAN_ID, artificerId));
    }

    /**
     * The cast keeps only the low 32 bits of the id, so an id above Integer.MAX_VALUE changes; for
     * example 4294967297L arrives as 1.
     */
    public static void openShopDetail(Context context, long shopId) {
        // StoreDetailActivity reads the id as an int.
        context.startActivity(new Intent(context, StoreDetailActivity.class)
                .putExtra(StoreDetailActivity.EXTRA_STORE_ID, (int) shopId));
    }

    /**
     * urls goes in as a String ArrayList extra, and pageIndex goes in as an int beside it, so both
     * are read back by their own typed getters.
     */
    public static void previewPhotos(Context context, ArrayList<String> urls, int pageIndex) {
        context.startActivity(new Intent(context, PhotoActivity.class)
                .putStringArrayListExtra(PhotoActivity.EXTRA_DATA_LIST, urls)
                .putExtra(PhotoActivity.EXTRA_PAGE_INDEX, pageIndex));
    }

    /**
     * The page address travels as a plain String extra; the client class in the activity package
     * keeps later link loads inside this same screen.
     */
    public static void openWebPage(Context context, String url) {
        context.startActivity(new Intent(context, WebViewActivity.class).putExtra(WebViewActivity.EXTRA_URL, url));
    }

    /**
     * Starts a screen with no extras; toLogin and any caller that needs a bare screen go through
     * here.
     */
    public static void open(Context context, Class<?> screen) {
        context.startActivity(new Intent(context, screen));
    }

    /**
     * @return true if a user is logged in; otherwise opens the login screen and returns false
     */
    public static boolean checkLogin(Context context) {
        // UserSession counts a user as logged in only when the UserID is non-zero and the token is
        // non-empty.
        if (UserSession.getInstance().isLoggedIn()) {
            return true;
        }
        // The login screen is started without a result, so the caller must stop its own action on
        // false and cannot resume when login ends.
        toLogin(context);
        return false;
    }

    public static void toLogin(Context context) {
        open(context, LoginActivity.class);
    }

    /**
     * Opens the booking table to pick a time; the result carries BookingTimeActivity.EXTRA_SELECT_DATE.
     */
    public static void openBookingTime(Activity activity, int type, int artificerId, int requestCode) {
        // Builds the same Intent as startBookingTable, but the result comes back to the caller
        // under requestCode.
        activity.startActivityForResult(bookingTime(activity, type, artificerId), requestCode);
    }

    /**
     * Starts the booking table without a result, with only the open type and the artificer id set.
     */
    public static void startBookingTable(Context context, int type, int artificerId) {
        context.startActivity(bookingTime(context, type, artificerId));
    }

    /**
     * Adds the order id (as a long) and the order type (as an int) on top of the two booking
     * extras, so the table can tell this order apart from a new booking.
     */
    public static void openReschedule(Context context, int type, long orderId, int orderType, int artificerId) {
        context.startActivity(bookingTime(context, type, artificerId)
                .putExtra(BookingTimeActivity.EXTRA_ORDER_ID, orderId)
                .putExtra(BookingTimeActivity.EXTRA_ORDER_TYPE, orderType));
    }

    /**
     * Shared by the three booking methods, so all of them put the open type and the artificer id
     * as ints under the same keys.
     */
    private static Intent bookingTime(Context context, int type, int artificerId) {
        return new Intent(context, BookingTimeActivity.class)
                .putExtra(BookingTimeActivity.EXTRA_OPEN_TYPE, type)
                .putExtra(BookingTimeActivity.EXTRA_ARTIFICER_ID, artificerId);
    }

    /**
     * @param args OrderConfirmActivity's extras: the service item, isConsumeInShop and the coupons
     */
    public static void toBooking(Context context, Bundle args) {
        // putExtras copies every entry of args into the Intent, so the keys inside args must be
        // the ones OrderConfirmActivity reads.
        context.startActivity(new Intent(context, OrderConfirmActivity.class).putExtras(args));
    }

    /**
     * The service item id goes in as a long; the city id and the type go in as ints.
     */
    public static void toCommentList(Context context, long serviceItemId, int cityId, int type) {
        context.startActivity(new Intent(context, EvaluationForItemActivity.class)
                .putExtra(EvaluationForItemActivity.EXTRA_SERVICE_ITEM_ID, serviceItemId)
                .putExtra(EvaluationForItemActivity.EXTRA_CITY_ID, cityId)
                .putExtra(EvaluationForItemActivity.EXTRA_TYPE, type));
    }

    /**
     * Shop is sent as a Parcelable, and its parcel leaves out IndustryTypeList, so the technician
     * list receives a shop whose industry list is null.
     */
    public static void toStoreTechnicians(Context context, Shop shop) {
        context.startActivity(new Intent(context, StoreTechnicianListActivity.class)
                .putExtra(StoreTechnicianListActivity.EXTRA_SHOP, shop));
    }

    /**
     * Here too the shop arrives without its IndustryTypeList.
     */
    public static void toStoreItems(Context context, Shop shop) {
        context.startActivity(new Intent(context, StoreItemListActivity.class)
                .putExtra(StoreItemListActivity.EXTRA_SHOP, shop));
    }

    public static void openPayment(Context context, Order order) {
        // The order crosses as a Parcelable, so the pay screen works on a copy built from the
        // parcelled fields and not on the caller's object.
        context.startActivity(new Intent(context, OrderPayActivity.class).putExtra(OrderPayActivity.ORDER_EXTRA, order));
    }

    /**
     * Only the order id travels, as a long, and the review screen looks up anything else it needs.
     */
    public static void openReview(Context context, long orderId) {
        context.startActivity(new Intent(context, OrderEvaluationActivity.class)
                .putExtra(OrderEvaluationActivity.ORDER_ID_EXTRA, orderId));
    }

    /**
     * After an order is made: MainActivity shows the orders tab when it comes back (ShowOrdersEvent).
     */
    public static void openOrderResult(Activity activity) {
        // No screen is started: the event is posted, then this screen finishes, so the user falls
        // back to whatever lies below it in the back stack.
        EventBus.getDefault().post(new ShowOrdersEvent());
        activity.finish();
    }

    /**
     * Shows the near tab at the given page (2 = technicians).
     */
    public static void openArtificerList(Context context, int page) {
        // No Intent is built here; the page number travels in the event, and the context argument
        // is not read.
        EventBus.getDefault().post(new ShowNearPageEvent(page));
    }

    public static void openImagePicker(Activity activity, int requestCode, int maxCount) {
        // maxCount goes to the picker under its own EXTRA_MAX_COUNT key, and the chosen media
        // return under requestCode.
        activity.startActivityForResult(new Intent(activity, MediaPickerActivity.class)
                .putExtra(MediaPickerActivity.EXTRA_MAX_COUNT, maxCount), requestCode);
    }

    /**
     * @param type 1 nickname, 2 name; the result carries EditActivity.EXTRA_CONTENT
     */
    public static void openEditPage(Activity activity, String current, int type, int requestCode) {
        // Only type 1 maps to the nickname editor; any other value, not just 2, opens the name
        // editor. For example, type 3 opens the name editor.
        activity.startActivityForResult(new Intent(activity, EditActivity.class)
                .putExtra(EditActivity.EXTRA_PAGE_TYPE, type == 1 ? EditActivity.TYPE_NICKNAME : EditActivity.TYPE_NAME)
                .putExtra(EditActivity.EXTRA_CONTENT, current), requestCode);
    }

    public static void openSexPage(Activity activity, String current, int requestCode) {
        // The current value is passed under DEFAULT_KEY so that the selector can start from it.
        activity.startActivityForResult(new Intent(activity, SelectorActivity.class)
                .putExtra(SelectorActivity.PAGE_TYPE_KEY, SelectorActivity.SEX_TYPE)
                .putExtra(SelectorActivity.DEFAULT_KEY, current), requestCode);
    }

    public static void openImproveUserInfo(Context context, String mobile) {
        // The mobile number is passed as a String extra under
        // ImproveUserInfoActivity.EXTRA_MOBILE.
        context.startActivity(new Intent(context, ImproveUserInfoActivity.class)
                .putExtra(ImproveUserInfoActivity.EXTRA_MOBILE, mobile));
    }

    public static void openCategory(Context context, int industryId, int categoryId) {
        // Both ids go in as ints under ItemListActivity's two keys.
        context.startActivity(new Intent(context, ItemListActivity.class)
                .putExtra(ItemListActivity.EXTRA_INDUSTRY_ID, industryId)
                .putExtra(ItemListActivity.EXTRA_CATEGORY_ID, categoryId));
    }

    /**
     * The scanned text comes back in the String extra "result".
     */
    public static void openScanner(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ScanActivity.class), requestCode);
    }

    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static void installApk(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The APK MIME type makes the system hand the file to the package installer.
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        // This flag is needed because the context may not be an Activity, and starting a screen
        // from a non-Activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Logs out; MainActivity then closes every screen and relaunches (LogoutEvent).
     */
    public static void logout(Context context) {
        // The session is cleared before the event is posted, so anything that reacts to the event
        // already finds nobody logged in.
        UserSession.getInstance().clearUser();
        EventBus.getDefault().post(new LogoutEvent());
    }

    /**
     * Starts the app again from the splash screen in a fresh task.
     */
    public static void relaunch(Activity activity) {
        // NEW_TASK together with CLEAR_TASK drops every screen of the existing task, so the splash
        // screen becomes the root and Back cannot return to the screens of the old session.
        activity.startActivity(new Intent(activity, SplashActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
