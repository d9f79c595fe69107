package com.lornera.electricity;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
