package com.calvivan.service.model.base;

import java.util.List;

public class EntityDataList<T> extends EntityData<List<T>> {
}
