/*
 * Presenter for one user's list of spaces, loaded page by page with a time cursor. setMemberData
 * picks the user id, and mBeginTime starts at the current time. getPersonalSpace sends the id,
 * cursor and a page size to the repository. A refresh replaces listData while a load-more appends
 * to it. After a non-empty page the cursor moves to the publish date of the last item. The time of
 * the last refresh is saved in SharedPreferences and read back by getTimeMessage.
 */
package cn.melsavan.icfw.space.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.base.BaseDataSource;
import cn.melsavan.icfw.base.impl.BasePresenterImpl;
import cn.melsavan.icfw.domain.response.MemberData;
import cn.melsavan.icfw.domain.response.QueryPersonalSpaceResponse;
import cn.melsavan.icfw.domain.space.SpaceData;
import cn.melsavan.icfw.space.UserSpaceContract;
import cn.melsavan.icfw.space.dataSource.UserSpaceRepository;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 某个用户的空间列表页的Presenter
 */
public class FriCirHisAtyPresenter extends BasePresenterImpl<UserSpaceContract.IFriCirHisAtyView> implements UserSpaceContract.IFriCirHisAtyPresenter {

    public static final String TAG = "EditTextAtyPresenter";
    public UserSpaceRepository userSpaceRepository;
    private List<SpaceData> listData = new ArrayList<>();
    private MemberData memberData = null;
    private String personalId;
    private boolean update = false;
    /**
     * Page size requested when getPersonalSpace is called with isTotalCount false.
     */
    private int count = 10;
    /**
     * Number of spaces currently held in listData, updated after every successful page.
     */
    private int totleCount = 0;
    /**
     * Time cursor sent with each query, in the "yyyy-MM-dd HH:mm:ss" form produced by format.
     */
    private String mBeginTime;
    private Context context;
    private SimpleDateFormat format;
    private SharedPreferences FriendCircleHistoryMessage;

    public FriCirHisAtyPresenter(@NonNull UserSpaceRepository userSpaceRepository, @NonNull UserSpaceContract.IFriCirHisAtyView view) {
        this.userSpaceRepository = userSpaceRepository;
        context = ProjectionApplication.getInstance().getApplicationContext();
        this.attachView(view);
        if (isAttach()) {
            this.getView().setPresenter(TAG, this);
        }
        // setBeginTime also creates format, which setTimeMessage needs, so it must run before any
        // refresh succeeds.
        setBeginTime();
        FriendCircleHistoryMessage = context.getSharedPreferences("FriendCircleHistoryMessage", Context.MODE_PRIVATE);


    }

    @Override
    public void setBeginTime() {
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mBeginTime = format.format(new Date());


    }

    @Override
    public void getPersonalSpace(final boolean isLoadMore, boolean isTotalCount) {

        String sCount;
        // Example: after two pages of 10 items, isTotalCount true sends "20" while false sends
        // "10".
        if (isTotalCount) {
            sCount = totleCount + "";
        } else {
            sCount = count + "";
        }


        userSpaceRepository.queryPersonalSpace(personalId, mBeginTime, sCount, new BaseDataSource.LoadDataCallback<QueryPersonalSpaceResponse>() {


            @Override
            public void onDataGetSuccess(QueryPersonalSpaceResponse response) {
                if (isAttach()) {
                    // stopLoad runs before the result code is checked, so the view's loading state
                    // ends on both success and error codes.
                    getView().stopLoad();
                    if (response != null) {
                        if ("100".equals(response.getResultCode())) {
                            List<SpaceData> list = response.getSpaces();
                            // memberData is overwritten with whatever member the response carries
                            // before the space list is examined.
                            memberData = response.getMember();
                            getView().initDataByMember();
                            if (list != null) {
                                // A refresh, meaning isLoadMore is false, discards the old items
                                // and stamps a new refresh time; load-more keeps them.
                                if (!isLoadMore) {
                                    listData.clear();
                                    //非加载更多时重新记录当前刷新时间
                                    setTimeMessage();
                                }
                                listData.addAll(response.getSpaces());
                                totleCount = listData.size();
                                // The title and the cursor change only for a non-empty list, but
                                // refreshList still runs, so an empty result shows an empty list.
                                if (listData.size() != 0) {
                                    getView().refreshBaseData();
                                    getView().initTitle();
                                    // The last item's publish date becomes the cursor for the next
                                    // load-more request.
                                    mBeginTime = listData.get(listData.size() - 1).getPublishDate();


                                }
                                getView().refreshList(listData);

                            }
                        } else {
                            showErrorMessage(response.getResultCode(), response.getErrorMessage());
                        }
                    }

                }
            }

            @Override
            public void onDataGetfailed(String errmessage) {
                if (isAttach()) {
                    getView().stopLoad();
                    // Transport failures carry no result code, so an empty code is passed with the
                    // message.
                    showErrorMessage("", errmessage);
                }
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
    public void setTimeMessage() {
        // The refresh time is saved and also shown through the view, so the stored and displayed
        // values match.
        String time = format.format(new Date());
        SharedPreferences.Editor editor = FriendCircleHistoryMessage.edit();
        editor.putString("time", time);
        // Commit the edits!
        editor.commit();
        getView().setRefreshTime(time);
    }

    @Override
    public String getTimeMessage() {
        // Returns an empty string until setTimeMessage has stored a time at least once.
        String time = FriendCircleHistoryMessage.getString("time", "");
        return time;


    }

    @Override
    public void setMemberData(MemberData member) {
        memberData = member;

        // A null member means the list belongs to the signed-in user, whose id comes from the
        // application's account data.
        if (memberData != null) {

            personalId = member.getId();
        } else {
            //说明是本人，并不是传递参数过来的
            personalId = ProjectionApplication.getInstance().getAccountData().getUserId();
        }

    }

    @Override
    public MemberData getMemberData() {
        return memberData;
    }


    /**
     * Each helper checks isAttach, so dialog and error calls after the view detaches do nothing.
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
