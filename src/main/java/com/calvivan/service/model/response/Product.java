package com.calvivan.service.model.response;

public class Product {
    public String productId;
    public boolean trial;
}
