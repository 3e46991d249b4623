package com.dorlanor.oware;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
