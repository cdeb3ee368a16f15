/*
 * Shows one technician: a header with avatar, name, level and score, a follow toggle, and four
 * tabbed pages. initData queues a detail request for the id from the intent. The detail result
 * fills the header, stores artificerDetail and only then builds the pager, because each page needs
 * the technician's id or full detail. The follow button queues an add or remove job based on the
 * stored flag, and the matching result event flips the flag and the label.
 */
package com.customer.enjoybeauty.activity.near;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.customer.enjoybeauty.activity.BaseActivity;
import com.customer.enjoybeauty.adapter.TabPagerAdapter;
import com.customer.enjoybeauty.entity.ArtificerDetail;
import com.customer.enjoybeauty.response.ArtificerDetailResponse;
import com.customer.enjoybeauty.response.IdResult;
import com.customer.enjoybeauty.response.IntResult;
import com.customer.enjoybeauty.task.ArtificerDetailTask;
import com.customer.enjoybeauty.task.AddFavoriteTask;
import com.customer.enjoybeauty.task.RemoveFavoriteJob;
import com.customer.enjoybeauty.tools.image.ImageLoaderHelper;
import com.customer.enjoybeauty.util.JobQueue;
import com.customer.enjoybeauty.util.ToastUtils;
import com.customer.enjoybeauty.view.PagerSlidingTabStrip;
import com.jiewai.wanmeiyouyue.R;

import java.util.ArrayList;

public class TechnicianDetailActivity extends BaseActivity implements View.OnClickListener {
    public static final String TECHNICIAN_ID = "technicianID";
    private ImageView headerImage;
    private TextView nameText;
    private TextView titleText;
    private TextView scoreText;
    private TextView attentionText;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    /**
     * Null until a successful detail result; the follow button does nothing before then.
     */
    private ArtificerDetail artificerDetail;
    /**
     * The order of these titles fixes page order, since setupPager builds one fragment per index
     * to match.
     */
    private String[] titles = {"技师首页", "全部项目", "顾客评价", "个人资料"};
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private long technicianId;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_technician_detail;
    }

    @Override
    protected void initView() {
        setClickListeners(R.id.btn_back, R.id.tv_attention);
        headerImage = (ImageView) findView(R.id.img_header);
        nameText = (TextView) findView(R.id.tv_technician_name);
        titleText = (TextView) findView(R.id.tv_technician_title);
        scoreText = (TextView) findView(R.id.tv_score);
        attentionText = (TextView) findView(R.id.tv_attention);
        tabStrip = (PagerSlidingTabStrip) findView(R.id.pager_title_strip);
        viewPager = (ViewPager) findView(R.id.view_pager);
    }

    @Override
    protected void initData() {
        showLoading(null);
        // A missing extra becomes id 0, which is still sent with the request.
        technicianId = getIntent().getLongExtra(TECHNICIAN_ID, 0);
        JobQueue.addJob(new ArtificerDetailTask(technicianId));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_attention:
                // The loading indicator shown here is hidden only by an IdResult or IntResult
                // carrying this technician's id.
                if (artificerDetail != null) {
                    showLoading(null);
                    // If the technician is already followed, a removal is queued; otherwise an
                    // addition is. Their results arrive as IntResult and IdResult respectively.
                    if (artificerDetail.isCollectionFlag()) {
                        JobQueue.addJob(new RemoveFavoriteJob("Collection.C4", artificerDetail.getArtificerID()));
                    } else {
                        JobQueue.addJob(new AddFavoriteTask("Collection.C3", artificerDetail.getArtificerID()));
                    }
                }
                break;
            default:
                break;
        }
    }

    private void setupPager() {
        // Indexes 0 to 3 each create one page. The main, service-item and evaluation pages get the
        // artificer id as an int argument, while the profile page gets the whole detail as a
        // Parcelable.
        for (int i = 0; i < titles.length; i++) {
            switch (i) {
                case 0:
                    TechnicianMainFragment mainFragment = new TechnicianMainFragment();
                    Bundle mainArgs = new Bundle();
                    mainArgs.putInt(TechnicianMainFragment.artificerIdKey, artificerDetail.getArtificerID());
                    mainFragment.setArguments(mainArgs);
                    fragments.add(mainFragment);
                    break;
                case 1:
                    TechnicianServiceFragment serviceFragment = new TechnicianServiceFragment();
                    Bundle serviceArgs = new Bundle();
                    serviceArgs.putInt(TechnicianServiceFragment.ARTIFICER_ID, artificerDetail.getArtificerID());
                    serviceFragment.setArguments(serviceArgs);
                    fragments.add(serviceFragment);
                    break;
                case 2:
                    EvaluationFragment evaluationFragment = new EvaluationFragment();
                    Bundle evaluationArgs = new Bundle();
                    evaluationArgs.putInt(EvaluationFragment.ARTIFICER_ID, artificerDetail.getArtificerID());
                    evaluationFragment.setArguments(evaluationArgs);
                    fragments.add(evaluationFragment);
                    break;
                case 3:
                    TechnicianProfileFragment profileFragment = new TechnicianProfileFragment();
                    Bundle profileArgs = new Bundle();
                    profileArgs.putParcelable(TechnicianProfileFragment.ARTIFICER_DETAIL_KEY, artificerDetail);
                    profileFragment.setArguments(profileArgs);
                    fragments.add(profileFragment);
                    break;
            }
        }

        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count, 4, keeps every page alive once built.
        viewPager.setOffscreenPageLimit(titles.length);
        tabStrip.setViewPager(viewPager);
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * On success the header is filled, with the score printed to one decimal (4.36 as "4.4"). The
     * follow label is chosen from the flag and the pager is built. On failure only the message is
     * toasted and no pages are created. Loading is hidden either way.
     */
    public void onEventMainThread(ArtificerDetailResponse response) {
        hideLoading();
        if (response.success) {
            artificerDetail = response.artificerDetail;
            setTitle(artificerDetail.getArtificerName());
            ImageLoaderHelper.displayImage(headerImage, artificerDetail.getHeadImageUrl());
            nameText.setText(artificerDetail.getArtificerName());
            titleText.setText(artificerDetail.getLevelName());
            scoreText.setText(String.format("%.1f", artificerDetail.getCommentScore()));
            if (artificerDetail.isCollectionFlag()) {
                attentionText.setText(getString(R.string.has_attention));
            } else {
                attentionText.setText(getString(R.string.add_attention));
            }
            setupPager();
        } else {
            ToastUtils.showShort(response.message);
        }
    }

    /**
     * Handles the add result. Events for another id are ignored and leave the loading indicator
     * up. A match either marks the technician as followed and shows the followed label, or toasts
     * the failure message.
     */
    public void onEventMainThread(IdResult result) {
        if (artificerDetail.getArtificerID() == result.id) {
            hideLoading();
            if (result.success) {
                artificerDetail.setCollectionFlag(true);
                attentionText.setText(R.string.has_attention);
            } else {
                ToastUtils.showShort(result.message);
            }
        }
    }

    /**
     * Handles the remove result the same way, matched by value, clearing the flag and restoring
     * the add label on success.
     */
    public void onEventMainThread(IntResult result) {
        if (artificerDetail.getArtificerID() == result.value) {
            hideLoading();
            if (result.success) {
                artificerDetail.setCollectionFlag(false);
                attentionText.setText(R.string.add_attention);
            } else {
                ToastUtils.showShort(result.message);
            }
        }
    }
}
