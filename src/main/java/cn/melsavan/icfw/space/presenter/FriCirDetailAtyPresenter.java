/*
 * Presenter for the detail screen of one space. It keeps that space in spaceData, which
 * setSpaceData or a successful loadSpaceInfo fills in. The delete, support and comment calls then
 * read its id. Each operation calls the repository with an anonymous LoadDataCallback: result code
 * "100" leads to a view callback, and any other code goes to showErrorMessage. Every view call is
 * guarded by isAttach, so responses that arrive after the view detaches change only presenter
 * state. deleteSpace, createSpaceSupport and createSpaceComment dereference spaceData, so it must
 * be set before any of them runs.
 */
package cn.melsavan.icfw.space.presenter;

import android.support.annotation.NonNull;

import cn.melsavan.icfw.base.BaseDataSource;
import cn.melsavan.icfw.base.impl.BasePresenterImpl;
import cn.melsavan.icfw.domain.response.DeleteSpaceCommentResponse;
import cn.melsavan.icfw.domain.response.DeleteSpaceResponse;
import cn.melsavan.icfw.domain.response.QuerySpaceResponse;
import cn.melsavan.icfw.domain.response.space.CreateSpaceCommentResponse;
import cn.melsavan.icfw.domain.response.space.CreateSpaceSupportResponse;
import cn.melsavan.icfw.domain.space.SpaceCommentData;
import cn.melsavan.icfw.domain.space.SpaceData;
import cn.melsavan.icfw.space.UserSpaceContract;
import cn.melsavan.icfw.space.dataSource.UserSpaceRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * 空间详情页的Presenter
 */
public class FriCirDetailAtyPresenter extends BasePresenterImpl<UserSpaceContract.IFriCirDetailAtyView> implements UserSpaceContract.IFriCirDetailAtyPresenter {

    /**
     * Key under which the constructor registers this presenter with the view through setPresenter.
     */
    public static final String TAG = "EditTextAtyPresenter";
    public UserSpaceRepository userSpaceRepository;
    /**
     * Shared state for every operation here; support and comment responses mutate this same
     * instance in place.
     */
    public SpaceData spaceData;
    private List<SpaceCommentData> listData = new ArrayList<>();

    /**
     * attachView must run before setPresenter, because getView only returns the view once it is
     * attached and isAttach is true.
     */
    public FriCirDetailAtyPresenter(@NonNull UserSpaceRepository userSpaceRepository, @NonNull UserSpaceContract.IFriCirDetailAtyView view) {
        this.userSpaceRepository = userSpaceRepository;
        this.attachView(view);
        if (isAttach()) {
            this.getView().setPresenter(TAG, this);
        }
    }

    @Override
    public void setSpaceData(SpaceData spaceData) {
        this.spaceData = spaceData;
    }

    @Override
    public SpaceData getSpaceData() {
        return spaceData;
    }

    @Override
    public void loadSpaceInfo(String spaceId) {
        // The loading dialog is shown in onDataGetPre and closed in onDataGetfinished, so the
        // repository brackets the request with these two calls.
        userSpaceRepository.querySpace(spaceId, new BaseDataSource.LoadDataCallback<QuerySpaceResponse>() {

            @Override
            public void onDataGetSuccess(QuerySpaceResponse response) {
                // Any result code other than "100" goes to showErrorMessage. With "100", spaceData
                // is replaced and the view is told only when the response holds a non-null space,
                // so a missing space keeps the previous spaceData for later calls.
                if ("100".equals(response.getResultCode())) {
                    if (null != response.getSpace()) {
                        spaceData = response.getSpace();
                        if (isAttach()) {
                            getView().onLoadSpaceInfoFinished(spaceData);
                        }
                    }
                } else {
                    showErrorMessage(response.getResultCode(), response.getErrorMessage());
                }
            }

            @Override
            public void onDataGetfailed(String errmessage) {
            }

            @Override
            public void onDataGetPre() {
                showLoadingDialog();
            }

            @Override
            public void onDataGetfinished() {
                cancleLoadingDialog();
            }
        });
    }

