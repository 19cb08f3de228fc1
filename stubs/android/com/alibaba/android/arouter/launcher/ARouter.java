/*
 * Stand-in for ARouter, the router library. The served ARouter finds its routes in generated
 * classes that it scans from the app's dex files, which a JVM host has not; this one keeps the
 * called API and finds the @Route classes itself, by reading the class files on the class path.
 * navigation(Class) returns the provider that implements the type (made once, init with the
 * application context, cached); build(path).navigation() starts the Activity at that path, or
 * returns the provider there.
 */
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ARouter {
    private static final ARouter INSTANCE = new ARouter();
    private static final byte[] MARK = "Lcom/alibaba/android/arouter/facade/annotation/Route;".getBytes(StandardCharsets.US_ASCII);

    private Application application;
    private final Map<String, Class<?>> routes = new HashMap<>();
    private final Map<Class<?>, Object> providers = new HashMap<>();

    private ARouter() {
    }

    public static synchronized void init(Application application) {
        INSTANCE.application = application;
        INSTANCE.providers.clear();
        if (INSTANCE.routes.isEmpty()) {
            INSTANCE.scan();
        }
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** The provider that implements the type, or null when no route does. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T navigation(Class<? extends T> type) {
        check();
        for (Class<?> c : routes.values()) {
            if (type.isAssignableFrom(c) && !Activity.class.isAssignableFrom(c)) {
                return (T) provider(c);
            }
        }
        return null;
    }

    public synchronized Object navigation(Postcard postcard) {
        check();
        Class<?> target = routes.get(postcard.path);
        if (target == null) {
            return null;
        }
        if (Activity.class.isAssignableFrom(target)) {
            application.startActivity(postcard.intent(application, target));
            return null;
        }
        return provider(target);
    }

    private void check() {
        if (application == null) {
            throw new InitException("ARouter::Init::Invoke init(context) first!");
        }
    }

    private Object provider(Class<?> c) {
        Object p = providers.get(c);
        if (p == null) {
            try {
                p = c.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot make " + c, e);
            }
            if (p instanceof IProvider) {
                ((IProvider) p).init(application);
            }
            providers.put(c, p);
        }
        return p;
    }

    private void scan() {
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            File dir = new File(entry);
            if (dir.isDirectory()) {
                List<File> files = new ArrayList<>();
                collect(dir, files);
                for (File f : files) {
                    String rel = dir.toPath().relativize(f.toPath()).toString();
                    String name = rel.substring(0, rel.length() - 6).replace(File.separatorChar, '.');
                    try {
                        Class<?> c = Class.forName(name, false, ARouter.class.getClassLoader());
                        Route route = c.getAnnotation(Route.class);
                        if (route != null) {
                            routes.put(route.path(), c);
                        }
                    } catch (Throwable ignored) {
                        // not loadable here
                    }
                }
            }
        }
    }

    private static void collect(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File f : children) {
            if (f.isDirectory()) {
                collect(f, out);
            } else if (f.getName().endsWith(".class") && contains(f)) {
                out.add(f);
            }
        }
    }

    private static boolean contains(File f) {
        try {
            byte[] b = Files.readAllBytes(f.toPath());
            outer:
            for (int i = 0; i + MARK.length <= b.length; i++) {
                for (int j = 0; j < MARK.length; j++) {
                    if (b[i + j] != MARK[j]) {
                        continue outer;
                    }
                }
                return true;
            }
        } catch (java.io.IOException ignored) {
            // unreadable: not a route
        }
        return false;
    }
}
