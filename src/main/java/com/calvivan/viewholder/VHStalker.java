/*
 * Binds a Followed entry to a row showing its picture, name and number, and keeps the entry for
 * click handling.
 */
package com.calvivan.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvivan.R;
import com.calvivan.helpers.ContactsHelper;
import com.calvivan.helpers.FollowedHelper;
import com.calvivan.service.model.response.Followed;

public class VHStalker extends RecyclerView.ViewHolder {

    ImageView pictureView;

    TextView nameText;

    TextView numberText;

    View parentLayout;

    /* Attribute */
    Followed followed;

    /**
     * The shared click listener is attached to the parent layout rather than the root view;
     * handlers find the item through that layout's tag, which load sets.
     */
    public VHStalker(View v, View.OnClickListener clickListener) {
        super(v);
        /* Init UI elements */
        pictureView = v.findViewById(R.id.iv_list_item_profile_pic);
        nameText = v.findViewById(R.id.tv_follow_name);
        numberText = v.findViewById(R.id.tv_follow_number);
        parentLayout = v.findViewById(R.id.ll_follow_item_parent);

        parentLayout.setOnClickListener(clickListener);
    }

    public void load(Followed followed) {
        this.followed = followed;
        nameText.setText(followed.name);
        // The number shown is derived from waId through ContactsHelper.getRawNumber.
        numberText.setText(ContactsHelper.getRawNumber(followed.waId));

        FollowedHelper.setImage(followed.pictureUrl, pictureView);

        // The tag is reset on every load so a recycled row reports its current entry when clicked.
        parentLayout.setTag(this.followed);
    }

}
