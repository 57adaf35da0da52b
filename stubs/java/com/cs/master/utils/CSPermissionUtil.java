package com.cs.master.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Stand-in for the game SDK core (com.cs.master): asks for the permissions of the added groups. */
public class CSPermissionUtil {
    public static final int REQUEST_CODE = 9377;
    private static final Set<CSPermissionGroup> groups = new LinkedHashSet<>();

    public static void addPermissionGroup(CSPermissionGroup group) {
        groups.add(group);
    }

    public static void requestPermissions(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (CSPermissionGroup group : groups) {
            for (String permission : group.permissions) {
                if (activity.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (!missing.isEmpty() && Build.VERSION.SDK_INT >= 23) {
            LogUtil.i("request " + Arrays.toString(missing.toArray()));
            activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
    }
}
