/*
 * Checks PayInfoDao's table of pending pay records under Robolectric. Records for two openids are
 * queried per openid, with T1 before T2; the five-argument insert stores ratio 0; deletes by trade
 * id or by openid remove only matching rows. A second test shows that DBaseHelper.onUpgrade from 3
 * to 4 leaves the pay table empty.
 */
package com.lib.csmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.lib.csmaster.db.DBaseHelper;
import com.lib.csmaster.db.PayInfoDao;
import com.lib.csmaster.entity.YYBPayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayInfoDaoTest {

    @Test
    public void pendingPayRecordsAreStoredQueriedAndDeleted() {
        PayInfoDao dao = new PayInfoDao(RuntimeEnvironment.getApplication());
        // The six-argument insert's result must be positive, as a SQLite row id is; the later
        // inserts are not checked.
        assertTrue(dao.insert("open1", "T1", "3", "hero", "6", 10) > 0);
        dao.insert("open1", "T2", "3", "hero", "30");
        dao.insert("open2", "T3", "4", "mage", "12", 10);

        List<YYBPayInfo> infos = dao.query("open1");
        assertEquals(2, infos.size());
        assertEquals("YYBPayInfo{appgame_order_id='T1', openid='open1', zoneid='3', roleName='hero', amount='6', ratio=10}",
                infos.get(0).toString());
        assertEquals(0, infos.get(1).getRatio());

        dao.deleteByTradeId("T1");
        assertEquals("T2", dao.query("open1").get(0).getAppgame_order_id());
        dao.deleteAllByOpenId("open1");
        assertTrue(dao.query("open1").isEmpty());
        assertEquals(1, dao.query("open2").size());
    }

    @Test
    public void upgradeRecreatesAnEmptyPayInfoTable() {
        new PayInfoDao(RuntimeEnvironment.getApplication()).insert("open1", "T1", "3", "hero", "6", 10);
        DBaseHelper helper = new DBaseHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();
        // onUpgrade is called directly on the open database after a row was inserted through the
        // DAO, so a count of 0 shows the rows were dropped.
        helper.onUpgrade(db, 3, 4);
        assertEquals(0, db.query(DBaseHelper.TABLE, null, null, null, null, null, null).getCount());
        db.close();
    }
}
