package com.fennora.lib.runtimepermissions;

/**
 * Enum presenting the possible states of a permission.
 */
enum Permissions {
    /**
     * Permission granted.
     */
    GRANTED,
    /**
     * Permission denied.
     */
    DENIED,
    /**
     * Permission not found in Android manifest.
     */
    NOT_FOUND
}
