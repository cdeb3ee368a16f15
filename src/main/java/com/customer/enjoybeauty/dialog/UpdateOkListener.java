/*
 * OK-button handler for UpdateDialog that downloads the update into the app's download directory.
 * It builds the target path from the package name and refuses any path that leaves that directory.
 * It then disables both buttons, records the path on the dialog and starts a DownloadTask. A
 * forced update keeps the dialog open with a progress bar; any other update dismisses the dialog
 * before downloading and sets the seed result's flagged field.
 */
package com.customer.enjoybeauty.dialog;

import android.view.View;

import java.io.File;
import java.io.IOException;

import com.customer.enjoybeauty.response.DownloadProgressResult;
import com.customer.enjoybeauty.util.DownloadTask;
import com.customer.enjoybeauty.util.StoragePaths;

import de.greenrobot.event.EventBus;

class UpdateOkListener implements View.OnClickListener {

    final UpdateDialog dialog;

    UpdateOkListener(UpdateDialog dialog) {this.dialog = dialog;}

    @Override
    public void onClick(View v) {
        String downloadDir = String.valueOf(StoragePaths.getDownloadDir(dialog.context));
        String apkPath = downloadDir + "/" + dialog.versionLog.getPackageName();
        // A rejected path returns with both buttons still enabled and nothing downloaded.
        if (!isInsideDir(downloadDir, apkPath)) {
            return;
        }

        dialog.okButton.setEnabled(false);
        dialog.cancelButton.setEnabled(false);

        dialog.apkPath = apkPath;

        DownloadProgressResult result = new DownloadProgressResult(false,
                null, 0, dialog.apkPath);
        if (dialog.versionLog.getVersionType() == 2) {
            // 强制更新，显示进度条更新
            dialog.progressBar.setVisibility(View.VISIBLE);
            dialog.progressBar.setMax(dialog.maxProgress);
            dialog.progressBar.setProgress(0);

            // Registering before the download starts lets the progress events reach
            // onEventMainThread; the check prevents registering the same dialog twice.
            if (!EventBus.getDefault().isRegistered(dialog)) {
                EventBus.getDefault().register(dialog);
            }

            new DownloadTask(result, dialog.versionLog.getDownloadUrl(),
                    dialog.apkPath).startDownload();
        } else {
            //非强制更新，关闭对话框后下载
            dialog.dismiss();
            result.flagged = true;
            new DownloadTask(result, dialog.versionLog.getDownloadUrl(),
                    dialog.apkPath).startDownload();
        }
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved first. The target
     * must lie strictly below dir, so a name that resolves to dir itself fails, and an IOException
     * also gives false.
     */
    private static boolean isInsideDir(String dir, String path) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
