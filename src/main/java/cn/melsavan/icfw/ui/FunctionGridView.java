/*
 * Builds a grid of menu cells from an in-memory list of item models and binds each cell to a
 * FunctionMenuItem view through ItemAdapter. Callers register models with registerMenuItem, then
 * call init() or init(int) to create the adapter over that same list. Later changes go through
 * removeMenuItem, updateUnreadMsg, updateItemTitle, UpdateMenuItemIcon or
 * setFunctionMenuItemModelIsEdit, and each of these notifies the adapter. When the adapter's
 * show-add flag is on and fewer than eight models exist, one extra trailing 'more' cell is
 * appended. Badge taps reach the updateFunctionClick callback with the cell position, while
 * ordinary taps and long presses reach each model's own listener.
 */
package cn.melsavan.icfw.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.ServiceActivity;
import cn.melsavan.icfw.utils.FunctionExtendMenuItemClickListener;

import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;

import iconfont.VfacFont;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import utils.LMImageLoader;
import utils.LogUtils;

/**
 * 首页功能表
 */
public class FunctionGridView extends CustomGridView {

    /**
     * Set by every constructor; used to resolve strings, create the adapter and start activities.
     */
    protected Context mContext;
    /**
     * Backing list for the adapter. The registerMenuItem overloads add to it without notifying, so
     * register before init() or notify afterwards.
     */
    private List<FunctionMenuItemModel> itemModels = new ArrayList<>();
    /**
     * Null until init() or init(int) runs. updateUnreadMsg, updateItemTitle and
     * setFunctionMenuItemModelIsEdit dereference it without a check, so they need init first.
     */
    ItemAdapter adapter;

    /**
     * Receives add and remove badge taps; while it is null those taps do nothing.
     */
    private updateFunctionClick upFunctionClick = null;
    /**
     * Read when the trailing 'more' cell is tapped; only the value 315 starts ServiceActivity.
     */
    private int from;

    public updateFunctionClick getUpFunctionClick() {
        return upFunctionClick;
    }

    public void setUpFunctionClick(updateFunctionClick upFunctionClick) {
        this.upFunctionClick = upFunctionClick;
    }

