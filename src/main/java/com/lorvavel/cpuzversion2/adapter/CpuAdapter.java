/*
 * Feeds a list of CpuItem objects to a RecyclerView, one item_cpu row per entry showing its name
 * and frequency. onCreateViewHolder inflates a row and caches its two text views in a
 * CpuViewHolder, and onBindViewHolder fills them for a position. The list is kept by reference, so
 * callers that change it must notify the adapter for the rows to refresh.
 */
package com.lorvavel.cpuzversion2.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.globalhell.cpuz.R;
import com.lorvavel.cpuzversion2.model.CpuItem;

import java.util.ArrayList;

public class CpuAdapter  extends RecyclerView.Adapter<CpuAdapter.CpuViewHolder> {

    private ArrayList<CpuItem> cpuItems;
    private Context context;

    public CpuAdapter(ArrayList<CpuItem> cpuItems, Context context) {
        this.cpuItems = cpuItems;
        this.context = context;
    }

    @Override
    public CpuViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself; the
        // parent is still passed so the row's layout params resolve against it.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_cpu, viewGroup, false);

        return new CpuViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CpuViewHolder cpuViewHolder, int i) {
        CpuItem cpuItem = cpuItems.get(i);

        cpuViewHolder.socNameView.setText(cpuItem.getName());
        cpuViewHolder.socValueView.setText(cpuItem.getFrequency());
    }

    @Override
    public int getItemCount() {
        return cpuItems.size();
    }

    public class CpuViewHolder extends RecyclerView.ViewHolder{

        private TextView socNameView, socValueView;


        public CpuViewHolder(View itemView) {
            super(itemView);

            socNameView = (TextView)itemView.findViewById(R.id.tvCpuItemSoc);
            socValueView = (TextView)itemView.findViewById(R.id.tvValueItemSoc);
        }
    }

}
