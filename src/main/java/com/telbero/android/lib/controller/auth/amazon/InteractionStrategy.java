package com.telbero.android.lib.controller.auth.amazon;

/**
 * Interaction strategy used internally in Amazon login operations.
 * 
 */
public enum InteractionStrategy {
	/**
	 * Reuses a valid access token if one is found, otherwise authorizes.
	 */
	AUTO,
	/**
	 * Reuses a valid access token if one is found, otherwise login fails.
	 */
	NEVER,
	/**
	 * Always authorizes without checking for an existing access token.
	 */
	ALWAYS
}
