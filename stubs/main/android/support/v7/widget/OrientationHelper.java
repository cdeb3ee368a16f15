// 替身：Android 支持库 v7 OrientationHelper（调用方只读方向常量）。
package android.support.v7.widget;

public final class OrientationHelper {
    public static final int HORIZONTAL = com.android.internal.widget.OrientationHelper.HORIZONTAL;
    public static final int VERTICAL = com.android.internal.widget.OrientationHelper.VERTICAL;

    private OrientationHelper() {
    }
}
