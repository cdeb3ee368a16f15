/*
 * Update prompt built from a VersionLog. It shows a title, the release date and a numbered change
 * log, and wires UpdateOkListener and UpdateCancelListener to its buttons. For version type 2 (a
 * forced update) back presses and outside taps cannot close it, and after OK it shows download
 * progress received as DownloadProgressResult events. Full progress dismisses it and installs the
 * file at apkPath. Fields are package-visible so the listeners can read and set them.
 */
package com.customer.enjoybeauty.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.customer.enjoybeauty.Navigator;
import com.customer.enjoybeauty.entity.VersionLog;
import com.customer.enjoybeauty.response.DownloadProgressResult;
import com.customer.enjoybeauty.util.ToastUtils;
import com.jiewai.wanmeiyouyue.R;

import de.greenrobot.event.EventBus;

public class UpdateDialog extends Dialog {

    VersionLog versionLog;
    Context context;
    /**
     * Progress bar scale: UpdateOkListener sets it as the bar's maximum, and a score of 100 maps
     * to it.
     */
    int maxProgress = 1000;
    ProgressBar progressBar;
    View cancelButton;
    View okButton;
    /**
     * Set by UpdateOkListener before the download starts and read here when installing.
     */
    String apkPath;

    public UpdateDialog(Context context, VersionLog versionLog) {
        super(context, R.style.CustomerDialogTheme);
        this.versionLog = versionLog;
        this.context = context;
        // With both cancel options turned off, only the two buttons can close the dialog.
        if (versionLog.getVersionType() == 2) {
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_layout);

        TextView title = (TextView) findViewById(R.id.tv_title);
        TextView updateLog = (TextView) findViewById(R.id.tv_update_log);
        TextView releaseDate = (TextView) findViewById(R.id.tv_release_date);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        title.setText(String.format("%s%s诚邀您体验",
                context.getResources().getString(R.string.app_name),
                versionLog.getVersionName()));
        // Keeps the release date text up to its last space, so the value must contain a space.
        releaseDate.setText(String.format("欢迎使用%s最新版", versionLog.getReleaseDate().substring(0,
                versionLog.getReleaseDate().lastIndexOf(" "))));

        if (!TextUtils.isEmpty(versionLog.getChangeLog())) {
            String logStr = "";
            // Pipe-separated entries become numbered lines joined by CRLF with no trailing break:
            // "a|b" gives "1.a" and "2.b" on two lines. Text without a pipe is shown as it is,
            // unnumbered.
            if (versionLog.getChangeLog().contains("|")) {
                String[] logs = versionLog.getChangeLog().split("\\|");
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < logs.length; i++) {
                    builder.append(i + 1);
                    builder.append(".");
                    builder.append(logs[i]);
                    if (i < logs.length - 1) {
                        builder.append("\r\n");
                    }
                }
                logStr = builder.toString();
            } else {
                logStr = versionLog.getChangeLog();
            }
            updateLog.setText(logStr);
        }

        cancelButton = findViewById(R.id.btn_cancel);
        okButton = findViewById(R.id.btn_ok);
        cancelButton.setOnClickListener(new UpdateCancelListener(this));
        okButton.setOnClickListener(new UpdateOkListener(this));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // UpdateOkListener registers a forced update's dialog for the download's progress
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    public void onEventMainThread(DownloadProgressResult result) {
        if (result.success) {
            // Scales the score from 0 to 100 onto 0 to maxProgress, so 37 gives 370; dismissal and
            // install happen only when the result is exactly 1000.
            int progress = (int) (result.score / 100f * maxProgress);
            progressBar.setProgress(progress);
            if (progress == maxProgress) {
                dismiss();
                Navigator.installApk(context, apkPath);
            }
        } else {
            // On failure both buttons, which UpdateOkListener disabled, are enabled again so the
            // user can retry or cancel.
            ToastUtils.showShort(result.message);
            okButton.setEnabled(true);
            cancelButton.setEnabled(true);
        }
    }


}
