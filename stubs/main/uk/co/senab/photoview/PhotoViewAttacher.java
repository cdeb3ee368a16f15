// Stand-in for PhotoView's PhotoViewAttacher, for its OnViewTapListener only.
package uk.co.senab.photoview;

import android.view.View;

public class PhotoViewAttacher {
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
