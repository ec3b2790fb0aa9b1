package com.ixteza.product;

public final class BuildFlags {
	/**
	 * Compile-time constant: classes that read it must be recompiled after a change.
	 */
	public static final boolean enabled = true;
}
