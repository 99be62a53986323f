package com.mirorex.sundaram.eclassonline.ui.adapters;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Base of every row built by SimpleAdapter. Subclasses declare the constructor
 * (View, SimpleAdapter, List, Context), which SimpleAdapter finds by reflection, and bind their
 * views after calling super.
 */
public abstract class SimpleViewHolder extends RecyclerView.ViewHolder {

    /**
     * The adapter that built this row, so a row can ask it to redraw itself or the whole list.
     */
    protected SimpleAdapter adapter;
    /**
     * The same list object the adapter shows; removing from it changes what the adapter shows.
     */
    protected List list;
    /**
     * The Context given to the adapter by its creator (usually the host activity).
     */
    protected Context context;

    public SimpleViewHolder(View itemView, SimpleAdapter adapter, List list, Context context) {
        super(itemView);
        this.adapter = adapter;
        this.list = list;
        this.context = context;
    }

    /**
     * Fills the row from one element of the adapter's list.
     */
    public abstract void setData(Object data);

    /**
     * Tells the row its adapter position; called just before setData on every bind.
     */
    public abstract void getItemPos(int position);
}
