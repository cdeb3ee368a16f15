// 替身：Android 支持库 v7 DefaultItemAnimator，交给框架里的 com.android.internal.widget.DefaultItemAnimator。
package android.support.v7.widget;

public class DefaultItemAnimator extends com.android.internal.widget.DefaultItemAnimator {
}
