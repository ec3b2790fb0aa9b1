package com.ixteza.product;

public final class AppConstants {
	public static final class PermissionNames {
		/**
		 * Permission string for push messages; it is matched as exact text.
		 */
		public static final String jpushPermission = "com.ixteza.product.permission.JPUSH_MESSAGE";
	}
}
