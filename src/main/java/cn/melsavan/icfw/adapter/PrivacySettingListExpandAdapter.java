/*
 * Binds a two-level list in which each car row (view type 0) can expand to show the access
 * requests for that car (view type 1). Car rows show the plate, a default badge, the brand logo
 * and an arrow that matches the row's expanded flag. Tapping a car row toggles it through the base
 * adapter's expand and collapse support. Request rows show the applicant's name, the request text
 * and an avatar, plus a button whose look and action depend on the request state. Button taps go
 * to the AgreeAdapterOnClick given at construction.
 */
package cn.melsavan.icfw.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.response.CarApplyData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melsavan.commonsdk.utils.LMImageLoader;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 隐私授权的扩展布局的适配器
 */

public class PrivacySettingListExpandAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Receives grant and revoke taps from request rows; when it is null, button taps do nothing.
     */
    private AgreeAdapterOnClick agreeOnClick;

    public PrivacySettingListExpandAdapter(List<MultiItemEntity> data, AgreeAdapterOnClick adapterOnClick) {
        super(data);
        agreeOnClick = adapterOnClick;
        // These type numbers must match what each entity in the list returns, because convert
        // casts type 0 items to CarData and type 1 items to CarApplyData.
        addItemType(0, R.layout.car_center_list_item);
        addItemType(1, R.layout.privacy_list_item);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                final CarData carData = (CarData) item;
                TextView carPlate = helper.getView(R.id.carPlate);
                ImageView carImage = helper.getView(R.id.carImage);
                final ImageView iv_arrow = helper.getView(R.id.right_arrow_im); //展开折叠的箭头
                TextView defaultCar = helper.getView(R.id.defaultCar);
                TextView tv_appeal = helper.getView(R.id.tv_appeal); //申诉

                carPlate.setText(carData.getPlateNumber());

                // Only the value "1" shows the default-car badge; any other value hides it, which
                // also resets a recycled row.
                if (carData.getDefaultCar().equals("1")) {
                    defaultCar.setVisibility(View.VISIBLE);
                } else {
                    defaultCar.setVisibility(View.GONE);
                }

                //品牌logo
                if (carData.getBrandLogo() != null) {
                    RequestOptions options = new RequestOptions().fallback(R.drawable.default_car_logo).
                            error(R.drawable.default_car_logo).placeholder(R.drawable.default_car_logo);
                    // The logo path is relative, so it is appended to the download base URL; the
                    // default logo covers loading, failure and a null model.
                    LMImageLoader.loadImage(mContext, ArmsUtils.obtainAppComponentFromContext(mContext).userService().getDownloadUrl() + carData.getBrandLogo(), options, carImage);

                } else {
                    carImage.setImageResource(R.drawable.default_car_logo);
                }


                // 申诉
                tv_appeal.setVisibility(View.GONE);

                if (carData.isExpanded()) { //根据车辆实体类中的字段判断展开或者折叠
                    iv_arrow.setImageResource(R.drawable.icon_arrow_up);

                } else {
                    iv_arrow.setImageResource(R.drawable.icon_arrow_down);
                }
                // The listener is set on every bind so it captures this row's CarData, and it
                // reads the expanded flag at click time rather than at bind time.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The position is read when clicked because expanding or collapsing
                        // earlier rows shifts the positions of later rows.
                        int pos = helper.getAdapterPosition();
                        if (carData.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }

                    }
                });
                break;
            case 1:

                CarApplyData carApplyData = (CarApplyData) item;
                TextView privacy_name = helper.getView(R.id.privacy_name);//用户名
                TextView privacy_description = helper.getView(R.id.privacy_description);//用户申请的信息
                ImageView privacy_head_image = helper.getView(R.id.privacy_head_image);//用户头像
                TextView privacy_agree = helper.getView(R.id.privacy_agree);//授权按钮
                // State "0" means not yet granted, so the button shows add on a filled background;
                // every other state shows a red-outlined cancel button.
                if (carApplyData.getState().equals("0")) {
                    privacy_agree.setBackgroundResource(R.drawable.selector_yuanjiao_body_background);
                    privacy_agree.setText(R.string.addString);
                    privacy_agree.setTextColor(mContext.getResources().getColor(R.color.white));
                } else {
                    privacy_agree.setBackgroundResource(R.drawable.yuanjiao_stroke_red_1dp);
                    privacy_agree.setText(R.string.Common_cancel);
                    privacy_agree.setTextColor(mContext.getResources().getColor(R.color.commonRes_DeepRed));
                }
                privacy_agree.setOnClickListener(v -> {
                    if (agreeOnClick != null) {
                        // The state is read again at click time, so the callback follows the
                        // item's state as it is when tapped.
                        if (carApplyData.getState().equals("0")) {
                            agreeOnClick.AgreeAdd(carApplyData);
                        } else {
                            agreeOnClick.AgreeCancel(carApplyData);
                        }
                    }
                });
                privacy_name.setText(carApplyData.getName());
                privacy_description.setText(carApplyData.getApplyInfo());

                // A null or empty avatar path falls back to the default image.
                if (carApplyData.getHead() != null && !"".equals(carApplyData.getHead())) {
                    String imagePath = ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getDownloadUrl()
                            + carApplyData.getHead();
                    RequestOptions options = new RequestOptions()
                            .error(R.drawable.default_car_logo)
                            .placeholder(R.drawable.default_car_logo)
                            .fallback(R.drawable.default_car_logo);
                    LMImageLoader.loadImage(mContext, imagePath, options, privacy_head_image);
                } else {
                    // Clearing first cancels any Glide request still pending on this recycled
                    // view, so an earlier avatar cannot replace the default image later.
                    Glide.with(mContext).clear(privacy_head_image);
                    privacy_head_image.setImageResource(R.drawable.default_car_logo);
                }
                break;
        }
    }

    /**
     * Implemented by the host screen to act on a request: AgreeAdd is called for a state "0"
     * request and AgreeCancel for any other state.
     */
    public interface AgreeAdapterOnClick {
        void AgreeAdd(CarApplyData carApplyData);//未授权的添加

        void AgreeCancel(CarApplyData carApplyData);//已经授权的取消
    }
}
