/*
 * Shows a paged list of comments filtered by score, either for a service item or for an artificer.
 * Pages are fetched by queuing a LoadOrderCommentsTask, and results come back as CommentListResult
 * events on the main thread. initView builds the list, empty view, pull-to-refresh and load-more,
 * and initData then reads the arguments and starts the first request using that setup. pageIndex
 * and the comments list are shared between the request side and the event handler. A refresh
 * resets pageIndex to 1, and the handler clears on page 1, appends, and then either advances the
 * page or turns load-more off.
 */
package com.customer.enjoybeauty.activity.hair.item;

import android.os.Bundle;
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
import com.customer.enjoybeauty.entity.OrderComment;
import com.customer.enjoybeauty.response.CommentListResult;
import com.customer.enjoybeauty.task.LoadOrderCommentsTask;
import com.customer.enjoybeauty.tools.image.ImageLoaderHelper;
import com.customer.enjoybeauty.util.DensityUtils;
import com.customer.enjoybeauty.util.JobQueue;
import com.customer.enjoybeauty.util.ToastUtils;
import com.jiewai.wanmeiyouyue.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发型定制-评论列表
 */
public class CommentListFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnLoadMoreListener {

    private SwipeRefreshLayout refreshLayout;

    public static final String KEY_INDEX = "index";
    public static final String KEY_BLANK = "";
    public static final String KEY_CITY_ID = "cityID";
    public static final String KEY_TYPE = "type";

    private RecyclerView recyclerView;
    private BaseRecyclerAdapter<OrderComment> adapter = null;
    /**
     * The same list instance is handed to the adapter, so changing it and notifying the adapter
     * updates the screen.
     */
    private List<OrderComment> comments = new ArrayList<>();
    /**
     * Score filter read from the KEY_INDEX argument. It is sent as CommentScore and compared with
     * each result's total to decide whether this fragment handles it.
     */
    private int score = 0;
    /**
     * One-based page to request next. It advances only after a full page arrives.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Sent as ServiceItemID for item comments or as ArtificerID for artificer comments, depending
     * on type.
     */
    private long serviceItemId;
    private int cityId;
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycler_view;
    }

    @Override
    protected void initView() {
        recyclerView = findView(R.id.recycler_view);
        refreshLayout = findView(R.id.swipe_refresh);
        // The empty view is inflated against the list's parent so it gets layout params, but it is
        // not attached there. The adapter shows it instead.
        View empty = getActivity()
                .getLayoutInflater()
                .inflate(R.layout.layout_empty, (ViewGroup) recyclerView.getParent(), false);
        TextView tvTips = empty.findViewById(R.id.tv_empty_tips);
        tvTips.setText(KEY_BLANK);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light,
                android.R.color.holo_red_light);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(
                new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new CommentAdapter(this, R.layout.item_evaluation, comments);
        adapter.setEmptyView(empty);
        // Load-more is opened with the same pageSize used in requests and in the short-page check
        // in onEventMainThread.
        adapter.openLoadMore(pageSize, true);
        adapter.setOnLoadMoreListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        score = bundle.getInt(KEY_INDEX);
        serviceItemId = bundle.getLong(KEY_BLANK);
        cityId = bundle.getInt(KEY_CITY_ID);
        type = bundle.getInt(KEY_TYPE);
        // The spinner shown here is cleared in onEventMainThread once a matching result arrives.
        refreshLayout.setRefreshing(true);
        requestComments();
    }

    @Override
    public void onRefresh() {
        // Load-more is reopened because a previous short page may have disabled it. pageIndex
        // returns to 1 so the handler clears the old rows.
        adapter.openLoadMore(pageSize, true);
        pageIndex = 1;
        requestComments();
    }

    // 上拉加载下一页
    @Override
    public void onLoadMore() {
        // Requests the current pageIndex, which the handler already advanced after the last full
        // page.
        requestComments();
    }

    /**
     * Makes each slot a square one third of the screen width minus 100dp. For example, a 1080px
     * screen at density 3 gives a 300px margin and (1080 - 300) / 3 = 260px sides.
     */
    void loadCommentImage(ImageView imageView, String imageUrl) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int margin = DensityUtils.dpToPx(100.0F, metrics.density);
        int imageWidth = (metrics.widthPixels - margin) / 3;
        imageView.getLayoutParams().width = imageWidth;
        imageView.getLayoutParams().height = imageWidth;
        if (!TextUtils.isEmpty(imageUrl)) {
            imageView.setVisibility(View.VISIBLE);
            // Each percent sign in the URL is doubled, so String.format copies it literally
            // instead of reading it as a format specifier.
            String url = String.format(imageUrl.replace("%", "%%") + "", imageWidth, imageWidth);
            ImageLoaderHelper.displayImage(imageView, url);
        } else {
            // INVISIBLE rather than GONE keeps the slot's space in the row.
            imageView.setVisibility(View.INVISIBLE);
        }

        // A one-element list, so the preview shows only this image. CommentAdapter replaces this
        // listener for comment rows.
        final ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(imageUrl);

        imageView.setOnClickListener(new SingleImageClickListener(this, imageUrls));
    }


    /**
     * Always sends CommentScore, PageIndex and PageSize. Type TYPE_ITEM adds CityID and
     * ServiceItemID, TYPE_ARTIFICER adds ArtificerID, and any other type sends only the paging
     * keys. The task also receives score, which the handler matches against the result's total.
     */
    private void requestComments() {
        Map<String, Object> args = new HashMap<>();
        args.put("CommentScore", score);
        args.put("PageIndex", pageIndex);
        args.put("PageSize", pageSize);
        String taskId = KEY_BLANK;
        // type 1：项目评论；type 2：技师评论
        if (type == EvaluationForItemActivity.TYPE_ITEM) {
            taskId = KEY_BLANK;
            args.put("CityID", cityId);
            args.put("ServiceItemID", serviceItemId);
        } else if (type == EvaluationForItemActivity.TYPE_ARTIFICER) {
            taskId = KEY_BLANK;
            args.put("ArtificerID", serviceItemId);
        }
        JobQueue.addJob(
                new LoadOrderCommentsTask(taskId, score, args));
    }

    public void onEventMainThread(CommentListResult event) {
        // 只处理当前评分筛选的结果
        if (event.total != score) return;
        // This runs only for matching results, so a result for another score never stops this
        // spinner.
        refreshLayout.setRefreshing(false);
        if (event.success) {
            // Page 1 means the first load or a refresh, so earlier rows are dropped before
            // appending.
            if (pageIndex == 1) comments.clear();
            comments.addAll(event.comments);
            adapter.notifyDataChangedAfterLoadMore(true);
            // A short page, such as 7 rows with pageSize 10 or an empty page, is treated as the
            // last and disables load-more. Exactly 10 rows moves pageIndex on, so the next
            // load-more asks for page 2.
            if (event.comments.size() < pageSize) {
                adapter.setLoadMoreEnabled(false);
            } else {
                ++pageIndex;
            }
        } else {
            // On failure pageIndex is unchanged, so the next load-more asks for the same page
            // again.
            adapter.notifyDataChangedAfterLoadMore(false);
            ToastUtils.showShort(event.message);
        }
    }
}
