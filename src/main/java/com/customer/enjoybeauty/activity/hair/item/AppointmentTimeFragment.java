/*
 * Shows one day's bookable time slots in a four-column grid, one instance per date tab of the
 * hosting activity. initData reads the date, an optional cutoff time and a TimeTable from the
 * arguments. It expands the table's time value into BookingTable slots with
 * DateUtils.buildBookingTables and appends them to the list the adapter holds. TimeSlotAdapter
 * reads the cutoff to grey out earlier slots, and TimeSlotClickListener records the tapped view
 * and date-time here, so only one slot per page stays highlighted.
 */
package com.customer.enjoybeauty.activity.hair.item;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.library.recycler.adapter.base.BaseRecyclerAdapter;
import com.customer.enjoybeauty.activity.BaseFragment;
import com.customer.enjoybeauty.entity.BookingTable;
import com.customer.enjoybeauty.entity.TimeTable;
import com.customer.enjoybeauty.util.DateUtils;
import com.customer.enjoybeauty.view.GridSpacingDecoration;
import com.jiewai.wanmeiyouyue.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约时间
 */
public class AppointmentTimeFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private BaseRecyclerAdapter<BookingTable> adapter;
    /**
     * The last tapped slot cell; TimeSlotClickListener resets its colours and selected state when
     * a different slot is tapped.
     */
    View selectedView;

    public static final String EXTRA_TIME_TABLE = "timeTable";
    public static final String EXTRA_DATE = "date";
    public static final String EXTRA_TIME = "time";
    String date;
    String selectedDateTime;
    //不晚于该时间的时间点不可预约
    String time;

    /**
     * The adapter holds this same list by reference, so initData fills it in place rather than
     * giving the adapter a new list.
     */
    private List<BookingTable> slots = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_appointment_time;
    }

    @Override
    protected void initView() {
        recyclerView = findView(R.id.recycler_view);
        adapter = new TimeSlotAdapter(this, R.layout.appointment_item, slots);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingDecoration(4, 20, true, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }


    @Override
    protected void initData() {
        date = getArguments().getString(EXTRA_DATE);
        time = getArguments().getString(EXTRA_TIME);
        // getArguments must carry this parcel; BookingTimeActivity.setupPager always puts one in.
        TimeTable timeTable = getArguments().getParcelable(EXTRA_TIME_TABLE);
        List<BookingTable> list = DateUtils.buildBookingTables(timeTable.getTimeValue());
        slots.addAll(list);
    }
}
