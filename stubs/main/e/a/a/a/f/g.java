// Stand-in for PhotoView's PhotoViewAttacher.OnViewTapListener under its obfuscated name; a(...) = onViewTap(view, x, y).
package e.a.a.a.f;

import android.view.View;

public interface g {
    void a(View view, float x, float y);
}
