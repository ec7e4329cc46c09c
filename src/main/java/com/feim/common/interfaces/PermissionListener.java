/*
 * Callback pair for a runtime permission request: granted, or the denied permissions.
 */
package com.feim.common.interfaces;

import java.util.List;

/**
 * Result of BaseActivity.requestRuntimePermisssions.
 */
public interface PermissionListener {
    void onGranted();

    void onDenied(List<String> deniedPermissions);
}
