/*
 * Groups keyword results into four lists: activities as FleetActivityData, fleets as FleetData,
 * and two PostData lists named space and topic. Each getter returns its own list itself, and any
 * one list may be null independently of the others.
 */
package icfw.melsavan.cn.communitylib.domain.response;

import cn.melsavan.icfw.domain.response.BaseResponse;
import icfw.melsavan.cn.communitylib.entity.FleetActivityData;
import icfw.melsavan.cn.communitylib.entity.FleetData;
import icfw.melsavan.cn.communitylib.entity.PostData;
import java.util.List;

public class ListPostByKeywordResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private List<FleetActivityData> activityList;
    private List<FleetData> fleetList;
    /**
     * spaceList and topicList share the PostData type, so only the field they sit in tells them
     * apart.
     */
    private List<PostData> spaceList;
    private List<PostData> topicList;

    public List<FleetActivityData> getActivityList() {
        return activityList;
    }

    public List<FleetData> getFleetList() {
        return fleetList;
    }

    public List<PostData> getSpaceList() {
        return spaceList;
    }

    public List<PostData> getTopicList() {
        return topicList;
    }
}
