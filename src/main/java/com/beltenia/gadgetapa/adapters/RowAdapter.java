/*
 * Base for every list in the app. Subclasses supply how to get a thumbnail URL, a title and
 * optional text from an item, and onBindViewHolder puts them into the shared item_row layout. The
 * list is held by reference, so its owner changes it and then calls a notify method, and
 * getItemCount always reads the current size.
 */
package com.beltenia.gadgetapa.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltenia.gadgetapa.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Rows of a thumbnail, a title and an optional text. A tap calls the click listener, a long press the
 * second callback with the row's adapter position.
 */
public abstract class RowAdapter<T> extends RecyclerView.Adapter<RowAdapter.RowHolder> {

    public interface OnItemClick<T> {
        void onItemClick(T item);
    }

    public interface OnItemLongClick<T> {
        void onItemLongClick(T item, int position);
    }

    private final List<T> list;
    private final OnItemClick<T> click;
    private final OnItemLongClick<T> longClick;

    RowAdapter(List<T> list, OnItemClick<T> click, OnItemLongClick<T> longClick) {
        this.list = list;
        this.click = click;
        this.longClick = longClick;
    }

    /**
     * The result goes to SimpleDraweeView.setImageURI, so it is a URL string that Fresco loads.
     */
    abstract String thumbnail(T item);

    abstract String title(T item);

    /**
     * The default null hides the third line, so override this to show it.
     */
    String text(T item) {
        return null;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        T item = list.get(position);
        holder.thumbnail.setImageURI(thumbnail(item));
        holder.title.setText(title(item));
        String text = text(item);
        holder.text.setText(text);
        // GONE rather than INVISIBLE, so rows without text take no space for it.
        holder.text.setVisibility(text == null ? View.GONE : View.VISIBLE);
        if (click != null) {
            // The listener captures the item bound now, and rebinding a recycled holder replaces
            // it.
            holder.itemView.setOnClickListener(v -> click.onItemClick(item));
        }
        if (longClick != null) {
            holder.itemView.setOnLongClickListener(v -> {
                // The position is read at press time because rows can move after binding. It is
                // NO_POSITION (-1) while the row is being removed.
                longClick.onItemLongClick(item, holder.getAdapterPosition());
                return true;
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView thumbnail;
        final TextView title, text;

        RowHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.row_thumbnail);
            title = view.findViewById(R.id.row_title);
            text = view.findViewById(R.id.row_text);
        }
    }
}
