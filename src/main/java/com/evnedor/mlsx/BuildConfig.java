package com.evnedor.mlsx;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
