package com.mirorex.sundaram.eclassonline.model;

/**
 * Process-wide holder of the DatabaseHelper, handed over once in EClassApplication.onCreate.
 */
public class DatabaseManager {

    private static DatabaseManager instance;
    private static DatabaseHelper databaseHelper;

    public static synchronized void initializeInstance(DatabaseHelper helper) {
        if (instance == null) {
            instance = new DatabaseManager();
            databaseHelper = helper;
        }
    }
}
