package com.anythink.core.api;

/** Stand-in for the TopOn (AnyThink) SDK class ATAdStatusInfo, not the real SDK: whether an ad unit is ready or loading. */
public class ATAdStatusInfo {
    private final boolean ready;
    private final boolean loading;

    public ATAdStatusInfo(boolean ready, boolean loading) {
        this.ready = ready;
        this.loading = loading;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isLoading() {
        return loading;
    }
}
