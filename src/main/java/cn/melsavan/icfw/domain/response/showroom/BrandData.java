/*
 * Serializable, read-only brand record: id, name, logo and count strings plus a nested list of
 * SeriesData, which in turn holds ProductData lists.
 */
package cn.melsavan.icfw.domain.response.showroom;

import java.io.Serializable;
import java.util.List;

public class BrandData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private List<SeriesData> series;
    private String logo;
    /**
     * Count is stored as text on its own, so nothing in the class keeps it equal to the size of
     * series.
     */
    private String count;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<SeriesData> getSeries() {
        return series;
    }

    public String getLogo() {
        return logo;
    }

    public String getCount() {
        return count;
    }
}
