/*
 * Binds a fixed list of TabItem rows into a RecyclerView and reports a tap through
 * OnItemClickListener, passing the tapped item. Each icon is resolved at bind time by turning its
 * stored name into a mipmap resource id of this package.
 */
package com.free.creative.mods.for_.minecraft.pe.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.creative.mods.for_.minecraft.pe.R;
import com.free.creative.mods.for_.minecraft.pe.db.tables.elements.TabItem;

import java.util.List;

/**
 * One row per item: its localised name, and its mipmap icon when one is set.
 */
public class ScreenListAdaper extends RecyclerView.Adapter<ScreenListAdaper.ViewHolder> {

    private final Context context;
    private final List<TabItem> items;
    private final OnItemClickListener listener;

    public ScreenListAdaper(Context context, List<TabItem> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.screen_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TabItem item = items.get(position);
        holder.name.setText(item.getName().getText());
        // Visibility is set in both branches because holders are recycled. A row reused from an
        // item that had an icon would otherwise keep showing that icon.
        if (TextUtils.isEmpty(item.getIcon())) {
            holder.icon.setVisibility(View.GONE);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            // getIdentifier turns a name such as "ic_block" into the id of R.mipmap.ic_block, and
            // returns 0 when no mipmap of that name exists.
            holder.icon.setImageResource(context.getResources().getIdentifier(item.getIcon(), "mipmap", context.getPackageName()));
        }
        // A new listener is set on every bind so that a tap reports the item now shown in this
        // row, not the one the row held before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks the two views up once per inflated row so that binding does not search the view tree
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView icon;

        ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.itemName);
            icon = (ImageView) view.findViewById(R.id.itemIcon);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(TabItem item);
    }
}