    @Override
    public void deleteSpace() {
        // The repository takes a list of ids, so the one current space id is wrapped in a
        // single-element list.
        List<String> list = new ArrayList<>();
        list.add(spaceData.getId());
        userSpaceRepository.deleteSpace(list, new BaseDataSource.LoadDataCallback<DeleteSpaceResponse>() {

            @Override
            public void onDataGetSuccess(DeleteSpaceResponse response) {
                // On success the view only gets a bare notification; spaceData is left as it was.
                if ("100".equals(response.getResultCode())) {
                    if (isAttach()) {
                        getView().onDeleteSpaceFinished();
                    }
                } else {
                    showErrorMessage(response.getResultCode(), response.getErrorMessage());
                }
            }

            @Override
            public void onDataGetfailed(String errmessage) {
            }

            @Override
            public void onDataGetPre() {
                showLoadingDialog();
            }

            @Override
            public void onDataGetfinished() {
                cancleLoadingDialog();
            }
        });
    }

    @Override
    public void createSpaceSupport() {
        // No loading dialog is shown for this request, since both onDataGetPre and
        // onDataGetfinished are empty.
        userSpaceRepository.createSpaceSupport(spaceData.getId(), new BaseDataSource.LoadDataCallback<CreateSpaceSupportResponse>() {

            @Override
            public void onDataGetSuccess(CreateSpaceSupportResponse response) {
                if ("100".equals(response.getResultCode())) {
                    // The server's support flag, supporter list and count overwrite the local
                    // values, so the view redraws from the server's state.
                    spaceData.setIsSupport(response.getIsSupport());
                    spaceData.setSupports(response.getSpaceSupportDatas());
                    spaceData.setSupportCount(response.getSupportCount());
                    if (isAttach()) {
                        getView().onCreateSpaceSupportFinished(spaceData);
                    }
                } else {
                    showErrorMessage(response.getResultCode(), response.getErrorMessage());
                }
            }

            @Override
            public void onDataGetfailed(String errmessage) {
            }

            @Override
            public void onDataGetPre() {
            }

            @Override
            public void onDataGetfinished() {
            }
        });
    }

    @Override
    public void createSpaceComment(String commentId, String content) {
        // The space id comes from spaceData, while commentId and content are passed through
        // unchanged to the repository.
        userSpaceRepository.createSpaceComment(spaceData.getId(), commentId, content, new BaseDataSource.LoadDataCallback<CreateSpaceCommentResponse>() {

            @Override
            public void onDataGetSuccess(CreateSpaceCommentResponse response) {
                if ("100".equals(response.getResultCode())) {
                    // The comment count and the full comment list are both replaced by the
                    // server's copy rather than appended to locally.
                    spaceData.setCommentCount(response.getCommentCount());
                    spaceData.setComments(response.getSpaceCommentDatas());
                    if (isAttach()) {
                        getView().onCreateSpaceCommentFinished(spaceData);
                    }
                } else {
                    showErrorMessage(response.getResultCode(), response.getErrorMessage());
                }
            }

            @Override
            public void onDataGetfailed(String errmessage) {
            }

            @Override
            public void onDataGetPre() {
            }

            @Override
            public void onDataGetfinished() {
            }
        });
    }

    @Override
    public void deleteSpaceComment(String id, final int pos) {
        List<String> list = new ArrayList<>();
        list.add(id);
        userSpaceRepository.deleteSpaceComment(list, new BaseDataSource.LoadDataCallback<DeleteSpaceCommentResponse>() {

            @Override
            public void onDataGetSuccess(DeleteSpaceCommentResponse response) {
                // spaceData's comment list and count are not touched here, so they keep the
                // deleted comment until the space is reloaded or another comment call replaces
                // them.
                if ("100".equals(response.getResultCode())) {
                    if (isAttach()) {
                        getView().onDeleteSpaceCommentFinished(pos);
                    }
                } else {
                    showErrorMessage(response.getResultCode(), response.getErrorMessage());
                }
            }

            @Override
            public void onDataGetfailed(String errmessage) {
            }

            @Override
            public void onDataGetPre() {
            }

            @Override
            public void onDataGetfinished() {
            }
        });
    }

    /**
     * These helpers make every dialog and error call a no-op once the view has detached.
     */
    void showLoadingDialog() {
        if (isAttach()) {
            getView().showLoadingDialog();
        }
    }

    void cancleLoadingDialog() {
        if (isAttach()) {
            getView().cancelLoadingDialog();
        }
    }

    void showErrorMessage(String code, String message) {
        if (isAttach()) {
            getView().showErrorMessage(code, message);
        }
    }
}
