/*
 * Exposes an accuracy value and the distance to an optional other location.
 */
package com.calravik.retail.android.internal.services2;

import com.calravik.retail.android.internal.models.LocationWithAccuracy;
import com.calravik.retail.android.internal.util.Optional;

public interface LocationProvider {
  double getAccuracy();

  double getDistanceTo(Optional<LocationWithAccuracy> other);
}
