// 替身：Android 支持库 v7 RecyclerView（android.support.v7.widget.RecyclerView）。
// 交给框架里的 com.android.internal.widget.RecyclerView 干活；Adapter/ViewHolder/LayoutManager/
// ItemDecoration/ItemAnimator 作为继承来的成员类型可用 RecyclerView.Adapter 等名字引用。
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RecyclerView extends com.android.internal.widget.RecyclerView {
    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
