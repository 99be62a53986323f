package com.mirorex.sundaram.eclassonline.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * One adapter for every simple list: each row inflates the same layout and is bound by a
 * SimpleViewHolder subclass, built through its (View, SimpleAdapter, List, Context) constructor.
 * The list is kept as given, so rows that remove items from it change what is shown.
 */
public class SimpleAdapter extends RecyclerView.Adapter<SimpleViewHolder> {

    private final int layoutResId;
    private final List items;
    private final Context context;
    private final Class<? extends SimpleViewHolder> holderClass;

    /**
     * @param layoutResId layout inflated for every row
     * @param items       the rows' data; null shows an empty list
     * @param context     handed to every holder (holders cast it to their host activity)
     * @param holderClass the holder built for every row
     */
    public SimpleAdapter(@LayoutRes int layoutResId, List items, Context context,
                         Class<? extends SimpleViewHolder> holderClass) {
        this.layoutResId = layoutResId;
        this.items = items;
        this.context = context;
        this.holderClass = holderClass;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        try {
            Constructor<? extends SimpleViewHolder> constructor = holderClass.getDeclaredConstructor(
                    View.class, SimpleAdapter.class, List.class, Context.class);
            constructor.setAccessible(true);
            return constructor.newInstance(view, this, items, context);
        } catch (InvocationTargetException e) {
            // The holder's own constructor failed: rethrow its error, not the reflection wrapper.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(holderClass.getName()
                    + " needs a constructor (View, SimpleAdapter, List, Context)", e);
        }
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        holder.getItemPos(position);
        holder.setData(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
