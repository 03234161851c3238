package de.selnora.android.frankenmotorradtouren;

public final class BuildConfig {

    public static final boolean DEBUG = false;

}
