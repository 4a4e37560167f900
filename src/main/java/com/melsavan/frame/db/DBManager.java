package com.melsavan.frame.db;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melsavan.frame.di.module.DBModule;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Opens the app's SQLite database with the settings from DatabaseConfig. The fields are injected
 * (see DBManager_MembersInjector), then init applies the DBConfiguration and prepares the helper.
 */
@Singleton
public class DBManager {
    @Inject
    Application application;
    @Inject
    DatabaseConfig config;
    @Inject
    DBModule.DBConfiguration dbConfiguration;

    private SQLiteOpenHelper mHelper;

    @Inject
    public DBManager() {
    }

    @Inject
    void init() {
        if (dbConfiguration != null) {
            dbConfiguration.configDatabase(application, config);
        }
        if (mHelper != null) {
            mHelper.close();
        }
        mHelper = new SQLiteOpenHelper(application, config.getName(), null, config.getVersion()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * The database, opened (and created) on first use.
     */
    public SQLiteDatabase getDatabase() {
        return mHelper.getWritableDatabase();
    }

    public void close() {
        mHelper.close();
    }
}
