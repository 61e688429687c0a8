/*
 * Request callbacks: success with data, success without data, and over.
 */
package com.solnolio.httplib.base;

public interface HttpLibResult<T> {

    void success(T data);

    void success();

    void over();
}
