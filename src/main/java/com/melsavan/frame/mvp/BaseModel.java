package com.melsavan.frame.mvp;

import com.melsavan.frame.integration.IRepositoryManager;

/**
 * A model that reaches the network through the app-wide repository manager.
 */
public class BaseModel implements IModel {
    protected final String TAG = this.getClass().getSimpleName();
    protected IRepositoryManager mRepositoryManager;

    public BaseModel(IRepositoryManager repositoryManager) {
        this.mRepositoryManager = repositoryManager;
    }

    @Override
    public void onDestroy() {
        mRepositoryManager = null;
    }
}
