package cc.tting.tools;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
