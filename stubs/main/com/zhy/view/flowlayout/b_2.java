// Stand-in for zhy FlowLayout's FlowLayout under its obfuscated name (the parent type of d_2.a); TagFlowLayout extends it.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

public class b_2 extends FlowLayout {
    public b_2(Context context) {
        super(context);
    }

    public b_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
