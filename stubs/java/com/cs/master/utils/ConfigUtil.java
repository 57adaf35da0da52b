package com.cs.master.utils;

import android.content.Context;

import com.cs.master.entity.CSMasterSDKConfigInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the game SDK core (com.cs.master): the host config, the game's assets file
 * csmaster_config.properties (game id, qqId, dmp keys, orientation, switch tip), read once.
 */
public class ConfigUtil {
    public static final String CONFIG_FILE = "csmaster_config.properties";
    private static Properties config;

    public static synchronized Properties getConfig(Context context) {
        if (config == null) {
            Properties properties = new Properties();
            try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
                properties.load(new InputStreamReader(in, "UTF-8"));
            } catch (IOException e) {
                LogUtil.e("config", CONFIG_FILE + " " + e);
            }
            config = properties;
        }
        return config;
    }

    /** A value of the config once it was read, else null. */
    public static synchronized String getLoaded(String key) {
        return config == null ? null : config.getProperty(key);
    }

    public static CSMasterSDKConfigInfo loadConfig(Context context, String... keys) {
        Map<String, Object> map = new HashMap<>();
        for (String key : keys) {
            String value = getConfig(context).getProperty(key);
            if (value != null) {
                map.put(key, value);
            }
        }
        return new CSMasterSDKConfigInfo(map);
    }

    public static String getAppgameAppId(Context context) {
        return getConfig(context).getProperty("game_id");
    }

    public static String getSwitchTip(Context context) {
        return getConfig(context).getProperty("switch_tip");
    }
}
