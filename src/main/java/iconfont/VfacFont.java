/*
 * Exposes the glyphs of the iconfont.ttf asset to the Iconics library as one typeface. The nested
 * Icon enum pairs each name with a character in that font. VfacFont derives its name-to-character
 * map, its icon list and its count from the enum, and resolves a name back to a constant with
 * valueOf. Each Icon reaches the typeface through a shared, lazily created VfacFont. The Android
 * Typeface is loaded from assets on the first successful getTypeface call and then reused by every
 * instance, because both caches are static.
 */
package iconfont;

import android.content.Context;
import android.graphics.Typeface;

import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.ITypeface;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Icons for the iconfont.ttf font.
 */
public class VfacFont implements ITypeface {
    /**
     * Resolved under the fonts/ folder of the app assets in getTypeface, so the file must be at
     * fonts/iconfont.ttf.
     */
    private final static String TTF_FILE = "iconfont.ttf";
    /**
     * Static, so one loaded Typeface is shared by all VfacFont instances; it stays null until a
     * load succeeds.
     */
    private static Typeface typeface = null;
    /**
     * Built once from the enum on the first call to getCharacters, then returned as the same map
     * on every call, so a caller that changes it changes what later callers see.
     */
    private static HashMap<String, Character> mChars = null;

    @Override
    public IIcon getIcon(String key) {
        // Looks the key up by its exact, case-sensitive enum name, for example fon_back. An
        // unknown key makes Enum.valueOf throw IllegalArgumentException and a null key throws
        // NullPointerException; neither returns null.
        return Icon.valueOf(key);
    }

    @Override
    public HashMap<String, Character> getCharacters() {
        // Keys are enum names and values are their characters. Several names map to the same
        // character, which is harmless because the map is keyed by name. The map is filled in a
        // local variable and published only when it is complete.
        if (mChars == null) {
            HashMap<String, Character> aChars = new HashMap<>();
            for (Icon icon : Icon.values()) {
                aChars.put(icon.name(), icon.character);
            }
            mChars = aChars;
        }

        return mChars;
    }

    @Override
    public int getIconCount() {
        // Counts map entries, which equals the number of Icon constants because enum names are
        // unique, even where characters repeat.
        return getCharacters().size();
    }

    @Override
    public Collection<String> getIcons() {
        // Builds a fresh list in enum declaration order on every call, so callers can change it
        // without touching the enum or the cached map.
        Collection<String> icons = new LinkedList<>();
        for (Icon icon : Icon.values()) {
            icons.add(icon.name());
        }
        return icons;
    }

    @Override
    public String getAuthor() {
        return "Sam";
    }

    @Override
    public String getUrl() {
        // The metadata getters return fixed strings, left empty where no value is given.
        return "";
    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public String getLicense() {
        return "";
    }

    @Override
    public String getLicenseUrl() {
        return "";
    }

    @Override
    public Typeface getTypeface(Context context) {
        // Only a successful load is cached: on failure null is returned and typeface stays null,
        // so the next call tries the asset again.
        if (typeface == null) {
            try {
                // Needs a non-null Context for its assets; the file is read only until one load
                // succeeds.
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + TTF_FILE);
            } catch (Exception e) {
                return null;
            }

        }
        return typeface;
    }

    @Override
    public String getMappingPrefix() {
        // Matches the fon_ start of every Icon name; Iconics uses the mapping prefix to pick the
        // font for an icon key.
        return "fon";
    }

    @Override
    public String getFontName() {
        return "VfacFont";
    }

    @Override
    public String getVersion() {
        return "1.0.0";
    }

