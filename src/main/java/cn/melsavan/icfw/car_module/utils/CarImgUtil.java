/*
 * Maps a vehicle's open or closed states to drawable resource IDs for a seven-part picture: front,
 * top, back and four window/door panels. getDefaultCarPartDrawable picks the car tables or the
 * truck tables by category; the truck tables are also used for SUVs. Each helper asks
 * CarStateParser.isOpen about the state codes it depends on. It then turns those booleans into an
 * index into a fixed resource table, so the order of every table is significant.
 */
package cn.melsavan.icfw.car_module.utils;

import cn.melsavan.icfw.R;

import java.util.ArrayList;
import java.util.List;

public class CarImgUtil {
    //1:货车
    //2.suv
    public static int CATEGORY_TRUCK = 1;

    public static int CATEGORY_SUV = 2;

    /**
     * This field is left at the int default of 0, so category 0 selects the car images. None of
     * these constants is final, so they can be reassigned.
     */
    public static int CATEGORY_CAR;

    public int[] getDefaultCarPartDrawable(CarStateParser carStateParser,int carCategory){
        // Slots hold 0 front, 1 top, 2 back and 3 to 6 the window/door panels. A category that
        // matches none of the three branches returns seven zeros.
        int[] defaultCarPartDrawable = new int[7];
        if (carCategory == CATEGORY_CAR) {//轿车
            int[] car_front_drawable = {
                    R.drawable.part1_open2_elec,
                    R.drawable.part1_open_elec,
                    R.drawable.part1_open2,
                    R.drawable.part1_open,
                    R.drawable.part1_close1_elec,
                    R.drawable.part1_close_elec,
                    R.drawable.part1_close1,
                    R.drawable.part1_close};
            defaultCarPartDrawable[0] = getDefaultFrontDrawable(carStateParser,car_front_drawable);
            defaultCarPartDrawable[1] = getTopViewDefaultDrawable_car(carStateParser);
            defaultCarPartDrawable[2] = getBackViewDefaultDrawable_car(carStateParser);
            int[] defaultWindowAndDoorDrawable = getDefaultWindowAndDoorDrawable_car(carStateParser.getWindowStats(),carStateParser.getDoorState());
            // The four panel IDs are copied into slots 3 to 6 in order.
            for (int i = 0 ; i < 4 ; i++){
                defaultCarPartDrawable[i+3] = defaultWindowAndDoorDrawable[i];
            }
        }else if (carCategory == CATEGORY_TRUCK) {//货车
            int[] truck_front_drawable = new int[]{
                    R.drawable.part1_open_tcg,
                    R.drawable.part1_open_tc,
                    R.drawable.part1_open_tg,
                    R.drawable.part1_open_t,
                    R.drawable.part1_open_cg,
                    R.drawable.part1_open_c,
                    R.drawable.part1_open_g,
                    R.drawable.part1_close_t};
            defaultCarPartDrawable[0] = getDefaultFrontDrawable(carStateParser,truck_front_drawable);
            defaultCarPartDrawable[1] = getTopViewDefaultDrawable_trunk(carStateParser);
            defaultCarPartDrawable[2] = getBackViewDefaultDrawable_trunk(carStateParser);
            int[] defaultWindowAndDoorDrawable = getDefaultWindowAndDoorDrawable_trunk(carStateParser.getWindowStats(),carStateParser.getDoorState());
            for (int i = 0 ; i < 4 ; i++){
                defaultCarPartDrawable[i+3] = defaultWindowAndDoorDrawable[i];
            }
        }else if (carCategory == CATEGORY_SUV) {//suv
            // The SUV branch uses exactly the same tables and helpers as the truck branch.
            int[] truck_front_drawable = new int[]{
                    R.drawable.part1_open_tcg,
                    R.drawable.part1_open_tc,
                    R.drawable.part1_open_tg,
                    R.drawable.part1_open_t,
                    R.drawable.part1_open_cg,
                    R.drawable.part1_open_c,
                    R.drawable.part1_open_g,
                    R.drawable.part1_close_t};
            defaultCarPartDrawable[0] = getDefaultFrontDrawable(carStateParser,truck_front_drawable);
            defaultCarPartDrawable[1] = getTopViewDefaultDrawable_trunk(carStateParser);
            defaultCarPartDrawable[2] = getBackViewDefaultDrawable_trunk(carStateParser);
            int[] defaultWindowAndDoorDrawable = getDefaultWindowAndDoorDrawable_trunk(carStateParser.getWindowStats(),carStateParser.getDoorState());
            for (int i = 0 ; i < 4 ; i++){
                defaultCarPartDrawable[i+3] = defaultWindowAndDoorDrawable[i];
            }
        }
        return defaultCarPartDrawable;
    }

