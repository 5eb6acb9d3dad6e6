package com.fennora.bm;

import android.os.Looper;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: the backend stand-in (backend.StubServer) and waiting for its replies. */
public class Backend {

    /**
     * Starts the stand-in once per JVM. It is loaded by the system class loader, so every
     * Robolectric sandbox shares the one server (and its state).
     */
    public static void start() {
        call("start");
    }

    /** Sets a field of a seeded user, e.g. setUser("1", "is_vip", "1"). */
    public static void setUser(String userId, String key, String value) {
        call("setUserField", userId, key, value);
    }

    /** Idles the main looper until done holds or about 10 s pass; returns done's last answer. */
    public static boolean await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) return false;
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return true;
    }

    private static void call(String method, String... args) {
        try {
            Class<?>[] types = new Class<?>[args.length];
            java.util.Arrays.fill(types, String.class);
            Class.forName("backend.StubServer", true, ClassLoader.getSystemClassLoader()).getMethod(method, types).invoke(null, (Object[]) args);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
