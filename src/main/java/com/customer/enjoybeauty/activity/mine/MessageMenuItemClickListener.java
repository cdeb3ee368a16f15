/*
 * Handles taps on a message row's swipe menu. The tapped message is recorded on the activity, and
 * for menu index 0 a DeleteMessageTask is queued with the session user's ID and token and the
 * message ID.
 */
package com.customer.enjoybeauty.activity.mine;

import com.customer.enjoybeauty.UserSession;
import com.customer.enjoybeauty.entity.MessageModel;
import com.customer.enjoybeauty.entity.User;
import com.customer.enjoybeauty.task.DeleteMessageTask;
import com.customer.enjoybeauty.util.JobQueue;
import com.customer.enjoybeauty.view.swipemenuListView.SwipeMenu;
import com.customer.enjoybeauty.view.swipemenuListView.SwipeMenuListView;

import java.util.HashMap;
import java.util.Map;

class MessageMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {

    final MessageActivity activity;

    MessageMenuItemClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {

        final MessageModel.Message message = activity.messages.get(position);

        // This is set before the index is checked, so it changes on a tap of any menu index, not
        // only a delete.
        activity.deleteMessage = message;

        // Index 0 is the first menu item, and it is the only one that sends a request.
        switch (index) {
            case 0:

                // A user must be logged in at this point, because user is dereferenced without a
                // null check.
                User user = UserSession.getInstance().getUser();

                Map<String, Object> params = new HashMap<>();
                params.put("UserID", user.getUserID());
                params.put("Token", user.getToken());
                params.put("MessageID", message.getID());

                JobQueue.addJob(new DeleteMessageTask(params));

                break;
        }

    }

}
