/*
 * Binds each choice string to an item_selector row. It sets the row's title and checks the radio
 * button whose text equals the activity's defaultValue.
 */
package com.customer.enjoybeauty.activity.mine;

import android.content.Context;
import android.widget.RadioButton;

import com.customer.enjoybeauty.adapter.BaseListAdapter;
import com.customer.enjoybeauty.adapter.ListViewHolder;
import com.jiewai.wanmeiyouyue.R;

import java.util.List;

class SelectorAdapter extends BaseListAdapter<String> {
    final SelectorActivity activity;

    SelectorAdapter(SelectorActivity activity, Context context, List data, int resLayout) {
        super(context, data, resLayout);
        this.activity = activity;
    }

    @Override
    public void bindData(ListViewHolder holder, String item) {
        RadioButton rdBtn = holder.getView(R.id.rb_state);
        // Every row gets an explicit checked state because list rows are reused. Without the else
        // branch, a recycled row could keep the default row's check. The default row's button is
        // stored so a later tap can uncheck it.
        if (activity.defaultValue.equals(item)) {
            activity.selectedButton = rdBtn;
            rdBtn.setChecked(true);
        } else {
            rdBtn.setChecked(false);
        }
        holder.setText(R.id.tv_title, item);
    }
}
