/*
 * Stand-in for Login with Amazon's BaseWorkflowListener (not served): a listener of a workflow page;
 * a cancel (the page left unanswered) is handed on as the listener's error, cancelled(cancellation).
 */
package com.amazon.identity.auth.device.workflow;

import com.amazon.identity.auth.device.interactive.InteractiveListener;

public abstract class BaseWorkflowListener<S, C, F> implements InteractiveListener<S, C, F> {
    @Override
    public void c(final C cancellation) {
        b(cancelled(cancellation));
    }

    /** The error that tells of a cancel. */
    protected abstract F cancelled(C cancellation);
}
