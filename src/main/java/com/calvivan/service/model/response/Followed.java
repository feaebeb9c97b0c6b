package com.calvivan.service.model.response;

import java.io.Serializable;

public class Followed implements Serializable {
    public String id;
    public String name;
    public String pictureUrl;
    public String waId;
    public String lastSeen;
}
