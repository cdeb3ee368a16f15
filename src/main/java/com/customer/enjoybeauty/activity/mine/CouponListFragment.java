/*
 * Pages through the user's coupons, either usable or expired according to the openType argument,
 * with swipe-to-refresh and load-more. initView builds the list and CouponAdapter. initData then
 * reads openType and sends the first request, and a refresh resets pageNo to 1 before it asks
 * again. Each request is queued as a UserCouponTask, and its reply arrives in onEventMainThread.
 * That handler uses the shared state (pageNo, latestReply and the coupons list): it clears the
 * list for page 1, appends the new coupons and moves pageNo on only after a full page.
 */
package com.customer.enjoybeauty.activity.mine;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.recycler.adapter.base.BaseRecyclerAdapter;
import com.customer.enjoybeauty.Navigator;
import com.customer.enjoybeauty.UserSession;
import com.customer.enjoybeauty.activity.BaseFragment;
import com.customer.enjoybeauty.entity.Config;
import com.customer.enjoybeauty.entity.UserCoupon;
import com.customer.enjoybeauty.response.UserCouponListResponse;
import com.customer.enjoybeauty.task.UserCouponTask;
import com.customer.enjoybeauty.util.JobQueue;
import com.jiewai.wanmeiyouyue.R;

import java.util.ArrayList;
import java.util.List;

public class CouponListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseRecyclerAdapter.OnLoadMoreListener {

    /**
     * The two openType values. CouponAdapter compares against TYPE_ENABLED, and every other value
     * is shown as expired.
     */
    public static final int TYPE_ENABLED = 1;
    public static final int TYPE_DISABLED = 2;

    public static final String OPEN_TYPE_KEY = "openType";

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter<UserCoupon> adapter = null;

    private List<UserCoupon> coupons = new ArrayList<>();

    /**
     * pageNo is the page that the next request asks for. It starts at 1, and a refresh sets it
     * back to 1.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * The reply of the latest page request; a reply to an earlier one (a page asked for before a
     * refresh) is dropped.
     */
    private UserCouponListResponse latestReply;

    /**
     * It is set in initData from the fragment arguments, after initView has already built the
     * adapter. This works because the adapter reads it only when it binds rows.
     */
    int openType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupon_pager;
    }

    @Override
    protected void initView() {

        setClickListeners(R.id.tv_introduce);

        refreshLayout = (SwipeRefreshLayout) findView(R.id.swipe_refresh);
        recyclerView = (RecyclerView) findView(R.id.recycler_view);

        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.layout_empty, (ViewGroup) recyclerView.getParent(), false);

        TextView textView = (TextView) emptyView.findViewById(R.id.tv_empty_tips);
        textView.setText("您还没有领取优惠券哦");

        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light
        );
        refreshLayout.setOnRefreshListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        adapter = new CouponAdapter(this, R.layout.item_coupon, coupons);
        adapter.setEmptyView(emptyView);
        adapter.openLoadMore(pageSize, true);
        adapter.setOnLoadMoreListener(this);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        refreshLayout.setRefreshing(true);
        // openType has to be set before requestCoupons, because that call builds the task from it.
        openType = getArguments().getInt(OPEN_TYPE_KEY);
        requestCoupons();
    }

    @Override
    public void onRefresh() {
        // Load-more is turned back on here because a short page turns it off in the reply handler.
        adapter.openLoadMore(pageSize, true);
        pageNo = 1;
        requestCoupons();
    }

    @Override
    public void onLoadMore() {
        requestCoupons();
    }

    private void requestCoupons() {
        UserCouponTask task = new UserCouponTask(openType == TYPE_ENABLED, pageNo, pageSize);
        // The reply handler compares replies by identity against this object. The task must
        // therefore post this same instance, and each new request supersedes the one before it.
        latestReply = task.getEvent();
        JobQueue.addJob(task);
    }

    public void onEventMainThread(UserCouponListResponse response) {

        // Ignore responses meant for the other coupon page
        if (response.hasMore != (openType == TYPE_ENABLED)) {
            return;
        }
        if (response != latestReply) {
            return;
        }

        refreshLayout.setRefreshing(false);

        if (response.success) {

            // The page-1 reply clears the list, so a refresh replaces the old coupons rather than
            // adding to them.
            if (pageNo == 1) {
                coupons.clear();
            }

            coupons.addAll(response.userCoupons);
            adapter.notifyDataChangedAfterLoadMore(true);

            // For example, with pageSize 10, a reply of 7 coupons turns load-more off and pageNo
            // stays where it is. A reply of 10 coupons moves pageNo on to the next page.
            if (response.userCoupons.size() < pageSize) {
                adapter.setLoadMoreEnabled(false);
            } else {
                pageNo++;
            }

        } else {

            adapter.notifyDataChangedAfterLoadMore(false);

        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_introduce:
                Config config = UserSession.getInstance().getConfig();
                // Nothing happens when the session has no config yet.
                if (config != null) {
                    Navigator.openWebPage(getActivity(), config.getCouponUrl());
                }
                break;
        }
    }
}
