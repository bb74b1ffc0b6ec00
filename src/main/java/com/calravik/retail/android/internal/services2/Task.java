package com.calravik.retail.android.internal.services2;

/**
 * Task represents a task that can be run.
 */
public interface Task {
  /**
   * Runs the task.
   */
  void execute();
}
