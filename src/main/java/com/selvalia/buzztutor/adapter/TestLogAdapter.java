package com.selvalia.buzztutor.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvalia.buzztutor.R;
import com.selvalia.buzztutor.model.TestLog;

import java.util.ArrayList;
import java.util.Locale;

public class TestLogAdapter extends RecyclerView.Adapter<TestLogAdapter.TestLogHolder>{

    /**
     * Static, so the static holder class can log with it.
     */
    private static String LOG_TAG = "TestLogRecyclerViewAdapter";
    /**
     * Static, so every instance of this adapter shares one listener, and the last call to
     * setOnItemClickListener on any instance wins.
     */
    private static MyClickListener myClickListener;
    private ArrayList<TestLog> mDataset;
    Context context;

    /**implement and pass OnItemClickListener which define its methods onItemClick in Activity
     * {@Activity} and pass it too RecyclerView.*/
    public interface MyClickListener {
        void onItemClick(int position, View v);
    }

    /**Define a setOnClickListener method, it will set the listener then method return.
     * this setOnItemClickListener method f  Activity to be a listener for item click.*/
    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public TestLogAdapter(ArrayList<TestLog> myDataset) {
        mDataset = myDataset;
    }

    /**Provide a reference to the views for each data item.
     * Complex data items may need more than one view per item, and
     * you provide access to all the views for a data item in a view holder.*/
    public static class TestLogHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView testName, levelName, score, date;

        public TestLogHolder(View itemView) {
            super(itemView);
            testName    = (TextView) itemView.findViewById(R.id.testName);
            levelName   = (TextView) itemView.findViewById(R.id.levelName);
            score       = (TextView) itemView.findViewById(R.id.score);
            date        = (TextView) itemView.findViewById(R.id.date);
            // This logs once per created holder, not once per bind, since holders are reused.
            Log.i(LOG_TAG, "Adding Listener");
            itemView.setOnClickListener(this);
        }

        /**
         * The listener must be set before any row is tapped, because it is called without a check.
         * The position can be -1 while the row is being removed.
         */
        @Override
        public void onClick(View v) {
            myClickListener.onItemClick(getAdapterPosition(), v);
        }
    }

    /** Create new views (invoked by the layout manager)*/
    @Override
    public TestLogHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.test_log_card_layout, parent, false);
        // Saved for onBindViewHolder, which needs it to load the font. A holder is always created
        // before it is bound.
        context = parent.getContext();
        TestLogHolder tvv = new TestLogHolder(v);
        return tvv;
    }

    /**Replace the contents of a view (invoked by the layout manager*/
    @Override
    public void onBindViewHolder(TestLogHolder holder, int position) {
        AssetManager am = context.getAssets();
        Typeface typeface = Typeface.createFromAsset(am,
                String.format(Locale.US, "fonts/%s", "Sofia-Regular.otf"));


        holder.testName.setText("Test name: "+mDataset.get(position).getTestName());
        holder.testName.setTypeface(typeface);

        holder.levelName.setText("Level "+mDataset.get(position).getLevel());
        holder.levelName.setTypeface(typeface);

        // For example, a score of 85 shows "Your scored: 85%".
        holder.score.setText("Your scored: "+mDataset.get(position).getScorePercent()+"%");
        holder.score.setTypeface(typeface);

        holder.date.setText("Test date: "+mDataset.get(position).getDate());
        holder.date.setTypeface(typeface);
    }

    /**
     * index must be within 0..size(). The notify call animates only the new row.
     */
    public void addItem(TestLog dataObj, int index) {
        mDataset.add(index, dataObj);
        notifyItemInserted(index);
    }

    /**
     * index must be within 0..size()-1, or remove throws IndexOutOfBoundsException.
     */
    public void deleteItem(int index) {
        mDataset.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
