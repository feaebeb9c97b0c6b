/*
 * Shows one row per Followed entry in a RecyclerView, inflating list_item_followings and binding
 * the entry at each position through the holder's load method. Unlike the country list, the click
 * listener is not set on the row here but handed to each VHStalker, so where clicks attach depends
 * on that holder.
 */
package com.calvivan.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvivan.R;
import com.calvivan.service.model.response.Followed;
import com.calvivan.viewholder.VHStalker;

import java.util.ArrayList;
import java.util.List;

public class FollowListAdapter extends RecyclerView.Adapter<VHStalker> {

    List<Followed> followings;
    View.OnClickListener clickListener;

    public FollowListAdapter(List<Followed> followings, View.OnClickListener clickListener) {
        // Null input is replaced by an empty list, giving an item count of zero.
        this.followings = followings == null ? new ArrayList<>() :followings;
        this.clickListener = clickListener;

    }

    @NonNull
    @Override
    public VHStalker onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_followings, null);
        return new VHStalker(view , clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull VHStalker holder, int position) {
        holder.load(followings.get(position));
    }

    @Override
    public int getItemCount() {
        return followings.size();
    }



}