    /**
     * The index is (left ? 0 : 4) + (up ? 0 : 2) + (right ? 0 : 1). For example, state "4" open,
     * "2" closed and "17" open gives 0 + 2 + 0 = index 2. The table passed in must have 8 entries
     * in this order.
     */
    private int getDefaultFrontDrawable(CarStateParser carStateParser,int[] truck_front_drawable) {
        int resId ;
        boolean left = carStateParser.isOpen("4");
        boolean right = carStateParser.isOpen("17");
        boolean up = carStateParser.isOpen("2");
        if (left) {
            if(up) {
                if(right){
                    resId = truck_front_drawable[0];
                } else {
                    resId = truck_front_drawable[1];
                }
            } else {
                if(right) {
                    resId = truck_front_drawable[2];
                } else {
                    resId = truck_front_drawable[3];
                }
            }
        } else {
            if(up) {
                if(right) {
                    resId = truck_front_drawable[4];
                } else{
                    resId = truck_front_drawable[5];
                }
            } else {
                if(right) {
                    resId = truck_front_drawable[6];
                } else{
                    resId = truck_front_drawable[7];
                }
            }
        }
        return resId;
    }

    /**
     * For panel i, the window and door flags at index i choose an entry (door ? 2 : 0) + (window ?
     * 1 : 0). For example, window open and door closed gives entry 1. Both arrays need at least 4
     * elements.
     */
    int[] getDefaultWindowAndDoorDrawable_car(boolean _windows[],boolean _doors[]) {
        int[] rihgtFrontResCar = new int[]{
                R.drawable.part4_close_wd,
                R.drawable.part4_open_w_close_d,
                R.drawable.part4_open_d_close_w,
                R.drawable.part4_open_wd
        };
        int[] leftFrontResCar = new int[]{
                R.drawable.part5_close_wd,
                R.drawable.part5_open_w_close_d,
                R.drawable.part5_open_d_close_w,
                R.drawable.part5_open_wd
        };
        int[] rihgtBackResCar = new int[]{
                R.drawable.part6_close_dw,
                R.drawable.part6_open_w_close_d,
                R.drawable.part6_open_d_close_w,
                R.drawable.part6_open_dw
        };
        int[] leftBackResCar = new int[]{
                R.drawable.part7_close_dw,
                R.drawable.part7_open_w_close_d,
                R.drawable.part7_open_d_close_w,
                R.drawable.part7_open_dw
        };
        // An anonymous ArrayList subclass with an initializer block, so the list index i matches
        // panel i.
        List<int[]> lists = new ArrayList<int[]>() {
            {
                add(rihgtFrontResCar);
                add(leftFrontResCar);
                add(rihgtBackResCar);
                add(leftBackResCar);
            }
        };
        int[] drawables = new int[4];
        for (int i = 0 ; i < 4 ; i++) {
            int[] eachInts = lists.get(i);
            int drawable = eachInts[0];
            if (!_windows[i] && !_doors[i]) {//窗：关 门：关
                drawable = eachInts[0];
            } else if (_windows[i] && !_doors[i]) {//窗：开 门：关
                drawable = eachInts[1];
            } else if (!_windows[i] && _doors[i]) {//窗：关 门：开
                drawable = eachInts[2];
            } else {//窗：开 门：开
                drawable = eachInts[3];
            }
            drawables[i] = drawable;
        }
        return drawables;
    }
    /**
     * Only the first two panels depend on the flags, so the input arrays need just 2 elements.
     * Slots 2 and 3 always get the fixed closed images, whatever the input.
     */
    int[] getDefaultWindowAndDoorDrawable_trunk(boolean _windows[],boolean _doors[]) {
        int[] rihgtFrontResCar = new int[]{
                R.drawable.part4_close_wd_t,
                R.drawable.part4_open_w_close_d_t,
                R.drawable.part4_open_d_close_w_t,
                R.drawable.part4_open_wd_t
        };
        int[] leftFrontResCar = new int[]{
                R.drawable.part5_close_wd_t,
                R.drawable.part5_open_w_close_d_t,
                R.drawable.part5_open_d_close_w_t,
                R.drawable.part5_open_wd_t
        };
        List<int[]> lists = new ArrayList<int[]>() {
            {
                add(rihgtFrontResCar);
                add(leftFrontResCar);
            }
        };
        int[] drawables = new int[4];
        for (int i = 0 ; i < 2 ; i++) {
            int[] eachInts = lists.get(i);
            int drawable = eachInts[0];
            if (!_windows[i] && !_doors[i]) {//窗：关 门：关
                drawable = eachInts[0];
            } else if (_windows[i] && !_doors[i]) {//窗：开 门：关
                drawable = eachInts[1];
            } else if (!_windows[i] && _doors[i]) {//窗：关 门：开
                drawable = eachInts[2];
            } else {//窗：开 门：开
                drawable = eachInts[3];
            }
            drawables[i] = drawable;
        }
        drawables[2] = R.drawable.part6_close_dw_t;//后门关闭图标只有一个
        drawables[3] = R.drawable.part7_close_dw_t;
        return drawables;
    }
    /**
     * States "8" and "13" together choose one of four top images. The initial value is overwritten
     * in every branch.
     */
    int getTopViewDefaultDrawable_car(CarStateParser carStateParser) {
        int resId = R.drawable.part2_open ;
        boolean elect = carStateParser.isOpen("8");
        boolean water = carStateParser.isOpen("13");
        if(elect) {
            if(water) {
                resId =R.drawable.part2_open_aircon;
            } else {
                resId = R.drawable.part2_open;
            }
        } else{
            if(water) {
                resId = R.drawable.part2_close_aircon;
            } else {
                resId =R.drawable.part2_close;
            }
        }
        return resId;
    }

