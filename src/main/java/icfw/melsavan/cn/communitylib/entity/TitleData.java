package icfw.melsavan.cn.communitylib.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

/**
 * A section header row of a mixed list.
 */
public class TitleData implements Serializable, MultiItemEntity {

    private static final long serialVersionUID = 1L;

    private String title;

    public TitleData(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /** The header row type of DynamicAdapter. */
    @Override
    public int getItemType() {
        return 105;
    }
}
