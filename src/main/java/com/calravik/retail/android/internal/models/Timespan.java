/*
 * Immutable pair of optional start and end dates with value equality; a missing bound is an empty
 * Optional, never null.
 */
package com.calravik.retail.android.internal.models;

import com.calravik.retail.android.internal.util.Optional;

import java.util.Date;

public final class Timespan {

    public final Optional<Date> start;
    public final Optional<Date> end;

    public Timespan(Optional<Date> start, Optional<Date> end) {
        // Rejecting null Optionals up front lets equals and hashCode dereference both fields
        // without checks.
        if (end == null || start == null) {
            throw new NullPointerException();
        }
        this.start = start;
        this.end = end;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Timespan timespan = (Timespan) o;

        return end.equals(timespan.end) && start.equals(timespan.start);
    }

    @Override
    public int hashCode() {
        // Example: a start hash of 7 and an end hash of 3 give 31 * 7 + 3 = 220.
        return 31 * start.hashCode() + end.hashCode();
    }

    @Override
    public String toString() {
        return "Timespan{" +
            "startDate=" + start +
            ", endDate=" + end +
            '}';
    }
}