    public FunctionGridView(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * Sets the column count directly and stores the context itself instead of going through
     * init(Context, AttributeSet).
     */
    public FunctionGridView(Context context, int column) {
        super(context);
        mContext = context;
        this.setNumColumns(column);
    }

    public FunctionGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FunctionGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    /**
     * 以极大的 AT_MOST 高度测量, 使所有行都完整展开
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec packs the mode into the top two bits, so a size must fit in 30 bits.
        // Shifting MAX_VALUE right by two gives the largest such size, so the grid reports the
        // full height of all rows instead of scrolling inside its parent.
        int heightMeasureSpec_custom = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec_custom);
    }

    /**
     * item indexes itemModels, and an index outside 0..size-1 throws. The model is changed in
     * place, then re-slotted through updateItem to force a redraw.
     */
    public void updateUnreadMsg(int item, int msgNum) {
        FunctionMenuItemModel model = itemModels.get(item);
        model.unreadMsgNum = msgNum;
        adapter.updateItem(item, model);
    }

    //更新item的标题
    public void updateItemTitle(int item, String title) {
        // Same path as updateUnreadMsg; when the cell is rebound, the new title also passes
        // through setNewAlarm.
        FunctionMenuItemModel model = itemModels.get(item);
        model.name = title;
        adapter.updateItem(item, model);
    }

    /**
     * Creates the adapter over itemModels with the default cell layout and attaches it. Calling it
     * again replaces the adapter but keeps the models.
     */
    public void init() {
        adapter = new ItemAdapter(mContext, itemModels, R.layout.functionview_item);
        this.setAdapter(adapter);
    }

    /**
     * fromResource is inflated for every cell. It must contain R.id.image as an IconicsImageView
     * and R.id.text as a TextView; the badge, unread and tips views may be absent.
     */
    public void init(int fromResource) {
        adapter = new ItemAdapter(mContext, itemModels, fromResource);
        this.setAdapter(adapter);
    }

    /**
     * 获取FunctionGridView的适配器
     */
    @Override
    public ItemAdapter getAdapter() {

        return adapter;
    }

    /**
     * index -1 appends; any other value inserts there, shifts later models right, and must lie
     * between 0 and the current size. state picks the badge: 0 shows the delete icon, 1 the add
     * icon.
     */
    public void registerMenuItem(String text, VfacFont.Icon img, int menuId, FunctionExtendMenuItemClickListener listener, int state, int index) {
        FunctionMenuItemModel model = new FunctionMenuItemModel();
        model.name = text;
        model.icon = img;
        model.id = menuId;
        model.clickListener = listener;
        model.state = state;
        if (index == -1) {
            itemModels.add(model);
        } else {
            itemModels.add(index, model);
        }
    }

    /**
     * Always appends and leaves state at 0, so in edit mode the cell shows the delete badge.
     */
    public void registerMenuItem(String text, VfacFont.Icon img, int menuId, FunctionExtendMenuItemClickListener listener) {
        FunctionMenuItemModel model = new FunctionMenuItemModel();
        model.name = text;
        model.icon = img;
        model.id = menuId;
        model.clickListener = listener;
        itemModels.add(model);
    }

    public void registerMenuItem(int resId, VfacFont.Icon img, int menuId, FunctionExtendMenuItemClickListener listener, int state, int index) {
        String text = mContext.getString(resId);
        registerMenuItem(text, img, menuId, listener, state, index);
    }

    public void registerMenuItem(int resId, VfacFont.Icon img, int menuId, FunctionExtendMenuItemClickListener listener) {
        registerMenuItem(mContext.getString(resId), img, menuId, listener);
    }

    /**
     * Same as registerMenuItem(String, Icon, int, listener), with a drawable resource in place of
     * the font icon.
     */
    public void registerMenuItem(String text, int imgRes, int menuId, FunctionExtendMenuItemClickListener listener) {
        FunctionMenuItemModel model = new FunctionMenuItemModel();
        model.name = text;
        // A non-zero imgRes wins over both the URL image and the font icon when getView binds the
        // cell.
        model.imgRes = imgRes;
        model.id = menuId;
        model.clickListener = listener;
        itemModels.add(model);
    }

    /**
     * Removes by position. Unlike the register methods, this notifies the adapter when one exists.
     */
    public void removeMenuItem(int index) {
        itemModels.remove(index);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void UpdateMenuItemIcon(Map<Integer, String> functionUrl, String lastFunctionUrl) {
        // Remote icons are applied only while the grid shows exactly eight cells and at least
        // seven models exist.
        if (getCount() == 8) {
            if (itemModels != null && itemModels.size() >= 7) {
                // Map keys are 1-based: key i becomes the URL of model i-1, so keys 1..7 fill
                // models 0..6. Each URL is prefixed with the user service download URL.
                for (int i = 1; i < 8; i++) {
                    itemModels.get(i -1).imageUrl = ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService()
                            .getDownloadUrl() + functionUrl.get(i);
                }
                LogUtils.e("CMjun", "moreUrl=" + lastFunctionUrl);
                // getView reads this for the trailing cell, and uses it only while the adapter
                // count is eight.
                adapter.showAddUrl = ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService()
                        .getDownloadUrl() + lastFunctionUrl;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Flags every model, then a single notify rebinds all cells so each badge is shown or hidden
     * through setEditIng.
     */
    public void setFunctionMenuItemModelIsEdit(boolean isEditIng) {
        for (FunctionMenuItemModel functionMenuItemModel : itemModels) {
            functionMenuItemModel.isEditIng = isEditIng;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Cell view. It inflates the chosen layout into itself and exposes setters that getView calls
     * on every bind, because a recycled cell still holds the previous model's state.
     */
    class FunctionMenuItem extends LinearLayout {
        private IconicsImageView imageView;
        private TextView textView;
        private TextView unreadMsgView;
        private ImageView addOrDel;
        private TextView itemTips;
        private Context context;

        public FunctionMenuItem(Context context, int fromResource) {
            super(context);
            init(context, null, fromResource);
        }

        /**
         * A lookup returns null when the layout lacks that id. The badge, unread and tips views
         * are null-checked before use; the image and text views are not.
         */
        private void init(Context context, AttributeSet attrs, int fromResource) {
            this.context = context;
            LayoutInflater.from(context).inflate(fromResource, this);
            imageView = (IconicsImageView) findViewById(R.id.image);
            textView = (TextView) findViewById(R.id.text);
            unreadMsgView = (TextView) findViewById(R.id.unread_msg_number);
            itemTips = (TextView) findViewById(R.id.item_tips);
            addOrDel = (ImageView) findViewById(R.id.addOrDel);
        }

        public void setImage(VfacFont.Icon image) {
            // Draws the font icon at 25dp in a fixed colour.
            imageView.setIcon(new IconicsDrawable(context).icon(image).sizeDp(25).color(Color.parseColor("#FF7300")));
        }

        public void setImage(int imgRes) {
            imageView.setImageResource(imgRes);
        }

        public void setImageByUrl(String imageUrl, VfacFont.Icon icon) {
            // Loads the remote image into the same view that font icons use, with the outer grid's
            // context.
            LMImageLoader.loadImage(mContext, imageUrl, imageView);
        }

        public void setText(int text) {
            textView.setText(text);
        }

        /**
         * Only this String overload refreshes the tips view; setText(int) leaves it as it was.
         */
        public void setText(String text) {
            textView.setText(text);
            setNewAlarm(text);
        }

        /**
         * 根据状态设置添加或删除按钮
         */
        private void setAddOrDelByState(int state, final int position) {
            // The click handlers capture the position at bind time, so cells must be rebound after
            // positions shift. A state other than 0 or 1 leaves whatever image and listener the
            // recycled cell already had.
            switch (state) {
                case 0: {
                    if (addOrDel != null) {
                        addOrDel.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_del_apha));
                        addOrDel.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (upFunctionClick != null) {
                                    upFunctionClick.removeFunction(position);
                                }
                            }
                        });
                    }


                }
                break;
                case 1: {
                    if (addOrDel != null) {
                        addOrDel.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_add_apha));
                        addOrDel.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (upFunctionClick != null) {
                                    upFunctionClick.addFunction(position);
                                }
                            }
                        });
                    }

                }
                break;
            }
        }

        /**
         * Outside edit mode the badge is GONE, so it takes no space.
         */
        private void setEditIng(boolean isEditing) {
            if (addOrDel != null) {
                if (isEditing) {
                    addOrDel.setVisibility(VISIBLE);
                } else {
                    addOrDel.setVisibility(GONE);
                }
            }
        }

        /**
         * The trailing 'more' cell never shows a badge, whatever the edit mode.
         */
        public void setLastEditIng() {
            if (addOrDel != null) {
                addOrDel.setVisibility(GONE);
            }
        }

        /**
         * A count of zero or less hides the badge as INVISIBLE, which keeps its space reserved.
         */
        public void setUnreadMsg(int number) {
            if (unreadMsgView == null) {
                return;
            }
            if (number > 0) {
                unreadMsgView.setVisibility(View.VISIBLE);
                unreadMsgView.setText(String.valueOf(number));
            } else {
                unreadMsgView.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Each branch compares the title with a string resource, and every branch passes false, so
         * the tips view ends up hidden for any title.
         */
        private void setNewAlarm(String text) {
            if (itemTips == null) {
                return;
            }
            //大数据产品展示
            if (text.equals(mContext.getString(R.string.home_function_productshow))) {
                setNewAlarmShow(false);
                //大数据优惠展示
            } else if (text.equals(mContext.getString(R.string.home_function_sales_promotion))) {
                setNewAlarmShow(false);
                //大数据卡券展示
            } else if (text.equals(mContext.getString(R.string.home_function_coupons))) {
                setNewAlarmShow(false);
                //大数据知识课堂展示
            } else if (text.equals(mContext.getString(R.string.home_function_calssroom))) {
                setNewAlarmShow(false);
                //品牌推广功能展示
            } else if (text.equals(mContext.getString(R.string.SalesPromotionActivity_title))) {
                setNewAlarmShow(false);
            } else {
                setNewAlarmShow(false);
            }
        }

        private void setNewAlarmShow(boolean isShow) {
            if (!isShow) {
                itemTips.setVisibility(GONE);
            } else {
                itemTips.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Mutable per-cell data. getView reads it on each bind, so a changed field only shows after a
     * notify.
     */
    class FunctionMenuItemModel {
        VfacFont.Icon icon;
        /**
         * 0 means no drawable resource; getView then falls back to the URL image or the font icon.
         */
        int imgRes;
        String name;
        int id;
        FunctionExtendMenuItemClickListener clickListener;
        boolean isEditIng = false;
        int unreadMsgNum = 0;
        String imageUrl = "";  //添加下载的图片地址
        int state = 0; //0移除1添加

    }

    /**
     * Adapter over the outer itemModels list. getCount can add one slot beyond the list, and
     * getView treats position == itemModels.size() as that extra 'more' cell.
     */
    public class ItemAdapter extends ArrayAdapter<FunctionMenuItemModel> {
        private int res;
        private Context context;
        private boolean isShowAdd = false;
        private String showAddUrl = "";

        public ItemAdapter(Context context, List<FunctionMenuItemModel> objects, int resource) {
            // The resource id handed to ArrayAdapter is never inflated, because getView builds
            // every view itself from res.
            super(context, 1, objects);
            this.context = context;
            this.res = resource;

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            FunctionMenuItem item;
            if (convertView == null) {
                item = new FunctionMenuItem(context, res);
            } else {
                // Recycled views come only from this adapter, so the cast holds.
                item = (FunctionMenuItem) convertView;
            }
            // Reachable only when isShowAdd is on and fewer than eight models exist. For example,
            // with five models getCount is 6 and position 5 is this cell.
            if (position == itemModels.size()) {
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (from == 315) {
                            Intent intent = new Intent(mContext, ServiceActivity.class);
                            mContext.startActivity(intent);
                        }
                    }
                });

                // The remote icon from UpdateMenuItemIcon is used only while the adapter count is
                // eight; otherwise the font icon is drawn.
                if (this.showAddUrl != null && !showAddUrl.equals("") && getCount() == 8) {
                    item.setImageByUrl(showAddUrl, VfacFont.Icon.fon_service_more);
                } else {
                    item.setImage(VfacFont.Icon.fon_service_more);
                }

                //最后一个item的编辑框始终隐藏
                item.setLastEditIng();
                item.setText(mContext.getString(R.string.home_function_more_function));
            } else {
                final FunctionMenuItemModel model = getItem(position);
                // Every setter runs on each bind, so a recycled cell drops the previous model's
                // badge, image, count and listeners.
                item.setAddOrDelByState(model.state, position);
                if (model.imgRes != 0) {
                    item.setImage(model.imgRes);
                } else if (model.imageUrl != null && !model.imageUrl.equals("") && getCount() >= 8) {
                    item.setImageByUrl(model.imageUrl, model.icon);
                } else {
                    item.setImage(model.icon);
                }

                item.setText(model.name);
                item.setUnreadMsg(model.unreadMsgNum); //设置未读消息数
                if (model.isEditIng) { //判断有么有进入编辑模式了,让每个item的编辑框做变化
                    item.setEditIng(true);
                } else {
                    item.setEditIng(false);
                }
                // The model is looked up again at tap time, so the listener and id come from
                // whatever sits at this position then.
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getItem(position).clickListener != null) {
                            getItem(position).clickListener.onClick(getItem(position).id, v);
                        }
                    }
                });
            }
            // Set on every cell, but the position guard skips the trailing 'more' cell. Returning
            // false leaves the long press unconsumed.
            item.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (position < itemModels.size() && getItem(position).clickListener != null) {
                        getItem(position).clickListener.onLongClick();
                    }
                    return false;
                }
            });
            return item;
        }

        @Override
        public int getCount() {
            // With the add slot on, the count is the model count plus one, capped at eight. Seven
            // models give 8, with the 'more' cell last; eight or more models also give 8, all
            // taken by models, so no 'more' cell appears.
            if (isShowAdd) {
                int numCount = 8;
                if (itemModels != null) {
                    if (itemModels.size() >= numCount) {
                        return numCount;
                    } else {
                        return itemModels.size() + 1;
                    }
                }
            } else {
                if (itemModels != null) {
                    return itemModels.size();
                }
            }

            // Reached only when itemModels is null.
            return 0;
        }

        public boolean isShowAdd() {
            return isShowAdd;
        }

        public void setShowAdd(boolean showAdd) {
            isShowAdd = showAdd;
        }

        /**
         * Turning auto-notify off keeps remove and insert from each refreshing the grid, and the
         * single notifyDataSetChanged afterwards redraws once. The callers pass the same object
         * that getItem(item) returns, so it goes back to its old index.
         */
        public void updateItem(int item, FunctionMenuItemModel model) {
            setNotifyOnChange(false);
            remove(getItem(item));
            insert(model, item);
            notifyDataSetChanged();
        }

    }

    //添加和删除功能点击回调
    public interface updateFunctionClick {
        public void addFunction(int pos);

        public void removeFunction(int pos);
    }

    /**
     * Does not notify the adapter, so the grid keeps its old cells until the next notify.
     */
    public void clearitemModels() {
        itemModels.clear();
    }
}
