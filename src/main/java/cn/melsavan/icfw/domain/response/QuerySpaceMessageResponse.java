/*
 * Carries a list of SpaceMessageData and a lastestTime string on top of the shared base response.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.domain.SpaceMessageData;

import java.util.ArrayList;
import java.util.List;

public class QuerySpaceMessageResponse extends BaseResponse {
  
    private static final long serialVersionUID = 1L;
  
    /**
     * Defaults to an empty list, so the getter returns non-null until a null is set. It is
     * returned by reference.
     */
    private List<SpaceMessageData> spaceMessages = new ArrayList<SpaceMessageData>();
  
    /**
     * No default, so it reads as null until setLastestTime is called.
     */
    private String lastestTime;

    public String getLastestTime()
    {
        return lastestTime;
    }

    public void setLastestTime(String lastestTime)
    {
        this.lastestTime = lastestTime;
    }

    public List<SpaceMessageData> getSpaceMessages() {
        return spaceMessages;
    }

    public void setSpaceMessages(List<SpaceMessageData> spaceMessages) {
        this.spaceMessages = spaceMessages;
    }
   


}
