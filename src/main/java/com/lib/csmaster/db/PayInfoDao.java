/*
 * Stores, reads and removes payment records in the payInfo table that DBaseHelper creates, keyed
 * by openId or by trade. Each write method fetches the writable database from the helper, runs one
 * statement and closes it, so the shared dataBase field only refers to the handle from the latest
 * call. query reads through the readable handle and rebuilds each matching row as a YYBPayInfo
 * object.
 */
package com.lib.csmaster.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lib.csmaster.entity.YYBPayInfo;

import java.util.ArrayList;

/**
 * 专为YSDK支付准备的数据管理类
 */

public class PayInfoDao {

    private DBaseHelper dBaseHelper;
    private SQLiteDatabase dataBase;

    public PayInfoDao(Context context) {
        dBaseHelper = new DBaseHelper(context);
        // Opening the database here means onCreate or onUpgrade runs when the DAO is constructed
        // rather than at the first insert.
        dataBase = dBaseHelper.getWritableDatabase();
    }

    /**
     * 方法名称：insert
     * 功能说明：将数据插入表中
     */
    public long insert(String openId, String tradeId, String zoneId, String roleName, String amount, int ratio) {
        // Returns the new row id from SQLiteDatabase.insert, or -1 if the insert fails.
        dataBase = dBaseHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("openId", openId);
        cv.put("trade", tradeId);
        cv.put("zoneId", zoneId);
        cv.put("roleName", roleName);
        cv.put("amount", amount);
        cv.put("ratio", ratio);
        long row = dataBase.insert(DBaseHelper.TABLE, null, cv);
        dataBase.close();
        return row;
    }

    /**
     * 方法名称：insert
     * 功能说明：将数据插入表中
     */
    public long insert(String openId, String tradeId, String zoneId, String roleName, String amount) {
        dataBase = dBaseHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("openId", openId);
        cv.put("trade", tradeId);
        cv.put("zoneId", zoneId);
        cv.put("roleName", roleName);
        cv.put("amount", amount);
        // No ratio is put here, so the row's ratio column stays NULL, and query later reads it
        // back through getInt.
        long row = dataBase.insert(DBaseHelper.TABLE, null, cv);
        dataBase.close();
        return row;
    }

    /**
     * 查询数据
     */

    public ArrayList<YYBPayInfo> query(String openId) {
        ArrayList<YYBPayInfo> infos = new ArrayList<YYBPayInfo>();
        Cursor cursor = null;

        try {
            dataBase = dBaseHelper.getReadableDatabase();
            cursor = dataBase.query(DBaseHelper.TABLE, null, "openId=?", new String[]{openId}, null, null, null);
            // An openId with no rows yields an empty list, never null; any exception raised inside
            // the try also returns just the rows collected before it.
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    YYBPayInfo info = new YYBPayInfo();
                    info.setOpenid(cursor.getString(cursor.getColumnIndex("openId")));
                    info.setAppgame_order_id(cursor.getString(cursor.getColumnIndex("trade")));
                    info.setZoneid(cursor.getString(cursor.getColumnIndex("zoneId")));
                    info.setRoleName(cursor.getString(cursor.getColumnIndex("roleName")));
                    info.setAmount(cursor.getString(cursor.getColumnIndex("amount")));
                    info.setRatio(cursor.getInt(cursor.getColumnIndex("ratio")));
                    infos.add(info);
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return infos;
    }

    /**
     * 方法名称：deleteAllByOpenId
     * 功能说明：删除某个openId的所有数据
     */
    public void deleteAllByOpenId(String openId) {
        dataBase = dBaseHelper.getWritableDatabase();
        String whereClause = "openId=?";
        String[] whereArgs = {openId};
        // Removes every row whose openId matches, whatever its trade value.
        dataBase.delete(DBaseHelper.TABLE, whereClause, whereArgs);
        dataBase.close();
    }

    /**
     * 方法名称：deleteByTradeId
     * 功能说明：根据订单号删除数据
     */
    public void deleteByTradeId(String tradeId) {
        dataBase = dBaseHelper.getWritableDatabase();
        String whereClause = "trade=?";
        String[] whereArgs = {tradeId};
        // Removes all rows carrying this trade id; trade has no unique constraint, so duplicates
        // inserted earlier are removed together.
        dataBase.delete(DBaseHelper.TABLE, whereClause, whereArgs);
        dataBase.close();
    }
}
