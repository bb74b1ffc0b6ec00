package com.calravik.retail.android.internal.models;

import com.calravik.retail.android.internal.util.Optional;

public final class OptionalStrings {
  public final Optional<String> first, second, third, fourth;

  public OptionalStrings(Optional<String> first, Optional<String> second, Optional<String> third, Optional<String> fourth) {
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
  }
}
