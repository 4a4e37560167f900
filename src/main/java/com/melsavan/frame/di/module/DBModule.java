/*
 * Dagger module that supplies the database settings: a new DatabaseConfig and the DBConfiguration
 * callback passed to the constructor, each provided once per singleton component.
 */
package com.melsavan.frame.di.module;

import android.content.Context;
import android.support.annotation.Nullable;

import com.melsavan.frame.db.DatabaseConfig;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the database settings DBManager is built from.
 */
@Module
public class DBModule {
    private final DBConfiguration mDbConfiguration;

    /**
     * dbConfiguration may be null; provideDBConfiguration then provides null, so injectees must
     * check before calling configDatabase.
     */
    public DBModule(@Nullable DBConfiguration dbConfiguration) {
        this.mDbConfiguration = dbConfiguration;
    }

    @Singleton
    @Provides
    public DatabaseConfig provideDatabaseConfig() {
        return new DatabaseConfig();
    }

    @Singleton
    @Provides
    @Nullable
    public DBConfiguration provideDBConfiguration() {
        return mDbConfiguration;
    }

    /**
     * Changes the database settings before the database is opened.
     */
    public interface DBConfiguration {
        void configDatabase(Context context, DatabaseConfig config);
    }
}
