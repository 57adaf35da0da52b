package com.cs.master.entity;

import com.cs.master.utils.ConfigUtil;

/** Stand-in for the game SDK core (com.cs.master): the game's settings from the host config. */
public class CSMasterConfig {
    public boolean isLandscape() {
        return "landscape".equals(ConfigUtil.getLoaded("orientation"));
    }
}
