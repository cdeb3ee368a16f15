// Stand-in for zhy FlowLayout's TagAdapter under its obfuscated name: subclasses implement a(b_2, int, T) (= getView).
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class d_2<T> extends TagAdapter<T> {
    public d_2(List<T> data) {
        super(data);
    }

    /** getView */
    public abstract View a(b_2 parent, int position, T item);

    @Override
    public View getView(FlowLayout parent, int position, T item) {
        return a((b_2) parent, position, item);
    }
}
