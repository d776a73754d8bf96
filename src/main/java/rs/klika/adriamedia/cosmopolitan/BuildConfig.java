package rs.klika.adriamedia.cosmopolitan;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
