/*
 * Shows one technician's coming week of booking slots above a two-column grid of their service
 * items. initView inflates the header, collects its seven day labels and seven segmented bars into
 * parallel lists, sizes them and hangs the header on the grid adapter. initData reads the
 * technician id from the arguments, shows a loading view and queues a time-table request and a
 * service-item request, each tagged with this fragment. When the replies arrive, the time table
 * fills the seven header rows and the service list replaces serviceItems, which the grid adapter
 * is built over.
 */
package com.customer.enjoybeauty.activity.near;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.recycler.adapter.base.BaseRecyclerAdapter;
import com.customer.enjoybeauty.Navigator;
import com.customer.enjoybeauty.UserSession;
import com.customer.enjoybeauty.activity.BaseFragment;
import com.customer.enjoybeauty.entity.ServiceItem;
import com.customer.enjoybeauty.entity.TimeTable;
import com.customer.enjoybeauty.response.ServiceItemListWithTagResponse;
import com.customer.enjoybeauty.response.TimeTableListResponse;
import com.customer.enjoybeauty.task.ServiceItemListTask;
import com.customer.enjoybeauty.task.TimeTableTask;
import com.customer.enjoybeauty.util.DateUtils;
import com.customer.enjoybeauty.util.DensityUtils;
import com.customer.enjoybeauty.util.JobQueue;
import com.customer.enjoybeauty.view.GridSpacingDecoration;
import com.customer.enjoybeauty.view.ruler.Ruler;
import com.customer.enjoybeauty.view.segmentedBarView.BarSegment;
import com.customer.enjoybeauty.view.segmentedBarView.SegmentedBarView;
import com.jiewai.wanmeiyouyue.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TechnicianMainFragment extends BaseFragment implements View.OnClickListener {

    private TextView todayStatusView;
    private TextView dayLabel1;
    private TextView dayLabel2;
    private TextView dayLabel3;
    private TextView dayLabel4;
    private TextView dayLabel5;
    private TextView dayLabel6;
    private TextView dayLabel7;
    private SegmentedBarView barView1;
    private SegmentedBarView barView2;
    private SegmentedBarView barView3;
    private SegmentedBarView barView4;
    private SegmentedBarView barView5;
    private SegmentedBarView barView6;
    private SegmentedBarView barView7;

    /**
     * Index i of segmentBars and of dayLabels belong to the same day row; bindTimeTables walks
     * both by index.
     */
    private List<SegmentedBarView> segmentBars = new ArrayList<>();

    private List<TextView> dayLabels = new ArrayList<>();
    private Ruler ruler;
    /**
     * Pixel width shared by the ruler and every bar, always a multiple of 32.
     */
    private int segmentWidth;
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter<ServiceItem> serviceAdapter;

    /**
     * Argument key for the technician id; initData reads it with getInt, which gives 0 when the
     * key is absent.
     */
    public static final String artificerIdKey = "artificerID";

    private int artificerId;
    /**
     * The whole time-table list from the last successful reply; only its first seven entries are
     * shown.
     */
    private List<TimeTable> timeTables;

    /**
     * The grid adapter holds this same list, and the item click listener indexes into it by
     * position.
     */
    List<ServiceItem> serviceItems = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_technician_main_pager;
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findView(R.id.recycler_view);

        // Inflated with no parent, so the header root's own layout_ attributes from XML are not
        // applied.
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.layout_technician_main_pager_header, null);

        headerView.findViewById(R.id.tv_check_booking_table).setOnClickListener(this);
        todayStatusView = (TextView) headerView.findViewById(R.id.tv_today_status);
        dayLabel1 = (TextView) headerView.findViewById(R.id.tv_date1);
        dayLabel2 = (TextView) headerView.findViewById(R.id.tv_date2);
        dayLabel3 = (TextView) headerView.findViewById(R.id.tv_date3);
        dayLabel4 = (TextView) headerView.findViewById(R.id.tv_date4);
        dayLabel5 = (TextView) headerView.findViewById(R.id.tv_date5);
        dayLabel6 = (TextView) headerView.findViewById(R.id.tv_date6);
        dayLabel7 = (TextView) headerView.findViewById(R.id.tv_date7);

        barView1 = (SegmentedBarView) headerView.findViewById(R.id.bar_view1);
        barView2 = (SegmentedBarView) headerView.findViewById(R.id.bar_view2);
        barView3 = (SegmentedBarView) headerView.findViewById(R.id.bar_view3);
        barView4 = (SegmentedBarView) headerView.findViewById(R.id.bar_view4);
        barView5 = (SegmentedBarView) headerView.findViewById(R.id.bar_view5);
        barView6 = (SegmentedBarView) headerView.findViewById(R.id.bar_view6);
        barView7 = (SegmentedBarView) headerView.findViewById(R.id.bar_view7);
        ruler = (Ruler) headerView.findViewById(R.id.ruler);

        dayLabels.add(dayLabel1);
        dayLabels.add(dayLabel2);
        dayLabels.add(dayLabel3);
        dayLabels.add(dayLabel4);
        dayLabels.add(dayLabel5);
        dayLabels.add(dayLabel6);
        dayLabels.add(dayLabel7);

        segmentBars.add(barView1);
        segmentBars.add(barView2);
        segmentBars.add(barView3);
        segmentBars.add(barView4);
        segmentBars.add(barView5);
        segmentBars.add(barView6);
        segmentBars.add(barView7);
        // Must run after both lists are filled, since it sizes the bars by walking segmentBars.
        adjustSegmentWidths();

        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.layout_empty, (ViewGroup) recyclerView.getParent(), false);
        ((TextView) emptyView.findViewById(R.id.tv_empty_tips)).setText("暂无项目");

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);


        recyclerView.setHasFixedSize(true);
        // The same item_space value drives the grid decoration and the adapter's cell sizing, so
        // the two stay consistent.
        int space = getResources().getDimensionPixelSize(R.dimen.item_space);
        recyclerView.addItemDecoration(new GridSpacingDecoration(2, space, true, true));

        serviceAdapter = new TechnicianMainItemAdapter(this, R.layout.item_service_items, serviceItems, space);
        serviceAdapter.setOnItemClickListener(new TechnicianMainItemClickListener(this));
        serviceAdapter.setEmptyView(true, emptyView);
        serviceAdapter.addHeaderView(headerView);

        recyclerView.setAdapter(serviceAdapter);
    }

    @Override
    protected void initData() {
        // The arguments must be set before initData runs, or getArguments returns null here.
        artificerId = getArguments().getInt(TechnicianMainFragment.artificerIdKey);
        // The loading view is hidden only by the time-table reply, not by the service-item reply.
        showLoading(null);
        JobQueue.addJob(new TimeTableTask(artificerId, this));

        requestServiceItems();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_check_booking_table:
                Navigator.startBookingTable(getActivity(), 1, artificerId);
                break;
        }
    }

    private void adjustSegmentWidths() {
        // Screen width minus 90dp of margin.
        int screenWidth = getResources().getDisplayMetrics().widthPixels - DensityUtils.dpToPx(90.0F, getResources().getDisplayMetrics().density);
        // Rounded down to a multiple of 32, one per half-hour slot, so every bar segment gets the
        // same whole pixel width. Example: 990 px gives 30*32 = 960. The ruler gets the same
        // width, so its ticks line up with the segments.
        segmentWidth = (screenWidth / 32) * 32;
        ruler.getLayoutParams().width = segmentWidth;
        for (SegmentedBarView barView : segmentBars) {
            ViewGroup.LayoutParams layoutParams = barView.getLayoutParams();
            layoutParams.width = segmentWidth;
        }
    }

    /**
     * Builds one bar segment per slot index from 16 to 47, 32 in all, matching the 32 used in
     * adjustSegmentWidths; each segment spans i to i+1 and takes its color from the map DateUtils
     * builds for the given time value.
     */
    private List<BarSegment> buildSegments(long time) {

        SparseArray<Integer> colors = DateUtils.buildSlotColors(time);
        List<BarSegment> segments = new ArrayList<>();
        for (int i = 16; i < 48; i++) {
            // The map must hold every key from 16 to 47; a missing key returns null, which fails
            // when unboxed to int.
            int color = colors.get(i);
            BarSegment barSegment = new BarSegment(i, i + 1, color);
            segments.add(barSegment);
        }
        return segments;
    }

    /**
     * Expects at least seven entries, one per header row; entry i fills dayLabels[i] and
     * segmentBars[i].
     */
    private void bindTimeTables(List<TimeTable> timeTables) {
        for (int i = 0; i < 7; i++) {
            TimeTable timeTable = timeTables.get(i);
            TextView dayLabel = dayLabels.get(i);
            SegmentedBarView barView = segmentBars.get(i);
            barView.setSegments(buildSegments(timeTable.getTimeValue()));
            String date = DateUtils.normalizeDate(timeTable.getDate());
            // The today, tomorrow and after-tomorrow strings are rebuilt for every day in the
            // loop; they only match if normalizeDate gives the same yyyy-MM-dd form.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so 1 is added.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // %02d pads month and day to two digits, so the third month gives 03.
            String today = String.format("%d-%02d-%02d", year, month, day);

            // Adding one day rolls over month and year ends as needed.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH) + 1;
            day = calendar.get(Calendar.DAY_OF_MONTH);
            String tomorrow = String.format("%d-%02d-%02d", year, month, day);

            calendar.add(Calendar.DAY_OF_MONTH, 1);
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH) + 1;
            day = calendar.get(Calendar.DAY_OF_MONTH);
            String afterTomorrow = String.format("%d-%02d-%02d", year, month, day);

            if (today.equals(date)) {
                dayLabel.setText("今天");
                // The today status line is only set when some entry matches today; otherwise it
                // keeps its layout text.
                if (DateUtils.hasFreeSlot(timeTable.getTimeValue())) {
                    todayStatusView.setText("今日可约");
                } else {
                    todayStatusView.setText("今日不可约");
                }
            } else if (tomorrow.equals(date)) {
                dayLabel.setText("明天");
            } else if (afterTomorrow.equals(date)) {
                dayLabel.setText("后天");
            } else {
                // Days past the first three get their label from DateUtils.toDayLabel on the raw
                // date.
                dayLabel.setText(DateUtils.toDayLabel(timeTable.getDate()));
            }
        }
    }

    /**
     * Only the first page of ten items is asked for; this screen has no load-more.
     */
    private void requestServiceItems() {
        Map<String, Object> params = new HashMap<>();
        params.put("IndustryType", 0);
        params.put("CityID", UserSession.getInstance().getCity().getCityID());
        params.put("DistrictID", 0);
        params.put("CategoryID", 0);
        params.put("ArtificerID", artificerId);
        params.put("ShopID", 0);
        params.put("SortFlag", 1);
        params.put("PageIndex", 1);
        params.put("PageSize", 10);
        JobQueue.addJob(new ServiceItemListTask(params, this));
    }

    public void onEventMainThread(TimeTableListResponse response) {
        if (response.extra == this) {
            // hideLoading runs for failed replies too, and on failure the header keeps its layout
            // contents.
            hideLoading();
            if (response.success) {
                timeTables = response.timeTables;
                // subList(0, 7) throws if the reply holds fewer than seven entries.
                bindTimeTables(timeTables.subList(0, 7));
            }
        }
    }

    public void onEventMainThread(ServiceItemListWithTagResponse response) {
        if (this == response.extra) {
            if (response.success) {
                // Clear then addAll keeps the adapter's list instance, and on failure the old
                // items stay.
                serviceItems.clear();
                serviceItems.addAll(response.serviceItems);
                serviceAdapter.notifyDataSetChanged();
            }
        }
    }
}
