/*
 * Contract for an ordered registry of Task observers: append one, insert one at an index, remove
 * one, or notify a single one.
 */
package com.calravik.retail.android.internal;

import com.calravik.retail.android.internal.services2.Task;

public interface ObserverRegistry {
    void addObserver(Task task);

    void addObserverAt(Task task, int index);

    void removeObserver(Task task);

    void notifyObserver(Task task);
}
