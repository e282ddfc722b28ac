package com.CylaRen;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
