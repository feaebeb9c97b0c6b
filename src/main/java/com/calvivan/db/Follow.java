package com.calvivan.db;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity
public class Follow {
    @PrimaryKey
    @NonNull
    public String id = "";
    public String name;
    public String pictureUrl;
    public String waId;
    public String lastSeen;
}
