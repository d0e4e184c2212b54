package com.ralvinor.duplicity;

public final class BuildConfig {
	public static final boolean DEBUG = false;
}
