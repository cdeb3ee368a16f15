/*
 * Collects a rating, text and photos for one order and submits them as a comment. The photo grid
 * reads imagePaths, which the adapter shares, so list changes show after notifyDataSetChanged. A
 * placeholder entry stays last while the list is below maxImageCount. Picked images arrive in
 * onActivityResult and take the placeholder's place. Submitting queues a background task, and the
 * UpdateResult handler closes the screen on success.
 */
package com.customer.enjoybeauty.activity.order;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.customer.enjoybeauty.activity.BaseActivity;
import com.customer.enjoybeauty.adapter.BaseListAdapter;
import com.customer.enjoybeauty.response.UpdateResult;
import com.customer.enjoybeauty.task.SubmitCommentTask;
import com.customer.enjoybeauty.util.JobQueue;
import com.customer.enjoybeauty.util.ToastUtils;
import com.jiewai.wanmeiyouyue.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * 订单评价
 */
public class OrderEvaluationActivity extends BaseActivity implements View.OnClickListener {

    private GridView gridView;
    private RatingBar ratingBar;
    private EditText evaluationEdit;
    TextView degreeText;                                                      //满意度文本

    ArrayList<String> imagePaths = new ArrayList<String>();        //添加到GridView显示的图片路径集合
    private BaseListAdapter<String> imageAdapter = null;
    /**
     * Sentinel entry for the "+" cell; the adapter and the click listener find it by equals, not
     * by position.
     */
    String addPlaceholder = "first";
    int maxImageCount = 3;

    public static final String ORDER_ID_EXTRA = "orderID";

    private long orderId;                                                   //订单ID

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluation_for_order;
    }

    @Override
    protected void initView() {
        setClickListeners(R.id.btn_back, R.id.btn_commit);
        setTitle("订单评价");

        gridView = findView(R.id.gridView);
        ratingBar = findView(R.id.rating_bar);
        evaluationEdit = findView(R.id.evaluation_edit);
        degreeText = findView(R.id.tv_degree);

        // The label is set here by hand because the change listener is attached only afterwards.
        ratingBar.setRating(5);
        degreeText.setText("非常满意");
        ratingBar.setOnRatingBarChangeListener(new EvaluationRatingListener(this));

        imageAdapter = new EvaluationImageAdapter(this, this, imagePaths, R.layout.item_image);
        gridView.setAdapter(imageAdapter);
    }

    @Override
    protected void initData() {
        // An intent without this extra gives an order ID of 0.
        orderId = getIntent().getLongExtra(ORDER_ID_EXTRA, 0);

        // The grid starts with the "+" cell alone.
        imagePaths.add(addPlaceholder);
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                this.finish();
                break;
            case R.id.btn_commit:
                submitEvaluation();
                break;
            default:
                break;
        }
    }

    private void submitEvaluation() {
        // The cast drops any fraction, e.g. 3.5 stars sends a score of 3.
        int score = (int) ratingBar.getRating();
        String content = evaluationEdit.getText().toString();

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("OrderID", orderId);
        params.put("Content", content);
        params.put("CommentScore", score);

        // Leaves out the placeholder, e.g. [a, b, placeholder] submits [a, b]; with three photos
        // there is no placeholder and the whole list is sent.
        List<String> selectedPaths = imagePaths.contains(addPlaceholder) ? imagePaths.subList(0, imagePaths.indexOf(addPlaceholder)) : imagePaths;
        showLoading(null);
        JobQueue.addJob(new SubmitCommentTask(params, selectedPaths));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            List<MediaItem> mSelected = MediaPickerActivity.getMediaItemSelected(data);
            if (mSelected != null) {
                // Removing the placeholder first keeps it last once the new paths are appended.
                imagePaths.remove(addPlaceholder);
                for (MediaItem item : mSelected) {
                    // Uses the first path form when item.getUriCropped() is non-null, otherwise the second.
                    String path = item.getUriCropped() != null ? item.getPathCropped(this) : item.getPathOrigin(this);
                    imagePaths.add(path);
                }
                // Re-adds the "+" cell only while under the limit, e.g. two photos get it back but
                // three do not.
                if (imagePaths.size() < maxImageCount) {
                    imagePaths.add(addPlaceholder);
                }
                imageAdapter.notifyDataSetChanged();
            } else {
                ToastUtils.showShort("获取图片失败");
            }
        }
    }

    /**
     * Receives the submit result; loading is hidden in both cases, and the screen closes only on
     * success.
     */
    public void onEventMainThread(UpdateResult result) {
        hideLoading();
        if (result.success) {
            ToastUtils.showShort("评价成功");
            finish();
        } else {
            ToastUtils.showShort(result.message);
        }
    }
}
