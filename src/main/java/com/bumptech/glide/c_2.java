package com.bumptech.glide;

/**
 * Static helpers: h gives a task already completed with a result.
 */
public final class c_2 {
    public static K2.p h(Object result) {
        K2.p task = new K2.p();
        task.result = result;
        return task;
    }
}
