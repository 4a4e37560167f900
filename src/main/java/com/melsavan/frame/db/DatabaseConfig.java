package com.melsavan.frame.db;

/**
 * The name and version of the app's database; a DBConfiguration may change both before
 * DBManager opens it.
 */
public class DatabaseConfig {
    private String name = "app.db";
    private int version = 1;

    public String getName() {
        return name;
    }

    public DatabaseConfig setName(String name) {
        this.name = name;
        return this;
    }

    public int getVersion() {
        return version;
    }

    public DatabaseConfig setVersion(int version) {
        this.version = version;
        return this;
    }
}
