package idv.murphyywang.siangshanwetland;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
