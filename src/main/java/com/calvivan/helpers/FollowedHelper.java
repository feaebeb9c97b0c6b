/*
 * Loads profile pictures into image views with Glide and moves followed-account records between
 * the Followed model and the Follow rows kept through AppDatabase's followed DAO, looked up by
 * waId. The two private converters copy the same five fields, so a record survives a round trip
 * through the database unchanged.
 */
package com.calvivan.helpers;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.calvivan.R;
import com.calvivan.db.AppDatabase;
import com.calvivan.db.Follow;
import com.calvivan.service.model.response.Followed;

import java.util.List;

public class FollowedHelper {

    /**
     * Shows a circular crop, uses profile_icon both while loading and when loading fails, and asks
     * Glide to run this request at high priority.
     */
    public static void setImage(String pictureUrl, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.profile_icon)
                .error(R.drawable.profile_icon)
                .circleCrop()
                .priority(Priority.HIGH);
        Glide.with(imageView.getContext()).load(pictureUrl).apply(options).into(imageView);
    }

    public static Followed getFromDb(Context context, String waId) {
        Follow follow = AppDatabase.getInstance(context).followedDao().findByWaId(waId);
        if (follow == null) return null;
        return toFollowed(follow);
    }

    /**
     * Each follower goes in through its own insertAll call, and an empty list writes nothing.
     */
    public static void saveFollowers(Context context, List<Followed> followers) {
        for (Followed followed : followers) {
            Follow follow = toDbFollow(followed);
            AppDatabase.getInstance(context).followedDao().insertAll(follow);
        }
    }

    /**
     * Copies id, name, pictureUrl, waId and lastSeen; toFollowed below is its exact inverse, so a
     * new field has to be added to both.
     */
    private static Follow toDbFollow(Followed followed) {
        Follow follow = new Follow();
        follow.id = followed.id;
        follow.name = followed.name;
        follow.pictureUrl = followed.pictureUrl;
        follow.waId = followed.waId;
        follow.lastSeen = followed.lastSeen;
        return follow;
    }

    private static Followed toFollowed(Follow follow) {
        Followed followed = new Followed();
        followed.name = follow.name;
        followed.pictureUrl = follow.pictureUrl;
        followed.waId = follow.waId;
        followed.id = follow.id;
        followed.lastSeen = follow.lastSeen;
        return followed;
    }

    /**
     * Returns false when no row has this waId, so the caller can tell that nothing was deleted,
     * and returns true after the delete.
     */
    public static boolean removeFromDb(Context context, String waId) {
        Follow follow = AppDatabase.getInstance(context).followedDao().findByWaId(waId);
        if (follow == null) return false;
        AppDatabase.getInstance(context).followedDao().delete(follow);
        return true;
    }

    /**
     * Calls the DAO's no-argument delete and reports true in every case.
     */
    public static boolean clearFollowings(Context context) {
        AppDatabase.getInstance(context).followedDao().delete();
        return true;
    }
}
