/*
 * Click handler for one banner page that looks up the item at its stored position at click time
 * and passes both to the adapter's onBannerClick.
 */
package com.customer.enjoybeauty.adapter;

import android.view.View;

/**
 * 默认的banner点击事件
 */
class BannerClickListener implements View.OnClickListener {
    final BannerAdapter adapter;
    final int position;

    BannerClickListener(BannerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.onBannerClick(adapter.items.get(position), position);
    }
}
