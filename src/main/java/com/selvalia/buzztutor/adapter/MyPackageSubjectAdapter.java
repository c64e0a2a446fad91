package com.selvalia.buzztutor.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvalia.buzztutor.R;
import com.selvalia.buzztutor.model.Subject;

import java.util.ArrayList;

public class MyPackageSubjectAdapter extends RecyclerView.Adapter<MyPackageSubjectAdapter.SubjectHolder> {
    /**
     * Static, like the other adapters' listeners: the last call to setOnItemClickListener wins.
     */
    private static MyClickListener myClickListener;
    private ArrayList<Subject> mDataset;

    public interface MyClickListener {
        void onItemClick(int position, View v);
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public MyPackageSubjectAdapter(ArrayList<Subject> myDataset) {
        mDataset = myDataset;
    }

    public static class SubjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView label;

        public SubjectHolder(View itemView) {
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
    public SubjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_package_card_layout, parent, false);
        return new SubjectHolder(v);
    }

    @Override
    public void onBindViewHolder(SubjectHolder holder, int position) {
        holder.label.setText(mDataset.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
