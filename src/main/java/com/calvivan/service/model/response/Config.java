package com.calvivan.service.model.response;

public class Config {
    public boolean serviceStatus;
    public boolean appRedirectStatus;
    public String appRedirectUrl;
    public boolean restoreStatus;
}
