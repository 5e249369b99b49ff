package com.dalvitor.jlssc;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
