/*
 * Submits an order comment with pictures to Order.C7. Each image path is decoded into a sampled
 * bitmap and written to the cache directory under the MD5 hex of the path, and the files go out
 * with the caller's params in one postWithImages call. A 2xx reply sets success from Flag, with a
 * fixed message on failure; other statuses go to handleFailure.
 */
package com.customer.enjoybeauty.task;

import android.graphics.Bitmap;

import com.customer.enjoybeauty.EnjoyBeautyApplication;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.response.UpdateResult;
import com.customer.enjoybeauty.tools.image.ImageLoaderHelper;
import com.customer.enjoybeauty.util.CryptoUtils;
import com.customer.enjoybeauty.util.ImageUtils;
import com.customer.enjoybeauty.util.StoragePaths;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 提交评价信息
 */
public class SubmitCommentTask extends BaseJob {
    private Map<String, Object> params;
    private List<String> imagePaths;

    public SubmitCommentTask(Map<String, Object> params, List<String> imagePaths) {
        super(new UpdateResult(false, null));
        this.params = params;
        this.imagePaths = imagePaths;
    }

    @Override
    public void onRun() throws Throwable {
        List<File> files = new ArrayList<>();
        // imagePaths must not be null; an empty list, or one whose images all fail, still submits
        // the comment with no files.
        for (String item : imagePaths) {
            Bitmap bitmap = ImageLoaderHelper.decodeSampledBitmap(item);
            if(bitmap == null) {
                continue;
            }
            String comment = StoragePaths.getCacheDir(EnjoyBeautyApplication.getContext());
            if (!comment.endsWith("/")) {
                comment = comment + "/";
            }
            // Equal paths map to the same file name, so repeating a path overwrites its earlier
            // cache file.
            File file = new File(comment + CryptoUtils.md5Hex(item));
            if(ImageUtils.saveBitmapToFile(bitmap, file)) {
                files.add(file);
            }
            // The bitmap is recycled whether or not saving worked, freeing its pixels before the
            // next image is decoded.
            bitmap.recycle();
        }
        Response response = PostApi.postWithImages("Order.C7", files, params);
        String json = response.body().string();
        JSONObject jsonObj;
        if (response.isSuccessful()) {
            jsonObj = new JSONObject(json);
            UpdateResult r = getEvent();
            r.success = jsonObj.optBoolean("Flag");
            if (!r.success) {
                r.message = "评价失败";
            }
            EventBus.getDefault().post(r);
        } else {
            handleFailure(response.code(), json);
        }
    }
}
