/*
 * A lazily created singleton that satisfies UserSpaceDataSource by handing each call, with its
 * arguments and callback unchanged, to the remote data source. Call getInstance with both sources
 * before first use. Later calls ignore their arguments and return the same object until
 * destroyInstance clears it. Results are delivered asynchronously through the caller's callback,
 * and nothing is cached or transformed here.
 */
package cn.melsavan.icfw.space.dataSource;

import android.support.annotation.NonNull;

import cn.melsavan.icfw.domain.response.DeleteSpaceCommentResponse;
import cn.melsavan.icfw.domain.response.DeleteSpaceResponse;
import cn.melsavan.icfw.domain.response.QueryPersonalSpaceResponse;
import cn.melsavan.icfw.domain.response.QuerySpaceMessageResponse;
import cn.melsavan.icfw.domain.response.QuerySpaceResponse;
import cn.melsavan.icfw.domain.response.space.CreateSpaceCommentResponse;
import cn.melsavan.icfw.domain.response.space.CreateSpaceResponse;
import cn.melsavan.icfw.domain.response.space.CreateSpaceSupportResponse;
import cn.melsavan.icfw.domain.response.space.QueryRidersSpaceResponse;
import cn.melsavan.icfw.space.dataSource.localData.UserSpaceLocalDataSource;
import cn.melsavan.icfw.space.dataSource.remoteData.UserSpaceRemoteDataSource;

import com.google.common.base.Preconditions;

import java.util.List;

public class UserSpaceRepository implements UserSpaceDataSource {
    /**
     * Null until the first getInstance call, and null again after destroyInstance.
     */
    private static UserSpaceRepository INSTANCE = null;
    /**
     * Receives all nine operations. It is final, so a repository stays bound to the remote source
     * it was built with.
     */
    private final UserSpaceRemoteDataSource mUserSpaceRemoteDataSource;
    private final UserSpaceLocalDataSource mUserSpaceLocalDataSource;

    private UserSpaceRepository(@NonNull UserSpaceRemoteDataSource remoteDataSource, @NonNull UserSpaceLocalDataSource localDataSource) {
        //使用Preconditions检查给定对象是否为null，
        this.mUserSpaceRemoteDataSource = Preconditions.checkNotNull(remoteDataSource);
        // A null argument throws NullPointerException here, while the repository is being built,
        // rather than later on the first forwarded call.
        this.mUserSpaceLocalDataSource = Preconditions.checkNotNull(localDataSource);
    }

    /**
     * The arguments only count on the first call, or on the first call after destroyInstance. For
     * example, calling with sources A and then with sources B returns the repository built from A
     * both times.
     */
    public static UserSpaceRepository getInstance(UserSpaceRemoteDataSource remoteDataSource, UserSpaceLocalDataSource localDataSource) {
        if (INSTANCE == null) {
            INSTANCE = new UserSpaceRepository(remoteDataSource, localDataSource);
        }
        return INSTANCE;
    }

    /**
     * The next getInstance call builds a new repository from the sources passed at that time. A
     * repository already handed out keeps its own sources.
     */
    public static void destroyInstance() {
        INSTANCE = null;
    }

    @Override
    public void createSpaceComment(String spaceId, String spaceCommentId, String content, @NonNull LoadDataCallback<CreateSpaceCommentResponse> callback) {
        // Pure delegation: the remote source builds and posts the request and reports back to the
        // same callback.
        mUserSpaceRemoteDataSource.createSpaceComment(spaceId,spaceCommentId,content,callback);
    }

    @Override
    public void createSpace(String content, List<String> images, String position, String baiduLng, String baiduLat, String mobile, String address, @NonNull LoadDataCallback<CreateSpaceResponse> callback) {
        // The images list is passed as the same reference the caller supplied.
        mUserSpaceRemoteDataSource.createSpace(content,images,position,baiduLng,baiduLat,mobile,address,callback);
    }

    @Override
    public void createSpaceSupport(String spaceId, @NonNull LoadDataCallback<CreateSpaceSupportResponse> callback) {
        mUserSpaceRemoteDataSource.createSpaceSupport(spaceId,callback);
    }

    @Override
    public void deleteSpaceComment(List<String> ids, @NonNull LoadDataCallback<DeleteSpaceCommentResponse> callback) {
        // Ids reach the remote source exactly as given, with no check for an empty or duplicate
        // list here.
        mUserSpaceRemoteDataSource.deleteSpaceComment(ids,callback);
    }

    @Override
    public void deleteSpace(List<String> ids, @NonNull LoadDataCallback<DeleteSpaceResponse> callback) {
        mUserSpaceRemoteDataSource.deleteSpace(ids,callback);
    }

    @Override
    public void queryPersonalSpace(String personalId, String beginTime, String count, @NonNull LoadDataCallback<QueryPersonalSpaceResponse> callback) {
        // beginTime and count are forwarded as strings without any parsing.
        mUserSpaceRemoteDataSource.queryPersonalSpace(personalId,beginTime,count,callback);
    }

    @Override
    public void queryRidersSpace(String beginTime, String count, @NonNull LoadDataCallback<QueryRidersSpaceResponse> callback) {
        mUserSpaceRemoteDataSource.queryRidersSpace(beginTime,count,callback);
    }

    @Override
    public void querySpaceMessage(String lastTime, String beginTime, String count, @NonNull LoadDataCallback<QuerySpaceMessageResponse> callback) {
        mUserSpaceRemoteDataSource.querySpaceMessage(lastTime,beginTime,count,callback);
    }

    @Override
    public void querySpace(String spaceId, @NonNull LoadDataCallback<QuerySpaceResponse> callback) {
        mUserSpaceRemoteDataSource.querySpace(spaceId,callback);
    }
}
