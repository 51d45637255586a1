package com.solvira.clocks.billing;

import android.content.Context;

/**
 * STAND-IN for the app store's billing service, which can't be had here. It sells nothing: every
 * purchase answers unpaid, unless a test's own call to setPaidForTest says otherwise.
 */
public final class StoreBilling {

	public static final String FULL_VERSION = "full_version";

	private static boolean paid = false;

	private StoreBilling() {
	}

	/** Asks the store to buy the product; true only when it is paid. */
	public static boolean purchase(Context context, String productId) {
		return paid && FULL_VERSION.equals(productId);
	}

	/** For tests only: what the store answers from now on. */
	public static void setPaidForTest(boolean isPaid) {
		paid = isPaid;
	}
}
