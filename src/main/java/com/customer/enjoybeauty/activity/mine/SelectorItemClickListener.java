/*
 * Handles a tap in SelectorActivity's list. It moves the radio check to the tapped row, then
 * returns that row's string to the caller and closes the activity.
 */
package com.customer.enjoybeauty.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;

import com.jiewai.wanmeiyouyue.R;

class SelectorItemClickListener implements AdapterView.OnItemClickListener {
    final SelectorActivity activity;

    SelectorItemClickListener(SelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stays null until a row equal to defaultValue has been bound. Unchecking it first keeps
        // only one row checked.
        if (activity.selectedButton != null) {
            activity.selectedButton.setChecked(false);
        }

        RadioButton radioButton = (RadioButton) view.findViewById(R.id.rb_state);
        radioButton.setChecked(true);
        activity.selectedButton = radioButton;

        // The position indexes activity.items, the list SelectorAdapter was built on, and the
        // chosen string goes back under CONTENT_KEY.
        String content = activity.items.get(position);
        Intent data = new Intent();
        data.putExtra(SelectorActivity.CONTENT_KEY, content);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
