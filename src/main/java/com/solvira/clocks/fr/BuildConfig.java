package com.solvira.clocks.fr;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