    /**
     * The truck top view depends only on state "2", the same code the front view reads as its up
     * flag.
     */
    int getTopViewDefaultDrawable_trunk(CarStateParser carStateParser) {
        int resId = R.drawable.part2_close_t;
        boolean open = carStateParser.isOpen("2");
        if(open) {
            resId = R.drawable.part2_elec;
        } else{
            resId = R.drawable.part2_close_t;
        }
        return resId;
    }

    /**
     * With both states "0" and "10" closed, part3_close is kept. When either is open, the inner
     * branches cover all three open combinations.
     */
    int getBackViewDefaultDrawable_car(CarStateParser carStateParser) {
        boolean engine = carStateParser.isOpen("10");
        boolean door = carStateParser.isOpen("0");
        int resId = R.drawable.part3_close;
        if(door || engine ) {
            if(door == false && engine) {//关后盖，开引擎
                resId = R.drawable.part3_open;
            } else if(door && engine == false) {//开后盖，关引擎
                resId =R.drawable.part3_close_start;
            } else if(door && engine) {//开后盖，开引擎
                resId = R.drawable.part3_open_start;
            }
        }
        return resId;
    }

    /**
     * Only state "0" matters for the truck back view, choosing between two images.
     */
    int getBackViewDefaultDrawable_trunk(CarStateParser carStateParser) {
        boolean door = carStateParser.isOpen("0");
        int resId = R.drawable.part3_close_t;
        if(door) {
            resId = R.drawable.part3_close_start_t;
        } else {
            resId = R.drawable.part3_close_t;
        }
        return resId;
    }
}
