/*
 * Shows boards as LabelAdapter rows, each labelled with the board's name, and passes row taps to
 * the listener given to setOnItemClickListener.
 */
package com.selvalia.buzztutor.adapter;

import android.view.View;

import com.selvalia.buzztutor.model.Board;

import java.util.ArrayList;

public class BoardAdapter extends LabelAdapter<Board> {
    /**
     * Static, like the other adapters' listeners: the last call to setOnItemClickListener wins.
     */
    private static MyClickListener myClickListener;

    public interface MyClickListener {
        void onItemClick(int position, View v);
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public BoardAdapter(ArrayList<Board> myDataset) {
        super(myDataset);
    }

    @Override
    String label(Board item) {
        return item.getName();
    }

    @Override
    void onItemClick(int position, View v) {
        // Precondition: setOnItemClickListener must have been called before any row is tapped,
        // because the listener is called directly here.
        myClickListener.onItemClick(position, v);
    }
}
