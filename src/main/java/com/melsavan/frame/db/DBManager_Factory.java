/*
 * Dagger factory that builds a fresh DBManager on every get(): it constructs one with the
 * no-argument constructor, then sets its application, config and dbConfiguration from the three
 * providers through the members injector's static helpers, and calls init last so init runs with
 * all three fields set.
 */
package com.melsavan.frame.db;

import android.app.Application;

import com.melsavan.frame.di.module.DBModule;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DBManager_Factory implements Factory<DBManager> {
  private final Provider<Application> applicationProvider;

  private final Provider<DatabaseConfig> configProvider;

  private final Provider<DBModule.DBConfiguration> dbConfigurationProvider;

  public DBManager_Factory(
      Provider<Application> applicationProvider,
      Provider<DatabaseConfig> configProvider,
      Provider<DBModule.DBConfiguration> dbConfigurationProvider) {
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
    this.dbConfigurationProvider = dbConfigurationProvider;
  }

  @Override
  public DBManager get() {
    // newDBManager only constructs; an instance obtained from it directly has none of the three
    // fields set and init not yet run.
    DBManager instance = newDBManager();
    DBManager_MembersInjector.injectApplication(instance, applicationProvider.get());
    DBManager_MembersInjector.injectConfig(instance, configProvider.get());
    DBManager_MembersInjector.injectDbConfiguration(instance, dbConfigurationProvider.get());
    // Kept last so init sees every injected field.
    DBManager_MembersInjector.injectInit(instance);
    return instance;
  }

  public static DBManager_Factory create(
      Provider<Application> applicationProvider,
      Provider<DatabaseConfig> configProvider,
      Provider<DBModule.DBConfiguration> dbConfigurationProvider) {
    return new DBManager_Factory(applicationProvider, configProvider, dbConfigurationProvider);
  }

  public static DBManager newDBManager() {
    return new DBManager();
  }
}
