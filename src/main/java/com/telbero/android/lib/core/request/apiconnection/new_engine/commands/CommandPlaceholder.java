package com.telbero.android.lib.core.request.apiconnection.new_engine.commands;

/**
 * Placeholder class without functionality
 */
public final class CommandPlaceholder {
}
