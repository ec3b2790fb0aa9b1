package com.ixteza.product;

public final class BuildConfig {
	/**
	 * Compile-time constant: classes that read it must be recompiled after a change.
	 */
	public static final boolean DEBUG = true;
}
