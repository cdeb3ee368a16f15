/*
 * Shows one tab of the customer's orders as a paged, pull-to-refresh list and routes the actions
 * on each order. Every load first queues ServerTimeTask. The TextWithTagResponse handler stores
 * the server date in today and only then queues OrderListTask, so expiry checks compare against
 * the server's date. OrderAdapter calls formatAppointmentTime and bindActionButtons for each row,
 * and this package's listeners call the dialog methods and read orderType. Results arrive through
 * the onEventMainThread overloads, most of which act only on results carrying this tab's orderType
 * or this fragment instance.
 */
package com.customer.enjoybeauty.activity.order;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.recycler.adapter.base.BaseRecyclerAdapter;
import com.customer.enjoybeauty.Navigator;
import com.customer.enjoybeauty.activity.BaseFragment;
import com.customer.enjoybeauty.dialog.ConfirmDialogFragment;
import com.customer.enjoybeauty.entity.Order;
import com.customer.enjoybeauty.response.CodeMessageResult;
import com.customer.enjoybeauty.response.CountResult;
import com.customer.enjoybeauty.response.NetworkStateEvent;
import com.customer.enjoybeauty.response.LevelResult;
import com.customer.enjoybeauty.response.OrderPaidResponse;
import com.customer.enjoybeauty.response.OrderFlagResponse;
import com.customer.enjoybeauty.response.OrderPageResponse;
import com.customer.enjoybeauty.response.PayloadResult;
import com.customer.enjoybeauty.response.StatusCodeResult;
import com.customer.enjoybeauty.response.TextWithTagResponse;
import com.customer.enjoybeauty.response.OrderCreatedResult;
import com.customer.enjoybeauty.response.UpdateResult;
import com.customer.enjoybeauty.task.OrderListTask;
import com.customer.enjoybeauty.task.ServerTimeTask;
import com.customer.enjoybeauty.util.JobQueue;
import com.customer.enjoybeauty.util.ToastUtils;
import com.jiewai.wanmeiyouyue.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderTabFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnLoadMoreListener {

    /**
     * Argument key read in setUserVisibleHint; if the key is missing, the tab falls back to
     * ORDER_TYPE_ALL.
     */
    public static final String ARG_ORDER_TYPE = "orderType";

    /**
     * Tab kinds stored under ARG_ORDER_TYPE. The value goes to OrderListTask and to the action
     * jobs, and it is compared with the type that results carry.
     */
    public static final int ORDER_TYPE_ALL = 0;
    public static final int ORDER_TYPE_PENDING = 1;
    public static final int ORDER_TYPE_DONE = 2;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private BaseRecyclerAdapter<Order> adapter = null;
    private List<Order> orders = new ArrayList<>();

    /**
     * Set from the arguments each time the tab becomes visible. Until then it is -1, which matches
     * none of the ORDER_TYPE constants.
     */
    int orderType = -1;
    /**
     * Next page to request, counting from 1. It resets to 1 on refresh and when the tab becomes
     * visible, and it advances only after a full page arrives.
     */
    private int page = 1;
    private int pageSize = 10;

    /**
     * Current date as yyyy-MM-dd. initData fills it from the device clock, and each successful
     * server-time reply replaces it with the date part of the server's time before the list is
     * requested.
     */
    private String today;

    /**
     * Builds the row's time label: the booking date with any "00:00:00" removed, followed by
     * HH:mm. bookingTime is in hours and only the first decimal digit counts. For example, 9.5
     * gives time 95, hour 9 and minute 60*5/10 = 30, so the label ends in "09:30". A value of 9.75
     * truncates to 97 and gives 09:42.
     */
    String formatAppointmentTime(Order order) {
        String date = order.getBookingDate().replace("00:00:00", "");
        int time = (int) (10.0 * order.getBookingTime());
        int hour = time / 10;
        int minute = 60 * (time % 10) / 10;
        date = date + String.format("%02d:%02d", hour, minute);
        return date;
    }

    /**
     * Sets the status label and the two action buttons for one row by order status, and gives each
     * button a listener for that order. Each listed case sets the visibility of both buttons
     * because rows are recycled. An unlisted status keeps the label "未知" (unknown) and empties
     * both button texts, but leaves visibility and listeners as the recycled view had them.
     */
    void bindActionButtons(Order order, TextView status,
                           final TextView cancel,
                           final TextView confirm) {
        String textStatus = "未知";
        String textCancel = "";
        String textConfirm = "";
        switch (order.getStatus()) {
            case 10: // 待支付
                textStatus = "待支付";
                textCancel = "取消订单";
                textConfirm = "去支付";
                cancel.setVisibility(View.VISIBLE);
                confirm.setVisibility(View.VISIBLE);
                cancel.setOnClickListener(new CancelOrderClickListener(this, order));
                confirm.setOnClickListener(new PayOrderClickListener(this, order));
                break;
            case 11: // 已取消
                textStatus = "已取消";
                textCancel = "再次预约";
                textConfirm = "删除订单";
                cancel.setVisibility(View.GONE);
                confirm.setVisibility(View.VISIBLE);
                confirm.setOnClickListener(new DeleteCancelledOrderClickListener(this, order));
                break;
            case 20: // 已支付
                // The label is trimmed and cut at its last space, which keeps only the yyyy-MM-dd
                // date part and drops the HH:mm time.
                String date = formatAppointmentTime(order).trim();
                date = date.substring(0, date.lastIndexOf(" "));
                // yyyy-MM-dd strings sort in date order, so a booking date equal to or later than
                // today compares as not expired.
                if (today.compareTo(date) <= 0) { // 未过期, 对照服务器时间
                    textStatus = "已支付";
                    textCancel = "预约改期";
                    textConfirm = "确认消费";
                    confirm.setVisibility(View.GONE);
                    cancel.setVisibility(View.VISIBLE);
                    cancel.setOnClickListener(new RescheduleClickListener(this, order));
                    confirm.setOnClickListener(new ConfirmConsumeClickListener(this, order));
                } else { // 已过期
                    textStatus = "预约已过期";
                    textCancel = "申请退款";
                    textConfirm = "预约改期";
                    confirm.setVisibility(View.VISIBLE);
                    cancel.setVisibility(View.GONE);
                    cancel.setOnClickListener(new RefundClickListener(this, order));
                    confirm.setOnClickListener(new ExpiredRescheduleClickListener(this, order));
                }
                break;
            // An order with a refund in progress offers no action, so both buttons are hidden.
            case 21: // 申请退款中
                textStatus = "申请退款中";
                cancel.setVisibility(View.GONE);
                confirm.setVisibility(View.GONE);
                break;
            case 22: // 已退款
                textStatus = "已退款";
                textCancel = "再次预约";
                textConfirm = "删除订单";
                confirm.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.GONE);
                confirm.setOnClickListener(new DeleteRefundedOrderClickListener(this, order));
                break;
            case 30: // 待评价

                textStatus = "待评价";
                textConfirm = "我要评价";
                cancel.setVisibility(View.GONE);
                confirm.setVisibility(View.VISIBLE);
                confirm.setOnClickListener(new ReviewClickListener(this, order));
                break;
            case 100: // 已完成
                textStatus = "已完成";
                textCancel = "再次预约";
                textConfirm = "删除订单";
                confirm.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.GONE);
                confirm.setOnClickListener(new DeleteCompletedOrderClickListener(this, order));
                break;
        }
        status.setText(textStatus);
        cancel.setText(textCancel);
        confirm.setText(textConfirm);
    }

    /**
     * setCancelable(false) stops back presses and outside touches from dismissing the dialog, so
     * the order is acted on only through the dialog's own buttons. The cancel and consume dialogs
     * below follow the same pattern.
     */
    void showDeleteDialog(final Order order) {
        ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        dialog.setCancelable(false);
        dialog.setMessage(getString(R.string.order_delete_tips));
        dialog.setCallback(new DeleteConfirmListener(this, order));
        dialog.show(getChildFragmentManager(), dialog.getTag());
    }

    final void showCancelDialog(final Order order) {
        ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        dialog.setCancelable(false);
        dialog.setMessage(getString(R.string.order_cancel_tips));
        dialog.setCallback(new CancelConfirmListener(this, order));
        dialog.show(getChildFragmentManager(), dialog.getTag());
    }

    final void showConsumeDialog(final Order order) {
        ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        dialog.setCancelable(false);
        dialog.setMessage(getString(R.string.order_confirm_consume_tips));
        dialog.setCallback(new ConsumeConfirmListener(this, order));
        dialog.show(getChildFragmentManager(), dialog.getTag());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycler_view;
    }

    /**
     * Builds the list: a vertical RecyclerView with OrderAdapter over the orders list, plus an
     * empty view reading "暂无订单" (no orders yet). Load-more is opened with pageSize, so the adapter
     * asks for further pages through onLoadMore.
     */
    @Override
    protected void initView() {
        recyclerView = findView(R.id.recycler_view);
        refreshLayout = findView(R.id.swipe_refresh);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View emptyView = inflater.inflate(R.layout.layout_empty, (ViewGroup) recyclerView.getParent(),
                false);
        TextView view = emptyView.findViewById(R.id.tv_empty_tips);
        view.setText("暂无订单");

        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light,
                android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager
                .VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        adapter = new OrderAdapter(this, R.layout.order_item, orders);
        adapter.setEmptyView(emptyView);
        adapter.openLoadMore(pageSize, true);
        adapter.setOnLoadMoreListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Gives today a value from the device clock until a server-time reply replaces it.
     */
    @Override
    protected void initData() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        today = sdf.format(new Date());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Orders load from the first page each time the tab becomes visible. getArguments() must
        // carry a bundle, or this line throws.
        if (isVisibleToUser) {
            Bundle bundle = getArguments();
            orderType = bundle.getInt(ARG_ORDER_TYPE, ORDER_TYPE_ALL);
            page = 1;
            loadOrders();
        }
    }

    /**
     * Pull-to-refresh and each successful action handler end here. Load-more is reopened because a
     * short page disables it, and loading restarts at page 1, which replaces the list when it
     * arrives.
     */
    @Override
    public void onRefresh() {
        adapter.openLoadMore(pageSize, true);
        page = 1;
        loadOrders();
    }

    /**
     * Requests whatever page number the last full page left behind; page is not changed here.
     */
    @Override
    public void onLoadMore() {
        loadOrders();
    }

    /**
     * Queues only the server-time request. The list request follows in the TextWithTagResponse
     * handler, so today is updated before the new rows bind.
     */
    private void loadOrders() {
        JobQueue.addJob(new ServerTimeTask(this));
    }

    /**
     * Only replies tagged with this fragment are handled, so other tabs ignore them. On failure a
     * toast appears, no list request is sent, and the refresh indicator is left as it was.
     */
    public void onEventMainThread(TextWithTagResponse result) {
        if (result.extra == this) { // 刷新之前先向服务器获取当前时间
            if (result.success) {
                String time = result.text.trim();
                // Keeps the date part of the server's time, which is everything before its last
                // space.
                today = time.substring(0, time.lastIndexOf(" "));
                JobQueue.addJob(new OrderListTask(orderType, page, pageSize));
            } else {
                ToastUtils.showShort(result.message);
            }
        }
    }

    /**
     * The reply's count field holds the tab type, so other tabs drop the reply. A page with
     * exactly pageSize orders advances page; a shorter page, including an empty one, disables
     * load-more. For example, with pageSize 10, replies of 10, 10 and then 4 orders leave page at
     * 3 with load-more off.
     */
    public void onEventMainThread(final OrderPageResponse result) {
        if (result.count == orderType) {
            refreshLayout.setRefreshing(false);
            if (result.success) {
                // Page 1 replaces the list, so a refresh does not append to the old rows.
                if (page == 1) {
                    orders.clear();
                }
                orders.addAll(result.orders);
                adapter.notifyDataChangedAfterLoadMore(true);
                if (result.orders.size() < pageSize) {
                    adapter.setLoadMoreEnabled(false);
                } else {
                    page++;
                }
            } else {
                ToastUtils.showLong(result.message);
                adapter.notifyDataChangedAfterLoadMore(false);
            }
        }
    }

    /**
     * This handler and the next three follow one pattern. A result carrying this tab's type hides
     * loading and shows a toast; on success the refresh spinner appears and loading restarts at
     * page 1. The toast here reads "取消成功" (cancelled).
     */
    public void onEventMainThread(CountResult result) {
        if (result.count == orderType) {
            hideLoading();
            if (result.success) {
                ToastUtils.showShort("取消成功");
                refreshLayout.setRefreshing(true);
                onRefresh();
            } else {
                ToastUtils.showShort(result.message);
            }
        }
    }

    /**
     * Handles the delete outcome, matched by its level field. On success the toast reads "删除成功"
     * (deleted) and the list reloads.
     */
    public void onEventMainThread(LevelResult result) {
        if (result.level == orderType) {
            hideLoading();
            if (result.success) {
                ToastUtils.showShort("删除成功");
                refreshLayout.setRefreshing(true);
                onRefresh();
            } else {
                ToastUtils.showShort(result.message);
            }
        }
    }

    /**
     * Handles the reschedule outcome, matched by its code field. On success the toast says the
     * appointment time was changed, with result.text appended as the new time.
     */
    public void onEventMainThread(CodeMessageResult result) {
        if (result.code == orderType) {
            hideLoading();
            if (result.success) {
                ToastUtils.showShort("您已将预约时间改为" + result.text);
                refreshLayout.setRefreshing(true);
                onRefresh();
            } else {
                ToastUtils.showShort(result.message);
            }
        }
    }

    /**
     * Handles the consume confirmation outcome, matched by its status field; on success the toast
     * reads "确认成功".
     */
    public void onEventMainThread(StatusCodeResult result) {
        if (result.status == orderType) {
            hideLoading();
            if (result.success) {
                ToastUtils.showShort("确认成功");
                refreshLayout.setRefreshing(true);
                onRefresh();
            } else {
                ToastUtils.showShort(result.message);
            }
        }
    }

    /**
     * Matched by fragment instance instead of tab type. On success the list reloads without a
     * toast.
     */
    public void onEventMainThread(PayloadResult result) {
        if (result.payload == this) {
            hideLoading();
            if (result.success) {
                refreshLayout.setRefreshing(true);
                onRefresh();
            } else {
                ToastUtils.showShort(result.message);
            }
        }
    }

    // 确认订单是否可用
    public void onEventMainThread(OrderFlagResponse result) {
        // Handles only checks tagged with this fragment. A true flag means the time slot is
        // already booked, so a toast asks the customer to pick another slot. Otherwise the payment
        // screen opens with the order from the reply.
        if (result.extra == this) {
            hideLoading();
            if (result.success) {
                if (result.flag) {
                    ToastUtils.showShort("抱歉,该时段已被预约过,请另选时段预约");
                } else {
                    Navigator.openPayment(getActivity(), result.order);
                }
            } else {
                ToastUtils.showShort(result.message);
            }
        }
    }

    /**
     * This handler and the next two have no tab filter, so every tab reloads on any successful
     * paid, update or created-order result.
     */
    public void onEventMainThread(OrderPaidResponse result) {
        if (result.success) {
            refreshLayout.setRefreshing(true);
            onRefresh();
        }
    }

    public void onEventMainThread(UpdateResult result) {
        if (result.success) {
            refreshLayout.setRefreshing(true);
            onRefresh();
        }
    }

    public void onEventMainThread(OrderCreatedResult result) {
        if (result.success) {
            refreshLayout.setRefreshing(true);
            onRefresh();
        }
    }

    /**
     * When the connectivity event's flag is set and this tab holds no orders, the list reloads. A
     * tab that already shows rows keeps them.
     */
    public void onEventMainThread(NetworkStateEvent result) {
        if (result.flag && orders.isEmpty()) {
            refreshLayout.setRefreshing(true);
            onRefresh();
        }
    }
}