    /**
     * Each constant holds the font character for its name. The name is the key accepted by getIcon
     * and is shown as {name} by getFormattedName.
     */
    public enum Icon implements IIcon {
        fon_common_qr('\ue7e3'),
        fon_common_x('\ue008'),
        fon_common_kefu('\ue7d9'),
        fon_common_delete('\ue7de'),
        fon_service_normal('\uec06'),
        fon_home_normal('\ue7ec'),
        fon_community_normal('\ue7e5'),
        fon_mine_normal('\ue7e7'),
        fon_home_selected('\ue7f3'),
        fon_service_selected('\uec01'),
        fon_community_selected('\ue7f2'),
        fon_mine_selected('\ue7f4'),
        fon_car_test('\ue608'),
        fon_car_drive('\ue633'),
        fon_car_user_location('\ue7a7'),
        fon_car_fence('\ue620'),
        fon_car_traffic1('\ue62c'),
        fon_car_traffic_info('\ue64d'),
        fon_car_find('\ue78f'),
        fon_car_location('\uec50'),
        /**
         * Shares its character with fon_message_car_setting, so both names draw the same glyph.
         */
        fon_car_position('\ue613'),
        fon_car_parking('\uec34'),
        fon_car_track_start('\ue6b7'),
        fon_car_track_stop('\ue630'),
        fon_car_track('\ue688'),
        fon_car_driving_data('\ue6a2'),
        fon_car_track_history('\ue62b'),
        fon_car_driving_record('\ue617'),
        fon_car_navigation('\ue808'),
        fon_car_drive_achievement('\ue62d'),
        fon_car_drive_behavior_brakes('\ue6c3'),
        fon_car_drive_behavior_long_idling('\ue80a'),
        fon_car_drive_behavior_sharp_turn('\ue6c2'),
        fon_car_drive_behavior_rapid_deceleration('\ue6c0'),
        fon_car_drive_behavior_rapid_acceleration('\ue631'),
        fon_car_drive_behavior_high_revolution('\ue809'),
        fon_service_maintenance_record('\uef06'),
        fon_service_vehicle_purchase_calculation('\uef05'),
        fon_service_recent_activity('\uec55'),
        fon_service_test_drive_appointment('\uef02'),
        fon_service_repair_appointment('\uef07'),
        fon_service_emergency_collection('\ue628'),
        fon_service_maintenance_appointment('\uef01'),
        fon_service_substitution_appointment('\uef03'),
        fon_service_vehicle_compare('\uec16'),
        fon_service_fm_love_car('\ue80b'),
        fon_service_shop_info('\uef04'),
        fon_service_more('\ue805'),
        fon_service_rescue('\uec03'),
        fon_service_violation_Query('\ue80c'),
        fon_service_sales_promotion('\uec49'),
        fon_service_product_show('\uec43'),
        fon_service_coupons('\uec32'),
        fon_service_insurance('\ue600'),
        fon_service_eye('\ue80d'),
        fon_service_accident('\ue67c'),
        fon_service_insurance_claims('\ue604'),
        fon_service_accident_liability('\ue62f'),
        fon_mine_to_be_received('\uec62'),
        fon_mine_to_be_evaluated('\uec61'),
        fon_mine_to_be_refund('\uec64'),
        fon_mine_to_be_payment('\uec63'),
        fon_mine_v_shop('\uec51'),
        fon_mine_cart('\uec29'),
        fon_mine_coupons('\uec65'),
        fon_service_collections('\ue7dd'),
        fon_mine_move_car_qr('\ue63d'),
        fon_mine_sim_card('\ue7e1'),
        fon_track_info_drive_during('\ue811'),
        fon_track_info_distance('\ue629'),
        fon_track_info_fuel_consumption('\ue648'),
        /**
         * Uses the same character as fon_track_info_fuel_consumption, so the average and total
         * show an identical icon.
         */
        fon_track_info_fuel_consumption_avg('\ue648'),
        fon_track_info_speed_avg('\ue632'),
        fon_track_info_money_consumption('\uec37'),
        fon_track_list('\ue7f0'),
        fon_car_info('\ue634'),
        fon_share('\ue7d5'),
        /**
         * Same character as fon_common_kefu.
         */
        fon_title_bar_kefu('\ue7d9'),
        fon_title_bar_add('\ue814'),
        fon_community_edit('\ue7cf'),
        fon_community_comment('\ue7db'),
        fon_community_zan_normal('\ue7ed'),
        fon_community_zan_selected('\ue817'),
        fon_community_emoji('\ue7cb'),
        fon_community_camera('\ue7e8'),
        fon_community_image('\ue7ee'),
        fon_community_topic('\ue7d6'),
        fon_community_at('\ue7ca'),
        fon_community_signUpState('\uec68'),
        fon_community_activity_date('\uec59'),
        fon_community_activity_deadline('\uec60'),
        /**
         * Same character as fon_car_location and fon_setting_deliveryAddress.
         */
        fon_community_activity_address('\uec50'),
        fon_community_activity_cost('\uec58'),
        fon_community_activity_fleet('\uec56'),
        fon_community_activity_people_num('\uec35'),
        fon_community_activity_member('\ue812'),
        fon_jump('\ue803'),
        fon_message_car_start('\ue612'),
        fon_message_car_plug('\ue645'),
        fon_message_car_high_temperature('\ue006'),
        fon_message_car_fault('\ue614'),
        fon_message_car_impact('\ue605'),
        /**
         * Same character as fon_car_fence.
         */
        fon_message_car_fence('\ue620'),
        fon_message_car_undervoltage('\ue748'),
        fon_message_car_low_temperature('\ue60f'),
        fon_message_car_drag('\ue623'),
        fon_message_car_share('\ue607'),
        fon_message_car_speed('\ue60c'),
        fon_message_car_lackOil('\ue80f'),
        fon_message_car_sos('\ue810'),
        fon_message_car_terminalUpgrade('\ue647'),
        fon_message_car_setting('\ue613'),
        fon_message_car_report('\ue60a'),
        fon_message_car_electricity('\ue611'),
        fon_message_car_oil('\ue616'),
        fon_message_car_skyWindow('\uec24'),
        /**
         * Same character as fon_message_car_skyWindow.
         */
        fon_message_car_window('\uec24'),
        fon_message_car_doorLock('\ue738'),
        fon_message_car_trunk('\ue625'),
        /**
         * Same character as fon_message_car_doorLock, so open and locked doors look alike.
         */
        fon_message_car_doorOpen('\ue738'),
        fon_message_service_maintenance('\ue60b'),
        fon_message_service_insurance('\ue6a8'),
        fon_message_service_inspection('\ue626'),
        fon_message_service_activity('\uec12'),
        fon_message_service_logistics('\uec17'),
        fon_message_service_appointment('\uec18'),
        fon_message_service_rescue('\ue622'),
        /**
         * Shares its character with fon_service_insurance_claims and fon_selfInsurance.
         */
        fon_message_service_insurance_call('\ue604'),
        fon_message_service_refund('\uec11'),
        fon_message_service_order('\uec13'),
        fon_message_service_coupon('\uec19'),
        fon_message_service_sim('\ue749'),
        fon_message_community_carGorup('\ue60d'),
        /**
         * This character is also used by the three fon_message_system entries that follow.
         */
        fon_message_community_fleet('\ue606'),
        fon_message_system_newFunction('\ue606'),
        fon_message_system_member('\ue606'),
        fon_message_system_order('\ue606'),
        fon_message_system_pointIncrease('\uec44'),
        fon_message_system_balanceChanged('\uec54'),
        fon_message_system_beanChanged('\uec52'),
        fon_setting_deliveryAddress('\uec50'),
        fon_setting_account_security('\ue7a1'),
        fon_setting_clearCatch('\ue722'),
        fon_setting_privacy('\ue721'),
        fon_setting_newMessage('\ue7eb'),
        fon_setting_aboutUs('\ue71f'),
        fon_control_appointment('\ue7f5'),
        fon_control_unLock('\ue618'),
        fon_control_lock('\ue619'),
        /**
         * Same character as fon_message_car_start.
         */
        fon_control_fire('\ue612'),
        fon_control_unFire('\ue79c'),
        fon_control_airCondition_off('\ue615'),
        fon_control_airCondition_on('\ue78c'),
        /**
         * Same character as fon_message_car_trunk; fon_control_trunk_off uses a different one.
         */
        fon_control_trunk_on('\ue625'),
        fon_control_trunk_off('\ue813'),
        fon_control_skylight('\ue816'),
        fon_control_window('\ue815'),
        /**
         * Same character as fon_car_test.
         */
        fon_control_test('\ue608'),
        fon_control_data_flow('\ue789'),
        /**
         * Same character as fon_message_car_oil.
         */
        fon_control_oil_on('\ue616'),
        fon_control_oil_off('\ue610'),
        fon_control_setting('\ue7e4'),
        fon_control_circle_oil_give('\ue014'),
        fon_control_circle_oil_cut('\ue013'),
        fon_control_circle_take_photo('\ue010'),
        fon_control_circle_take_video('\ue018'),
        fon_control_circle_test('\ue015'),
        fon_control_circle_data_flow('\ue009'),
        fon_control_circle_no_warning('\ue019'),
        fon_control_circle_warning('\ue020'),
        fon_control_circle_lock('\ue017'),
        fon_control_circle_unLock('\ue016'),
        fon_control_circle_fire('\ue011'),
        fon_control_circle_unFire('\ue012'),
        fon_control_circle_more('\ue7ff'),
        fon_login_show_password('\ue7d8'),
        fon_login_hide_password('\ue7c9'),
        fon_back('\ue800'),
        fon_phone('\ue7cd'),
        fon_search('\uec30'),
        fon_search_list('\ue818'),
        fon_location('\ue7d0'),
        fon_mic('\ue6e1'),
        fon_up('\ue807'),
        fon_invoice('\uec33'),
        /**
         * Same character as fon_community_activity_fleet.
         */
        fon_advise('\uec56'),
        fon_mine_active('\ue7ce'),
        fon_verified('\ue7e2'),
        /**
         * 选中状态
         */
        fon_checked('\ue7fa'),
        /**
         * 未选中状态
         */
        fon_uncheck('\ue7f7'),
        fon_activityOffline('\uef43'),
        /**
         * 低息达人标记
         */
        fon_lowInterestStage('\ue7d7'),
        /**
         * 自有车保险
         */
        fon_selfInsurance('\ue604');

        /**
         * Shared by all constants and created lazily in getTypeface. VfacFont has no instance
         * fields, so this instance behaves like any other.
         */
        private static ITypeface typeface;
        /**
         * Package-private and not final, so code in the iconfont package can read it directly;
         * getCharacter and getCharacters both return this value.
         */
        char character;

        /**
         * Called once for each constant when the enum initializes, with the character given in its
         * declaration.
         */
        Icon(char character) {
            this.character = character;
        }

        @Override
        public String getFormattedName() {
            // Wraps the name in braces, so fon_back becomes {fon_back}, the form Iconics uses to
            // embed an icon in text.
            return "{" + name() + "}";
        }

        @Override
        public char getCharacter() {
            return character;
        }

        @Override
        public String getName() {
            return name();
        }

        @Override
        public ITypeface getTypeface() {
            // The first constant to ask creates the instance, and every constant then returns that
            // same one.
            if (typeface == null) {
                typeface = new VfacFont();
            }
            return typeface;
        }
    }
}
