/*
 * Updates the satisfaction label when the rating bar changes, giving each whole star count from 1
 * to 5 its own label. Any other value, such as 0 or a half star like 3.5, leaves the current text
 * unchanged.
 */
package com.customer.enjoybeauty.activity.order;

import android.widget.RatingBar;

class EvaluationRatingListener implements RatingBar.OnRatingBarChangeListener {
    final OrderEvaluationActivity activity;

    EvaluationRatingListener(OrderEvaluationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        if (rating == 5) {
            activity.degreeText.setText("非常满意");
        } else if (rating == 4) {
            activity.degreeText.setText("很满意");
        } else if (rating == 3) {
            activity.degreeText.setText("满意");
        } else if (rating == 2) {
            activity.degreeText.setText("一般");
        } else if (rating == 1) {
            activity.degreeText.setText("不满意");
        }
    }
}
