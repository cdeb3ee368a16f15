/*
 * Lists the technicians the user has saved, ten per page, with pull-to-refresh and load-more. Each
 * request is tagged with the type "technician". loadData queues a LoadArtificerCollectionTask and
 * keeps its event object. onEventMainThread(ArtificerListResult) accepts only that object, then
 * replaces or extends items and either advances pageIndex or closes load-more. A second handler
 * takes IdResult replies and, on success, fetches the list again from page one. Rows go to
 * ArtificerAdapter with the item_evaluation layout, and taps go to ArtificerClickListener.
 */
package com.customer.enjoybeauty.activity.mine;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.recycler.adapter.base.BaseRecyclerAdapter;
import com.customer.enjoybeauty.activity.BaseFragment;
import com.customer.enjoybeauty.entity.Artificer;
import com.customer.enjoybeauty.response.ArtificerListResult;
import com.customer.enjoybeauty.response.IdResult;
import com.customer.enjoybeauty.task.LoadArtificerCollectionTask;
import com.customer.enjoybeauty.tools.image.ImageLoaderHelper;
import com.customer.enjoybeauty.util.DensityUtils;
import com.customer.enjoybeauty.util.JobQueue;
import com.customer.enjoybeauty.util.ToastUtils;
import com.customer.enjoybeauty.view.ListDividerDecoration;
import com.jiewai.wanmeiyouyue.R;

import java.util.ArrayList;
import java.util.List;

public class FavoriteTechnicianFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnLoadMoreListener {
    /**
     * Sent with every request and required back in result.text before a reply's technicians are
     * shown.
     */
    private static final String TECHNICIAN_TYPE = "technician";
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private BaseRecyclerAdapter<Artificer> adapter = null;
    List<Artificer> items = new ArrayList<>();
    /**
     * Page requested next. It is raised only after a full page, and reset to 1 by onRefresh and by
     * a successful IdResult.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * The reply of the latest page request; a reply to an earlier one (a page asked for before a
     * refresh) is dropped.
     */
    private ArtificerListResult latestReply;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycler_view;
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.swipe_refresh);

        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.layout_empty,
                (ViewGroup) recyclerView.getParent(), false);
        TextView textView = (TextView) emptyView.findViewById(R.id.tv_empty_tips);
        textView.setText("您还没有收藏过技师哦");

        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light,
                android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        // Draws dividers between the vertical rows.
        recyclerView.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        adapter = new ArtificerAdapter(this, R.layout.item_evaluation, items);
        adapter.setOnItemClickListener(new ArtificerClickListener(this));

        adapter.setEmptyView(emptyView);
        // Opened with pageSize, the same count used to decide when paging has reached its end.
        adapter.openLoadMore(pageSize, true);
        adapter.setOnLoadMoreListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        refreshLayout.setRefreshing(true);
        loadData();
    }

    @Override
    public void onRefresh() {
        // Load-more is reopened before page one is requested, since a short page may have closed
        // it. The current rows stay until the new page clears them.
        adapter.openLoadMore(pageSize, true);
        pageIndex = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Asks for pageIndex as left by the last reply. A failed reply did not move it, so the
        // same page is retried.
        loadData();
    }

    /**
     * 绑定图片
     */
    private void bindImage(ImageView img_photo, String url) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = (dm.widthPixels - DensityUtils.dpToPx(100.0F, dm.density)) / 3;
        img_photo.getLayoutParams().width = width;
        img_photo.getLayoutParams().height = width;
        if (!TextUtils.isEmpty(url)) {
            img_photo.setVisibility(View.VISIBLE);
            ImageLoaderHelper.displayImage(img_photo,
                    String.format(url.replace("%", "%%") + "@%dw_%dh_1e_1c_1o.png", width, width));
        } else {
            img_photo.setVisibility(View.INVISIBLE);
        }
        ArrayList<String> images = new ArrayList<>();
        images.add(url);
        img_photo.setOnClickListener(new ImagePreviewClickListener(this, images));
    }

    private void loadData() {
        // The request is recorded as latest before it is queued, so its reply can be recognised
        // whenever it comes back.
        LoadArtificerCollectionTask task = new LoadArtificerCollectionTask(pageIndex, pageSize, TECHNICIAN_TYPE);
        latestReply = task.getEvent();
        JobQueue.addJob(task);
    }

    /**
     * 获取技师收藏的结果
     */
    public void onEventMainThread(ArtificerListResult result) {
        // Reference check: replies from superseded requests, such as a page asked for before a
        // refresh, stop here.
        if (result != latestReply) {
            return;
        }
        refreshLayout.setRefreshing(false);
        // Only this fragment's latest reply gets here, and it carries this type; a failure shows
        // its message and marks loading failed.
        if (result.success && result.text.equals(TECHNICIAN_TYPE)) {
            // Page one replaces the list, which covers the first load, a refresh and the reload
            // after an IdResult.
            if (pageIndex == 1) {
                items.clear();
            }
            items.addAll(result.artificers);
            adapter.notifyDataChangedAfterLoadMore(true);
            // Example with pageSize 10: a reply with 10 technicians moves pageIndex from 1 to 2,
            // and a reply with 3 closes load-more.
            if (result.artificers.size() < pageSize) {
                adapter.setLoadMoreEnabled(false);
            } else {
                ++pageIndex;
            }
        } else {
            ToastUtils.showShort(result.message);
            adapter.notifyDataChangedAfterLoadMore(false);
        }
    }

    /**
     * On success, resets to page one and reloads. The new reply then clears and refills items, and
     * loadData replaces latestReply, so any page reply still pending is dropped. On failure only
     * the message is shown and the list is kept.
     */
    public void onEventMainThread(IdResult response) {
        // hideLoading runs on both success and failure, before the result is examined.
        hideLoading();
        if (response.success) {
            pageIndex = 1;
            loadData();
        } else {
            ToastUtils.showShort(response.message);
        }
    }
}
