/*
 * Hosts the four bottom tabs and drives start-up: it starts location, loads the list of served
 * areas if the session has none, settles on a current area and selects the home tab. Tab changes
 * go through onCheckedChanged, which swaps fragments and guards the orders tab behind a login
 * check. Other screens steer this screen through bus events. Order and near-page events set flags
 * that onResume turns into tab switches, download progress events update one notification, and
 * exit or logout events finish every activity. Activity results are forwarded to the attached
 * fragments.
 */
package com.customer.enjoybeauty.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.NotificationCompat;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.customer.enjoybeauty.EnjoyBeautyApplication;
import com.customer.enjoybeauty.Navigator;
import com.customer.enjoybeauty.UserSession;
import com.customer.enjoybeauty.activity.home.HomeFragment;
import com.customer.enjoybeauty.activity.mine.MineFragment;
import com.customer.enjoybeauty.activity.near.NearFragment;
import com.customer.enjoybeauty.activity.order.OrderListFragment;
import com.customer.enjoybeauty.entity.Area;
import com.customer.enjoybeauty.entity.City;
import com.customer.enjoybeauty.response.ShowNearPageEvent;
import com.customer.enjoybeauty.response.ShowOrdersEvent;
import com.customer.enjoybeauty.response.LogoutEvent;
import com.customer.enjoybeauty.response.ObjectResponse;
import com.customer.enjoybeauty.response.ObjectResult;
import com.customer.enjoybeauty.response.ExitAppEvent;
import com.customer.enjoybeauty.response.DownloadProgressResult;
import com.customer.enjoybeauty.response.OpenOrdersResponse;
import com.customer.enjoybeauty.task.LoadAreaListTask;
import com.customer.enjoybeauty.util.JobQueue;
import com.customer.enjoybeauty.util.ToastUtils;
import com.jiewai.wanmeiyouyue.R;

