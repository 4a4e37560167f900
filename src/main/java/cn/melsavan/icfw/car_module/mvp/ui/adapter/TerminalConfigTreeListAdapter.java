/*
 * Binds a tree of terminal settings into a list with two row layouts. Type 0 rows are parents that
 * expand and collapse; type 1 rows hold a panel of up to three preset options and an optional
 * custom-value row. Each item's closed string drives its slide switch and, outside Zhifu mode,
 * whether its option panel shows, with "false" meaning on. Switch flips and option taps all go
 * through onItemValueChange: changeItemValue writes the flag and value into the item and every
 * descendant, reports each node to the SlideSwitchListener, and then the whole list is redrawn.
 * The isZhifu flag chooses where option ranges come from and how panel visibility is decided.
 */
package cn.melsavan.icfw.car_module.mvp.ui.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.btTerminal.jtt808Package.ZhifuConfigData;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalCapacityRange;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.TerminalConfigItem;
import cn.melsavan.icfw.ui.SlideSwitch;
import cn.melsavan.icfw.utils.DensityUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;

import iconfont.VfacFont;

import java.util.List;

import utils.LogUtils;

/**
 * 终端设置，树状展开列表
 */
public class TerminalConfigTreeListAdapter extends BaseMultiItemQuickAdapter<TerminalConfigItem, BaseViewHolder> {

    /**
     * Receives each node changed through changeItemValue, and the request to enter a custom value.
     */
    SlideSwitchListener mSlideSwitchListener;

    /**
     * Defaults to non-Zhifu mode, so option ranges are looked up by item id.
     */
    public TerminalConfigTreeListAdapter(List<TerminalConfigItem> data, SlideSwitchListener slideSwitchListener) {
        this(data, slideSwitchListener, false);
    }

    /**
     * Read on every binding, so changing it after construction takes effect at the next redraw.
     */
    public boolean isZhifu = false;//是否是直肤终端设置
    public TerminalConfigTreeListAdapter(List<TerminalConfigItem> data, SlideSwitchListener slideSwitchListener, boolean isZhifu) {
        super(data);
        this.mSlideSwitchListener = slideSwitchListener;
        this.isZhifu = isZhifu;

        // Key 0 binds the expandable parent layout and key 1 the leaf layout with option rows;
        // convert branches on these same keys.
        addItemType(0, R.layout.item_terminal_config_expandable_list);
        addItemType(1, R.layout.item_terminal_config_expandable_list_son);
    }

    /**
     * Values of an item's closed string: FALSE means the setting is on (switch on, panel shown)
     * and TRUE means off.
     */
    public static final String TRUE = "true";
    public static final String FALSE = "false";

