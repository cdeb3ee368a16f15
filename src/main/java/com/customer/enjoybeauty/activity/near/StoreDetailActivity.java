/*
 * Shows one shop's details. initData reads the shop id from the intent, shows loading and queues a
 * ShopDetailTask. The ShopDetailResponse handler fills the title, address, counts, description,
 * banner image and industry tags, and keeps the ShopDetail for later taps. The top-right button
 * works as a favourite toggle: its heart icon follows the shop's collection flag, and a tap queues
 * an add or remove job. The reply to that job (IdResult or IntResult, matched on shop id) flips
 * both the flag and the icon. The call, technician and item entries use the stored ShopDetail.
 */
package com.customer.enjoybeauty.activity.near;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.customer.enjoybeauty.Navigator;
import com.customer.enjoybeauty.activity.BaseActivity;
import com.customer.enjoybeauty.entity.ShopDetail;
import com.customer.enjoybeauty.response.IdResult;
import com.customer.enjoybeauty.response.IntResult;
import com.customer.enjoybeauty.response.ShopDetailResponse;
import com.customer.enjoybeauty.task.AddFavoriteTask;
import com.customer.enjoybeauty.task.RemoveFavoriteJob;
import com.customer.enjoybeauty.task.ShopDetailTask;
import com.customer.enjoybeauty.tools.image.ImageLoaderHelper;
import com.customer.enjoybeauty.util.JobQueue;
import com.customer.enjoybeauty.util.ToastUtils;
import com.jiewai.wanmeiyouyue.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class StoreDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key for the shop id, read as an int.
     */
    public static final String EXTRA_STORE_ID = "storeID";

    private int storeId;  //店铺id
    /**
     * Null until a detail reply succeeds. The call and favourite handlers check it before use.
     */
    private ShopDetail shopDetail;

    private ImageButton shareButton;
    private ImageView storeImage;
    private TagFlowLayout tagLayout;
    private TextView addressText;
    private TextView artificerCountText;
    private TextView serviceCountText;
    private TextView descText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_detail;

    }

    @Override
    protected void initView() {
        setClickListeners(R.id.btn_back, R.id.img_share, R.id.ll_jishi, R.id.ll_xiangmu, R.id.img_call);

        shareButton = (ImageButton) findView(R.id.img_share);
        storeImage = (ImageView) findView(R.id.img_store);
        tagLayout = (TagFlowLayout) findView(R.id.flow_layout);
        addressText = (TextView) findView(R.id.tv_address);
        artificerCountText = (TextView) findView(R.id.tv_jishi_count);
        serviceCountText = (TextView) findView(R.id.tv_xiangmu_count);
        descText = (TextView) findView(R.id.tv_desc);
    }

    @Override
    protected void initData() {
        // A missing extra falls back to 0, and that id is still sent to ShopDetailTask.
        storeId=getIntent().getIntExtra(EXTRA_STORE_ID,0);
        showLoading(null);
        JobQueue.addJob(new ShopDetailTask(storeId));
    }

    public void onEventMainThread(ShopDetailResponse response) {
        hideLoading();
        if (response.success) {
            shopDetail=response.shopDetail;
            setTitle(shopDetail.getShopName());
            // The favourite button is made visible here, after a successful load, with the icon
            // matching the current flag.
            shareButton.setVisibility(View.VISIBLE);
            // heart2 marks a favourited shop and heart an unfavourited one. The IdResult and
            // IntResult handlers use the same mapping.
            if(shopDetail.isCollectionFlag()){
                shareButton.setImageResource(R.mipmap.heart2);
            }else{
                shareButton.setImageResource(R.mipmap.heart);
            }

            addressText.setText(shopDetail.getAddress());
            artificerCountText.setText("("+shopDetail.getArtificerTotal()+")");
            serviceCountText.setText("("+shopDetail.getServiceItemTotal()+")");
            descText.setText(shopDetail.getMemo());

            int screenWidth=getResources().getDisplayMetrics().widthPixels;
            int height=getResources().getDimensionPixelSize(R.dimen.store_height);
            String url=String.format(String.valueOf(shopDetail.getImageUrl()).replace("%","%%")+"@%dw_%dh_1e_1c_1o.png",screenWidth*2,height*2);
            ImageLoaderHelper.displayImage(storeImage,url);
            tagLayout.setAdapter(new StoreIndustryTagAdapter(this,shopDetail.getIndustryTypeList()));
        } else {
            ToastUtils.showShort(response.message);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.img_call:     //拨打电话
                // Before the details have loaded, the call button does nothing.
                if(shopDetail!=null) {
                    Navigator.callPhone(this, shopDetail.getPhone());
                }
                break;
            case R.id.ll_jishi:
                Navigator.toStoreTechnicians(this,shopDetail);
                break;
            case R.id.ll_xiangmu:
                Navigator.toStoreItems(this,shopDetail);
                break;
            case R.id.img_share:
                // A favourited shop sends "Collection.C2" through RemoveFavoriteJob, which is answered
                // by IntResult. Otherwise "Collection.C1" is sent through AddFavoriteTask, which is
                // answered by IdResult.
                if(shopDetail!=null&&Navigator.checkLogin(this)) {
                    if(shopDetail.isCollectionFlag()){
                        showLoading(null);
                        JobQueue.addJob(new RemoveFavoriteJob("Collection.C2",shopDetail.getShopID()));
                    }else{
                        showLoading(null);
                        JobQueue.addJob(new AddFavoriteTask("Collection.C1",shopDetail.getShopID()));
                    }
                }
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(IdResult idResult){
        // Replies for any other shop's favourite request are ignored. The loading indicator is
        // hidden only for this shop's reply.
        if(shopDetail.getShopID()==idResult.id){
            hideLoading();
            if(idResult.success){
                // On success the flag is set, so the next tap on the button takes the remove path.
                shopDetail.setCollectionFlag(true);
                shareButton.setImageResource(R.mipmap.heart2);
                ToastUtils.showShort(getString(R.string.collect_success));
            }else{
                ToastUtils.showShort(idResult.message);
            }
        }
    }


    public void onEventMainThread(IntResult result){
        // For removal replies, IntResult.value carries the shop id, which is compared the same way
        // IdResult.id is for additions.
        if(shopDetail.getShopID()==result.value){
            hideLoading();
            if(result.success){
                shopDetail.setCollectionFlag(false);
                shareButton.setImageResource(R.mipmap.heart);
                ToastUtils.showShort(getString(R.string.uncollect_success));
            }else{
                ToastUtils.showShort(result.message);
            }
        }
    }
}
