/*
 * Feeds a list of SensorItem objects to a RecyclerView as item_sensor rows, each showing a
 * sensor's name and value. SensorViewHolder looks up the two text views once per inflated row, so
 * onBindViewHolder only sets text when a row is reused for another position. The row count is the
 * list size at each call, so an empty list shows nothing.
 */
package com.lorvavel.cpuzversion2.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.globalhell.cpuz.R;
import com.lorvavel.cpuzversion2.model.SensorItem;

import java.util.ArrayList;

public class SensorAdapter extends RecyclerView.Adapter<SensorAdapter.SensorViewHolder> {

    private ArrayList<SensorItem> sensorItems;
    private Context context;

    public SensorAdapter(ArrayList<SensorItem> sensorItems, Context context) {
        this.sensorItems = sensorItems;
        this.context = context;
    }

    @Override
    public SensorViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_sensor, viewGroup, false);

        return new SensorViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SensorViewHolder sensorViewHolder, int i) {
        // Position i indexes the list directly; it stays in range as long as the list does not
        // shrink without the adapter being notified.
        SensorItem sensorItem = sensorItems.get(i);

        sensorViewHolder.nameView.setText(sensorItem.getName());
        sensorViewHolder.valueView.setText(sensorItem.getValue());
    }

    @Override
    public int getItemCount() {
        return sensorItems.size();
    }

    public class SensorViewHolder extends RecyclerView.ViewHolder{

        private TextView nameView, valueView;

        public SensorViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView)itemView.findViewById(R.id.tvNameItemSensor);
            valueView = (TextView)itemView.findViewById(R.id.tvValueItemSensor);
        }
    }

}
