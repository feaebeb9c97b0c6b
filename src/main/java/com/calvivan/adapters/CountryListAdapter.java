/*
 * Feeds a RecyclerView one row per Country, inflating list_item_country for each holder and
 * passing the Country at each bound position to the holder's load method. Every row's root view
 * gets the same click listener, so the listener receives the tapped view but not its position.
 */
package com.calvivan.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvivan.R;
import com.calvivan.service.model.Country;
import com.calvivan.viewholder.VHCountry;

import java.util.ArrayList;
import java.util.List;

public class CountryListAdapter extends RecyclerView.Adapter<VHCountry> {

    List<Country> countries;
    View.OnClickListener clickListener;

    public CountryListAdapter(List<Country> countries, View.OnClickListener clickListener) {
        // A null list becomes an empty one, so getItemCount returns zero instead of failing.
        this.countries = countries == null ? new ArrayList<>() :countries;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public VHCountry onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the inflater does not apply the item layout's root
        // layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_country, null);
        view.setOnClickListener(clickListener);
        return new VHCountry(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VHCountry holder, int position) {
        holder.load(countries.get(position));
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }



}
