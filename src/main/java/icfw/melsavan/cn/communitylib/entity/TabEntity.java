package icfw.melsavan.cn.communitylib.entity;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * One tab of a tab layout: its title and its selected and unselected icons (0 for none).
 */
public class TabEntity implements CustomTabEntity {

    private String title;

    private int selectedIcon;

    private int unSelectedIcon;

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
