// Stand-in for the AppGallery common data provider (com.huawei.appmarket.commondata): plain, keeps track ids in memory; not the real AppGallery.
package com.huawei.appmarket;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CommonDataProvider extends ContentProvider {

    private static final String[] COLUMNS = {"package_name", "enter_ag_time", "start_download_time", "extra", "track_id"};
    private static final Map<String, Object[]> ROWS = Collections.synchronizedMap(new HashMap<String, Object[]>());

    public static void putTrackId(String packageName, String trackIdJson) {
        String now = String.valueOf(System.currentTimeMillis());
        ROWS.put(packageName, new Object[]{packageName, now, now, "0", trackIdJson});
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Object[] row = selectionArgs == null || selectionArgs.length == 0 ? null : ROWS.get(selectionArgs[0]);
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        if (row != null) {
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
