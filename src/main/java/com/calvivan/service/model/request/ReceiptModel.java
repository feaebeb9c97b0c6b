package com.calvivan.service.model.request;

public class ReceiptModel {
    public String PurchaseToken;
    public String SubscriptionId;
    public String refLink;
    public String appId;
}
