package com.calvivan.service.model;

import java.io.Serializable;

public class ContactModel implements Serializable {
    public String name;
    public String msisdn;
    public int countryCode;
    public String countryISOCode;
}
