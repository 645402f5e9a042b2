/*
 * RecyclerView adapter that shows each ResourceBean as one row of icon, name and description from
 * the item_permission layout. Callers fill the public items list and must notify the adapter of
 * changes themselves. Each bind looks up the three views again, because the holder keeps no
 * references to them.
 */
package com.app.support.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bribetec.fanglian.R;
import com.bribetec.fanglian.bean.ResourceBean;

import java.util.ArrayList;
import java.util.List;

public class PermissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty, so the list shows no rows until filled.
     */
    public List<ResourceBean> items = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_permission, parent, false);
        // The empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ResourceBean item = items.get(position);
        View view = holder.itemView;
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(item.icon);
        ((TextView) view.findViewById(R.id.name)).setText(item.name);
        ((TextView) view.findViewById(R.id.description)).setText(item.description);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
