/*
 * Builds the nodes of an expandable terminal settings list. A TerminalCapacityCategory becomes a
 * level-0 category node, and a TerminalCapacity becomes a capacity node at a level the caller
 * supplies. The node kind returned by getType is separate from the adapter view type in
 * getItemType. For the view type, ids in a fixed list, or a BT message id that
 * ZhifuConfigData.isComplex accepts, give 1, and every other node gives 0. changeValue updates the
 * closed flag and the value in place after a setting is edited.
 */
package cn.melsavan.icfw.car_module.mvp.ui.adapter.entity;

import cn.melsavan.icfw.btTerminal.jtt808Package.ZhifuConfigData;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalCapacity;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalCapacityCategory;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.Arrays;
import java.util.List;

public class TerminalConfigItem extends AbstractExpandableItem<TerminalConfigItem> implements MultiItemEntity {
    /**
     * These are node kinds for getType, not adapter view types.
     */
    public static int CATEGORY_TYPE = 0;
    public static int Capacity_TYPE = 1;
    int mLevel = 0;
    int mType = CATEGORY_TYPE;
    private String name;//名字
    private String value;
    private String id;
    private String userDefined;
    private boolean isSwitch;//是否是开关
    private boolean isLeaf;//是否是叶子节点
    private String closed;
    /**
     * Starts as an empty string, so category nodes, which never set it, hand a non-null value to
     * isComplex.
     */
    private String BTMsgId = "";
    /**
     * Capacity ids that always get view type 1, whatever their BTMsgId.
     */
    private List<String> types = Arrays.asList("100", "99", "90", "77", "79", "80", "86", "94");


    public TerminalConfigItem(int level, TerminalCapacity capacity){
        mType = Capacity_TYPE;
        mLevel = level;
        this.id = capacity.getId();
        this.name = capacity.getName();
        this.isSwitch = capacity.isSwitch();
        this.value = capacity.getValue();
        this.closed = capacity.getClosed();
        this.userDefined = capacity.getUserDefined();
        this.isLeaf = capacity.isLeaf();
        this.BTMsgId = capacity.getBTMsgId();

    }

    /**
     * A category node leaves value, closed and userDefined null, and BTMsgId stays "".
     */
    public TerminalConfigItem(TerminalCapacityCategory categroy){
        mLevel = 0;
        this.id = categroy.getId();
        this.name = categroy.getName();
        this.isSwitch = false;
        this.isLeaf = false;
        mType = CATEGORY_TYPE;

    }

    @Override
    public int getLevel() {
        return mLevel;
    }

    public int getType() {
        return mType;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getId() {
        return id;
    }

    public boolean isSwitch() {
        return isSwitch;
    }

    public boolean isLeaf() {
        return isLeaf;
    }

    public String getClosed() {
        return closed;
    }

    @Override
    public int getItemType() {
        // This check runs first and looks at the id of either node kind. For example, id "90"
        // returns 1 without ever consulting BTMsgId.
        if (types.contains(id)) {
            return 1;
        }
        if (ZhifuConfigData.isComplex(BTMsgId))
            return 1;
        return 0;
    }

    /**
     * A null argument leaves its field unchanged, so a caller can update only closed or only
     * value.
     */
    public void changeValue(String closed, String value) {
        if (closed != null)
            this.closed = closed;
        if (value != null)
            this.value = value;
    }

    public String getUserDefined() {
        return userDefined;
    }

    public void setUserDefined(String userDefined) {
        this.userDefined = userDefined;
    }

    public String getBTMsgId() {
        return BTMsgId;
    }

    public void setBTMsgId(String BTMsgId) {
        this.BTMsgId = BTMsgId;
    }
}
