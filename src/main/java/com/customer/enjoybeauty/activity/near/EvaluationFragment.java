/*
 * Shows a technician's customer comments in a vertical list that pages in more as the user
 * scrolls. initData reads the technician id from the arguments and queues the first request, and
 * onLoadMore queues each later one. onEventMainThread appends each result and decides whether
 * paging continues. pageIndex is the state shared between request and result and advances only
 * after a full page arrives. loadImage also serves CommentAdapter for sizing and loading comment
 * photos.
 */
package com.customer.enjoybeauty.activity.near;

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

public class EvaluationFragment extends BaseFragment implements BaseRecyclerAdapter.OnLoadMoreListener {
    public static final String ARTIFICER_ID = "artificerID";
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter<OrderComment> adapter = null;
    private List<OrderComment> comments = new ArrayList<>();
    private int artificerId;
    /**
     * One-based page of the next request; pageSize also serves as the test for whether more pages
     * exist.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_evaluation_for_hair_item;
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        // Inflated against the list's parent for its layout params but not attached; it is handed
        // to the adapter as its empty view.
        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.layout_empty, (ViewGroup) recyclerView.getParent(), false);
        TextView textView = (TextView)emptyView.findViewById(R.id.tv_empty_tips);
        textView.setText("暂无评论");
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new CommentAdapter(this, R.layout.item_evaluation, comments);
        adapter.setOnLoadMoreListener(this);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        artificerId = getArguments().getInt(ARTIFICER_ID);
        requestComments();
    }

    // called when the list asks for the next page
    @Override
    public void onLoadMore() {
        requestComments();
    }

    void loadImage(ImageView imageView, String url) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Three square thumbnails share the screen width minus a 100dp margin. If that margin is
        // 300 px on a 1080 px screen, each side is (1080 - 300) / 3 = 260 px.
        int width = (dm.widthPixels - DensityUtils.dpToPx(100.0f, dm.density)) / 3;
        imageView.getLayoutParams().width = width;
        imageView.getLayoutParams().height = width;
        // A non-empty URL has its own percent signs doubled so String.format fills only the two
        // size placeholders. An empty one makes the view INVISIBLE, so the slot keeps its place in
        // the row.
        if (!TextUtils.isEmpty(url)) {
            imageView.setVisibility(View.VISIBLE);
            // request a thumbnail scaled to the view size
            ImageLoaderHelper.displayImage(imageView, String.format(url.replace("%", "%%") + "@%dw_%dh_1e_1c_1o.png", width, width));
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }
        // A one-element list is previewed, so a click opens just this photo at index 0.
        ArrayList photos = new ArrayList();
        photos.add(url);
        imageView.setOnClickListener(new EvaluationPhotoListener(this, photos));
    }

    private void requestComments() {
        Map<String, Object> params = new HashMap<>();
        params.put("ArtificerID", artificerId);
        params.put("CommentScore", 0);
        params.put("PageIndex", pageIndex);
        params.put("PageSize", pageSize);
        JobQueue.addJob(new LoadOrderCommentsTask("ATC.Q4", 0, params));
    }

    /**
     * Handles any CommentListResult without checking which request it answers. On success, page 1
     * replaces the list and later pages append. A page shorter than pageSize, e.g. 7 of 10, turns
     * load-more off, while a full page advances pageIndex for the next onLoadMore. On failure
     * pageIndex stays put, so a later load-more retries the same page, and the message is toasted.
     */
    public void onEventMainThread(CommentListResult response) {
        if (response.success) {
            if (pageIndex == 1) {
                comments.clear();
            }
            comments.addAll(response.comments);
            adapter.notifyDataChangedAfterLoadMore(true);
            if (response.comments.size() < pageSize) {
                adapter.setLoadMoreEnabled(false);
            } else {
                pageIndex++;
            }
        } else {
            adapter.notifyDataChangedAfterLoadMore(false);
            ToastUtils.showShort(response.message);
        }
    }
}
