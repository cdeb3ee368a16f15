// Stand-in for tungdx android-media-picker's MediaItem: one picked picture, known by its original Uri
// (this stand-in does no cropping, so the cropped Uri and path are always null).
package vn.tungdx.mediapicker;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class MediaItem {
    private final Uri uriOrigin;

    public MediaItem(Uri uriOrigin) {
        this.uriOrigin = uriOrigin;
    }

    public Uri getUriCropped() {
        return null;
    }

    public Uri getUriOrigin() {
        return uriOrigin;
    }

    public String getPathCropped(Context context) {
        return null;
    }

    /** The file path behind the original Uri (file:// as is, content:// through MediaStore). */
    public String getPathOrigin(Context context) {
        if (uriOrigin == null) {
            return null;
        }
        if (!"content".equals(uriOrigin.getScheme())) {
            return uriOrigin.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uriOrigin, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
