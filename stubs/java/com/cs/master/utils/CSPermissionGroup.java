package com.cs.master.utils;

import android.Manifest;

/** Stand-in for the game SDK core (com.cs.master): permissions that the SDK asks for together. */
public enum CSPermissionGroup {
    LOCATION(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

    final String[] permissions;

    CSPermissionGroup(String... permissions) {
        this.permissions = permissions;
    }
}
