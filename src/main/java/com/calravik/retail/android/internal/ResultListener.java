package com.calravik.retail.android.internal;

public interface ResultListener {
    void onError();

    void onComplete();

    int getStatus();
}
