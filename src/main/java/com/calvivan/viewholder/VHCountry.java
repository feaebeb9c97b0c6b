/*
 * Shows a Country's name in a list row and tags the row's root view with that Country, so a click
 * handler on the row can read the item back.
 */
package com.calvivan.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvivan.R;
import com.calvivan.service.model.Country;

public class VHCountry extends RecyclerView.ViewHolder {
    TextView nameText;

    View rootView;

    public VHCountry(View v) {
        super(v);
        rootView=v;
        /* Init UI elements */
        nameText = v.findViewById(R.id.tv_list_item_country_name);

    }

    public void load(Country country) {

        rootView.setTag(country);
        nameText.setText(country.name);
    }

}
