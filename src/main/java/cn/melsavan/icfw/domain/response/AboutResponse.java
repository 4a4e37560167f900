/*
 * Response that adds a list of HtmlPathData entries to the result fields inherited from
 * BaseResponse.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.module_login.mvp.model.entity.HtmlPathData;

import java.util.List;

public class AboutResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private List<HtmlPathData> htmlPaths;

    /**
     * Returns the stored list itself, or null when no list was ever filled in.
     */
    public List<HtmlPathData> getHtmlPaths() {
        return htmlPaths;
    }
}
