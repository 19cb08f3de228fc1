/*
 * Stand-in for ARouter's Postcard: a route path with the extras and flags that navigation() hands
 * to the Activity it starts, or the provider it returns.
 */
package com.alibaba.android.arouter.facade;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

public final class Postcard {
    public final String path;
    public final Bundle extras = new Bundle();
    public int flags;

    public Postcard(String path) {
        this.path = path;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Postcard addFlags(int flag) {
        flags |= flag;
        return this;
    }

    public Object navigation() {
        return ARouter.getInstance().navigation(this);
    }

    public Intent intent(android.content.Context context, Class<?> target) {
        return new Intent(context, target).putExtras(extras).addFlags(flags | Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
