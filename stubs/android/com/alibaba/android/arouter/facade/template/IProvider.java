/*
 * Stand-in for ARouter's IProvider: a service that the router makes once, initialises with the
 * application context and hands out.
 */
package com.alibaba.android.arouter.facade.template;

import android.content.Context;

public interface IProvider {
    void init(Context context);
}
