/*
 * Keeps a single selected category text view on the list activity. A click unselects the view
 * stored earlier, selects this one, and stores the view and the category ID on the activity.
 */
package com.customer.enjoybeauty.activity.home;

import android.view.View;
import android.widget.TextView;

import com.customer.enjoybeauty.entity.ServiceCategory;

class CategoryClickListener implements View.OnClickListener {
    final ServiceCategoryAdapter adapter;
    final TextView view;
    final ServiceCategory category;

    CategoryClickListener(ServiceCategoryAdapter adapter, TextView view, ServiceCategory category) {
        this.adapter = adapter;
        this.view = view;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        // The check is null when no category has been picked yet.
        if (adapter.activity.selectedCategoryView != null)
            adapter.activity.selectedCategoryView.setSelected(false);
        view.setSelected(true);
        adapter.activity.selectedCategoryView = view;
        adapter.activity.categoryId = category.getID();
    }
}
