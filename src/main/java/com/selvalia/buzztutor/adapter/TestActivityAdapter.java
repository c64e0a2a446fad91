package com.selvalia.buzztutor.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvalia.buzztutor.R;
import com.selvalia.buzztutor.model.Test;

import java.util.ArrayList;
import java.util.Locale;

public class TestActivityAdapter extends RecyclerView.Adapter<TestActivityAdapter.TestActivityHolder> {

    /**
     * Static, so every instance of this adapter shares one listener, and the last call to
     * setOnItemClickListener on any instance wins.
     */
    private static MyClickListener myClickListener;
    private ArrayList<Test> list;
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

    /**
     * The context is taken here, so binding does not depend on onCreateViewHolder having stored
     * it.
     */
    public TestActivityAdapter(Context context, ArrayList<Test> myDataset) {
        this.context = context;
        list = myDataset;
    }

    /**Provide a reference to the views for each data item.
     * Complex data items may need more than one view per item, and
     * you provide access to all the views for a data item in a view holder.*/
    public static class TestActivityHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        TextView type, marks, questions, name;
        View cardView;

        public TestActivityHolder(View itemView) {
            super(itemView);
            type = (TextView) itemView.findViewById(R.id.testtype);
            marks = (TextView) itemView.findViewById(R.id.time);
            questions = (TextView) itemView.findViewById(R.id.numQuestions);
            name = (TextView) itemView.findViewById(R.id.testname);
            // This view must be a CardView in both layouts, because onBindViewHolder casts it
            // whenever a color is set.
            cardView = itemView.findViewById(R.id.test_card_view);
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

    /**  Returns the view type of the item at position for the purposes
    of view recycling.*/
    @Override
    public int getItemViewType(int position) {
        // A duration above zero selects the evaluation layout (type 1). Zero or a negative value
        // selects practice (type 0). parseInt throws NumberFormatException for a null or
        // non-numeric duration.
        return Integer.parseInt(list.get(position).getDuration()) > 0 ? 1 : 0;
    }

    /** Create new views (invoked by the layout manager)*/
    @Override
    public TestActivityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns 0 or 1, so one case always runs and null is never returned.
        TestActivityHolder testActivityHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {

            case 0: {
                View itemView1 = inflater.inflate(R.layout.test_type_practice_layout, parent, false);
                testActivityHolder = new TestActivityHolder(itemView1);
                break;
            }
            case 1: {
                View itemView2 = inflater.inflate(R.layout.test_type_evalution_layout, parent, false);
                testActivityHolder = new TestActivityHolder(itemView2);
                break;
            }
        }
        return testActivityHolder;
    }

    /**Replace the contents of a view (invoked by the layout manager*/
    @Override
    public void onBindViewHolder(TestActivityHolder holder, int position) {
        AssetManager am = context.getAssets();
        Typeface typeface = Typeface.createFromAsset(am, String.format(Locale.US, "fonts/%s", "Sofia-Regular.otf"));

        holder.name.setText(list.get(position).getName());
        holder.type.setText(list.get(position).getType());
        holder.name.setTypeface(typeface);
        holder.type.setTypeface(typeface);

        // This must use the same test as getItemViewType, so only evaluation rows fill marks and
        // questions. For example, duration "30" with 20 questions shows "30 Minutes" and "Total
        // Question: 20".
        if (Integer.parseInt(list.get(position).getDuration()) > 0) {
            holder.marks.setText(list.get(position).getDuration() + " Minutes");
            holder.questions.setText("Total Question: " + list.get(position).getNoOfQuestion());
            holder.marks.setTypeface(typeface);
            holder.questions.setTypeface(typeface);
        }

        // With a null color, the card background and text colors are left as they are.
        if (list.get(position).getColor() != null) {

            // Color.parseColor throws IllegalArgumentException for a color string it cannot parse.
            String setTxtColor;

            // The match is exact and lowercase, so only these two backgrounds get white text.
            // "#FF0000" or any other color gets gray.
            if ("#ff0000".equals(list.get(position).getColor()) || "#00ff00".equals(list.get(position).getColor())) {
                setTxtColor = "#ffffff";//White
            } else {
                setTxtColor = "#A9A9A9";//gray
            }

            ((CardView) holder.cardView).setCardBackgroundColor(Color.parseColor(list.get(position).getColor()));
            holder.name.setTextColor(Color.parseColor(setTxtColor));
            holder.type.setTextColor(Color.parseColor(setTxtColor));

            if (Integer.parseInt(list.get(position).getDuration()) > 0) {
                holder.marks.setTextColor(Color.parseColor(setTxtColor));
                holder.questions.setTextColor(Color.parseColor(setTxtColor));
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

}
