/*
 * The result of a request that answers with no data.
 */
package com.ys.ezdatasource;

public final class Null {
    public static final Null INSTANCE = new Null();

    private Null() {
    }
}
