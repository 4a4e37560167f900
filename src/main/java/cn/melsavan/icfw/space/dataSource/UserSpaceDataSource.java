/*
 * Declares the asynchronous operations of the space feature: publishing a post, commenting on a
 * post and supporting a post, deleting posts or comments by a list of ids, and querying a person's
 * posts, the riders' feed, space messages or a single post. No method returns a value. Each one
 * reports its outcome through the unqualified LoadDataCallback, typed to the response class that
 * matches the operation. Paging inputs such as beginTime and count are passed as strings.
 */
package cn.melsavan.icfw.space.dataSource;

import android.support.annotation.NonNull;

import cn.melsavan.icfw.base.BaseDataSource;
import cn.melsavan.icfw.domain.response.DeleteSpaceCommentResponse;
import cn.melsavan.icfw.domain.response.DeleteSpaceResponse;
import cn.melsavan.icfw.domain.response.QueryPersonalSpaceResponse;
import cn.melsavan.icfw.domain.response.QuerySpaceMessageResponse;
import cn.melsavan.icfw.domain.response.QuerySpaceResponse;
import cn.melsavan.icfw.domain.response.space.CreateSpaceCommentResponse;
import cn.melsavan.icfw.domain.response.space.CreateSpaceResponse;
import cn.melsavan.icfw.domain.response.space.CreateSpaceSupportResponse;
import cn.melsavan.icfw.domain.response.space.QueryRidersSpaceResponse;

import java.util.List;

public interface UserSpaceDataSource extends BaseDataSource {
    /**
     * 创建空间动态评论
     * create space comment
     */
    void createSpaceComment(String spaceId, String spaceCommentId, String content, @NonNull LoadDataCallback<CreateSpaceCommentResponse> callback);

    /**
     * 发布动态
     * create space, Publish dynamics
     */
    void createSpace(String content, List<String> images, String position, String baiduLng, String baiduLat, String mobile, String address, @NonNull LoadDataCallback<CreateSpaceResponse> callback);

    /**
     * 创建支持动态
     * create support space
     */
    void createSpaceSupport(String spaceId, @NonNull LoadDataCallback<CreateSpaceSupportResponse> callback);


    /**
     * 删除动态评论
     * delete space Comment
     */
    void deleteSpaceComment(List<String> ids, @NonNull LoadDataCallback<DeleteSpaceCommentResponse> callback);

    /**
     * 删除动态
     * delete space
     */
    void deleteSpace(List<String> ids, @NonNull LoadDataCallback<DeleteSpaceResponse> callback);

    /**
     * 查询个人动态
     * query personalSpace
     */
    void queryPersonalSpace(String personalId, String beginTime, String count, @NonNull LoadDataCallback<QueryPersonalSpaceResponse> callback);

    /**
     * 查询车友圈动态
     * query ridersSpace
     */
    void queryRidersSpace(String beginTime, String count, @NonNull LoadDataCallback<QueryRidersSpaceResponse> callback);

    /**
     * 查询空间动态消息
     * query space message
     */
    void querySpaceMessage(String lastTime, String beginTime, String count, @NonNull LoadDataCallback<QuerySpaceMessageResponse> callback);

    /**
     * 查询动态
     * query space
     */
    void querySpace(String spaceId,@NonNull LoadDataCallback<QuerySpaceResponse> callback);
}
