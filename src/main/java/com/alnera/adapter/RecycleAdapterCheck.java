/*
 * Shows image thumbnails, each with a checkbox, and stores the checked state on the ImageFile
 * objects in the list it was given. The owning screen reads the selections from that same list.
 * Binding sets each box from the model, and a tap flips the model flag for the row whose position
 * is tagged on the box. noifyRecycleView logs a message and redraws all rows after the owner
 * changes the list.
 */
package com.alnera.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belvetro.videotoimageconverter.MainActivityMain;
import com.belvetro.videotoimageconverter.R;
import com.alnera.datamodel.ImageFile;
import com.alnera.utils.print;

import java.util.ArrayList;

public class RecycleAdapterCheck extends RecyclerView.Adapter<RecycleAdapterCheck.MyViewHolder> {

    private Context mContext;
    private MainActivityMain mActivity;
    /**
     * Same list object as the constructor argument, so the selections written here are visible to
     * the caller.
     */
    ArrayList<ImageFile> allData;


    public void noifyRecycleView() {
        print.message("noifyRecycleView");
        notifyDataSetChanged();
    }

    public RecycleAdapterCheck(final MainActivityMain mActivity, final Context mContext, final ArrayList<ImageFile> alltask) {
        this.mContext = mContext;
        this.mActivity = mActivity;
        allData = alltask;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.load_image_check, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        Glide.with(mContext).load(allData.get(position).getPath())
                .apply(new RequestOptions()
                        .error(R.drawable.no_image)
                        .placeholder(R.drawable.load_image))
                .into(holder.thumbnail);


        // Setting the box from the model on every bind keeps recycled rows from showing another
        // item's check state.
        holder.checkbox.setChecked(allData.get(position).getSelected());
        // The tag is rewritten on each bind, so a click reads the position the row currently
        // shows.
        holder.checkbox.setTag(position);
        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int getPosition = (Integer) holder.checkbox.getTag();
                // The CheckBox toggles its own display; this branch only mirrors the new state
                // into the model.
                if (allData.get(getPosition).getSelected()) {
                    allData.get(getPosition).setSelected(false);
                } else {
                    allData.get(getPosition).setSelected(true);
                }

            }
        });


        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Returning false leaves the long press unconsumed, so other handlers may still react to
        // it.
        holder.thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return false;
            }
        });
    }


    @Override
    public int getItemCount() {
        return allData.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CheckBox count,checkbox;
        public ImageView thumbnail, overflow;

        public MyViewHolder(View view) {
            super(view);
            checkbox = view.findViewById(R.id.cb);
            thumbnail = view.findViewById(R.id.thumbnail);
        }
    }
}
