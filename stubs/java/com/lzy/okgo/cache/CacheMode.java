// Stand-in for OkGo 3.x (com.lzy.okgo): cache policy; the app only turns caching off.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
