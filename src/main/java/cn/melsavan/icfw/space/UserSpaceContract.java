/*
 * Declares two view and presenter pairs, one for a single post and one for a member's post
 * history. Every presenter method except the getters returns void, so outcomes reach the screen
 * only through the matching view's callbacks, including showErrorMessage with a result code and
 * message. The presenters also hold state the screens read back: the post through setSpaceData and
 * getSpaceData, the member through setMemberData and getMemberData, and a time text through
 * setTimeMessage and getTimeMessage.
 */
package cn.melsavan.icfw.space;

import cn.melsavan.icfw.base.BasePresenter;
import cn.melsavan.icfw.base.BaseView;
import cn.melsavan.icfw.domain.response.MemberData;
import cn.melsavan.icfw.domain.space.SpaceData;

import java.util.List;

/**
 * The friend circle screens: the detail of one post and the post history of a member.
 */
public interface UserSpaceContract {

    interface IFriCirDetailAtyView extends BaseView {
        void onLoadSpaceInfoFinished(SpaceData spaceData);

        void onDeleteSpaceFinished();

        void onCreateSpaceSupportFinished(SpaceData spaceData);

        void onCreateSpaceCommentFinished(SpaceData spaceData);

        void onDeleteSpaceCommentFinished(int pos);

        void showErrorMessage(String resultCode, String errorMessage);
    }

    interface IFriCirDetailAtyPresenter extends BasePresenter {
        void setSpaceData(SpaceData spaceData);

        SpaceData getSpaceData();

        void loadSpaceInfo(String spaceId);

        void deleteSpace();

        void createSpaceSupport();

        void createSpaceComment(String commentId, String content);

        /**
         * Takes both the comment id and its list position, while onDeleteSpaceCommentFinished
         * reports back with a position only.
         */
        void deleteSpaceComment(String id, int pos);
    }

    interface IFriCirHisAtyView extends BaseView {
        void stopLoad();

        void initDataByMember();

        void refreshBaseData();

        void initTitle();

        void refreshList(List<SpaceData> spaces);

        void setRefreshTime(String time);

        void showErrorMessage(String resultCode, String errorMessage);
    }

    interface IFriCirHisAtyPresenter extends BasePresenter {
        void setBeginTime();

        void getPersonalSpace(boolean isLoadMore, boolean isTotalCount);

        void setTimeMessage();

        String getTimeMessage();

        void setMemberData(MemberData member);

        MemberData getMemberData();
    }
}
