// 替身：Android 支持库 v4 PagerAdapter，交给框架里的 com.android.internal.widget.PagerAdapter。
package android.support.v4.view;

public abstract class PagerAdapter extends com.android.internal.widget.PagerAdapter {
}
