/*
 * Fills an existing DBManager with its dependencies: injectMembers reads one value from each of
 * the three providers, writes them into the instance's fields, then calls init. The static inject
 * helpers are also called directly by DBManager_Factory, so both paths share one order of field
 * writes followed by init.
 */
package com.melsavan.frame.db;

import android.app.Application;

import com.melsavan.frame.di.module.DBModule;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DBManager_MembersInjector implements MembersInjector<DBManager> {
  private final Provider<Application> applicationProvider;

  private final Provider<DatabaseConfig> configProvider;

  private final Provider<DBModule.DBConfiguration> dbConfigurationProvider;

  public DBManager_MembersInjector(
      Provider<Application> applicationProvider,
      Provider<DatabaseConfig> configProvider,
      Provider<DBModule.DBConfiguration> dbConfigurationProvider) {
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
    this.dbConfigurationProvider = dbConfigurationProvider;
  }

  public static MembersInjector<DBManager> create(
      Provider<Application> applicationProvider,
      Provider<DatabaseConfig> configProvider,
      Provider<DBModule.DBConfiguration> dbConfigurationProvider) {
    return new DBManager_MembersInjector(applicationProvider, configProvider, dbConfigurationProvider);
  }

  /**
   * Each call fetches new provider values and runs init again, so injecting the same instance
   * twice initialises it twice.
   */
  @Override
  public void injectMembers(DBManager instance) {
    injectApplication(instance, applicationProvider.get());
    injectConfig(instance, configProvider.get());
    injectDbConfiguration(instance, dbConfigurationProvider.get());
    injectInit(instance);
  }

  /**
   * Writes the field directly, so DBManager's fields must stay non-private to be assignable from
   * this class in the same package.
   */
  public static void injectApplication(DBManager instance, Application application) {
    instance.application = application;
  }

  public static void injectConfig(DBManager instance, DatabaseConfig config) {
    instance.config = config;
  }

  public static void injectDbConfiguration(DBManager instance, DBModule.DBConfiguration dbConfiguration) {
    instance.dbConfiguration = dbConfiguration;
  }

  public static void injectInit(DBManager instance) {
    instance.init();
  }
}
