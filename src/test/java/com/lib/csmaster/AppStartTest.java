/*
 * Checks the statistics set-up done at application start. The test application must be
 * CSMasterApplication, statistics must be enabled, and GDTAction's first log must be the init
 * message. A config holding only dmpAppID must switch statistics off.
 */
package com.lib.csmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cs.master.entity.CSMasterSDKConfigInfo;
import com.lib.csmaster.sdk.CSMasterApplication;
import com.lib.csmaster.utils.YSDKDataStat;
import com.qq.gdt.action.GDTAction;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

public class AppStartTest extends SdkTestBase {

    @Test
    public void applicationStartsStatisticsWithTheDmpKeys() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CSMasterApplication);
        assertTrue(YSDKDataStat.OPEN);
        assertEquals("init 2000000001", logs(GDTAction.TAG).get(0));
    }

    @Test
    public void aMissingKeyTurnsStatisticsOff() {
        // One key alone leaves OPEN false; SdkTestBase puts OPEN back to true after each test.
        YSDKDataStat.init(RuntimeEnvironment.getApplication(),
                new CSMasterSDKConfigInfo(Collections.<String, Object>singletonMap("dmpAppID", "1")));
        assertFalse(YSDKDataStat.OPEN);
    }
}
