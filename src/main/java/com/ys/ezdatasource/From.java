/*
 * Where a data request's result came from: the local store or the cloud.
 */
package com.ys.ezdatasource;

public enum From {
    LOCAL,
    REMOTE
}
