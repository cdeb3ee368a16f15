/*
 * Shows a technician's profile from an ArtificerDetail passed in the fragment arguments: order and
 * follower counts, personal details, the shop card and a photo album. initView looks up the views
 * and registers the shop row for clicks, and initData fills them from the arguments. The album
 * string is split into URLs that back both the photo grid and its click listener. Tapping the shop
 * row opens the shop and closes the current activity.
 */
package com.customer.enjoybeauty.activity.near;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.customer.enjoybeauty.Navigator;
import com.customer.enjoybeauty.activity.BaseFragment;
import com.customer.enjoybeauty.entity.ArtificerDetail;
import com.customer.enjoybeauty.tools.image.ImageLoaderHelper;
import com.customer.enjoybeauty.util.DensityUtils;
import com.jiewai.wanmeiyouyue.R;

import java.util.ArrayList;
import java.util.Arrays;

public class TechnicianProfileFragment extends BaseFragment implements View.OnClickListener {

    private TextView orderCountView;
    private TextView attentionCountView;
    private TextView hometownView;
    private TextView hobbyView;
    private TextView starSignView;
    private TextView profileView;
    private TextView storeNameView;
    private TextView locationView;
    private TextView storeDirView;
    private ImageView storeImage;

    public static final String ARTIFICER_DETAIL_KEY = "artificerDetail";

    private ArtificerDetail artificerDetail;
    private GridView photoGrid;
    private LinearLayout photoLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_technician_profile_pager;
    }

    @Override
    protected void initView() {
        setClickListeners(new int[]{R.id.ll_store});
        orderCountView = (TextView) findView(R.id.tv_order_count);
        attentionCountView = (TextView) findView(R.id.tv_attention_count);
        hometownView = (TextView) findView(R.id.tv_hometown);
        hobbyView = (TextView) findView(R.id.tv_hobby);
        starSignView = (TextView) findView(R.id.tv_star_sign);
        profileView = (TextView) findView(R.id.tv_profile);
        storeNameView = (TextView) findView(R.id.tv_store_name);
        locationView = (TextView) findView(R.id.tv_location);
        storeDirView = (TextView) findView(R.id.tv_store_dir);
        storeImage = (ImageView) findView(R.id.img_store);
        photoGrid = (GridView) findView(R.id.grid_view);
        photoLayout = (LinearLayout) findView(R.id.ll_photo);
    }

    @Override
    protected void initData() {
        // The arguments must hold an ArtificerDetail under ARTIFICER_DETAIL_KEY; a missing entry
        // gives null and the next line fails.
        artificerDetail = (ArtificerDetail) getArguments().get(ARTIFICER_DETAIL_KEY);
        // Counts are wrapped in parentheses, so 12 shows as (12); %d needs an integer count.
        orderCountView.setText(String.format("(%d)", artificerDetail.getOrderCount()));
        attentionCountView.setText(String.format("(%d)", artificerDetail.getCollectionCount()));
        hometownView.setText(artificerDetail.getHometown());
        hobbyView.setText(artificerDetail.getLoving());
        starSignView.setText(artificerDetail.getConstellation());
        profileView.setText(artificerDetail.getMemo());
        storeNameView.setText(artificerDetail.getShopName());
        storeDirView.setText(artificerDetail.getShopAddress());

        // The distance line stays hidden whatever the data holds.
        locationView.setVisibility(View.GONE);

        DisplayMetrics dm = getResources().getDisplayMetrics();

        String urlTemplate = String.valueOf(artificerDetail.getShopImageUrl()).replace("%", "%%") + "@%dw_%dh_1e_1c_1o.png";
        // The shop image is requested at 100 by 80 dp in pixels; if dpToPx multiplies by density,
        // density 2 asks for 200 by 160.
        int width = DensityUtils.dpToPx(100.0F, dm.density);
        int height = DensityUtils.dpToPx(80.0F, dm.density);
        String url = String.format(urlTemplate, width, height);
        ImageLoaderHelper.displayImage(storeImage, url);

        String albumUrlString = artificerDetail.getAlbumUrlString();
        // A null or empty album string hides the whole photo section.
        if (TextUtils.isEmpty(albumUrlString)) {
            photoLayout.setVisibility(View.GONE);
        } else {
            // split takes a regex, so the bar is escaped; "a|b" gives two URLs, trailing empty
            // parts are dropped, and "a||b" keeps an empty middle entry.
            String[] urls = albumUrlString.split("\\|");
            ArrayList<String> photos = new ArrayList<>();
            photos.addAll(Arrays.asList(urls));

            // The same photos list goes to the grid adapter and to the click listener, so a tapped
            // position indexes the URL shown in that cell.
            photoGrid.setAdapter(new PhotoGridAdapter(this, getActivity(), photos, R.layout.item_photo_img));
            photoGrid.setOnItemClickListener(new PhotoItemClickListener(this, photos));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_store:
                // artificerDetail is null until initData has run, so a click before then does
                // nothing.
                if (artificerDetail != null) {
                    Navigator.openShopDetail(getActivity(), artificerDetail.getShopID());
                    // The current activity is finished after the shop screen is opened.
                    getActivity().finish();
                }

                break;
        }
    }
}
