/*
 * Empty final class with no members, holding no data or behaviour.
 */
package com.telbero.android.lib.core.request.apiconnection.new_engine.connection.volley;

public final class ResponseListener
{
}
