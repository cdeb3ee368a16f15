/*
 * Handles taps on grid cells: the placeholder opens the image picker, and a photo opens a
 * one-image preview of that local file.
 */
package com.customer.enjoybeauty.activity.order;

import android.view.View;

import com.customer.enjoybeauty.Navigator;

import java.util.ArrayList;

class EvaluationImageClickListener implements View.OnClickListener {
    final EvaluationImageAdapter adapter;
    final String path;

    EvaluationImageClickListener(EvaluationImageAdapter adapter, String path) {
        this.adapter = adapter;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        if (path.equals(adapter.activity.addPlaceholder)) {  // 最后一个图片
            // The +1 offsets the placeholder still in imagePaths, e.g. a limit of 3 with one photo
            // (size 2) allows 3 + 1 - 2 = 2 more. 1001 is the code the activity's result handler
            // checks.
            Navigator.openImagePicker(adapter.activity, 1001, adapter.activity.maxImageCount + 1 - adapter.activity.imagePaths.size());
        } else {
            ArrayList<String> larges = new ArrayList<>();
            larges.add("file://" + path);
            Navigator.previewPhotos(adapter.activity, larges, 0);
        }
    }
}
