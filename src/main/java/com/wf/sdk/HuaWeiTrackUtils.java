/*
 * Reads the install-attribution row that the app market's content provider holds for a package and
 * returns its track id column as a raw string. The cursor is closed in finally before the value is
 * used, and the JSON parse afterwards only logs the channel, callback and taskid fields without
 * changing what is returned.
 */
package com.wf.sdk;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.wf.sdk.base.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaWeiTrackUtils {

    /**
     * Fixed column positions in the provider's row; the track id sits at index 4, so a row needs
     * at least five columns.
     */
    private final static int INDEX_ENTER_AG_TIME = 1;
    private final static int INDEX_START_DOWNLOAD_TIME = 2;
    private final static int INDEX_TRACKID = 4;
    private static final String PROVIDER_URI = "content://com.huawei.appmarket.commondata/item/5";


    private static final String TAG = HuaWeiTrackUtils.class.getSimpleName();

    /**
     * packageName goes in as the only selection argument. Returns the raw track id string, or null
     * when the provider yields no cursor, no row or fewer than five columns.
     */
    public static String getTrackId(Context context, String packageName) {

        Uri uri = Uri.parse(PROVIDER_URI);
        ContentResolver resolver = context.getContentResolver();
        String[] selectionArgs = new String[1];
        selectionArgs[0] = packageName;
        Cursor cursor = null;
        String trackId = null;
        try {
            // The package name goes in as a selection argument with a null selection string, so
            // any filtering is left to the provider.
            cursor = resolver.query(uri, null, null, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                Log.i(TAG, "packageName=" + packageName);
                int columnCount = cursor.getColumnCount();
                if (columnCount > INDEX_TRACKID) {
                    LogUtil.iT(TAG, "enter appgallery time=" + cursor.getString(INDEX_ENTER_AG_TIME));
                    LogUtil.iT(TAG, "donwload time=" + cursor.getString(INDEX_START_DOWNLOAD_TIME));
                    LogUtil.iT(TAG, "track id=" + cursor.getString(INDEX_TRACKID));
                    trackId = cursor.getString(INDEX_TRACKID);
                } else {
                    // Fewer than five columns is treated as unsupported and leaves trackId null.
                    Log.e(TAG, "appgallery not support");
                }

            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        if (!TextUtils.isEmpty(trackId)) {
            try {
                // A value that is not a JSON object, or lacks any of the three keys, throws
                // JSONException, which is printed and swallowed; the raw string is still returned.
                JSONObject object = new JSONObject(trackId);
                String channel = object.getString("channel");
                LogUtil.iT(TAG, "json channel id=" + channel);
                LogUtil.iT(TAG, "json callback=" + object.get("callback"));
                LogUtil.iT(TAG, "json taskid=" + object.get("taskid"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return trackId;
    }

}
