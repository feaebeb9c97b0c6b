package com.calvivan.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

@Dao
public interface FollowDao {

    @Query("SELECT * FROM Follow WHERE waId = :waId LIMIT 1")
    Follow findByWaId(String waId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(Follow... follows);

    @Delete
    void delete(Follow follow);

    @Query("DELETE FROM Follow")
    void delete();
}
