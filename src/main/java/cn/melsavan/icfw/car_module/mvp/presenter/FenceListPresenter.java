/*
 * Keeps an in-memory list of fences for a list screen and redraws it through showFenceStatistics
 * after every change. getFenceList loads the list from the model and showFenceDataList replaces
 * mFenceList with the response's list. deleteFence and refresh then patch that same list in place,
 * so a delete, create or edit is reflected without reloading from the server. mFenceList is the
 * only state shared between these methods, and each change path ends by passing it to the view.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import android.content.Intent;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceData;
import cn.melsavan.icfw.domain.response.BaseResponse;
import cn.melsavan.icfw.domain.response.QueryFenceListResponse;

import com.melsavan.frame.di.scope.ActivityScope;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.mvp.BasePresenter;
import com.melsavan.frame.utils.RxLifecycleUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class FenceListPresenter extends BasePresenter<CarContract.ListFenceModel, CarContract.ListFenceView> {

    /**
     * Starts as an empty list, so deleteFence or refresh called before the first load works on an
     * empty list instead of null. showFenceDataList later swaps in the response's list.
     */
    private List<FenceData> mFenceList = new ArrayList<>();

    @Inject
    public FenceListPresenter(CarContract.ListFenceModel model, CarContract.ListFenceView rootView) {
        super(model, rootView);
    }

    /**
     * On success the fences in the response replace the local list. On error only the message is
     * shown and the current list is kept as it was.
     */
    public void getFenceList() {
        mModel.getFenceList()
                .compose(showLoadingTransform())

                .subscribeWith(new BaseSubscriber<QueryFenceListResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(QueryFenceListResponse fenceListResponse) {
                        showFenceDataList(fenceListResponse.getFences());
                    }


                });

    }

    /**
     * The fence is deleted on the server first. The local list is changed only after a successful
     * response, so a failed delete leaves both the list and the view untouched.
     */
    public void deleteFence(final String fenceId) {
        mModel.deleteFence(fenceId)
                .doOnSubscribe(disposable -> {
                })
                .doFinally(() -> {
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))       //使用 Rxlifecycle,使 Disposable 和 Activity 一起销毁
                .subscribeWith(new BaseSubscriber<BaseResponse>() {

                    @Override
                    public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {

                        // Only the first entry whose id matches is removed. The break ends the
                        // loop right after the remove, so the for-each iterator is never advanced
                        // over the changed list. If no id matches, the list stays the same but the
                        // view is still redrawn.
                        for (FenceData fenceData : mFenceList) {
                            if (fenceId.equals(fenceData.getId())) {
                                mFenceList.remove(fenceData);
                                break;
                            }
                        }
                        mRootView.showFenceStatistics(mFenceList);

                    }


                });

    }

    /**
     * Applies the outcome of a create, edit or delete screen. This happens only when the result
     * code is 502, and the "from" extra decides which branch runs. Any other result code or "from"
     * value falls through to a plain redraw. Example: from="edit", id="7", name="Home" renames
     * every fence whose id is "7".
     */
    public void refresh(int request, int result, Intent data) {
        if (result == 502) {
            if (data.getStringExtra("from").equals("create")) {
                // The new entry has only its id and name set, and it is appended at the end of the
                // list.
                FenceData fenceData = new FenceData();
                fenceData.setId(data.getStringExtra("id"));
                fenceData.setName(data.getStringExtra("name"));
                mFenceList.add(fenceData);
            } else if (data.getStringExtra("from").equals("edit")) {
                String id = data.getStringExtra("id");
                String name = data.getStringExtra("name");
                // There is no break here, so duplicate ids are all renamed.
                for (FenceData fenceData : mFenceList) {
                    if (fenceData.getId().equals(id)) {
                        fenceData.setName(name);
                    }
                }
            } else if (data.getStringExtra("from").equals("delete")) {
                // When the id is null, nothing is removed and control reaches the shared redraw at
                // the end of the method.
                String id = data.getStringExtra("id");
                if (id != null) {
                    for (FenceData fenceData : mFenceList) {
                        if (fenceData.getId().equals(id)) {
                            mFenceList.remove(fenceData);
                            break;
                        }
                    }
                    mRootView.showFenceStatistics(mFenceList);
                    return;
                }
            }
        }
        mRootView.showFenceStatistics(mFenceList);

    }

    /**
     * Only the reference is assigned and no copy is made, so later removes and adds change the
     * list object that the response returned.
     */
    void showFenceDataList(List<FenceData> list) {
        mFenceList = list;
        mRootView.showFenceStatistics(mFenceList);
    }
}
