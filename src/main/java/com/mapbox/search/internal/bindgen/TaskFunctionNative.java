/*
 * Wraps a native function pointer as a TaskFunction whose run() is native; the private constructor
 * stores the pointer and registers a cleaner that keeps a copy of it and passes it to
 * cleanNativePeer.
 */
package com.mapbox.search.internal.bindgen;

import com.mapbox.bindgen.CleanerService;

final class TaskFunctionNative implements TaskFunction {
    private long peer;

    @Override
    public native void run();

    protected static native void cleanNativePeer(long peer);

    private static class TaskFunctionPeerCleaner implements Runnable {
        private long peer;

        @Override
        public void run() {
            TaskFunctionNative.cleanNativePeer(this.peer);
        }

        public TaskFunctionPeerCleaner(long peer) {
            this.peer = peer;
        }
    }

    private TaskFunctionNative(long ptr) {
        this.peer = ptr;
        CleanerService.register(this, new TaskFunctionPeerCleaner(ptr));
    }
}
