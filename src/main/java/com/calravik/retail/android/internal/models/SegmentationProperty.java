/*
 * A segmentation condition: an id, an occurrence count, an operator and an interval in seconds.
 * equals and hashCode compare these four values.
 */
package com.calravik.retail.android.internal.models;

public final class SegmentationProperty {
  public final String segmentationId;
  public final int occurrences;
  public final SegmentationOperator operator;
  public final int intervalSeconds;

  public SegmentationProperty(
      String segmentationId, int occurrences, SegmentationOperator operator, int intervalSeconds) {
    this.segmentationId = segmentationId;
    this.occurrences = occurrences;
    this.operator = operator;
    this.intervalSeconds = intervalSeconds;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    SegmentationProperty that = (SegmentationProperty) o;

    // The id and operator are compared null-tolerantly; the two ints are compared directly.
    if (segmentationId != null ? !segmentationId.equals(that.segmentationId) :
        that.segmentationId != null) {
      return false;
    }
    if (occurrences != that.occurrences) {
      return false;
    }
    if (operator != null ? !operator.equals(that.operator) : that.operator != null) {
      return false;
    }
    if (intervalSeconds != that.intervalSeconds) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Unlike equals, this dereferences segmentationId and operator without a null check.
    int result = segmentationId.hashCode();
    result = 31 * result + occurrences;
    // Uses the operator's ordinal, so reordering the operator constants changes hash values.
    result = 31 * result + operator.ordinal();
    result = 31 * result + intervalSeconds;
    return result;
  }

  @Override
  public String toString() {
    // The printed type name is ClientSegmentationProperty rather than the class name.
    return "ClientSegmentationProperty{" +
        "segmentationId=" + segmentationId +
        ", occurrences=" + occurrences +
        ", operator=" + operator +
        ", intervalSeconds=" + intervalSeconds +
        '}';
  }
}
