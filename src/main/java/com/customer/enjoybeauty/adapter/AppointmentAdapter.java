/*
 * Feeds a RecyclerView with rows inflated from the appointment_item layout, reporting a constant
 * item count instead of reading any data list, so every row shows the layout exactly as inflated.
 */
package com.customer.enjoybeauty.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jiewai.wanmeiyouyue.R;

public class AppointmentAdapter extends RecyclerView.Adapter<AppointmentAdapter.AppointmentViewHolder> {

    private LayoutInflater inflater;

    public AppointmentAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public AppointmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself while the
        // parent's layout params are still applied.
        View contentView = inflater.inflate(R.layout.appointment_item, parent, false);

        return new AppointmentViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(AppointmentViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 12;
    }

    class AppointmentViewHolder extends RecyclerView.ViewHolder {
        public AppointmentViewHolder(View itemView) {
            super(itemView);
        }
    }
}
