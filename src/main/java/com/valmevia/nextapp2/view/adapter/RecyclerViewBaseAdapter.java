package com.valmevia.nextapp2.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.valmevia.nextapp2.view.adapter.item.ItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter: each row is an ItemView built by the subclass and filled through bind. items is
 * the live list, never replaced, so callers holding getItems() see every change.
 */
public abstract class RecyclerViewBaseAdapter<T, V extends View & ItemView<T>>
        extends RecyclerView.Adapter<RecyclerViewBaseAdapter.ViewWrapper<V>> {

    protected ArrayList<T> items = new ArrayList<>();

    private OnItemClickListener<T, V> onItemClickListener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewWrapper<V> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewWrapper<>(onCreateItemView(parent, viewType));
    }

    protected abstract V onCreateItemView(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(ViewWrapper<V> holder, final int position) {
        final V view = holder.getView();
        final T item = items.get(position);

        view.bind(item);

        // The listeners are set again on every bind, so they always carry the row's current
        // position and item.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, view, item);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return onItemClickListener != null && onItemClickListener.onLongItemClick(position, view, item);
            }
        });
    }

    public ArrayList<T> getItems() {
        return items;
    }

    /**
     * Appends the items and redraws every row, since a row may depend on its neighbours.
     */
    public void addItems(List<T> newItems) {
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the first equal item and redraws its row; an item not in the list is ignored.
     */
    public void update(T item) {
        int position = items.indexOf(item);
        if (position != -1) {
            items.set(position, item);
            notifyItemChanged(position);
        }
    }

    /**
     * Removes the first equal item; an item not in the list is ignored.
     */
    public void delete(T item) {
        if (items.remove(item)) {
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T, V> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the clicks and long clicks on the rows.
     */
    public interface OnItemClickListener<T, V> {
        void onItemClick(int position, V view, T data);

        boolean onLongItemClick(int position, V view, T data);
    }

    /**
     * Holder of one row view.
     */
    public static class ViewWrapper<V extends View> extends RecyclerView.ViewHolder {

        private final V view;

        public ViewWrapper(V view) {
            super(view);
            this.view = view;
        }

        public V getView() {
            return view;
        }
    }
}
