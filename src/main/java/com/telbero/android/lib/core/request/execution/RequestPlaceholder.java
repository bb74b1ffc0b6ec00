/*
 * Declares no fields or methods, so its instances hold no state.
 */
package com.telbero.android.lib.core.request.execution;

public final class RequestPlaceholder {

}
