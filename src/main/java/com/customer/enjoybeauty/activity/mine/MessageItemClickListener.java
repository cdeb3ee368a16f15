/*
 * Handles taps on rows of the message list. The message is looked up by position, and for type 1
 * an OpenOrdersResponse is posted for whoever listens on the default EventBus.
 */
package com.customer.enjoybeauty.activity.mine;

import android.view.View;
import android.widget.AdapterView;

import com.customer.enjoybeauty.entity.MessageModel;
import com.customer.enjoybeauty.response.OpenOrdersResponse;

import de.greenrobot.event.EventBus;

class MessageItemClickListener implements AdapterView.OnItemClickListener {

    final MessageActivity activity;

    MessageItemClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The position indexes activity.messages directly, so that list must match the adapter's
        // rows one for one.
        MessageModel.Message message = activity.messages.get(position);

        // Only type 1 acts, posting a successful OpenOrdersResponse on the default EventBus. Other
        // types ignore the tap.
        switch (message.getMsgType()) {
            case 1:
                // The response carries success true and a null second argument. Listeners must
                // accept that null value.
                EventBus.getDefault().post(new OpenOrdersResponse(true, null));
                break;
        }

    }

}
