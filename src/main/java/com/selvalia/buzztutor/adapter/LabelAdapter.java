/*
 * Binds a list of items to rows inflated from my_package_card_layout. Each row's textView is
 * filled from label(), and a tap reaches onItemClick with that row's adapter position. The list is
 * kept by reference and not copied, so a caller that changes it must notify the adapter itself.
 */
package com.selvalia.buzztutor.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvalia.buzztutor.R;

import java.util.ArrayList;

/**
 * Rows that show one label each, in my_package_card_layout. Subclasses name the label and pass
 * taps on to their own click listener.
 */
public abstract class LabelAdapter<T> extends RecyclerView.Adapter<LabelAdapter<T>.LabelHolder> {
    private ArrayList<T> mDataset;

    public LabelAdapter(ArrayList<T> myDataset) {
        mDataset = myDataset;
    }

    abstract String label(T item);

    abstract void onItemClick(int position, View v);

    public class LabelHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView label;

        public LabelHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.textView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the item's position
            // is not known, such as during a pending layout, so listeners can receive -1.
            onItemClick(getAdapterPosition(), v);
        }
    }

    @Override
    public LabelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing parent still
        // applies the layout's size params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_package_card_layout, parent, false);
        return new LabelHolder(v);
    }

    @Override
    public void onBindViewHolder(LabelHolder holder, int position) {
        holder.label.setText(label(mDataset.get(position)));
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
