/*
 * Cancel-button handler for UpdateDialog: it dismisses the dialog first and then, only for version
 * type 2, posts an ExitAppEvent on the default EventBus.
 */
package com.customer.enjoybeauty.dialog;

import android.view.View;

import com.customer.enjoybeauty.response.ExitAppEvent;

import de.greenrobot.event.EventBus;

class UpdateCancelListener implements View.OnClickListener {

    final UpdateDialog dialog;

    UpdateCancelListener(UpdateDialog dialog) {this.dialog = dialog;}

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.versionLog.getVersionType() == 2) {
            // 强制更新，发送事件
            EventBus.getDefault().post(new ExitAppEvent());
        }
    }
}
