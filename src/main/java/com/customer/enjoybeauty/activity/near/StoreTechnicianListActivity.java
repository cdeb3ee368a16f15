/*
 * Lists the technicians of the shop passed in the intent, one row each with dividers.
 * loadTechnicians sends the shop id, the session city and the page counters through
 * ArtificerQueryTask and keeps that task's reply object. The reply handler accepts only that
 * object. A refresh resets to page 1, load-more asks for the current page, and a page shorter than
 * pageSize ends paging.
 */
package com.customer.enjoybeauty.activity.near;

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
import com.customer.enjoybeauty.UserSession;
import com.customer.enjoybeauty.activity.BaseActivity;
import com.customer.enjoybeauty.entity.Artificer;
import com.customer.enjoybeauty.entity.Shop;
import com.customer.enjoybeauty.response.ArtificerListWithTagResponse;
import com.customer.enjoybeauty.task.ArtificerQueryTask;
import com.customer.enjoybeauty.tools.image.ImageLoaderHelper;
import com.customer.enjoybeauty.util.DensityUtils;
import com.customer.enjoybeauty.util.JobQueue;
import com.customer.enjoybeauty.util.ToastUtils;
import com.customer.enjoybeauty.view.ListDividerDecoration;
import com.jiewai.wanmeiyouyue.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreTechnicianListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseRecyclerAdapter.OnLoadMoreListener {
    public static final String EXTRA_SHOP = "shop";

    /**
     * Must arrive in the intent under EXTRA_SHOP, because the title and every request read it.
     */
    private Shop shop;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private View emptyView;
    private TextView emptyTipsText;
    private BaseRecyclerAdapter<Artificer> adapter = null;
    /**
     * The list handed to the adapter. The reply handler clears or extends it before notifying the
     * adapter.
     */
    List<Artificer> artificers = new ArrayList<>();
    /**
     * The 1-based page for the next request, moved forward only after a full page arrives.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * The reply of the latest page request; a reply to an earlier one (a page asked for before a
     * refresh) is dropped.
     */
    private ArtificerListWithTagResponse latestReply;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_technician_list;

    }

    @Override
    protected void initView() {
        setClickListeners(R.id.btn_back);

        refreshLayout = (SwipeRefreshLayout) findView(R.id.swipe_refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light,
                android.R.color.holo_red_light);

        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        emptyView = getLayoutInflater().inflate(R.layout.layout_empty, (ViewGroup) recyclerView.getParent(), false);
        emptyTipsText = (TextView) emptyView.findViewById(R.id.tv_empty_tips);
        emptyTipsText.setText("暂无技师");
        adapter = new ArtificerListAdapter(this, R.layout.item_evaluation, artificers);
        adapter.setEmptyView(emptyView);
        // The adapter gets the same pageSize used in requests and calls onLoadMore when more rows
        // are needed.
        adapter.openLoadMore(pageSize, true);
        adapter.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(new ArtificerItemClickListener(this));     //点击监听

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        ListDividerDecoration dividerDecoration = new ListDividerDecoration(this, LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(dividerDecoration);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        shop = getIntent().getParcelableExtra(EXTRA_SHOP);
        setTitle(shop.getShopName());
        refreshLayout.setRefreshing(true);
        loadTechnicians();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Re-enabling load-more and returning to page 1 lets a refresh restart paging after a
        // short page had ended it.
        adapter.setLoadMoreEnabled(true);
        pageIndex = 1;
        loadTechnicians();
    }

    @Override
    public void onLoadMore() {
        loadTechnicians();
    }

    /**
     * Sizes an image view as a square one third of the screen width less 100 dp. It then loads the
     * URL with that size appended and makes a tap open the image through StoreHeaderPhotoListener.
     */
    private void loadImage(ImageView imageView, String url) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int space = DensityUtils.dpToPx(100, dm.density);
        // For example, a 1080 px wide screen with a 300 px space gives (1080 - 300) / 3 = 260 px
        // for both width and height.
        int width = (dm.widthPixels - space) / 3;
        imageView.getLayoutParams().width = width;
        imageView.getLayoutParams().height = width;
        // An empty URL hides the image but keeps its space (INVISIBLE), so the surrounding layout
        // does not shift.
        if (!TextUtils.isEmpty(url)) {
            imageView.setVisibility(View.VISIBLE);
            // Any '%' in the URL is doubled so String.format keeps it literally while it fills in
            // the square size.
            ImageLoaderHelper.displayImage(imageView, String
                    .format(url.replace("%", "%%") + "@%dw_%dh_1e_1c_1o.png", width, width));
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }
        ArrayList<String> headerImages = new ArrayList<>();
        headerImages.add(url);
        imageView.setOnClickListener(new StoreHeaderPhotoListener(this, headerImages));
    }


    private void loadTechnicians() {
        Map<String, Object> params = new HashMap<>();
        // IndustryType and SortFlag are fixed at 0, so this list has no sort choice. DistrictID is
        // also 0 for every request.
        params.put("IndustryType", 0);
        params.put("CityID", UserSession.getInstance().getCity().getCityID());
        params.put("DistrictID", 0);
        params.put("ShopID", shop.getShopID());
        params.put("SortFlag", 0);
        params.put("PageIndex", pageIndex);
        params.put("PageSize", pageSize);
        ArtificerQueryTask task = new ArtificerQueryTask(params, this);
        // The reply object is stored before queuing, so only this latest request's reply passes
        // the check in the handler.
        latestReply = task.getEvent();
        JobQueue.addJob(task);

    }

    public void onEventMainThread(ArtificerListWithTagResponse response) {
        // Only responses tagged with this activity are handled, because other screens may post the
        // same response type, and only the latest request's, as an earlier page may answer late.
        if (response.extra == this && response == latestReply) {
            refreshLayout.setRefreshing(false);
            if (response.success) {
                // A reply for page 1 replaces the rows; any later page is appended.
                if (pageIndex == 1) {
                    artificers.clear();
                }
                artificers.addAll(response.artificers);
                adapter.notifyDataChangedAfterLoadMore(true);
                // With pageSize 10, a reply of 4 technicians ends paging, while a reply of 10
                // moves pageIndex to the next page.
                if (response.artificers.size() < pageSize) {
                    adapter.setLoadMoreEnabled(false);
                } else {
                    pageIndex++;
                }
            } else {
                // On failure pageIndex stays the same, so the next load-more retries that page.
                adapter.notifyDataChangedAfterLoadMore(false);
                ToastUtils.showShort(response.message);
            }
        }
    }
}
