package com.selvalia.buzztutor.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvalia.buzztutor.R;
import com.selvalia.buzztutor.model.Board;

import java.util.ArrayList;

public class BoardAdapter extends RecyclerView.Adapter<BoardAdapter.BoardHolder> {
    /**
     * Static, like the other adapters' listeners: the last call to setOnItemClickListener wins.
     */
    private static MyClickListener myClickListener;
    private ArrayList<Board> mDataset;

    public interface MyClickListener {
        void onItemClick(int position, View v);
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public BoardAdapter(ArrayList<Board> myDataset) {
        mDataset = myDataset;
    }

    public static class BoardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView label;

        public BoardHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.textView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            myClickListener.onItemClick(getAdapterPosition(), v);
        }
    }

    @Override
    public BoardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_package_card_layout, parent, false);
        return new BoardHolder(v);
    }

    @Override
    public void onBindViewHolder(BoardHolder holder, int position) {
        holder.label.setText(mDataset.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
