/*
 * Gives the app one shared access point to the two bundled databases. init stores the context and
 * creates both helpers, and copyDatabaseFromAssets writes or refreshes each database file from
 * assets, then posts a delayed message to the caller's handler. query and queryDatabase run raw
 * SQL against the chosen file. init must run before any other call, since every other method uses
 * the stored context or helpers.
 */
package com.veltadex.zhixing.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import com.veltadex.zhixing.util.Logger;
import com.veltadex.zhixing.util.Md5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 单例，负责打开和查询随包附带的数据库
 */
public class DatabaseManager {

    private static final String TAG = DatabaseManager.class.getSimpleName();

    private static Object lock = new Object();

    // helper
    private DataDbHelper dataHelper;
    private DataFDbHelper fileHelper;
    private Context context;

    // single instance
    private static class DatabaseManagerHolder {
        public static DatabaseManager INSTANCE = new DatabaseManager();
    }

    /* constructor is private */
    private DatabaseManager() {}

    public static DatabaseManager getInstance() {
        return DatabaseManagerHolder.INSTANCE;
    }

    /* keep the context and create the helpers */
    public final void init(Context cxt) {
        this.context = cxt;
        // Helpers are created once, so a later init only replaces the context used for file paths
        // and asset reads.
        if (dataHelper == null) {
            dataHelper = new DataDbHelper(context);
        }
        if (fileHelper == null) {
            fileHelper = new DataFDbHelper(context);
        }
    }

    /** get db object */
    private SQLiteDatabase getDatabase(int type) {
        SQLiteDatabase db;
        // Type 0 selects ZhiXingData.db and any other value selects ZhiXingDataF.db. If the helper
        // cannot open the file, it is opened directly in read-only mode without localized
        // collators.
        if (type == 0) {
            try {
                db = dataHelper.getReadableDatabase();
            }
            catch (Exception e) {
                File dbFile = context.getDatabasePath("ZhiXingData.db");
                db = SQLiteDatabase.openDatabase(dbFile.getPath(), null,
                        SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            }
        }
        else {
            try {
                db = fileHelper.getReadableDatabase();
            }
            catch (Exception e) {
                File dbFile = context.getDatabasePath("ZhiXingDataF.db");
                db = SQLiteDatabase.openDatabase(dbFile.getPath(), null,
                        SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            }
        }
        return db;
    }

    public final Cursor query(String sql) {
        Cursor result = null;
        try {
            // Returns null instead of throwing when the SQL fails, and the caller owns the
            // returned cursor and must close it.
            result = getDatabase(0).rawQuery(sql, null);
        }
        catch (SQLException sqliteException) {
            sqliteException.printStackTrace();
        }
        return result;
    }

    public final Cursor queryDatabase(String sql, int dbType) {
        Cursor result = null;
        try {
            result = getDatabase(dbType).rawQuery(sql, null);
        }
        catch (SQLException sqliteException) {
            sqliteException.printStackTrace();
        }
        return result;
    }

    /**
     * 从assets目录复制数据库文件，本地文件与assets中的不一致时覆盖
     * @param databaseName 需要复制的数据库文件名
     * @param handler 复制完毕后通知的句柄
     */
    public final void copyDatabaseFromAssets(String databaseName, Handler handler) {
        try {
            String databasePath = context.getDatabasePath(databaseName).getAbsolutePath();
            File dbf = new File(databasePath);
            // A missing file is copied from the asset in 8 KB chunks after its parent directory is
            // made.
            if (!dbf.exists()) {
                // mkdir if not exists
                dbf.getParentFile().mkdirs();
                InputStream is = context.getResources().getAssets().open(databaseName);
                FileOutputStream fos = new FileOutputStream(databasePath);
                byte[] buffer = new byte[8192];
                int count;
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.close();
                is.close();
            }
            else {
                // The asset stream is hashed and compared with the local file's hash, ignoring
                // case, so an unchanged file is left alone and a differing one is rewritten.
                String md5A = Md5Util.md5OfStream(context.getResources().getAssets().open(databaseName));
                String md5B = Md5Util.md5OfFile(dbf);
                if (!md5A.equalsIgnoreCase(md5B)) {
                    Logger.info(TAG, "local db invalid");
                    // overwrite it
                    InputStream is = context.getResources().getAssets().open(databaseName);
                    FileOutputStream fos = new FileOutputStream(databasePath);
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, count);
                    }
                    fos.close();
                    is.close();
                }
            }
            // Only the two known names post a message, what 8 for ZhiXingData.db and 136 for
            // ZhiXingDataF.db, 1.5 seconds later; any other name, or an exception, posts nothing.
            if (databaseName.equals("ZhiXingData.db")) {
                //拷完之后，我们还要往Handler上发一个消息
                Message message = new Message();
                message.what = 8;
                handler.sendMessageDelayed(message, 1500L);
            }
            if (databaseName.equals("ZhiXingDataF.db")) {
                Message message = new Message();
                message.what = 136;
                handler.sendMessageDelayed(message, 1500L);
            }
        }
        catch (Exception e) {
            // Failures are only printed, so the caller can detect them only by the missing
            // message.
            e.printStackTrace();
        }
    }
}
