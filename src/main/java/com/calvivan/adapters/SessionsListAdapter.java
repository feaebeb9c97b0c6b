/*
 * Turns a list of Action events into Session rows, all built once in the constructor and then
 * shown one per RecyclerView position. An action whose type is false opens a session with an
 * offline time and takes the next action, if any, as its online time and duration. An action whose
 * type is true becomes an online-only session. Times are parsed with the pattern
 * yyyy-MM-dd'T'HH:mm:ss and shown as HH:mm:ss.
 */
package com.calvivan.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvivan.R;
import com.calvivan.service.model.response.Action;
import com.calvivan.service.model.response.Session;
import com.calvivan.utilities.UtilityDate;
import com.calvivan.viewholder.VHSession;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SessionsListAdapter extends RecyclerView.Adapter<VHSession> {

    /**
     * Filled only by the constructor, so later changes to the passed list do not show up here.
     */
    List<Session> sessions = new ArrayList<>();

    public SessionsListAdapter(List<Action> list) {

        // For types [false, true, true] this loop yields two sessions: the first pairs actions 0
        // and 1, and the second holds only action 2's online time.
        for (int i= 0; i < list.size(); i++){
            Action current = list.get(i);
            if(!list.get(i).type){
                Session s = new Session();
                s.offlineTime = formatTime(current.createdOn);
                // A false-type action at the end of the list has no partner, so its session keeps
                // only the offline time.
                if (i + 1 < list.size()) {
                    // the following action is consumed as this session's online event
                    i++;
                    s.onlineTime = formatTime(list.get(i).createdOn);
                    s.duration = formatDuration(current.createdOn, list.get(i).createdOn);
                }
                sessions.add(s);
            }else {
                Session s = new Session();
                s.onlineTime = formatTime(current.createdOn);
                sessions.add(s);
            }
        }
    }

    @NonNull
    @Override
    public VHSession onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_session, null);
        return new VHSession(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VHSession holder, int position) {
        holder.load(sessions.get(position));
    }

    @Override
    public int getItemCount() {
        return sessions.size();
    }

    private String formatTime(String date){
        return UtilityDate.convertDateToString(UtilityDate.getDateWithTimeZone(date , "yyyy-MM-dd'T'HH:mm:ss"), "HH:mm:ss");
    }

    private String formatDuration(String start, String end){
        Date dstart = UtilityDate.getDateWithTimeZone(start , "yyyy-MM-dd'T'HH:mm:ss");
        Date dend = UtilityDate.getDateWithTimeZone(end , "yyyy-MM-dd'T'HH:mm:ss");

        long duration = dstart.getTime() - dend.getTime();
        // formatElapsedTime takes seconds, so the millisecond difference is divided by 1000; 90000
        // ms becomes 90 s, shown as 01:30.
        return DateUtils.formatElapsedTime(duration / 1000);
    }


}
