/*
 * Reads and writes a long upload time kept per tracker key.
 */
package com.anchorfree.ucr;

public interface UploadTimeStore {
    long getUploadTime(String trackerKey);

    void setUploadTime(String trackerKey, long uploadTime);
}
