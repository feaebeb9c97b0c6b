package com.calvivan.service.model;

public class Country {
    public int code;
    public String name;
    public String isoCode;
}
