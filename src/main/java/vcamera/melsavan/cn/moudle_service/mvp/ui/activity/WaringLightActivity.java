/*
 * Shows every WaringLight constant as an icon-and-title cell in a three-column grid and opens a
 * help web page for the tapped cell. The launching intent may carry a list of HtmlPathData under
 * "data", which is indexed by each constant's id rather than by its place in the grid. getListData
 * adds the constants in declaration order, so a grid position is also the constant's ordinal, and
 * the click handler relies on that to map a position back to its constant. The selected path is
 * appended to the user service's download URL and routed to "/web/HelpOnlineWebActivity".
 */
package vcamera.melsavan.cn.moudle_service.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import vcamera.melsavan.cn.moudle_service.R;
import vcamera.melsavan.cn.moudle_service.R2;
import cn.melsavan.module_login.mvp.model.entity.HtmlPathData;
import vcamera.melsavan.cn.moudle_service.mvp.ui.adapter.ColorDividerItemDecoration;
import vcamera.melsavan.cn.moudle_service.mvp.ui.adapter.WaringLightAdapter;
import vcamera.melsavan.cn.moudle_service.mvp.ui.adapter.entity.WaringLightItem;

public class WaringLightActivity extends LmkjBaseActivity {
    /**
     * Path list from the intent, indexed by WaringLight.id; null when no "data" extra was passed.
     */
    List<HtmlPathData> datas;
    WaringLightAdapter mAdapter;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.service_nearbyservicelist_activity;
    }

    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;


    /**
     * Each item gets the icon, the title and the ordinal, not the id; for example,
     * CELL_FUNCTION_FUEL_TANK_KEY has ordinal 30 but id 21.
     */
    List<WaringLightItem> getListData() {
        List<WaringLightItem> datas = new ArrayList<>();
        for (WaringLightActivity.WaringLight light : WaringLightActivity.WaringLight.values()) {
            datas.add(new WaringLightItem(light.res, light.title, light.ordinal()));
        }
        return datas;
    }

    @Override
    protected String titleName() {
        return getString(R.string.service_helpOnlineMainActivity_warninglight);
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // Any Serializable under "data" is cast to the path list.
            datas = (List<HtmlPathData>) getIntent().getSerializableExtra("data");
        }
        mAdapter = new WaringLightAdapter(R.layout.service_helponline_woringlight_item, getListData());
        // With 37 constants and 3 columns the grid has 13 rows, and the last row holds a single
        // cell.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.addItemDecoration(new ColorDividerItemDecoration());
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // the path list is indexed by the light's id, not by its grid position
                if (datas != null && WaringLight.values()[position].id < datas.size()) {
                    // Position equals ordinal only because getListData followed values() order;
                    // reordering or filtering the adapter data would select the wrong constant.
                    // Tapping position 30 picks the fuel tank key and reads datas.get(21).
                    WaringLight light = WaringLight.values()[position];
                    String path = datas.get(light.id).getPath();
                    // The light's title becomes the page title, and 341 is passed as the "from"
                    // value.
                    ARouter.getInstance().build("/web/HelpOnlineWebActivity")
                            .withString("title", light.title)
                            .withString("url", ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getDownloadUrl() + path)
                            .withInt("from", 341)
                            .navigation(WaringLightActivity.this);
                }

            }
        });

    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    protected int backButtonVisibility() {
        return View.VISIBLE;
    }

    /**
     * Each constant pairs an id, which indexes the path list, a display title and a drawable. The
     * ids cover 0 to 36, each used once, but after id 20 the declaration order no longer follows
     * them. A path list needs at least 37 entries for every cell to navigate.
     */
    public  enum    WaringLight  {
        CELL_FUNCTION_ABS_LIGHT(0, "ABS指示灯", R.drawable.service_icon_alarm_01),
        CELL_FUNCTION_EPC_LIGHT(1, "EPC指示灯", R.drawable.service_icon_alarm_02),
        CELL_FUNCTION_ODTRANS_LIGHT(2, "O/D挡指示灯", R.drawable.service_icon_alarm_03),
        CELL_FUNCTION_SAFETY_BELT_LIGHT(3, "安全带指示灯", R.drawable.service_icon_alarm_04),
        CELL_FUNCTION_BATTERY_LIGHT(4, "电瓶指示灯", R.drawable.service_icon_alarm_05),
        CELL_FUNCTION_ENGINE_OIL_LIGHT(5, "机油指示灯", R.drawable.service_icon_alarm_06),
        CELL_FUNCTION_OIL_MASS_LIGHT(6, "油量指示灯", R.drawable.service_icon_alarm_07),
        CELL_FUNCTION_DOOR_LIGHT(7, "车门指示灯", R.drawable.service_icon_alarm_08),
        CELL_FUNCTION_GASBAG_LIGHT(8, "气囊指示灯", R.drawable.service_icon_alarm_09),
        CELL_FUNCTION_BRAKE_DISC_LIGHT(9, "刹车盘指示灯", R.drawable.service_icon_alarm_10),
        CELL_FUNCTION_HANDBRAKE_LIGHT(10, "手刹指示灯", R.drawable.service_icon_alarm_11),
        CELL_FUNCTION_TEMPERATURE_LIGHT(11, "水温指示灯", R.drawable.service_icon_alarm_12),
        CELL_FUNCTION_ENGINE_LIGHT(12, "发动机指示灯", R.drawable.service_icon_alarm_13),
        CELL_FUNCTION_TURN_LIGHT(13, "转向指示灯", R.drawable.service_icon_alarm_14),
        CELL_FUNCTION_BEAM_LIGHT(14, "远光指示灯", R.drawable.service_icon_alarm_15),
        CELL_FUNCTION_GLASS_WATER_LIGHT(15, "玻璃水指示灯", R.drawable.service_icon_alarm_16),
        CELL_FUNCTION_FOG_LAMP_LIGHT(16, "雾灯指示灯", R.drawable.service_icon_alarm_17),
        CELL_FUNCTION_WIDE_LIGHT(17, "示宽指示灯", R.drawable.service_icon_alarm_18),
        CELL_FUNCTION_INNER_LOOP_LIGHT(18, "内循环指示灯", R.drawable.service_icon_alarm_19),
        CELL_FUNCTION_VSC_LIGHT(19, "VSC指示灯", R.drawable.service_icon_alarm_20),
        CELL_FUNCTION_TCS_LIGHT(20, "TCS指示灯", R.drawable.service_icon_alarm_21),
        /**
         * Ids jump from 20 to 27 here; ids 21 to 26 belong to the function keys declared further
         * down.
         */
        CELL_FUNCTION_ENGINE_RESERVATION(27, "发动机预约指示灯", R.drawable.service_help_fault_type_enginepreheating),
        CELL_FUNCTION_DIESEL_PARTICULATE_FILTER(28, "柴油颗粒滤清器指示灯", R.drawable.service_help_fault_type_particlefilter),
        CELL_FUNCTION_bulb_damage_indicator(29, "灯泡损坏指示灯", R.drawable.service_help_fault_type_bulbdamage),
        CELL_FUNCTION_STEERING_SYSTEM_FAILURE(30, "转向助力系统故障灯", R.drawable.service_help_fault_type_steeringpower),
        CELL_FUNCTION_PEDAL_NOT_STEPPED(31, "制动踏板未踩下指示灯", R.drawable.service_help_fault_type_brakepeda),
        CELL_FUNCTION_TIRE_AUTO_LOCATION(32, "轮胎压力监控指示灯", R.drawable.service_help_fault_type_tirepressure),
        CELL_FUNCTION_REAR_SPOILER(33, "后扰流板指示灯", R.drawable.service_help_fault_type_spoiler),
        CELL_FUNCTION_IMMOBILIZER(34, "发动机防盗锁止系统指示灯", R.drawable.service_help_fault_type_engineburglar),
        /**
         * Id 36 comes before 35, which is the last constant declared.
         */
        CELL_FUNCTION_PARKING_BRAKE(36, "驻车制动器故障灯", R.drawable.service_help_fault_type_parkingbrake),
        CELL_FUNCTION_FUEL_TANK_KEY(21, "油箱开启键", R.drawable.service_icon_function_01),
        CELL_FUNCTION_ESP_SWITHCH_KEY(22, "ESP开关键", R.drawable.service_icon_function_02),
        CELL_FUNCTION_REVERSE_RADAR_KEY(23, "倒车雷达键", R.drawable.service_icon_function_03),
        CELL_FUNCTION_CENTRAL_LOCK_KEY(24, "中控锁键", R.drawable.service_icon_function_04),
        CELL_FUNCTION_LIGHT_CLEAN_KEY(25, "前大灯清洗键", R.drawable.service_icon_function_05),
        CELL_FUNCTION_REAR_SUNSHADE_KEY(26, "后遮阳帘键", R.drawable.service_icon_function_06),
        CELL_FUNCTION_CRUISE_CONTROL(35, "巡航控制指示灯", R.drawable.service_help_fault_type_cruisecontro);
        public String title;
        public int res;
        public int id;
        /**
         * The arguments run id, title, res, while WaringLightItem receives res, title, ordinal.
         */
        WaringLight(int id, String title, int res) {
            this.id = id;
            this.title = title;
            this.res = res;
        }

    }

}
