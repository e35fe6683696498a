package com.garrinor.babydraw;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
