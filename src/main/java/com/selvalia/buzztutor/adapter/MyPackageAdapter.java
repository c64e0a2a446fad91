package com.selvalia.buzztutor.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvalia.buzztutor.R;
import com.selvalia.buzztutor.model.Mypackage;

import java.util.ArrayList;
import java.util.Locale;

public class MyPackageAdapter extends RecyclerView.Adapter<MyPackageAdapter.MyPackageHolder>{
    private static String LOG_TAG = "MyPackageRecyclerViewAdapter";
    /**
     * Static, so every instance of this adapter shares one listener, and the last call to
     * setOnItemClickListener on any instance wins.
     */
    private static MyClickListener myClickListener;
    private ArrayList<Mypackage> mDataset;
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
     * Keeps the caller's list itself, not a copy, so outside changes reach the screen only after a
     * matching notify call.
     */
    public MyPackageAdapter(ArrayList<Mypackage> myDataset) {
        mDataset = myDataset;
    }

    /**Provide a reference to the views for each data item.
     * Complex data items may need more than one view per item, and
     * you provide access to all the views for a data item in a view holder.*/
    public static class MyPackageHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener{
        TextView label, dateTime, packageValidity;

        public MyPackageHolder(View itemView) {
            super(itemView);
            label           = itemView.findViewById(R.id.textView);
            packageValidity = itemView.findViewById(R.id.packageValidity);
            dateTime        = itemView.findViewById(R.id.textView2);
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
    public MyPackageHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_package_card_layout, parent, false);
        // Saved for onBindViewHolder, which needs it to load the font. A holder is always created
        // before it is bound.
        context = parent.getContext();
        MyPackageHolder tvv = new MyPackageHolder(v);
        return tvv;
    }

    /**Replace the contents of a view (invoked by the layout manager*/
    @Override
    public void onBindViewHolder(MyPackageHolder holder, int position) {
        holder.label.setText(mDataset.get(position).getName());
        // This starts empty and is always set, so a reused row never keeps an earlier row's text
        // when validity is null or "free". For example, validity "12" gives "Remaining: 12 days".
        String remainingDays= "";

        String validity = mDataset.get(position).getValidity();
        // The comparison with "free" is exact and case-sensitive.
        if (validity != null && !validity.equals("free")){
            remainingDays = "Remaining: "+mDataset.get(position).getValidity()+" days";
        }

        holder.packageValidity.setText(remainingDays);

        AssetManager am = context.getAssets();
        Typeface typeface = Typeface.createFromAsset(am, String.format(Locale.US, "fonts/%s", "Sofia-Regular.otf"));
        holder.label.setTypeface(typeface);
    }

    public void addItem(Mypackage dataObj, int index) {
        mDataset.add(index, dataObj);
        notifyItemInserted(index);
    }

    /**
     * index must be within 0..size()-1. remove(int) drops the item by position, not by object.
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
