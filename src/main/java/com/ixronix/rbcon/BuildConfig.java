package com.ixronix.rbcon;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
