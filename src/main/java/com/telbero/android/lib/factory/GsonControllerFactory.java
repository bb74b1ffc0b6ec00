/*
 * Supplies the JsonCodec binding as a GsonSerializer that wraps a Gson from the injected provider.
 * Each get() builds a new serializer around whatever Gson the provider returns.
 */
package com.telbero.android.lib.factory;

import com.google.gson.Gson;
import com.telbero.android.lib.controller.json.GsonSerializer;
import com.telbero.android.lib.controller.json.JsonCodec;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class GsonControllerFactory implements Factory<JsonCodec> {
  private final GsonModule module;

  private final Provider<Gson> gsonProvider;

  @Override
  public JsonCodec get() {
    // The declared type is the JsonCodec interface, so callers depend only on that. Whether the
    // wrapped Gson is shared between serializers depends on what gsonProvider hands back.
    JsonCodec provided = new GsonSerializer(gsonProvider.get());
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<JsonCodec> create(GsonModule module, Provider<Gson> gsonProvider) {
    return new GsonControllerFactory(module, gsonProvider);
  }

  private GsonControllerFactory(GsonModule module, Provider<Gson> gsonProvider) {
    assert module != null;
    this.module = module;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }
}
