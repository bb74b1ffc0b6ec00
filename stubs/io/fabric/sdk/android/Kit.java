/* Stand-in for Fabric's io.fabric.sdk.android.Kit (crash/analytics SDK, not served): the base of the kits handed to Fabric. */
package io.fabric.sdk.android;

public abstract class Kit {
}
