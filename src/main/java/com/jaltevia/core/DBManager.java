/*
 * Keeps a local SQLite store, opened through SQLiteOpenHelper at schema version 8, that holds
 * queued event records, Facebook friend lists keyed by fbid and uid, and payment records keyed by
 * sdkid. Callers insert rows and later read them back through queryTable, which returns an open
 * Cursor. They then either mark rows failed or delete them by a key value, one row at a time or
 * many rows in a single transaction. Every query and write method is synchronized on the one
 * helper instance, and most of them catch and log exceptions rather than throwing, so a failed
 * write gives the caller no signal. Table names and most SQL text come from the Params.CONSTVALUE
 * array. onCreate builds the full schema for a new file, while onUpgrade replays the per-version
 * steps for an older one.
 */
package com.jaltevia.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jaltevia.bean.DataSDK;
import com.jaltevia.bean.UploadDataBean;
import com.jaltevia.bean.UserOrder;
import com.jaltevia.gs.bean.GSBean;

import java.util.List;

/**
 * SQLiteOpenHelper caches the opened SQLiteDatabase, so the repeated getWritableDatabase and
 * getReadableDatabase calls in the methods below reuse one handle until close is called.
 */
public class DBManager extends SQLiteOpenHelper {
    /**
     * Event queue table definition. The 'if not exists' guard lets onCreate and the version-6
     * upgrade step both run this same statement without failing when the table is already there.
     */
    private final String CREATEGSFIX = "create table if not exists TB_GSDataFix("

            + "_id integer primary key autoincrement,"

            + "data text,"

            + "hash text,"

            + "upload_result text,"

            + "fail_reason text,"

            + "thirteenTimeL integer" + ");";

    /**
     * insert(GSBean) writes to this table. updateOneData, updateMultiData and queryTable compare
     * against this name to choose the statements that record a fail reason.
     */
    public static final String TABLE_FIX = "TB_GSDataFix";

    public static final String TABLE_FBFRIEND = "TB_FBFriend"; //存储Fb好友列表的表

    /**
     * fbid is UNIQUE on its own, whatever the uid, while insertFBFriendInfo and getFbFriendsJson
     * match rows on fbid and uid together.
     */
    private final String CREATEFBFRIEND = "create table if not exists " + TABLE_FBFRIEND + "("

            + "_id integer primary key autoincrement,"

            + "fbid text NOT NULL UNIQUE,"

            + "uid text,"

            + "friends_json text"

            + ");";

    public static final String TABLE_PAYSTATE = "TB_PayState";

    /**
     * sdkid is UNIQUE, so there is at most one row per order. upload_result is '0' when
     * insertPayInfo stores a row and '1' after updatePayInfo.
     */
    private final String CREATEPAYSTATE = "create table if not exists " + TABLE_PAYSTATE + "("

            + "_id integer primary key autoincrement,"

            + "sdkid text NOT NULL UNIQUE,"

            + "upload_result text," //支付结果上传情况

            + "payinfo_json text," //游戏当时生存的支付信息Json

            + "pay_type text" //支付方式

            + ");";

    /**
     * The file name comes from CONSTVALUE[94] and the version is 8, so a file stored at a lower
     * version goes through onUpgrade when it is first opened.
     */
    public DBManager(Context context) {
        super(context, Params.CONSTVALUE[94], null, 8);
        LogHelper.out("DBManager构造", "");
        // Opening the database here makes onCreate or onUpgrade run during construction rather
        // than on the first data call.
        this.getWritableDatabase();
    }

