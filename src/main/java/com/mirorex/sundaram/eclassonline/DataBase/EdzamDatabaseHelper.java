/*
 * Local SQLite store for video bookmarks and received notifications. A process-wide instance opens
 * edzam.db through an inner SQLiteOpenHelper. On first use that helper copies a prebuilt database
 * from the app assets into the app's database folder. The constructor then creates the
 * Notification table if a query on it fails. Removing a bookmark only sets isBookMarked to 0 and
 * updateBookmark can set it back, so inserted rows stay and readers filter on the flag.
 */
package com.mirorex.sundaram.eclassonline.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.gson.Gson;
import com.mirorex.sundaram.eclassonline.model.MessageModel;
import com.mirorex.sundaram.eclassonline.model.NewHomeModel;
import com.mirorex.sundaram.eclassonline.model.VideoDetailsModel;
import com.mirorex.sundaram.eclassonline.utils.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class EdzamDatabaseHelper {

    /**
     * Runs only when the Notification table is missing from the copied database; Notif_Time holds
     * whole seconds, as InsertNotificationDetail writes them.
     */
    String CREATE_NOTIFICATION_QUERY = "CREATE TABLE 'Notification' (" +
            "'Notif_ID' INTEGER PRIMARY KEY AUTOINCREMENT," +
            "'Notif_Msg' TEXT," +
            "'Notif_Time' INTEGER," +
            "'Notif_R1' TEXT," +
            "'Notif_R2' TEXT," +
            "'Notif_Title' TEXT)";

    //Bookmark table
    private static final String TABLE_BookMark = "VideoBookMark";
    /**
     * Columns of VideoBookMark, a table this class never creates, so it has to come with the
     * database copied from assets.
     */
    private static final String COLUMN_BM_ID = "BookMarkId";
    private static final String COLUMN_BM_SUBJECTID = "SubjectId";
    private static final String COLUMN_BM_CHAPTERID = "ChapterId";
    private static final String COLUMN_BM_CONTENTID = "ContentId";
    private static final String COLUMN_BM_CONTENTTYPEID = "ContentTypeId";
    private static final String COLUMN_BM_USERID = "UserId";
    private static final String COLUMN_IS_BM = "isBookMarked";
    private static final String COLUMN_BM_DETAILS = "VideoDetails";
    private static final String COLUMN_BM_COURSEID = "CourseId";
    private static final String COLUMN_COURSE_EXPIRE_DATE = "CourseExpireOn";

    //Notification table
    private static final String TABLE_NOTIFICATION = "Notification";
    private static final String COLUMN_NOTIF_ID = "Notif_ID";
    private static final String COLUMN_NOTIF_MSG = "Notif_Msg";
    private static final String COLUMN_NOTIF_TIME = "Notif_Time";
    private static final String COLUMN_NOTIF_R1 = "Notif_R1";
    private static final String COLUMN_NOTIF_R2 = "Notif_R2";
    private static final String COLUMN_NOTIF_TITLE = "Notif_Title";


    /**
     * Shared across the process: getInstance reuses databaseHelper, and helper is built only once
     * even if the public constructor runs again.
     */
    private static EdzamDatabaseHelper databaseHelper;
    private static CashCowSqliteHelper helper;
    /**
     * Writable handle set at the end of the constructor and used by every query, including the
     * inner helper's isTableExist.
     */
    private SQLiteDatabase database;
    /**
     * Read by the inner helper to open the asset file.
     */
    private Context context;

    /**
     * The folder SQLiteOpenHelper uses for DB_NAME, taken from the Context in the constructor, so
     * the existence check and the asset copy hit the file the helper opens.
     */
    private static String DB_PATH;
    private static String DB_NAME = "edzam.db";
    /**
     * Passed to SQLiteOpenHelper; because onCreate and onUpgrade are empty, the schema comes only
     * from the asset file and the Notification check in the constructor.
     */
    private static final int DB_VERSION = 2;


    /**
     * Lazily creates the shared instance with the first caller's Context; later calls return that
     * instance and ignore their argument.
     */
    public static EdzamDatabaseHelper getInstance(Context context) {

        if (databaseHelper == null) {
            databaseHelper = new EdzamDatabaseHelper(context);
        }
        return databaseHelper;
    }

    public EdzamDatabaseHelper(Context context) {
        this.context = context;
        // Must be set before createDataBase, whose existence check and asset copy both build their
        // paths from DB_PATH.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
        if (helper == null) {
            helper = new CashCowSqliteHelper(context, DB_NAME, null, DB_VERSION);
        }

        try {
            // Copies the asset database only when no file at DB_PATH opens read-only; a failed
            // copy is raised as an Error, and this catch turns any IOException into one too.
            helper.createDataBase();
        } catch (IOException e) {
            throw new Error("Unable to create database");
        }

        // Opened after the copy so the handle points at the copied file; isTableExist below reads
        // this field, so the order matters.
        database = helper.getWritableDatabase();
        if (!helper.isTableExist(TABLE_NOTIFICATION)) {
            try {
                database.execSQL(CREATE_NOTIFICATION_QUERY);
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
            }
        }
    }

    /**
     * Inserts one row flagged as bookmarked, with the ids parsed from the model's strings and the
     * caller's JSON. Nothing checks for an existing row for the same content, so a second call
     * adds another row unless the schema forbids it. Returns false only when insert reports -1.
     */
    public boolean InsertBookMarkDetail(VideoDetailsModel.VideoJsonData videoDetails, String json) {
        ContentValues cv = new ContentValues();
        // Integer.parseInt throws NumberFormatException for a null or non-numeric id, and this
        // method does not catch it.
        cv.put(COLUMN_BM_COURSEID, Integer.parseInt(videoDetails.getCourseid()));
        cv.put(COLUMN_BM_SUBJECTID, Integer.parseInt(videoDetails.getSubjectid()));
        cv.put(COLUMN_BM_CHAPTERID, Integer.parseInt(videoDetails.getChapterId()));
        cv.put(COLUMN_BM_CONTENTID, Integer.parseInt(videoDetails.getContentId()));
        cv.put(COLUMN_BM_CONTENTTYPEID, Integer.parseInt(videoDetails.getContentTypeId()));
        cv.put(COLUMN_BM_USERID, Integer.parseInt(videoDetails.getUserid()));
        cv.put(COLUMN_BM_DETAILS, json);
        cv.put(COLUMN_COURSE_EXPIRE_DATE, videoDetails.getCourseexpireon());
        cv.put(COLUMN_IS_BM, 1);
        long id = database.insert(TABLE_BookMark, null, cv);
        Log.e("BookMark", id + "");
        if (id != -1)
            return true;
        else
            return false;
    }


    /**
     * Returns the user's rows whose flag is 1, in SQLite's order, or an empty list. INTEGER
     * columns are read back with getString, so an id stored as 12 comes back as "12".
     */
    public ArrayList<VideoDetailsModel> getAllBookmarkVideos(int userId) {
        String selectQuery = "Select * from VideoBookMark where " + COLUMN_BM_USERID + "=" + userId + " and " + COLUMN_IS_BM + "=1";
        ArrayList<VideoDetailsModel> videoDetailsModels = new ArrayList<>();
        Cursor cursor = database.rawQuery(selectQuery, null);
        Gson gson = new Gson();
        if (cursor.moveToFirst()) {
            do {
                VideoDetailsModel videoDetailsModel = new VideoDetailsModel();
                videoDetailsModel.setBookmarkid(cursor.getInt(cursor
                        .getColumnIndexOrThrow(COLUMN_BM_ID)));
                videoDetailsModel.setCourseid(cursor.getString(cursor
                        .getColumnIndexOrThrow(COLUMN_BM_COURSEID)));
                videoDetailsModel.setSubjectid(cursor.getString(cursor
                        .getColumnIndexOrThrow(COLUMN_BM_SUBJECTID)));
                videoDetailsModel.setChapterid(cursor.getString(cursor
                        .getColumnIndexOrThrow(COLUMN_BM_CHAPTERID)));
                videoDetailsModel.setContentId(cursor.getString(cursor
                        .getColumnIndexOrThrow(COLUMN_BM_CONTENTID)));
                videoDetailsModel.setContentTypeId(cursor.getString(cursor
                        .getColumnIndexOrThrow(COLUMN_BM_CONTENTTYPEID)));
                videoDetailsModel.setIsBoobmarked(cursor.getInt(cursor
                        .getColumnIndexOrThrow(COLUMN_IS_BM)));
                videoDetailsModel.setUserid(cursor.getString(cursor
                        .getColumnIndexOrThrow(COLUMN_BM_USERID)));
                // Rebuilds the details from the JSON saved at insert time. The next line then
                // replaces their expiry with the column value, which updateBookmark may have
                // changed since.
                videoDetailsModel.setJsonData(gson.fromJson(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_BM_DETAILS)), VideoDetailsModel.VideoJsonData.class));
                videoDetailsModel.getJsonData().courseexpireon = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_COURSE_EXPIRE_DATE));
                // Adds the cached course with this id, or null when the home model is not loaded
                // or has no match.
                videoDetailsModel.myCourse = getMyCourse(videoDetailsModel.getCourseid());
                videoDetailsModels.add(videoDetailsModel);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return videoDetailsModels;
    }

    /**
     * Searches only the third response section (index 2) of the cached home model and returns the
     * first course whose courseId equals the argument. Any exception, such as a list shorter than
     * three or a null courseId, gives null.
     */
    private NewHomeModel.Response.MyCourse getMyCourse(String courseId) {

        try {
            if (Constants.HOME_MODEL != null && Constants.HOME_MODEL.response.get(2).myCourses != null) {
                for (NewHomeModel.Response.MyCourse myCourse : Constants.HOME_MODEL.response.get(2).myCourses) {
                    if (courseId.equals(myCourse.courseId)) return myCourse;
                }
            }
        } catch (Exception e) {

        }
        return null;
    }


    /**
     * Soft delete: sets the flag to 0 for this BookMarkId, so getIsBookmarkedValue then returns 0
     * and updateBookmark can restore the row. Returns the rows changed: 1 for an existing id, 0
     * for an unknown id or on error.
     */
    public int removeBookmark(int bookmarkid) {
        int result = 0;
        try {
            ContentValues cv = new ContentValues();
            cv.put(COLUMN_IS_BM, 0);
            result = database.update(TABLE_BookMark, cv, COLUMN_BM_ID + "=" + bookmarkid, null);
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
        }
        return result;
    }

    /**
     * True only if a row for this content, content type and user still has the flag set to 1;
     * query errors are logged and give false.
     */
    public boolean isBookmarked(int contentId, int contentTypeId, int userId) {
        boolean isBookmarked = false;
        try {
            String query = "Select * from " + TABLE_BookMark + " where " + COLUMN_BM_CONTENTID + " = " + contentId + " and " + COLUMN_BM_USERID + "="
                    + userId + " and " + COLUMN_BM_CONTENTTYPEID + "=" + contentTypeId + " and " + COLUMN_IS_BM + "=1";
            Cursor mCursor = database.rawQuery(query, null);
            try {
                if (mCursor != null && mCursor.getCount() > 0) {
                    isBookmarked = true;
                }
            } finally {
                if (mCursor != null) mCursor.close();
            }
        } catch (Exception e) {
            Log.e("isExistGroupName", e.getMessage() + "isExistGroupName");
        }
        return isBookmarked;
    }

    /**
     * Same match as isBookmarked but ignores the flag, so a removed bookmark with flag 0 still
     * counts; it tells whether any row exists.
     */
    public boolean isContentBookmarked(int contentId, int contentTypeId, int userId) {
        boolean isBookmarked = false;
        try {
            String query = "Select * from " + TABLE_BookMark + " where " + COLUMN_BM_CONTENTID + " = " + contentId + " and " + COLUMN_BM_USERID + "="
                    + userId + " and " + COLUMN_BM_CONTENTTYPEID + "=" + contentTypeId;
            Cursor mCursor = database.rawQuery(query, null);
            try {
                if (mCursor != null && mCursor.getCount() > 0) {
                    isBookmarked = true;
                }
            } finally {
                if (mCursor != null) mCursor.close();
            }
        } catch (Exception e) {
            Log.e("isExistGroupName", e.getMessage() + "isExistGroupName");
        }
        return isBookmarked;
    }

    /**
     * Matches on content, user, subject, course and chapter, but not content type, and returns the
     * first row's flag: 1 for bookmarked, 0 for removed, or -1 when no row matches or the query
     * fails.
     */
    public int getIsBookmarkedValue(int contentId, int contentTypeId, int userId, int subjectId, int courserId, int chapterid) {
        int isBookmarked = -1;
        try {
            String query = "Select " + COLUMN_IS_BM + " from " + TABLE_BookMark + " where " + COLUMN_BM_CONTENTID + " = " + contentId + " and " + COLUMN_BM_USERID + "="
                    + userId + " and " + COLUMN_BM_SUBJECTID + "=" + subjectId + " and " + COLUMN_BM_COURSEID + "=" + courserId + " and " + COLUMN_BM_CHAPTERID + "=" + chapterid;
            Cursor mCursor = database.rawQuery(query, null);
            try {
                if (mCursor.moveToFirst()) {
                    isBookmarked = mCursor.getInt(mCursor.getColumnIndex(COLUMN_IS_BM));
                }
            } finally {
                mCursor.close();
            }
        } catch (Exception e) {
            Log.e("isExistGroupName", e.getMessage() + "isExistGroupName");
        }
        return isBookmarked;
    }

    /**
     * Sets the flag and expiry on every row that matches the five ids (content type is not
     * matched) and returns how many rows changed, so 0 means no row matched. Unlike the read
     * methods, exceptions from update reach the caller.
     */
    public int updateBookmark(int courseId, int subjectId, int chapterId, int contentId, int contentTypeId,
                              int userId, int isBookmarked, String courseExpireDate) {
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_IS_BM, isBookmarked);
        cv.put(COLUMN_COURSE_EXPIRE_DATE, courseExpireDate);
        int status = database.update(TABLE_BookMark, cv,
                COLUMN_BM_CONTENTID + " = " + contentId + " AND " + COLUMN_BM_USERID + " = " + userId
                        + " AND " + COLUMN_BM_SUBJECTID + " = " + subjectId + " AND " + COLUMN_BM_COURSEID
                        + " = " + courseId + " AND " + COLUMN_BM_CHAPTERID + " = " + chapterId, null);
        Log.e("NotificationUpdate", status + " updated");
        return status;
    }

    /**
     * Stores the title and message with no R1 or R2 value. Returns false when insert gives -1 or
     * anything throws.
     */
    public boolean InsertNotificationDetail(MessageModel messageModel) {
        ContentValues cv = new ContentValues();
        try {
            cv.put(COLUMN_NOTIF_MSG, messageModel.msg);
            // Integer division drops the milliseconds, e.g. 12345 ms is stored as 12.
            cv.put(COLUMN_NOTIF_TIME, System.currentTimeMillis() / 1000);
            cv.put(COLUMN_NOTIF_TITLE, messageModel.title);
            long id = database.insert(TABLE_NOTIFICATION, null, cv);
            Log.e("Notification", id + "");
            if (id != -1)
                return true;
            else
                return false;
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            return false;
        }
    }

    /**
     * Reads every notification row with no filter or limit. On an error it returns whatever rows
     * were read before the error, possibly none.
     */
    public ArrayList<MessageModel> getAllNotification() {
        String selectQuery = "Select * from Notification";
        ArrayList<MessageModel> messageModels = new ArrayList<>();
        try {
            Cursor cursor = database.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    MessageModel messageModel = new MessageModel();
                    messageModel.id = cursor.getInt(cursor
                            .getColumnIndexOrThrow(COLUMN_NOTIF_ID));
                    messageModel.msg = cursor.getString(cursor
                            .getColumnIndexOrThrow(COLUMN_NOTIF_MSG));
                    messageModel.time = cursor.getInt(cursor
                            .getColumnIndexOrThrow(COLUMN_NOTIF_TIME));
                    messageModel.title = cursor.getString(cursor
                            .getColumnIndexOrThrow(COLUMN_NOTIF_TITLE));
                    messageModels.add(messageModel);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
        }
        return messageModels;
    }

    /**
     * A non-static inner class, so it can read the outer context and database fields. Its onCreate
     * and onUpgrade do nothing, so no schema is built or migrated here.
     */
    private class CashCowSqliteHelper extends SQLiteOpenHelper {

        public CashCowSqliteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }

        /**
         * Relies on rawQuery throwing for a missing table. Any exception, including one from a
         * null outer database, gives false.
         */
        private boolean isTableExist(String tableName) {
            boolean result = false;
            String tableQueryText = "Select * from " + tableName;
            try {
                Cursor checkCursor = database.rawQuery(tableQueryText, null);
                if (checkCursor != null) {
                    result = true;
                    checkCursor.close();
                }
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
            }
            return result;
        }

        /**
         * A missing database is copied from the assets; an existing one is left untouched.
         */
        public void createDataBase() throws IOException {

            boolean dbExist = checkDataBase();
            if (!dbExist) {
                // Opening and closing first makes SQLiteOpenHelper create the databases folder, so
                // the FileOutputStream in copyDataBase has a folder to write into.
                this.getReadableDatabase();
                this.close();
                try {
                    copyDataBase();
                } catch (IOException e) {
                    throw new Error("Error copying database");
                }
            }
        }

        /**
         * Tests existence by opening read-only: a SQLiteException, as for a missing file, leaves
         * checkDB null, and the method returns false.
         */
        private boolean checkDataBase() {
            SQLiteDatabase checkDB = null;
            try {
                String dbPath = DB_PATH + DB_NAME;
                checkDB = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
            } catch (SQLiteException e) {
                //database does't exist yet.
            }
            if (checkDB != null) {
                checkDB.close();
            }
            return checkDB != null;
        }

        /**
         * Streams the asset named edzam.db over the file at DB_PATH in 1024-byte chunks until read
         * reports the end.
         */
        private void copyDataBase() throws IOException {
            InputStream myInput = context.getAssets().open(DB_NAME);
            String outFileName = DB_PATH + DB_NAME;
            OutputStream myOutput = null;
            try {
                myOutput = new FileOutputStream(outFileName);
                byte[] buffer = new byte[1024];
                int length;
                while ((length = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }
                myOutput.flush();
                myOutput.close();
                // Setting this to null after a successful close marks success, so the finally
                // block deletes the partial file only when writing failed.
                myOutput = null;
            } finally {
                if (myOutput != null) {
                    try {
                        myOutput.close();
                    } catch (IOException ignored) {
                    }
                    deleteDataBase();
                }
                // The asset stream is closed whether or not the copy succeeded.
                myInput.close();
            }

        }

        /**
         * Returns File.delete's result, which copyDataBase does not check.
         */
        private boolean deleteDataBase() throws IOException {
            String outFileName = DB_PATH + DB_NAME;
            File deleteFile = new File(outFileName);
            return deleteFile.delete();
        }
    }
}
