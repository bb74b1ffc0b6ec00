/*
 * Holds an integer threshold set at construction and a public enabled flag that starts true.
 */
package com.telbero.android.lib.controller.session.toggle;

public class ToggleState {
	private int threshold;

	public boolean enabled;

	public ToggleState(int t) {
		threshold = t;
		enabled = true;
	}
}