import java.util.List;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener
{
    private RadioGroup tabGroup;
    private RadioButton homeTab, orderTab, mineTab, nearTab;
    /**
     * A second back press within backPressInterval, 2000 ms, exits.
     */
    private long lastBackPressTime = 0, backPressInterval = 2000;
    /**
     * These flags are set by events and consumed once in onResume.
     */
    private boolean switchOrderOnResume = false, switchNearOnResume = false;
    /**
     * Page passed to NearFragment; a ShowNearPageEvent can override it for one switch, after which it
     * returns to DEFAULT_PAGE.
     */
    private int nearPage = NearFragment.DEFAULT_PAGE;

    private NotificationCompat.Builder downloadBuilder;
    private NotificationManager notificationManager;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_main;
    }

    @Override
    protected void initView()
    {
        tabGroup = findView(R.id.radio_group);
        homeTab = findView(R.id.home);
        orderTab = findView(R.id.order);
        nearTab = findView(R.id.nearly);
        mineTab = findView(R.id.mine);
        tabGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData()
    {
        // The loading dialog stays until the location result arrives as an ObjectResponse whose
        // extra is this activity.
        showLoading("定位中...");
        ((EnjoyBeautyApplication)getApplication()).startLocation(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        switch (checkedId)
        {
            case R.id.home:
                switchFragment(HomeFragment.class, "homeFragment", null);
                break;

            case R.id.order:
                // Without a login the selection moves back to home, which fires this listener
                // again and shows the home fragment.
                if (Navigator.checkLogin(this))
                {
                    switchFragment(OrderListFragment.class, "OrderFragment", null);
                } else
                {
                    orderTab.setChecked(false);
                    homeTab.setChecked(true);
                }
                break;

            case R.id.nearly:
                Bundle bundle = new Bundle();
                // The page is read and then reset before the switch, so an override from
                // ShowNearPageEvent applies to this switch only.
                bundle.putInt(NearFragment.PAGE_KEY, nearPage);
                nearPage = NearFragment.DEFAULT_PAGE;
                switchFragment(NearFragment.class, "NearFragment", bundle);
                break;

            case R.id.mine:
                switchFragment(MineFragment.class, "MineFragment", null);
                mineTab.setChecked(true);
                homeTab.setChecked(false);
                break;

            default:
                break;
        }
    }

    /**
     * 使用时间进行退出判断
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            long curr = new java.util.Date().getTime();
            // For example, a press at 10000 ms is stored and consumed with a hint. A press at
            // 11500 ms is 1500 ms later, under 2000, so default back handling runs. A press at
            // 12500 ms would instead restart the window.
            if (curr - lastBackPressTime < backPressInterval)
            {
                return super.onKeyDown(keyCode, event);
            }
            lastBackPressTime = curr;
            ToastUtils.showShort("再按一次返回键退出");
        } else
        {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (switchOrderOnResume)
        {
            switchOrderOnResume = false;
            // Orders take priority, and if both flags are set the near flag stays set for a later
            // resume.
            orderTab.setChecked(true);
        } else if (switchNearOnResume)
        {
            switchNearOnResume = false;
            nearTab.setChecked(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Each fragment the support manager returns receives the result, so fragments that start
        // activities get their results here.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments)
        {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }



    private void showDownloadNotification()
    {
        // Every later notify uses the same ID 0, so all updates replace this one notification.
        downloadBuilder = new NotificationCompat.Builder(this);
        downloadBuilder.setTicker("开始下载" + getString(R.string.app_name))
                .setContentTitle("正在下载 " + getString(R.string.app_name))
                .setContentText("下载进度: 0%")
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(0, downloadBuilder.build());
    }

    private void checkCityAndSelectHome()
    {
        List<Area> areas = UserSession.getInstance().getAreas();
        City gpsCity = UserSession.getInstance().getCity();
        boolean match = false;
        // A match means the located city is one of the served areas, and no area is changed here.
        for (Area area : areas)
        {
            if (area.getAreaID() == gpsCity.getCityID())
            {
                match = true;
                break;
            }
        }
        if (!match)
        {
            int cityID = UserSession.getInstance().getCityId();
            // A saved city ID of 0 sends the user to the city picker, as does a saved ID that
            // matches no area.
            if (cityID == 0)
            {
                Navigator.open(this, SelectCityActivity.class);
            } else
            {
                Area defaultArea = null;
                //根据用户当前ID找到当前地区
                for (Area area : areas)
                {
                    if (area.getAreaID() == cityID)
                    {
                        defaultArea = area;
                        break;
                    }
                }
                //如果在当前地区找到设置当前地区
                if (defaultArea != null)
                {
                    UserSession.getInstance().setSelectedArea(defaultArea);
                } else
                {
                    Navigator.open(this, SelectCityActivity.class);
                }
            }
        }
        // Home is selected on every path, even when the city picker was opened on top of it.
        homeTab.setChecked(true);
    }

    public void onEventMainThread(ObjectResponse response)
    {
        // Events carrying another requester are ignored.
        if (response.extra == this)
        {
            hideLoading();
            if (response.success)
            {
                // Areas are fetched only when the session has none, and otherwise the city check
                // runs at once.
                if (UserSession.getInstance().getAreas() == null)
                {
                    showLoading("查询开通服务城市信息...");
                    JobQueue.addJob(new LoadAreaListTask(this));
                } else
                {
                    checkCityAndSelectHome();
                }
            } else
            {
                // When location fails, the home tab is still shown, with the city picker opened
                // over it.
                homeTab.setChecked(true);
                Navigator.open(this, SelectCityActivity.class);
            }
        }
    }

    public void onEventMainThread(ObjectResult result)
    {
        // The ObjectResult is handled only if its payload is this activity, the requester passed
        // to LoadAreaListTask.
        if (result.payload == this)
        {
            hideLoading();
            if (result.success)
            {
                checkCityAndSelectHome();
            } else
            {
                ToastUtils.showShort("获取开通服务城市信息失败,请检查网络设置");
                homeTab.setChecked(true);
            }
        }
    }

    public void onEventMainThread(ExitAppEvent event)
    {
        ((EnjoyBeautyApplication)getApplication()).finishActivities();
        finish();
    }

    public void onEventMainThread(OpenOrdersResponse response)
    {
        if (response.success)
        {
            // The tab switches at once, and the flag makes onResume switch again when this
            // activity next resumes.
            switchOrderOnResume = true;
            nearTab.setChecked(false);
            orderTab.setChecked(true);
        }
    }

    public void onEventMainThread(ShowOrdersEvent event)
    {
        // This only sets the flag, and the orders tab is shown when this activity next resumes.
        switchOrderOnResume = true;
    }

    public void onEventMainThread(ShowNearPageEvent event)
    {
        switchNearOnResume = true;
        nearPage = event.value;
        nearTab.setChecked(true);
    }

    public void onEventMainThread(DownloadProgressResult result)
    {
        if (result.flagged)
        {
            if (result.success)
            {
                // The first successful event only creates the notification at 0% without showing
                // its own score, and later events update that notification.
                if (downloadBuilder == null)
                {
                    showDownloadNotification();
                } else
                {
                    // A score of 100 means done: the text is finished and installApk gets result.text,
                    // which must be the file path.
                    if (result.score == 100)
                    {
                        downloadBuilder.setTicker("下载完成");
                        downloadBuilder.setContentTitle("下载" + getString(R.string.app_name) + "完成");
                        downloadBuilder.setContentText("下载完成");
                        downloadBuilder.setAutoCancel(true);
                        Navigator.installApk(this, result.text);
                    } else
                    {
                        String text = "下载进度: " + result.score + "%";
                        downloadBuilder.setContentText(text);
                    }
                    notificationManager.notify(0, downloadBuilder.build());
                }
            } else
            {
                // A failure before any progress still creates the notification so the failure text
                // has one to appear on.
                if (downloadBuilder == null)
                {
                    showDownloadNotification();
                }
                downloadBuilder.setTicker("下载失败");
                downloadBuilder.setContentTitle("下载" + getString(R.string.app_name) + "失败");
                downloadBuilder.setContentText("下载失败,请检查网络");
                downloadBuilder.setAutoCancel(true);
                notificationManager.notify(0, downloadBuilder.build());
            }
        }
    }

    public void onEventMainThread(LogoutEvent event)
    {
        ((EnjoyBeautyApplication)getApplication()).finishActivities();
        Navigator.relaunch(this);
    }
}
