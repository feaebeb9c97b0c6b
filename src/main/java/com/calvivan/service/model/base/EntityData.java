package com.calvivan.service.model.base;

public class EntityData<T> {
    public int resultCode;
    public T data;
    public String externalData;
}
