// Stand-in for zhy FlowLayout's TagFlowLayout: a flow layout whose children are the tag views its TagAdapter makes.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

public class TagFlowLayout extends FlowLayout {
    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        removeAllViews();
        for (int k = 0; k < adapter.getCount(); k++) {
            addView(adapter.makeView(this, k));
        }
    }
}