    @Override
    protected void convert(final BaseViewHolder helper, final TerminalConfigItem item) {
            // The switch visibility set here is overridden below, depending on whether getClosed
            // is null.
            helper.setText(R.id.item_name, item.getName()).setGone(R.id.slide_switch, item.isSwitch());

            Log.e("智能辅助", "item1 = " + item.getName());

        //展开图标
        IconicsImageView sf = helper.getView(R.id.iv_item);
        // Leaves always show fon_up; a parent shows fon_up only while expanded and fon_jump while
        // collapsed.
        VfacFont.Icon icon = (item.isExpanded() && !item.isLeaf()) || item.isLeaf() ?
                VfacFont.Icon.fon_up : VfacFont.Icon.fon_jump;
        IconicsDrawable mDrawable = new IconicsDrawable(mContext, icon).sizeDp(10).
                color(mContext.getResources().getColor(R.color.text_color_3));
        sf.setIcon(mDrawable);

            // Indents by depth in pixels. For example, level 2 gives 2 * dip2px(20) + 20, and even
            // level 0 keeps a 20 px left inset.
            helper.itemView.setPadding(item.getLevel() * DensityUtil.dip2px(20) + 20, 0, 0, 0);
        //加粗字体
        TextView itemNameView = helper.getView(R.id.item_name);
        // Both branches set the paint because row views are recycled, and a bold paint would
        // otherwise carry over to deeper rows.
        if (item.getLevel() == 0) {
            itemNameView.getPaint().setFakeBoldText(true);
        } else {
            itemNameView.getPaint().setFakeBoldText(false);
        }

        //显示开关和设置开关状态
        SlideSwitch slideSwitch = helper.getView(R.id.slide_switch);
        // The old listener is removed before setState, so restoring a recycled view's state cannot
        // fire open or close for this item or a previous one.
        slideSwitch.setSlideListener(null);
        String switchType = item.getClosed();

        // A null closed string means the item has no switch at all.
        if (switchType == null) { //无开关
            slideSwitch.setVisibility(View.GONE);

        } else {//有开关
            slideSwitch.setVisibility(View.VISIBLE);
            slideSwitch.setStateView(true);
            //容错处理
            if (switchType.equals(FALSE)) {
                // Only the exact string "false" turns the switch on; "true" and any other non-null
                // value show it off.
                slideSwitch.setState(true);
            } else {
                slideSwitch.setState(false);
            }

        }

            // Attached after the state is restored. Turning on sends FALSE and turning off sends
            // TRUE, in both cases with no value, so only the flag spreads down the subtree.
            slideSwitch.setSlideListener(new SlideSwitch.SlideListener() {
                @Override
                public void open() {
                    onItemValueChange(item, FALSE, null);
                }

                @Override
                public void close() {
                    onItemValueChange(item, TRUE, null);
                }
            });

        //展开和收起
        if (helper.getItemViewType() == 0) {
            //非叶子节点
            Log.e("智能辅助", "item =initData 2222  " + item.getName());
            // The position is read at click time, because earlier expand or collapse calls may
            // have inserted or removed rows above this one.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = helper.getAdapterPosition();
                    if (item.isExpanded()) {
                        collapse(pos);
                    } else {
                        expand(pos);
                    }
                }
            });
        } else {
            //叶子节点
            Log.e("智能辅助", "item =initData  " + item.getName());
            initData(helper, item);
        }


    }

    /**
     * Fills a leaf row's option panel, made of three fixed preset rows a to c (each a checkbox and
     * label) and custom row d. Preset rows beyond the range's length are hidden. A visible
     * preset's box is ticked only when the item is on and its value equals that preset.
     */
    private void initData(final BaseViewHolder helper, final TerminalConfigItem item) {
        RelativeLayout rl_father = helper.getView(R.id.rl_father);
        LinearLayout ll_son = helper.getView(R.id.ll_son);
        RelativeLayout[] rls = new RelativeLayout[]{
                helper.getView(R.id.rl_a),
                helper.getView(R.id.rl_b),
                helper.getView(R.id.rl_c),
        };
        RelativeLayout rl_d = helper.getView(R.id.rl_d);
        CheckBox[] cksOption = new CheckBox[]{
                helper.getView(R.id.check_a),
                helper.getView(R.id.check_b),
                helper.getView(R.id.check_c),
        };
        TextView[] tvNames = new TextView[]{
                helper.getView(R.id.item_name_a),
                helper.getView(R.id.item_name_b),
                helper.getView(R.id.item_name_c)
        };

        String switchType = item.getClosed();
        // An item with no switch is treated as closed, so its panel starts hidden in non-Zhifu
        // mode.
        if (switchType == null) {
            switchType = TRUE;
        }

        if (switchType.equals(TRUE)) {//收起
            ll_son.setVisibility(View.GONE);

        } else {//展开

            ll_son.setVisibility(View.VISIBLE);
        }

        // In non-Zhifu mode the range comes from the item id and the panel follows the closed
        // string; in the Zhifu branch below, panel visibility is decided by message id instead.
        if (!isZhifu){
            String value = item.getValue();
            LogUtils.e("数值", "item = " + item.getName() + " closed = " + item.getClosed() + " value  = " + value);
            // Presets come as two parallel lists: values hold what gets stored and sent, and
            // fixedValues hold optional display names at the same indexes.
            TerminalCapacityRange terminalCapacityRange = TerminalCapacityRange.getRangeById(item.getId());

            final List<String> values = terminalCapacityRange.getValues();
            List<String> valueNames = terminalCapacityRange.getFixedValues();
            boolean lableExist = false;
            // A preset can be ticked only while the item is on and has a value; while it is off,
            // every box is cleared.
            if (value != null && switchType.equals(FALSE)) {
                lableExist = true;
            }

            if (values != null && values.size() != 0) {

                if (valueNames != null && valueNames.size() != 0) {

                    // The row count follows the names list, while each row still compares against
                    // values at the same index. For example, names [Low, High] with values [1, 2]
                    // and a current value of "2" tick row b and hide row c.
                    int len = valueNames.size();
                    for (int i = 0; i < len; i++) {
                        rls[i].setVisibility(View.VISIBLE);
                        tvNames[i].setText(valueNames.get(i));

                        if (lableExist && value.equals(values.get(i))) {
                            cksOption[i].setChecked(true);
                        } else {
                            cksOption[i].setChecked(false);
                        }
                    }
                    for (int i = len; i < rls.length; i++) {
                        rls[i].setVisibility(View.GONE);
                    }

                } else {
                    // Without display names, each preset shows its raw value followed by the range
                    // unit; for example, value "30" with unit "s" reads "30s".
                    int len = values.size();
                    for (int i = 0; i < len; i++) {
                        rls[i].setVisibility(View.VISIBLE);
                        tvNames[i].setText(values.get(i) + terminalCapacityRange.getUnit());

                        if (lableExist && value.equals(values.get(i))) {
                            cksOption[i].setChecked(true);
                        } else {
                            cksOption[i].setChecked(false);
                        }
                    }
                    // Hides every row whose index is past the last preset; with two presets, only
                    // row c (index 2) is hidden.
                    for (int i = rls.length - 1; i >= 0; i--) {
                        if (i > len - 1) {
                            rls[i].setVisibility(View.GONE);
                        }
                    }
                }

                // Listeners go on all three rows. A tap switches the item on and stores that
                // preset's value, and the redraw then shows the new tick.
                for (int i = 0; i < rls.length; i++) {
                    final int pos = i;
                    rls[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtils.e("点击", "onItemValueChange = " + values.get(pos));
                            onItemValueChange(item, FALSE, values.get(pos));
                        }
                    });
                }

            }

            // Any non-null value other than "false" enables the custom row.
            String isContainOwner = item.getUserDefined();
            if (isContainOwner != null && !isContainOwner.equals("false")) {
                rl_d.setVisibility(View.VISIBLE);

                // The current value appears on the custom row only while open and while no preset
                // box is ticked.
                if (switchType.equals(FALSE)) {
                    boolean flag = false;
                    for (CheckBox ck : cksOption) {
                        if (ck.isChecked()) {
                            flag = true;
                            break;
                        }
                    }
                    if (!flag && item.getValue() != null) {
                        helper.setText(R.id.item_name_d, "自定义：" + item.getValue() + terminalCapacityRange.getUnit());
                    } else {
                        helper.setText(R.id.item_name_d, "自定义");
                    }
                } else {
                    helper.setText(R.id.item_name_d, "自定义");
                }

                rl_d.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // The closed state is reread at click time rather than taken from binding,
                        // so the custom editor opens only while the item is currently on.
                        String tswitchType = item.getClosed();
                        if (tswitchType != null && tswitchType.equals(FALSE)) {

                            Intent intent = new Intent();

                            // The item's range travels in the intent under "terminalCapacityRange"
                            // for whoever handles startCustomValue.
                            intent.putExtra("terminalCapacityRange", terminalCapacityRange);
                            mSlideSwitchListener.startCustomValue(item, intent);
                        }
                    }
                });
            } else {
                // The listener is cleared too, so a recycled row that once had a custom entry
                // cannot open the editor.
                rl_d.setVisibility(View.GONE);
                rl_d.setOnClickListener(null);
            }

        }else {//直肤终端

            Log.e("智能辅助","item = " + item.getName() + "id = " + item.getBTMsgId());

            // Only message ids that isComplex accepts get an option panel, and it is shown
            // whatever the closed state; all other ids have the panel hidden.
            if (ZhifuConfigData.isComplex(item.getBTMsgId())){

                Log.e("智能辅助","item = " + item.getName() + "id = " + item.getBTMsgId() + " 符合");
                ll_son.setVisibility(View.VISIBLE);
                // The custom row never appears in Zhifu mode.
                rl_d.setVisibility(View.GONE);

                String value = item.getValue();
                Log.e("数值", "item = " + item.getName() + " closed = " + item.getClosed() + " value  = " + value);
                TerminalCapacityRange terminalCapacityRange = TerminalCapacityRange.getRangeZhifu(item.getBTMsgId());

                final List<String> values = terminalCapacityRange.getValues();
                List<String> valueNames = terminalCapacityRange.getFixedValues();
                boolean lableExist = false;
                if (value != null && switchType.equals(FALSE)) {
                    lableExist = true;
                }

                // Here the row count comes only from fixedValues, and each tap sends the entry of
                // values at the same index.
                int len = valueNames.size();
                for (int i = 0; i < len; i++) {
                    rls[i].setVisibility(View.VISIBLE);
                    tvNames[i].setText(valueNames.get(i));

                    if (lableExist && value.equals(values.get(i))) {
                        cksOption[i].setChecked(true);
                    } else {
                        cksOption[i].setChecked(false);
                    }
                }
                for (int i = len; i < rls.length; i++) {
                    rls[i].setVisibility(View.GONE);
                }


                for (int i = 0; i < rls.length; i++) {
                    final int pos = i;
                    rls[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtils.e("点击", "onItemValueChange = " + values.get(pos));
                            onItemValueChange(item, FALSE, values.get(pos));
                        }
                    });
                }
            }else {

                ll_son.setVisibility(View.GONE);
            }
        }





    }

    /**
     * Entry point for every switch flip and preset tap. notifyDataSetChanged redraws all rows
     * because the change can reach any descendant.
     */
    public void onItemValueChange(TerminalConfigItem itemData, String flag, String value) {
        changeItemValue(itemData, flag, value);
        notifyDataSetChanged();
    }

    /**
     * 递归设置子项是否展开
     *
     * @param itemData 父item
     * @param flag     打开 false  关闭 true
     */
    void changeItemValue(TerminalConfigItem itemData, String flag, String value) {
        LogUtils.d(TAG, value);
        itemData.changeValue(flag, value);
        // Children get the parent's flag with a null value, so switching a parent on or off
        // cascades through the whole subtree without copying the preset value.
        if (!itemData.isLeaf() && itemData.getSubItems() != null) {
            for (TerminalConfigItem po : itemData.getSubItems()) {
                changeItemValue(po, flag, null);
            }
        }

        // Runs after the recursion, so the listener hears about each descendant before the node
        // itself, once per node in the subtree.
        if (mSlideSwitchListener != null) {
            mSlideSwitchListener.changeItemValue(itemData, flag, value);
        }
    }

    /**
     * Implemented by the owner of the list. changeItemValue receives each changed node, and
     * startCustomValue receives the item with an intent carrying its range, for entering a value
     * outside the presets.
     */
    public interface SlideSwitchListener {

        void changeItemValue(TerminalConfigItem itemData, String flag, String value);

        void startCustomValue(TerminalConfigItem itemData, Intent intent);

    }


}
