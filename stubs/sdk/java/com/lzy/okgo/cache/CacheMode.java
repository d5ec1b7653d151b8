// Stand-in for the OkGo 3.x HTTP library (com.lzy.okgo), written for this project from its callers.
package com.lzy.okgo.cache;

/**
 * Cache modes a request may name. The stand-in keeps no cache: every mode is accepted and every
 * request goes to the network.
 */
public enum CacheMode {
    /** Network first; OkGo would fall back to a cached reply on failure (no cache here). */
    REQUEST_FAILED_READ_CACHE
}
