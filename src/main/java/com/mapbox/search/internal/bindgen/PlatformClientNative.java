/*
 * Presents a native platform client as a PlatformClient; its HTTP request, logging, UUID,
 * event-posting and task-scheduling methods are all native. The constructor stores the pointer and
 * registers a cleaner that keeps its own copy of the pointer, not a reference to the wrapper, and
 * passes that copy to cleanNativePeer when run.
 */
package com.mapbox.search.internal.bindgen;

import com.mapbox.bindgen.CleanerService;

final class PlatformClientNative implements PlatformClient {
    protected long peer = 0;

    @Override
    public native void httpRequest(String url, byte[] data, int timeout, String method, HttpCallback callback);

    @Override
    public native void log(LogLevel level, String message);

    @Override
    public native String generateUUID();

    @Override
    public native void postEvent(String event);

    @Override
    public native void scheduleTask(TaskFunction fn, int delay);

    protected static native void cleanNativePeer(long peer);

    private static class PlatformClientPeerCleaner implements Runnable {
        private long peer;

        @Override
        public void run() {
            PlatformClientNative.cleanNativePeer(this.peer);
        }

        public PlatformClientPeerCleaner(long peer) {
            this.peer = peer;
        }
    }

    public PlatformClientNative(long ptr) {
        this.peer = ptr;
        CleanerService.register(this, new PlatformClientPeerCleaner(ptr));
    }
}
