/*
 * Carries a list of CarShowData entries on top of BaseResponse; the list starts empty, so getShows
 * returns an empty list rather than null until setShows replaces it.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.domain.CarShowData;

import java.util.ArrayList;
import java.util.List;

public class QueryCarShowResponse extends BaseResponse{

	private static final long serialVersionUID = 1L;
	private List<CarShowData> shows = new ArrayList<CarShowData>();

    public List<CarShowData> getShows() {
        return shows;
    }

    public void setShows(List<CarShowData> shows) {
        this.shows = shows;
    }

}
