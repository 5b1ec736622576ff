/*
 * Wraps a native callback pointer as an HttpCallback: run() hands the result string and error code
 * to native code, and the constructor registers a cleaner that passes a copy of the pointer to
 * cleanNativePeer when it runs.
 */
package com.mapbox.search.internal.bindgen;

import com.mapbox.bindgen.CleanerService;

final class HttpCallbackNative implements HttpCallback {
    private long peer;

    @Override
    public native void run(String result, int error);

    protected static native void cleanNativePeer(long peer);

    private static class HttpCallbackPeerCleaner implements Runnable {
        private long peer;

        @Override
        public void run() {
            HttpCallbackNative.cleanNativePeer(this.peer);
        }

        public HttpCallbackPeerCleaner(long peer) {
            this.peer = peer;
        }
    }

    private HttpCallbackNative(long ptr) {
        this.peer = ptr;
        CleanerService.register(this, new HttpCallbackPeerCleaner(ptr));
    }
}
