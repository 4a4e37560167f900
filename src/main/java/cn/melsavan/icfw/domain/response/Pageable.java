/*
 * Holds paging parameters as strings with setters, so values such as a page number of "1" and a
 * size of "20" pass through here without any numeric check.
 */
package cn.melsavan.icfw.domain.response;

import java.io.Serializable;

public class Pageable implements Serializable {

    private static final long serialVersionUID = 1L;

    private String pageNumber;
    private String pageSize;

    public String getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
