/*
 * Lets the user pick a service city: it shows the current city from address parsing and lists the
 * areas cached in UserSession, loading them when absent. Results arrive as EventBus events, and
 * the location and area-list responses are matched against this activity so replies meant for
 * other requesters are ignored. A tap on a row is handled by SelectCityItemClickListener, which
 * reads the shared areas list.
 */
package com.customer.enjoybeauty.activity;

import android.view.View;
import android.widget.TextView;

import com.customer.enjoybeauty.EnjoyBeautyApplication;
import com.customer.enjoybeauty.UserSession;
import com.customer.enjoybeauty.adapter.BaseListAdapter;
import com.customer.enjoybeauty.entity.Area;
import com.customer.enjoybeauty.response.AddressParseResponse;
import com.customer.enjoybeauty.response.ObjectResponse;
import com.customer.enjoybeauty.response.ObjectResult;
import com.customer.enjoybeauty.task.LoadAreaListTask;
import com.customer.enjoybeauty.task.ParseAddressJob;
import com.customer.enjoybeauty.util.JobQueue;
import com.customer.enjoybeauty.util.ToastUtils;
import com.customer.enjoybeauty.view.MyListView;
import com.jiewai.wanmeiyouyue.R;

import java.util.ArrayList;
import java.util.List;

public class SelectCityActivity extends BaseActivity implements View.OnClickListener {

    private static final String EMPTY_TEXT = "";

    private TextView cityTextView;
    private MyListView cityListView;
    private BaseListAdapter<Area> cityAdapter = null;
    /**
     * Package-private and only changed in place, because the adapter and
     * SelectCityItemClickListener hold this same list; replacing it would cut both off.
     */
    List<Area> areas = new ArrayList<Area>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_city;
    }

    @Override
    protected void initView() {
        setClickListeners(R.id.btn_back);
        cityTextView = findView(R.id.tv_city);
        cityListView = findView(R.id.my_listView);
        // The activity is passed both as owner and as Context.
        cityAdapter = new SelectCityAdapter(this, this, areas, R.layout.item_city);
        cityListView.setAdapter(cityAdapter);
        cityListView.setOnItemClickListener(new SelectCityItemClickListener(this));
    }

    @Override
    protected void initData() {
        setTitle(EMPTY_TEXT);

        // Coordinates of exactly 0,0 are treated as not yet located, so location is started first;
        // the ObjectResponse handler below queues the parse when a response tagged with this
        // activity arrives.
        if (EnjoyBeautyApplication.latitude == 0 && EnjoyBeautyApplication.longitude == 0) {
            ((EnjoyBeautyApplication) getApplication()).startLocation(this);
        } else {
            JobQueue.addJob(new ParseAddressJob(0));
        }

        List<Area> list = UserSession.getInstance().getAreas();

        if (list != null) {
            this.areas.clear();
            this.areas.addAll(list);
            this.cityAdapter.notifyDataSetChanged();
        } else {
            // The task is given this activity so its ObjectResult can be told apart from the one
            // SplashActivity also requests.
            JobQueue.addJob(new LoadAreaListTask(this));
        }
    }



    public void onEventMainThread(ObjectResponse response) {
        // Only responses whose extra is this activity trigger the address parse.
        if (response.extra == this) {
            JobQueue.addJob(new ParseAddressJob(0));
        }
    }

    public void onEventMainThread(AddressParseResponse response) {
        // No origin check here: any AddressParseResponse updates the city label.
        if (response.success) {
            this.cityTextView.setText(response.addressParse.getCity());
        } else {
            this.cityTextView.setText(EMPTY_TEXT);
        }
    }

    public void onEventMainThread(ObjectResult response) {
        // On success the list is read again from UserSession, not from the result object.
        if(response.payload == this){
            if (response.success) {
                this.areas.clear();
                this.areas.addAll(UserSession.getInstance().getAreas());
                this.cityAdapter.notifyDataSetChanged();
            }else{
                ToastUtils.showShort("无法获取开通服务城市信息,请检查网络后重试");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
