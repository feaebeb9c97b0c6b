package com.calvivan.service.model.response;

/**
 * type is true for going online and false for going offline; createdOn is a UTC time as
 * yyyy-MM-dd'T'HH:mm:ss.
 */
public class Action {
    public boolean type;
    public String createdOn;
}
