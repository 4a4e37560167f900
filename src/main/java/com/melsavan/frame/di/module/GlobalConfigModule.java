package com.melsavan.frame.di.module;

import android.app.Application;
import android.content.Context;
import android.support.annotation.Nullable;

import com.google.gson.GsonBuilder;

import java.io.File;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import http.LmkjHttpUtil;

/**
 * The options the ConfigModules set through the Builder in applyOptions. The AppComponent reads
 * them when it builds the shared objects.
 */
@Module
public class GlobalConfigModule {
    private final int mProductFlavors;
    private final File mCacheFile;
    private final GsonConfiguration mGsonConfiguration;
    private final LmkjHttpConfiguration mLmkjHttpConfiguration;
    private final RxCacheConfiguration mRxCacheConfiguration;

    private GlobalConfigModule(Builder builder) {
        this.mProductFlavors = builder.productFlavors;
        this.mCacheFile = builder.cacheFile;
        this.mGsonConfiguration = builder.gsonConfiguration;
        this.mLmkjHttpConfiguration = builder.lmkjHttpConfiguration;
        this.mRxCacheConfiguration = builder.rxCacheConfiguration;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The build flavour: 0 is the release server; the other values pick test servers.
     */
    @Provides
    public int provideProductFlavors() {
        return mProductFlavors;
    }

    /**
     * The configured cache directory, or the application's cache directory by default.
     */
    @Singleton
    @Provides
    public File provideCacheFile(Application application) {
        return mCacheFile != null ? mCacheFile : application.getCacheDir();
    }

    @Singleton
    @Provides
    @Nullable
    public GsonConfiguration provideGsonConfiguration() {
        return mGsonConfiguration;
    }

    @Singleton
    @Provides
    @Nullable
    public LmkjHttpConfiguration provideLmkjHttpConfiguration() {
        return mLmkjHttpConfiguration;
    }

    /**
     * The cache options after the RxCache configuration has run (defaults when none is set).
     */
    @Singleton
    @Provides
    public RxCacheBuilder provideRxCacheBuilder(Application application) {
        RxCacheBuilder builder = new RxCacheBuilder();
        if (mRxCacheConfiguration != null) {
            RxCacheBuilder result = mRxCacheConfiguration.configRxCache(application, builder);
            if (result != null) {
                return result;
            }
        }
        return builder;
    }

    public static final class Builder {
        private int productFlavors;
        private File cacheFile;
        private GsonConfiguration gsonConfiguration;
        private LmkjHttpConfiguration lmkjHttpConfiguration;
        private RxCacheConfiguration rxCacheConfiguration;

        private Builder() {
        }

        public Builder productFlavors(int productFlavors) {
            this.productFlavors = productFlavors;
            return this;
        }

        public Builder cacheFile(File cacheFile) {
            this.cacheFile = cacheFile;
            return this;
        }

        public Builder gsonConfiguration(GsonConfiguration gsonConfiguration) {
            this.gsonConfiguration = gsonConfiguration;
            return this;
        }

        public Builder lmkjHttpConfiguration(LmkjHttpConfiguration lmkjHttpConfiguration) {
            this.lmkjHttpConfiguration = lmkjHttpConfiguration;
            return this;
        }

        public Builder rxCacheConfiguration(RxCacheConfiguration rxCacheConfiguration) {
            this.rxCacheConfiguration = rxCacheConfiguration;
            return this;
        }

        public GlobalConfigModule build() {
            return new GlobalConfigModule(this);
        }
    }

    /**
     * Adjusts the GsonBuilder before the shared Gson is created.
     */
    public interface GsonConfiguration {
        void configGson(Context context, GsonBuilder builder);
    }

    /**
     * Sets up the shared HTTP client right after it is created.
     */
    public interface LmkjHttpConfiguration {
        void configHttp(Context context, LmkjHttpUtil httpUtil);
    }

    /**
     * Adjusts the response-cache options. Returning null keeps the builder that was passed in.
     */
    public interface RxCacheConfiguration {
        RxCacheBuilder configRxCache(Context context, RxCacheBuilder builder);
    }

    /**
     * The response-cache options a ConfigModule can set.
     */
    public static final class RxCacheBuilder {
        private boolean useExpiredDataIfLoaderNotAvailable;

        /**
         * Whether expired cached data is returned when loading fresh data fails.
         */
        public RxCacheBuilder useExpiredDataIfLoaderNotAvailable(boolean use) {
            this.useExpiredDataIfLoaderNotAvailable = use;
            return this;
        }

        public boolean isUseExpiredDataIfLoaderNotAvailable() {
            return useExpiredDataIfLoaderNotAvailable;
        }
    }
}