    @Override
    public void close() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            if (db != null)
                db.close();
        } catch (Exception e) {
            LogHelper.exceptionOut(e.toString());
        }
    }

    /**
     * Used only for the two event tables (CONSTVALUE[113] and TABLE_FIX). %s becomes the table
     * name, and the two ? slots take failReason and then hash, in that order. upload_result is set
     * to '-1'.
     */
    private final String UPDATE_FAIL = "update %s set fail_reason=?,upload_result='-1' where hash=?";

    /**
     * 删除数据库中某一张表的某条数据
     */
    public synchronized void deleteOneData(String table, String hash) {
        try {
            // table and hash are formatted straight into template CONSTVALUE[97] as text, so hash
            // must already be in the form that template expects. Any failure is logged and
            // swallowed.
            SQLiteDatabase db = this.getWritableDatabase();
            String sql = String.format(Params.CONSTVALUE[97], table, hash);
            LogHelper.out("delete事件:", sql);
            if (db != null) {
                db.execSQL(sql);
            }
        } catch (Exception e) {
            LogHelper.exceptionOut(e.toString());
        }
    }

    /**
     * 批量删除
     */
    public synchronized void deleteMultiData(String table, List<String> list) {
        // getWritableDatabase sits outside any try, so a failure to open the database reaches the
        // caller here, unlike in deleteOneData.
        SQLiteDatabase db = this.getWritableDatabase();
        if (db != null) {
            // All deletes share one transaction. If any statement throws, the catch skips
            // setTransactionSuccessful, and endTransaction in finally rolls back the whole batch,
            // so either every item is removed or none is. An empty list commits an empty
            // transaction, and a null list throws inside the try and is rolled back the same way.
            db.beginTransaction();
            try {
                for (String item : list) {
                    String sql = String.format(Params.CONSTVALUE[97], table, item);
                    db.execSQL(sql);
                }
                db.setTransactionSuccessful();  //setTransactionSuccessful和endTransaction要成对出现
            } catch (Exception e) {
                LogHelper.exceptionOut(e.toString());
            } finally {
                db.endTransaction(); //setTransactionSuccessful和endTransaction要成对出现
                LogHelper.out("DBManager ", "结束批量删除事务");
            }
        }
    }

    /**
     * 更新数据库中某一张表的某条数据为失败
     */
    public synchronized void updateOneData(String table, String hash, String failReason) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String sql;
            // args starts empty so that the non-event branch can still call execSQL(sql, args)
            // with no bindings. Template CONSTVALUE[262] therefore must contain no ? placeholders.
            Object[] args = {};
            // Example: table TABLE_FIX, hash h and reason r give "update TB_GSDataFix set
            // fail_reason=?,upload_result='-1' where hash=?" bound to [r, h]. A null table throws
            // here, and the outer catch logs it.
            if (table.equals(Params.CONSTVALUE[113]) || table.equals(TABLE_FIX)) {
                sql = String.format(UPDATE_FAIL, table);
                args = new Object[]{failReason, hash};
            } else {
                // For any other table the hash goes into the SQL text, and failReason is dropped.
                sql = String.format(Params.CONSTVALUE[262], table, hash);
            }
            LogHelper.out("DBManager ", "-updateTable事件:" + sql);
            if (db != null) {
                db.execSQL(sql, args);
            }
        } catch (Exception e) {
            LogHelper.exceptionOut(e.toString());
        }
    }

    /**
     * 批量更新数据为失败
     */
    public synchronized void updateMultiData(String table, List<String> list, String failReason) {
        // As in deleteMultiData, an open failure here is not caught and reaches the caller.
        SQLiteDatabase db = this.getWritableDatabase();
        if (db != null) {
            // This is the same all-or-nothing transaction as deleteMultiData, but each item picks
            // its statement and bindings through the same branch that updateOneData uses.
            db.beginTransaction();
            try {
                for (String item : list) {
                    String sql;
                    Object[] args = {};
                    if (table.equals(Params.CONSTVALUE[113]) || table.equals(TABLE_FIX)) {
                        sql = String.format(UPDATE_FAIL, table);
                        args = new Object[]{failReason, item};
                    } else {
                        sql = String.format(Params.CONSTVALUE[262], table, item);
                    }
                    db.execSQL(sql, args);
                }
                db.setTransactionSuccessful();  //setTransactionSuccessful和endTransaction要成对出现
            } catch (Exception e) {
                LogHelper.exceptionOut(e.toString());
            } finally {
                db.endTransaction(); //setTransactionSuccessful和endTransaction要成对出现
                LogHelper.out("DBManager ", "结束批量更新事务");
            }
        }
    }

    /**
     * 新增数据方法
     */
    public synchronized void insert(String table, DataSDK dataBean) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // The row layout depends on which of two table names is passed, CONSTVALUE[96] or
            // CONSTVALUE[95]. Any other name inserts nothing and logs nothing.
            Long thirteenTime = GameHelp.getThirteenTimeLong();
            if (table.equals(Params.CONSTVALUE[96])) {
                ContentValues values = new ContentValues();
                String jsonData = new Gson().toJson(dataBean);
                // The MD5 is taken over the bean's whole Gson JSON, so two beans with identical
                // fields produce the same value under key CONSTVALUE[204].
                String md5 = MD5Util.md5Hex(jsonData);
                values.put(Params.CONSTVALUE[157], jsonData);
                values.put(Params.CONSTVALUE[204], md5);
                values.put(Params.CONSTVALUE[125], thirteenTime);
                // Key CONSTVALUE[237] gets the fixed value CONSTVALUE[75] in every event insert in
                // this class, so each newly queued row starts from the same value.
                values.put(Params.CONSTVALUE[237], Params.CONSTVALUE[75]);
                // The second argument is the nullColumnHack column, which SQLite only uses when
                // values is empty. values is never empty here, so it has no effect on these rows.
                db.insert(table, Params.CONSTVALUE[101], values);
            } else if (table.equals(Params.CONSTVALUE[95])) {
                // This branch stores the bean's transaction id, signed data and encrypted data as
                // separate columns, plus three fixed pairs from CONSTVALUE, instead of a JSON
                // copy.
                ContentValues values = new ContentValues();
                values.put(Params.CONSTVALUE[62], Params.CONSTVALUE[77]);
                values.put(Params.CONSTVALUE[57], Params.CONSTVALUE[78]);
                values.put(Params.CONSTVALUE[46], Params.CONSTVALUE[79]);
                values.put(Params.CONSTVALUE[204], dataBean.getTransId());
                values.put(Params.CONSTVALUE[150], dataBean.getSignedData());
                values.put(Params.CONSTVALUE[236], dataBean.getEncryptedData());
                values.put(Params.CONSTVALUE[125], thirteenTime);
                values.put(Params.CONSTVALUE[237], Params.CONSTVALUE[75]);
                db.insert(table, Params.CONSTVALUE[101], values);
            }
        } catch (Exception e) {
            LogHelper.exceptionOut(e.toString());
        }
    }

    /**
     * Queues one event in TABLE_FIX. The stored key is the MD5 of eventId, the CONSTVALUE[232]
     * string and the event time joined as text. Two events with the same id and time therefore
     * share a key, and a later update or delete on that key affects both rows.
     */
    public synchronized void insert(GSBean gsBean) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            String jsonData = new Gson().toJson(gsBean);
            String md5 = MD5Util.md5Hex(gsBean.getEventId() + Params.CONSTVALUE[232] + gsBean.getThirteenTime());
            values.put(Params.CONSTVALUE[157], jsonData);
            values.put(Params.CONSTVALUE[204], md5);
            values.put(Params.CONSTVALUE[237], Params.CONSTVALUE[75]);
            values.put(Params.CONSTVALUE[263], gsBean.getThirteenTime());
            db.insert(TABLE_FIX, Params.CONSTVALUE[101], values);
        } catch (Exception e) {
            LogHelper.exceptionOut(e.toString());
        }
    }

    /**
     * 存储支付信息以便失败后再次向服务端询问
     */
    public synchronized void insertPayInfo(UserOrder userOrder) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("payinfo_json", new Gson().toJson(userOrder));
            values.put("sdkid", userOrder.getSdkId());
            // updatePayInfo later sets this to '1', and getPayInfo copies the stored value back
            // onto the returned order. Because sdkid is UNIQUE, a second order with the same sdkid
            // does not replace the row already stored.
            values.put("upload_result", "0");
            values.put("pay_type", userOrder.getPayType());
            db.insert(TABLE_PAYSTATE, Params.CONSTVALUE[101], values);
        } catch (Exception e) {
            LogHelper.exceptionOut(e.toString());
        }
    }

    /**
     * 查询某次支付的信息
     */
    public synchronized UserOrder getPayInfo(String sdkid) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // sdkid is written between single quotes in the SQL text rather than bound, and the
            // whole statement then passes through GameHelp.transferAlaboNumber before it runs.
            String sql = "select * from " + TABLE_PAYSTATE + " where "
                    + "sdkid" + "="
                    + "'"
                    + sdkid
                    + "'";
            sql = GameHelp.transferAlaboNumber(sql);
            LogHelper.out("DBManager", "查询语句：" + sql);
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                try {
                    if (cursor.getCount() != 0) {
                        // Only the first row is read, which is enough because sdkid is UNIQUE.
                        cursor.moveToFirst();
                        String payInfoJson = cursor.getString(cursor.getColumnIndex("payinfo_json"));
                        String uploadResult = cursor.getString(cursor.getColumnIndex("upload_result"));
                        Gson gson = new Gson();
                        UserOrder userOrder = gson.fromJson(payInfoJson, UserOrder.class);
                        // upload_result is kept in its own column, not in the stored JSON, so it
                        // is copied onto the order after parsing.
                        userOrder.setUploadResult(uploadResult);
                        return userOrder;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        } catch (Exception e) {
            LogHelper.exceptionOut(e.toString());
        }

        // null means no matching row, a read failure, or stored JSON that could not be turned into
        // an order.
        return null;
    }

    /**
     * 删除某种支付方式的支付数据
     */
    public synchronized void deletePayInfo(String payType) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Removes every payment row of the given pay type, whatever its upload_result. payType
            // is bound, not formatted into the text.
            String sql = "delete from " + TABLE_PAYSTATE + " where pay_type=?";
            LogHelper.out("delete事件:", sql);
            if (db != null) {
                db.execSQL(sql, new Object[]{payType});
            }
        } catch (Exception e) {
            LogHelper.exceptionOut(e.toString());
        }
    }

    /**
     * 更新支付数据上传成功表征
     */
    public synchronized void updatePayInfo(String sdkid) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // A sdkid with no row changes nothing and raises no error.
            String sql = "update " + TABLE_PAYSTATE + " set upload_result='1' where sdkid=?";
            LogHelper.out("DBManager ", "-updateTable事件:" + sql);
            if (db != null) {
                db.execSQL(sql, new Object[]{sdkid});
            }
        } catch (Exception e) {
            LogHelper.exceptionOut(e.toString());
        }
    }

    /**
     * 存储Fb好友列表的信息
     */
    public synchronized void insertFBFriendInfo(String uid, String fbid, String friendJsonData) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // Works as an upsert. It first looks for rows matching both fbid and uid, then either
            // replaces friends_json on a match or inserts a new row. The synchronized lock keeps
            // other calls on this instance from writing between the check and the write.
            String sql = "select * from " + TABLE_FBFRIEND + " where "
                    + "fbid" + "="
                    + "'"
                    + fbid
                    + "'"
                    + " and "
                    + "uid"
                    + "="
                    + "'"
                    + uid
                    + "'";
            sql = GameHelp.transferAlaboNumber(sql);
            LogHelper.out("DBManager", "查询语句：" + sql);
            Cursor cursor = db.rawQuery(sql, null);
            try {
                if (cursor != null) {
                    if (cursor.getCount() != 0) {
                        //如果存在就更新friends_json
                        LogHelper.out("DBManager", "数据库已存在");
                        ContentValues updateValues = new ContentValues();
                        updateValues.put("friends_json", friendJsonData);
                        // Only friends_json is changed, and the row keeps its _id.
                        db.update(TABLE_FBFRIEND, updateValues, "fbid=? and uid=?", new String[]{fbid, uid});
                    } else {
                        //如果不存在就插入数据
                        LogHelper.out("DBManager", "数据库不存在");
                        ContentValues values = new ContentValues();
                        values.put("fbid", fbid);
                        values.put("uid", uid);
                        values.put("friends_json", friendJsonData);
                        db.insert(TABLE_FBFRIEND, Params.CONSTVALUE[101], values);
                    }
                } else {
                    // A null cursor takes the same insert path, so the list is still stored when
                    // the lookup returns nothing.
                    LogHelper.out("DBManager", "数据库不存在");
                    ContentValues values = new ContentValues();
                    values.put("fbid", fbid);
                    values.put("uid", uid);
                    values.put("friends_json", friendJsonData);
                    db.insert(TABLE_FBFRIEND, Params.CONSTVALUE[101], values);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            LogHelper.exceptionOut(e.toString());
        }

    }

    /**
     * 查询当前游戏好友列表的信息
     */
    public synchronized String getFbFriendsJson(String uid, String fbid) {
        // Stays null when no row matches both fbid and uid, or when any step fails. Only the first
        // matching row's friends_json is returned.
        String friendsJson = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String sql = "select * from " + TABLE_FBFRIEND + " where "
                    + "fbid" + "="
                    + "'"
                    + fbid
                    + "'"
                    + " and "
                    + "uid"
                    + "="
                    + "'"
                    + uid
                    + "'";
            sql = GameHelp.transferAlaboNumber(sql);
            LogHelper.out("DBManager", "查询语句：" + sql);
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                try {
                    if (cursor.getCount() != 0) {
                        cursor.moveToFirst();
                        friendsJson = cursor.getString(cursor.getColumnIndex("friends_json"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        } catch (Exception e) {
            LogHelper.exceptionOut(e.toString());
        }
        return friendsJson;
    }

    /**
     * Same row layout and hashing as insert(GSBean), but for the table named by CONSTVALUE[113],
     * with the time taken from getEventTime.
     */
    public synchronized void insertGSV2(UploadDataBean gsBean) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            String jsonData = new Gson().toJson(gsBean);
            String md5 = MD5Util.md5Hex(gsBean.getEventId() + Params.CONSTVALUE[232] + gsBean.getEventTime());
            values.put(Params.CONSTVALUE[157], jsonData);
            values.put(Params.CONSTVALUE[204], md5);
            values.put(Params.CONSTVALUE[237], Params.CONSTVALUE[75]);
            values.put(Params.CONSTVALUE[263], gsBean.getEventTime());
            db.insert(Params.CONSTVALUE[113], Params.CONSTVALUE[101], values);
        } catch (Exception e) {
            LogHelper.exceptionOut(e.toString());
        }
    }

    /**
     * 按首次登录时间查询表中的数据
     */
    public synchronized Cursor queryTable(String table, boolean isFirstLogin) {
        System.out.println("Karmasgame查询到的启动时间点FirstLoginTime:" + KarmaSDK.getInstance().getFirstLoginTime());
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "";
        // Picks one of four templates: event tables versus other tables, crossed with
        // isFirstLogin. Each template is formatted with the table name and KarmaSDK's first login
        // time. This method catches nothing, and it hands back an open Cursor that the caller must
        // close.
        if (isFirstLogin) {
            if (table.equals(Params.CONSTVALUE[113]) || table.equals(TABLE_FIX)) {
                sql = String.format(Params.CONSTVALUE[265], table, KarmaSDK.getInstance().getFirstLoginTime());
            } else {
                sql = String.format(Params.CONSTVALUE[209], table, KarmaSDK.getInstance().getFirstLoginTime());
            }
        } else {
            if (table.equals(Params.CONSTVALUE[113]) || table.equals(TABLE_FIX)) {
                sql = String.format(Params.CONSTVALUE[266], table, KarmaSDK.getInstance().getFirstLoginTime());
            } else {
                sql = String.format(Params.CONSTVALUE[239], table, KarmaSDK.getInstance().getFirstLoginTime());
            }
        }
        sql = GameHelp.transferAlaboNumber(sql);
        LogHelper.out("DBManager", "查询语句：" + sql);
        return db.rawQuery(sql, null);
    }

    /**
     * Does not touch the database and does not read isNewEvent. It parses eventTime as a decimal
     * int and returns -1 when parsing fails. For example, "42" gives 42, while "abc", "", null or
     * "4294967296" (outside int range) give -1.
     */
    public synchronized int getGamePushIndex(String eventTime, boolean isNewEvent) {
        int pushid = -1;
        try {
            pushid = Integer.valueOf(eventTime);
        } catch (Exception e) {
            LogHelper.exceptionOut("DBManager-getGamePushIndex():" + e.toString());
        }
        return pushid;
    }

    /**
     * Runs template CONSTVALUE[317] with Sign_api formatted in and reads column CONSTVALUE[201]
     * from each row. Every non-empty value overwrites pushid, so rows "3", "", "7" give 7, and no
     * usable row gives -1. A value that does not parse stops the loop: rows "3", "x", "7" give 3.
     * An open failure is not caught.
     */
    public synchronized int queryGamePushid(String Sign_api) {
        int pushid = -1;
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = String.format(Params.CONSTVALUE[317], Sign_api);
        sql = GameHelp.transferAlaboNumber(sql);
        LogHelper.out("DBManager", "查询语句：" + sql);
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String pushidStr = cursor.getString(cursor.getColumnIndex(Params.CONSTVALUE[201]));
                    if (!TextUtils.isEmpty(pushidStr)) pushid = Integer.valueOf(pushidStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return pushid;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL(Params.CONSTVALUE[100]);
            db.execSQL(Params.CONSTVALUE[111]);
            db.execSQL(Params.CONSTVALUE[114]);
            db.execSQL(Params.CONSTVALUE[316]);
            db.execSQL(CREATEGSFIX);
            db.execSQL(CREATEFBFRIEND);
            db.execSQL(CREATEPAYSTATE);
        } catch (SQLException e) {
            LogHelper.exceptionOut("建表" + e.toString());
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogHelper.out("DBManager :onUpgrade-", "oldVersion=" + oldVersion + ",newVersion="
                + newVersion);
        if (oldVersion == 1) {//版本1和版本2的版本升级
            LogHelper.out("DBManager :onUpgrade:", "version2-sql:"
                    + Params.CONSTVALUE[233]);
            db.execSQL(Params.CONSTVALUE[233]);
        }
        if (oldVersion <= 2) {
            LogHelper.out("DBManager :onUpgrade:", "version3-sql:"
                    + Params.CONSTVALUE[235] + Params.CONSTVALUE[248] + Params.CONSTVALUE[249]);
            db.execSQL(Params.CONSTVALUE[235]);
            db.execSQL(Params.CONSTVALUE[248]);
            db.execSQL(Params.CONSTVALUE[249]);
            db.execSQL(Params.CONSTVALUE[252]);
            db.execSQL(Params.CONSTVALUE[253]);
            db.execSQL(Params.CONSTVALUE[254]);
            db.execSQL(Params.CONSTVALUE[255]);
            db.execSQL(Params.CONSTVALUE[256]);
            db.execSQL(Params.CONSTVALUE[257]);
            db.execSQL(Params.CONSTVALUE[258]);
            db.execSQL(Params.CONSTVALUE[259]);
            db.execSQL(Params.CONSTVALUE[260]);
            db.execSQL(Params.CONSTVALUE[261]);
            db.execSQL(Params.CONSTVALUE[264]);
        }


        if (oldVersion <= 3) {
            LogHelper.out("DBManager :onUpgrade:", "version4-sql:"
                    + Params.CONSTVALUE[316]);
            // The version-4 and version-5 blocks both run CONSTVALUE[316], so a file at version 3
            // or lower runs that statement twice in one upgrade, and the second run must also
            // succeed.
            db.execSQL(Params.CONSTVALUE[316]);
        }

        if (oldVersion <= 4) {
            LogHelper.out("DBManager :onUpgrade:", "version5-sql:"
                    + Params.CONSTVALUE[316]);
            db.execSQL(Params.CONSTVALUE[316]);
        }

        if (oldVersion <= 5) {
            LogHelper.out("DBManager :onUpgrade:", "version6-sql:" +
                    CREATEGSFIX);
            // These three definitions use 'if not exists', so the version-6, version-7 and
            // version-8 blocks leave a table that already exists untouched.
            db.execSQL(CREATEGSFIX);
        }
        if (oldVersion <= 6) {
            LogHelper.out("DBManager :onUpgrade:", "version7-sql:" +
                    CREATEFBFRIEND);
            db.execSQL(CREATEFBFRIEND);
        }
        if (oldVersion <= 7) {
            LogHelper.out("DBManager :onUpgrade:", "version8-sql:" +
                    CREATEPAYSTATE);
            db.execSQL(CREATEPAYSTATE);
        }
    }

}
