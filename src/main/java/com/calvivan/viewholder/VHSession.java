/*
 * Binds a Session to a row that shows its online time, offline time and duration.
 */
package com.calvivan.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calvivan.R;
import com.calvivan.service.model.response.Session;

public class VHSession extends RecyclerView.ViewHolder {

    TextView startText;

    TextView endText;

    TextView durationText;

    public VHSession(View v) {
        super(v);
        /* Init UI elements */
        startText = v.findViewById(R.id.tv_session_start);
        endText = v.findViewById(R.id.tv_session_end);
        durationText = v.findViewById(R.id.tv_session_duration);
    }

    public void load(Session session) {

        // Both times are cleared first so a recycled row never keeps the previous session's text
        // when the new session's time is null or empty.
        endText.setText("");
        startText.setText("");

        if (!TextUtils.isEmpty(session.offlineTime))
            endText.setText(session.offlineTime);

        if (!TextUtils.isEmpty(session.onlineTime))
            startText.setText(session.onlineTime);

        // Duration is set directly, without the empty check the two times get.
        durationText.setText(session.duration);
    }
}
