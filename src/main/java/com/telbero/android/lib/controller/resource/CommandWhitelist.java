package com.telbero.android.lib.controller.resource;

/**
 * Class used for command whitelist maintanance.
 */
public abstract class CommandWhitelist {
}
