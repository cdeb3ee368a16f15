// Stand-in for the obfuscated view holder of the recycler adapter library (readable copy: RecyclerViewHolder).
package com.a.a.a.a;

import android.view.View;

import com.library.recycler.adapter.base.RecyclerViewHolder;

public class i extends RecyclerViewHolder {
    public i(View itemView) {
        super(itemView);
    }

    /** getView */
    public <V extends View> V d(int viewId) {
        return getView(viewId);
    }

    /** setText */
    public i a(int viewId, CharSequence text) {
        setText(viewId, text);
        return this;
    }
}
