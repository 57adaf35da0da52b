/*
 * Defines the local SQLite database that holds pending payment records in a single payInfo table,
 * at schema version 4; any version change drops that table with all its rows and rebuilds it
 * empty.
 */
package com.lib.csmaster.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBaseHelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, which here
     * discards every stored row.
     */
    private static final int version = 4;
    public static final String name = "ysdk.db";
    public static final String TABLE = "payInfo";

    public DBaseHelper(Context context) {
        super(context, name, null, version);

        Log.e("dbversion", version + "");
    }


    // 第一次创建数据库的时候，给数据表做一些初始化的操作
    // 创建表payInfo,字段自动增长的id【主键】和用于存储支付信息的字段
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table payInfo(_id integer primary key autoincrement,openId text,trade text,zoneId text,roleName text,amount text,ratio integer)");

    }

    //数据库在引用的时候，当发现版本号更新了，就会自动回调该方法
    //删除之前的老表payInfo，然后调用onCreate方法，再次创建一张新的表
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table payInfo");
        onCreate(db);

    }
}
