package com.mirorex.sundaram.eclassonline.model;

import android.database.sqlite.SQLiteDatabase;

/**
 * Process-wide holder of the DatabaseHelper. initializeInstance must run first (in
 * EClassApplication.onCreate). openDatabase / closeDatabase are counted, so the connection stays
 * open until the last user closes it.
 */
public class DatabaseManager {

    private static DatabaseManager instance;
    private static DatabaseHelper databaseHelper;

    private int openCounter;
    private SQLiteDatabase database;

    public static synchronized void initializeInstance(DatabaseHelper helper) {
        if (instance == null) {
            instance = new DatabaseManager();
            databaseHelper = helper;
        }
    }

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(DatabaseManager.class.getSimpleName()
                    + " is not initialized, call initializeInstance(..) first.");
        }
        return instance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        openCounter++;
        if (openCounter == 1) {
            database = databaseHelper.getWritableDatabase();
        }
        return database;
    }

    public synchronized void closeDatabase() {
        openCounter--;
        if (openCounter == 0) {
            database.close();
        }
    }
}
