/*
 * Contract that hands back a single File location.
 */
package com.calravik.retail.android.internal.services;

import java.io.File;

public interface FileLocator {
    File getFile();
}
