package com.pritabex.sundo.inavi3d;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
