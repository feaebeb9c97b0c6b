package com.calvivan.service.model.response;

public class Subscription {
    public int totalCount;
    public int usedCount;
}
