/*
 * Shows topics as LabelAdapter rows, each labelled with the topic's name, and passes row taps to
 * the listener given to setOnItemClickListener.
 */
package com.selvalia.buzztutor.adapter;

import android.view.View;

import com.selvalia.buzztutor.model.Topic;

import java.util.ArrayList;

public class TopicAdapter extends LabelAdapter<Topic> {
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

    public TopicAdapter(ArrayList<Topic> myDataset) {
        super(myDataset);
    }

    @Override
    String label(Topic item) {
        return item.getName();
    }

    @Override
    void onItemClick(int position, View v) {
        // Precondition: setOnItemClickListener must have been called before any row is tapped,
        // because the listener is called directly here.
        myClickListener.onItemClick(position, v);
    }
}
