/*
 * Callback for download progress percentage, completion and failure.
 */
package com.talrito.bbzb.down;

public interface ManagerProgress {
    void progress(int p);

    void success();

    void error();
}
