/*
 * Drives a two-level expandable list of car details, where each group row is a
 * CarInfoDefine.CarInfoEnum section and each child row is one CarInfoDisplayData field. The base
 * adapter inflates the group and child layouts through getGroupView and getChildView and wraps
 * both in CarInfoViewHolder. It then calls onBindGroupHolder or onBindChildpHolder, which switch
 * on the enum to set visibility, text and images. Taps on the default-car checkbox, on info icons
 * and on the licence photo slots are forwarded to the single OnFunctionItemClickListener. That
 * listener has to be set through setOnFunctionItemClickListener before a user can tap those rows,
 * since the checkbox and info-icon handlers call it directly.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.constant.CarInfoDefine;
import cn.melsavan.icfw.domain.CarInfoDisplayData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;

import drawthink.expandablerecyclerview.adapter.BaseRecyclerViewAdapter;
import drawthink.expandablerecyclerview.bean.RecyclerViewData;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import utils.LMImageLoader;

public class CarInfoRecyclerAdapter extends BaseRecyclerViewAdapter<CarInfoDefine.CarInfoEnum, CarInfoDisplayData, CarInfoViewHolder> {
    private LayoutInflater mInflater;
    private Context ctx;
    /**
     * Single receiver for every tap this adapter forwards. The licence-slot handlers check it for
     * null; the checkbox and info-icon handlers do not.
     */
    OnFunctionItemClickListener listener;
    /**
     * Whether the user owns the car shown, and whether it is being added rather than edited.
     */
    boolean isCreator;
    boolean isAdd;
    /**
     * Same list object that was handed to the base adapter; group binding reads each group's
     * expand state from it by groupPosition.
     */
    List<RecyclerViewData> datas;

    /**
     * Callbacks a screen implements to react to row taps: the new checkbox state, the JSON key of
     * the tapped licence slot, or the enum name of a row whose info icon was tapped.
     */
    public interface OnFunctionItemClickListener {
        void OnCheckBoxClick(boolean isChecked);
        /**
         * Only rows of type DrivingPermit call this; screens that list none need not handle it.
         */
        default void OnLicenseOnclick(String imageKey) {
        }
        /**
         * Receives childData.getType().name(), for example "Vin" when the info icon of the Vin row
         * is tapped.
         */
        void OnShowImageClick(String type);
    }

    /**
     * options shows the default_user drawable while loading, on error and for a null source, and
     * is used for the car picture; optionsNocache skips Glide's disk cache and is used for local
     * licence photos.
     */
    RequestOptions options;
    RequestOptions optionsNocache;

    public CarInfoRecyclerAdapter(Context context, List<RecyclerViewData> items) {
        super(context, items);
        this.datas = items;
        mInflater = LayoutInflater.from(context);
        ctx = context;
        options = new RequestOptions()
                .error(R.drawable.default_user)
                .placeholder(R.drawable.default_user)
                .fallback(R.drawable.default_user);

        // Applied only to URIs starting with "file", so a newly picked local photo is read again
        // instead of coming from a cached copy under the same URI.
        optionsNocache = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    @Override
    public View getGroupView(ViewGroup parent) {
        return mInflater.inflate(R.layout.item_car_info_group, parent, false);
    }

    @Override
    public View getChildView(ViewGroup parent) {
        return mInflater.inflate(R.layout.item_car_info_child, parent, false);
    }

    /**
     * Group and child rows share one holder class, which looks up every id; findViewById returns
     * null for ids the inflated layout lacks.
     */
    @Override
    public CarInfoViewHolder createRealViewHolder(Context context, View view, int viewType) {
        return new CarInfoViewHolder(context, view, viewType);
    }

    /**
     * Sets the section title from the enum's string resource, marks the arrow, and then shows
     * either the normal header or, for DefaultCar, the checkbox header.
     */
    @Override
    public void onBindGroupHolder(CarInfoViewHolder holder, int groupPosition, int childCount, final CarInfoDefine.CarInfoEnum carInfoEnum) {
        holder.title.setText(ctx.getResources().getString(carInfoEnum.getResID()));
        // The arrow is selected exactly when the group at this position is currently expanded.
        if (datas.get(groupPosition).getGroupItem().isExpand()) {
            holder.arrow.setSelected(true);
        } else {
            holder.arrow.setSelected(false);
        }
        // Holders are recycled, so each case sets the visibility of the views it relies on. An
        // enum value not listed here keeps whatever an earlier bind of the same holder left
        // behind.
        switch (carInfoEnum) {
            case BasicInfo:
                holder.checkBoxLayout.setVisibility(View.GONE);
                holder.normalLayout.setVisibility(View.VISIBLE);
                holder.promptInfo.setVisibility(View.VISIBLE);
                holder.title.setVisibility(View.VISIBLE);
                holder.default_car_selected_CK.setVisibility(View.GONE);
                holder.promptInfo.setVisibility(View.GONE);
                break;
            case QualityAssuranceInfo:
            case AnnualInfo:
            case MaintenanceInfo:
            case InsuranceInfo:
                holder.checkBoxLayout.setVisibility(View.GONE);
                holder.normalLayout.setVisibility(View.VISIBLE);
                holder.promptInfo.setVisibility(View.VISIBLE);
                holder.promptInfo.setTextColor(ctx.getResources().getColor(R.color.text_color_9));
                holder.title.setVisibility(View.VISIBLE);
                holder.default_car_selected_CK.setVisibility(View.GONE);
                break;
            case DeviceInfo:
                holder.checkBoxLayout.setVisibility(View.GONE);
                holder.normalLayout.setVisibility(View.VISIBLE);
                holder.promptInfo.setVisibility(View.GONE);
                holder.title.setVisibility(View.VISIBLE);
                holder.default_car_selected_CK.setVisibility(View.GONE);
                break;
            // Only the checkbox header is switched on here; the title and promptInfo visibility
            // are not touched in this case.
            case DefaultCar:
                holder.checkBoxLayout.setVisibility(View.VISIBLE);
                holder.normalLayout.setVisibility(View.GONE);
                holder.default_car_selected_CK.setVisibility(View.VISIBLE);
                // Registered again on every bind; setOnCheckedChangeListener replaces the previous
                // listener rather than adding a second one.
                holder.default_car_selected_CK.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        listener.OnCheckBoxClick(isChecked);
                    }
                });
                break;
        }
    }

    @Override
    public void onBindChildpHolder(CarInfoViewHolder holder, int groupPosition, int childPosition, int childCount,
                                   final CarInfoDisplayData childData) {
        // Defaults are applied to every child before the switch, so a recycled holder does not
        // keep a previous row's licence slots or hidden image. The hint shows whenever the value
        // text is empty.
        holder.value.setHint("请完善信息");
        holder.title.setText(ctx.getResources().getString(childData.getType().getResID()));
        holder.image.setVisibility(View.VISIBLE);
        holder.rl_back.setVisibility(View.GONE);
        holder.rl_front.setVisibility(View.GONE);

        switch (childData.getType()) {
            // The picture URL is built as the user service's download base URL, then the stored
            // value, then "/white.png"; a missing picture falls back to default_user through
            // options.
            case carImg:
                holder.titleInfo.setVisibility(View.GONE);
                holder.rightImage.setVisibility(View.VISIBLE);
                holder.value.setVisibility(View.GONE);
                LMImageLoader.loadImage(ctx, ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getDownloadUrl() + childData.getValue() + "/white.png", options, holder.rightImage);
                break;
            // The value for this row is a JSON object with the keys positiveImage and
            // backgroundImage. Each non-empty key is loaded into its slot and hides that slot's
            // placeholder text and add icon.
            case DrivingPermit:
                holder.rightImage.setVisibility(View.GONE);
                holder.image.setVisibility(View.GONE);
                holder.titleInfo.setVisibility(View.VISIBLE);
                //获得图标&事件
                holder.titleInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.OnShowImageClick(childData.getType().name());
                    }
                });
                holder.rl_front.setVisibility(View.VISIBLE);
                // The front slot reports "positiveImage" and the back slot reports
                // "backgroundImage", which are the same names as the JSON keys read below.
                holder.rl_front.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.OnLicenseOnclick("positiveImage");
                        }
                    }
                });
                holder.rl_back.setVisibility(View.VISIBLE);
                holder.rl_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.OnLicenseOnclick("backgroundImage");
                        }
                    }
                });
                // If parsing fails, jsonObject stays null and both slots keep the placeholders
                // shown below.
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(childData.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Clears any image a recycled holder still shows or is loading, then shows the
                // placeholders; a slot without a stored image therefore never shows another row's
                // photo.
                Glide.with(ctx).clear(holder.iv_front);
                Glide.with(ctx).clear(holder.iv_back);
                holder.tv_front.setVisibility(View.VISIBLE);
                holder.if_front_add.setVisibility(View.VISIBLE);
                holder.tv_back.setVisibility(View.VISIBLE);
                holder.if_back_add.setVisibility(View.VISIBLE);
                if (null != jsonObject) {
                    String positiveImage;
                    // getString throws when the key is absent, which is caught here so the slot
                    // keeps its placeholder. The back image is read in a separate try, so one
                    // missing key does not stop the other.
                    try {
                        positiveImage = jsonObject.getString("positiveImage");
                        if (!TextUtils.isEmpty(positiveImage)) {

                            // Local "file" URIs skip the disk cache, the same rule as for the back
                            // slot below.
                            if (positiveImage.startsWith("file")) {
                                Glide.with(ctx).load(positiveImage).apply(optionsNocache).into(holder.iv_front);

                            } else {
                                Glide.with(ctx).load(positiveImage).into(holder.iv_front);
                            }
                            holder.tv_front.setVisibility(View.GONE);
                            holder.if_front_add.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String backgroundImage;
                    try {
                        backgroundImage = jsonObject.getString("backgroundImage");
                        if (!TextUtils.isEmpty(backgroundImage)) {
                            //如果是本地Uri，以下判断很有必要刷新内存，否则不能及时加载
                            if (backgroundImage.startsWith("file")) {
                                Glide.with(ctx).load(backgroundImage).apply(optionsNocache).into(holder.iv_back);

                            } else {
                                Glide.with(ctx).load(backgroundImage).into(holder.iv_back);
                            }
                            holder.tv_back.setVisibility(View.GONE);
                            holder.if_back_add.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                holder.value.setVisibility(View.GONE);
                break;
            // These rows show the text value plus an info icon whose tap reports the row's enum
            // name; the image keeps the visible state set before the switch.
            case Vin:
            case EngineNumber:
            case RegistrationDate:
                holder.rightImage.setVisibility(View.GONE);
                holder.titleInfo.setVisibility(View.VISIBLE);
                holder.titleInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.OnShowImageClick(childData.getType().name());
                    }
                });
                holder.value.setVisibility(View.VISIBLE);
                holder.value.setText(childData.getValue());
                break;
            // Unlike the other text rows, this one also hides the left image.
            case QualityAssuranceEndDate:
                holder.image.setVisibility(View.GONE);
                holder.rightImage.setVisibility(View.GONE);
                holder.titleInfo.setVisibility(View.GONE);
                holder.value.setVisibility(View.VISIBLE);
                holder.value.setText(childData.getValue());
                break;
            case AnnualInspection:
                holder.rightImage.setVisibility(View.GONE);
                holder.titleInfo.setVisibility(View.GONE);
                holder.value.setVisibility(View.VISIBLE);
                holder.value.setText(childData.getValue());
                holder.image.setVisibility(View.GONE);

                break;
            // Every other field shows plain text, and the image stays visible from the reset
            // before the switch.
            default:
                holder.rightImage.setVisibility(View.GONE);
                holder.titleInfo.setVisibility(View.GONE);
                holder.value.setVisibility(View.VISIBLE);
                holder.value.setText(childData.getValue());
                break;
        }

    }

    /**
     * Hands the new list to the base adapter's setAllDatas.
     */
    public void refresh(List<RecyclerViewData> list) {
        setAllDatas(list);
    }

    public void setIsCreator(boolean isCreator) {
        this.isCreator = isCreator;
    }

    public void setIsAdd(boolean isAdd) {
        this.isAdd = isAdd;
    }

    public void setOnFunctionItemClickListener(OnFunctionItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean canExpandAll() {
        return true;
    }
}
