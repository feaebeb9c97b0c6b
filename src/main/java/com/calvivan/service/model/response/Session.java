package com.calvivan.service.model.response;

public class Session {
    public String onlineTime;
    public String offlineTime;
    public String duration;
}
