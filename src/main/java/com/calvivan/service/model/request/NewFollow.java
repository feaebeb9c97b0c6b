package com.calvivan.service.model.request;

public class NewFollow {
    public String name;
    public String waId;
}
