/*
 * Declares no members; MetricsRecorder creates one and keeps it in a field.
 */
package com.amazon.payments.mobile;

public class EventBuilder {
}
