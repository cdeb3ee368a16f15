/*
 * Lists the service items of one technician in a two-column grid. initData reads the artificer id
 * from the arguments and queues a single list request tagged with this fragment. The response
 * handler replaces serviceItems and refreshes the adapter. serviceItems is package-visible because
 * ServiceItemClickListener reads the tapped item from it by position.
 */
package com.customer.enjoybeauty.activity.near;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.recycler.adapter.base.BaseRecyclerAdapter;
import com.customer.enjoybeauty.UserSession;
import com.customer.enjoybeauty.activity.BaseFragment;
import com.customer.enjoybeauty.entity.ServiceItem;
import com.customer.enjoybeauty.response.ServiceItemListWithTagResponse;
import com.customer.enjoybeauty.task.ServiceItemListTask;
import com.customer.enjoybeauty.util.JobQueue;
import com.customer.enjoybeauty.view.FullGridLayoutManager;
import com.customer.enjoybeauty.view.GridSpacingDecoration;
import com.jiewai.wanmeiyouyue.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TechnicianServiceFragment extends BaseFragment {
    public static final String ARTIFICER_ID = "artificerID";
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter<ServiceItem> adapter;
    /**
     * Shared by the adapter and the click listener, so a grid position indexes this list directly.
     */
    List<ServiceItem> serviceItems = new ArrayList<>();

    private int artificerId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_technician_item;
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        final int spanCount = 2;
        // The same spacing goes to the layout manager, the decoration and the adapter, so the
        // adapter computes its cell width from the gap the grid uses.
        final int spacing = getResources().getDimensionPixelSize(R.dimen.item_space);
        FullGridLayoutManager manager = new FullGridLayoutManager(getActivity(), spanCount, spacing, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, spacing, true, false));
        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.layout_empty, (ViewGroup) recyclerView.getParent(), false);
        TextView textView = (TextView)emptyView.findViewById(R.id.tv_empty_tips);
        textView.setText("暂无项目");
        adapter = new ServiceItemAdapter(this, R.layout.item_service_items, serviceItems, spacing);
        adapter.setOnItemClickListener(new ServiceItemClickListener(this));
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        artificerId = getArguments().getInt(ARTIFICER_ID);
        requestServiceItems();
    }

    private void requestServiceItems() {
        Map<String, Object> params = new HashMap<>();
        params.put("IndustryType", 0);
        // The current city is read from UserSession here, so one must be set before this runs. Its
        // id filters the query alongside the artificer id, and the remaining filters are sent as
        // 0.
        params.put("CityID", UserSession.getInstance().getCity().getCityID());
        params.put("DistrictID", 0);
        params.put("CategoryID", 0);
        params.put("ArtificerID", artificerId);
        params.put("ShopID", 0);
        params.put("SortFlag", 0);
        // Page 1 with a size of 1000 fetches the list in one request; this fragment has no
        // load-more.
        params.put("PageIndex", 1);
        params.put("PageSize", 1000);
        // Passing this as the tag lets the handler below tell its own response from those of other
        // instances.
        JobQueue.addJob(new ServiceItemListTask(params, this));
    }

    // only responses to this fragment's own request are handled
    public void onEventMainThread(ServiceItemListWithTagResponse response) {
        // On failure, or for another instance's response, the list is left unchanged.
        if (this == response.extra && response.success) {
            serviceItems.clear();
            serviceItems.addAll(response.serviceItems);
            adapter.notifyDataSetChanged();
        }
    }
}
