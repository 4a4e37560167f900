/*
 * Response whose only payload is a list of TagData entries from the entity package.
 */
package cn.melsavan.icfw.domain.response;

import java.util.List;

import entity.TagData;

public class ListPostByCodeResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private List<TagData> tags;

    public List<TagData> getTags() {
        return tags;
    }
}
