package com.solnolio.httplib.base;

import java.util.List;

/**
 * 描述 接口返回的外层数据 {"code":200,"data":[...]}
 * data is always a JSON array: [obj] carries a body, [] means no body, and list endpoints carry [[...]].
 */
public class HttpLibResultModel<T> {
    private int code;
    /**
     * Gson fills both fields by reflection; a response without a data key leaves it null.
     */
    private List<T> data;

    public int getCode() {
        return code;
    }

    public List<T> getData() {
        return data;
    }
}
