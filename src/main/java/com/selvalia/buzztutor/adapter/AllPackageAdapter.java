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
import com.selvalia.buzztutor.model.AllPackage;

import java.util.ArrayList;
import java.util.Locale;

public class AllPackageAdapter  extends RecyclerView.Adapter<AllPackageAdapter.AllPackageHolder>{
    private static String LOG_TAG = "AllPackageRecyclerViewAdapter";
    /**
     * Static, so every instance of this adapter shares one listener, and the last call to
     * setOnItemClickListener on any instance wins.
     */
    private static MyClickListener myClickListener;
    private ArrayList<AllPackage> mDataset;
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
    public AllPackageAdapter(ArrayList<AllPackage> myDataset) {
        mDataset = myDataset;
    }

    /**Provide a reference to the views for each data item.
     * Complex data items may need more than one view per item, and
     * you provide access to all the views for a data item in a view holder.*/
    public static class AllPackageHolder extends RecyclerView.ViewHolder
                                    implements View.OnClickListener{
       TextView packageName, dateTime, buyPackage, packagePrice, packageValidity;

        public AllPackageHolder(View itemView) {
            super(itemView);
            packageName     = itemView.findViewById(R.id.packageName);
            dateTime        = itemView.findViewById(R.id.textView2);
            buyPackage      = itemView.findViewById(R.id.buyPackage);
            packagePrice    = itemView.findViewById(R.id.packagePrice);
            packageValidity = itemView.findViewById(R.id.packageValidity);
            itemView.setOnClickListener(this);
        }

        /**
         * The listener must be set before any row is tapped, because it is called without a check.
         * getAdapterPosition() can be RecyclerView.NO_POSITION (-1) while the row is being
         * removed.
         */
        @Override
        public void onClick(View v) {
            myClickListener.onItemClick(getAdapterPosition(), v);

        }
    }

    /** Create new views (invoked by the layout manager)*/
    @Override
    public AllPackageHolder onCreateViewHolder(ViewGroup parent,int viewType) {
          //Create a new view
         View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.all_package_card_layout, parent, false);
         // Saved for onBindViewHolder, which needs it to reach the assets. A holder is always
         // created before it is bound.
         context = parent.getContext();
        AllPackageHolder tvv = new AllPackageHolder(v);
        return tvv;
    }

    /**Replace the contents of a view (invoked by the layout manager*/
    @Override
    public void onBindViewHolder(AllPackageHolder holder, int position) {
        holder.packageName.setText(mDataset.get(position).getName());

        // Only a priced package gets the buy label, price and validity. With a null price these
        // three views are cleared. For example, price 499 and validity 30 show "499 Rs" and
        // "30 days".
        if (mDataset.get(position).getFinalPrice() != null){
            holder.buyPackage.setText("Buy Package");
            holder.packagePrice.setText(mDataset.get(position).getFinalPrice()+" Rs");
            holder.packageValidity.setText(mDataset.get(position).getValidity()+" days");
        } else {
            holder.buyPackage.setText("");
            holder.packagePrice.setText("");
            holder.packageValidity.setText("");
        }
        AssetManager am = context.getAssets();
        // This resolves to "fonts/Sofia-Regular.otf" under assets, and the font is loaded again on
        // every bind.
        Typeface typeface = Typeface.createFromAsset(am, String.format(Locale.US, "fonts/%s", "Sofia-Regular.otf"));
        holder.packageName.setTypeface(typeface);
    }

    /**
     * index must be within 0..size(). The notify call animates only the new row.
     */
    public void addItem(AllPackage dataObj, int index) {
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
