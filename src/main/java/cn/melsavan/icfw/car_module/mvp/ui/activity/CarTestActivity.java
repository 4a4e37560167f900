/*
 * Draws a layered car picture whose doors, windows and switch parts can be toggled, for three
 * styles at eight view angles. The three init methods fill maps with one ViewState per style and
 * angle. refreshCarView builds a whole LayerDrawable off the main thread from the current style,
 * angle and posState. Taps go through refreshView and changeState, which flip one posState entry
 * and then patch only that layer of the drawable on screen. The buildSeq/shownSeq pair decides
 * whether that patch is allowed or a full rebuild is needed, and initData must run before the
 * first build because builds read maps.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.dagger.component.DaggerCarTestComponent;
import cn.melsavan.icfw.car_module.dagger.module.CarTestModule;
import cn.melsavan.icfw.car_module.mvp.contract.CarTestContract;
import cn.melsavan.icfw.car_module.mvp.presenter.CarTestPresenter;
import cn.melsavan.icfw.car_module.mvp.ui.view.CarControl.ViewState.ViewState;

import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.imageloader.ImageLoader;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class CarTestActivity extends LmkjBaseActivity<CarTestPresenter> implements CarTestContract.View {
    @Inject
    ImageLoader             mImageLoader;//图片管理器
    ImageView               mLayerDrableView;
    /**
     * One state per function id 0..8. Ids 0-3 hold door/window bit flags (1 door, 2 window, so
     * 0..3); ids 4-8 hold a 0/1 switch value.
     */
    int[]                   posState     = new int[9];
    /**
     * Keyed by style 0, 1 or 2 (initCarState, intTrunkState, initSuvState). Each value is an
     * 8-slot array indexed by view angle.
     */
    Map<Integer, ViewState[]> maps       = new HashMap<>();
    /**
     * Only ever used as viewStateIndex % 8; turnLeft lets it grow, and turnRight wraps it from -1
     * back to 7.
     */
    int                     viewStateIndex = 0;//车辆样式角度

    /**
     * Incremented by changeType and read as typeIndex % 3, so it cycles through the three maps
     * keys, e.g. 4 selects key 1.
     */
    int typeIndex = 0;

    /**
     * buildSeq counts requested builds; shownSeq is the build currently set on the ImageView.
     */
    int buildSeq = 0;
    /**
     * When it equals buildSeq, no newer build is pending, so the shown drawable matches the
     * current style and angle and can be patched layer by layer.
     */
    int shownSeq = 0;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the component with the app component and a module bound to this view, then
        // injects the presenter and mImageLoader.
        DaggerCarTestComponent.builder().appComponent(appComponent).carTestModule(new CarTestModule(this)).build().inject(this);
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {

        mLayerDrableView = (ImageView) findViewById(R.id.layer);
        // All fifteen control views share this listener; refreshView tells them apart by view id.
        View.OnClickListener listener=view -> refreshView(view);
        findViewById(R.id.light_text).setOnClickListener(listener);
        findViewById(R.id.top_text).setOnClickListener(listener);
        findViewById(R.id.back_text).setOnClickListener(listener);
        findViewById(R.id.left_front_text).setOnClickListener(listener);
        findViewById(R.id.left_back_text).setOnClickListener(listener);
        findViewById(R.id.right_front_text).setOnClickListener(listener);
        findViewById(R.id.right_back_text).setOnClickListener(listener);
        findViewById(R.id.front_text).setOnClickListener(listener);
        findViewById(R.id.left_front_window_text).setOnClickListener(listener);
        findViewById(R.id.right_front_window_text).setOnClickListener(listener);
        findViewById(R.id.left_back_window_text).setOnClickListener(listener);
        findViewById(R.id.right_back_window_text).setOnClickListener(listener);
        findViewById(R.id.turnLeft).setOnClickListener(listener);
        findViewById(R.id.turnRight).setOnClickListener(listener);
        findViewById(R.id.changeType).setOnClickListener(listener);

        // Must come before refreshCarView, which calls maps.get(type) and would have no array to
        // index if maps were empty.
        initData();
        refreshCarView();

    }


    void initData() {
        initCarState();
        intTrunkState();
        initSuvState();
    }

    void refreshCarView() {
        // Style, angle and sequence are captured on the main thread, so the background build uses
        // the values at request time even if taps change the fields meanwhile; e.g. typeIndex 4
        // and viewStateIndex 9 give type 1 and angle 1.
        final int seq = ++buildSeq;
        final int type = typeIndex % 3;
        final int angle = viewStateIndex % 8;
        Observable.create(emitter -> {
            // Angles 1, 2, 3, 5, 6 and 7 hold ViewStates that only have a background and a
            // one-entry z-order, so most function ids are skipped for them.
            ViewState viewState = maps.get(type)[angle];
            Drawable[] layers = new Drawable[viewState.getLayers()];
            for (int functionId = 0; functionId < posState.length; functionId++) {
                // The ViewState maps each function id to a layer slot, or to -1 when that part has
                // no layer at this angle.
                int index = viewState.getZOrderByFunctionId(functionId);
                if (index == -1) continue;
                int resid = -1;
                // 0-3 为车门/车窗，其余为开关类部件
                if (functionId == 0
                        || functionId == 1
                        || functionId == 2
                        || functionId == 3) {
                    // For doors and windows the posState value 0..3 picks from the four-entry
                    // rows, ordered closed, door open, window open, both open.
                    resid = viewState.getWindowAndDoorRes(functionId, (posState[functionId]));
                } else {
                    resid = viewState.getSwitchRes(functionId, (posState[functionId]));
                }
                // A -1 or 0 resource means no artwork for this state, and the slot is left null.
                if (resid == -1 || resid == 0) continue;
                layers[index] = getResources().getDrawable(resid);
            }
            LayerDrawable drawable = new LayerDrawable(layers);
            // The id is set equal to the slot index so that setDrawableByLayerId(zOrder, ...) in
            // the patch methods addresses the same slot this build filled.
            for (int i = 0; i < layers.length; i++) {
                drawable.setId(i, i);
            }
            // Emits one drawable and completes. The build runs on the io scheduler and the result
            // arrives on the main thread, the only thread allowed to touch the ImageView.
            emitter.onNext(drawable);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // Drops stale results: if taps asked for builds 1 and 2, result 1 arrives
                    // while buildSeq is 2 and is ignored, and only build 2 is shown, setting
                    // shownSeq to 2.
                    if (seq != buildSeq) return;
                    shownSeq = seq;
                    mLayerDrableView.setImageDrawable((LayerDrawable) o);
                });
    }

    /**
     * suv
     */
    void initSuvState() {
        // Only angle slots 0 and 4 get full part tables; the loop at the end fills the other six
        // with background-only states.
        ViewState[] states = new ViewState[8];
        maps.put(2, states);
        ViewState fiv = new ViewState(0);
        states[0] = fiv;
        fiv.setWindowRes(new int[][]{{R.drawable.suv_45degrees_leftfrontdoor_close_leftfrontwindow_close,//门、窗 关闭
                R.drawable.suv_45degrees_leftfrontdoor_open_leftfrontwindow_close,//窗关 门
                R.drawable.suv_45degrees_leftfrontdoor_close_leftfrontwindow_open,//门关 窗开
                R.drawable.suv_45degrees_leftfrontdoor_open_leftfrontwindow_open//门 窗 都开

        },
                {R.drawable.suv_45degrees_rightfrontdoor_close_rightfrontwindow_close,
                        R.drawable.suv_45degrees_rightfrontdoor_open_rightfrontwindow_close,
                        R.drawable.suv_45degrees_rightfrontdoor_close_rightfrontwindow_open,
                        R.drawable.suv_45degrees_rightfrontdoor_open_rightfrontwindow_open},
                {R.drawable.suv_45degrees_leftbackdoor_close_leftbackwindow_close,
                        R.drawable.suv_45degrees_leftbackdoor_open_leftbackwindow_close,
                        R.drawable.suv_45degrees_leftbackdoor_close_leftbackwindow_open,
                        R.drawable.suv_45degrees_leftbackdoor_open_leftbackwindow_open
                },
                {R.drawable.suv_45degrees_rightbackdoor_close_rightbackwindow_close,
                        R.drawable.suv_45degrees_rightbackdoor_open_rightbackwindow_close,
                        R.drawable.suv_45degrees_rightbackdoor_close_rightbackwindow_open,
                        R.drawable.suv_45degrees_rightbackdoor_open_rightbackwindow_open
                }
        });
        // Z-order table for the nine function ids at angle 0; getZOrderByFunctionId reads it when
        // layers are built or patched.
        fiv.setZorder(new int[]{4,
                3,
                1,
                5,
                6,
                2,
                0,
                7,
                8,});
        // Two-entry switch tables are listed closed/off first and open/on second, matching the 0/1
        // values changeSwitchState toggles.
        fiv.setSunroofRes(new int[]{R.drawable.suv_45degrees_sunroof_close,
                R.drawable.suv_45degrees_sunroof_open});

        fiv.setTrunkRes(new int[]{R.drawable.suv_45degree_back_trunk_close,
                R.drawable.suv_45degree_back_trunk_open});
        fiv.setCoverRes(new int[]{R.drawable.suv_45degrees_cover_close,
                R.drawable.suv_45degrees_cover_open});
        fiv.setLightRes(new int[]{R.drawable.suv_45degrees_lights_off,
                R.drawable.suv_45degrees_lights_on});
        fiv.setBackgroundRes(R.drawable.suv_45degrees_frame);


        ViewState sfv = new ViewState(4);
        sfv.setWindowRes(new int[][]{{R.drawable.suv_225degrees_leftfrontdoor_close_leftfrontwindow_close,//门、窗 关闭
                R.drawable.suv_225degrees_leftfrontdoor_open_leftfrontwindow_close,//窗关 门
                R.drawable.suv_225degrees_leftfrontdoor_close_leftfrontwindow_open,//门关 窗
                R.drawable.suv_225degrees_leftfrontdoor_open_leftfrontwindow_open//门 窗 都开

        },
                {R.drawable.suv_225degrees_rightfrontdoor_close_rightfrontwindow_close,
                        R.drawable.suv_225degrees_rightfrontdoor_open_rightfrontwindow_close,
                        R.drawable.suv_225degrees_rightfrontdoor_close_rightfrontwindow_open,
                        R.drawable.suv_225degrees_rightfrontdoor_open_rightfrontwindow_open},
                {R.drawable.suv_225degrees_leftbackdoor_close_leftbackwindow_close,
                        R.drawable.suv_225degrees_leftbackdoor_open_leftbackwindow_close,
                        R.drawable.suv_225degrees_leftbackdoor_close_leftbackwindow_open,
                        R.drawable.suv_225degrees_leftbackdoor_open_leftbackwindow_open
                },
                {R.drawable.suv_225degrees_rightbackdoor_close_rightbackwindow_close,
                        R.drawable.suv_225degrees_rightbackdoor_open_rightbackwindow_close,
                        R.drawable.suv_225degrees_rightbackdoor_close_rightbackwindow_open,
                        R.drawable.suv_225degrees_rightbackdoor_open_rightbackwindow_open
                }
        });

        sfv.setZorder(new int[]{8,
                0,
                2,
                5,
                6,
                1,
                3,
                4});
        sfv.setSunroofRes(new int[]{R.drawable.suv_225degrees_sunroof_close,
                R.drawable.transparent});

        sfv.setTrunkRes(new int[]{R.drawable.suv_225degrees_back_trunk_close,
                R.drawable.suv_225degrees_back_trunk_open});
        sfv.setCoverRes(new int[]{R.drawable.suv_225degrees_cover_close,
                R.drawable.suv_225degrees_cover_open});
        // This state has no light table, unlike angle 0.
        sfv.setBackgroundRes(R.drawable.suv_225degrees_frame);
        states[4] = sfv;

        // These two arrays are parallel: types[i] is the angle index drawn with backgrounds[i]. For
        // example, index 7 uses suv_0degrees.
        int[] types = new int[]{1, 2, 3, 5, 6, 7};
        int[] backgrounds = new int[]{R.drawable.suv_90degrees, R.drawable.suv_135degrees, R.drawable.suv_180degrees, R.drawable.suv_270degrees, R.drawable.suv_315degrees, R.drawable.suv_0degrees};
        for (int i = 0; i < types.length; i++) {
            int idx = types[i];
            ViewState s = new ViewState(idx);
            s.setZorder(new int[]{5});
            s.setBackgroundRes(backgrounds[i]);
            states[idx] = s;
        }
    }

    /**
     * 轿车
     */
    void initCarState() {
        // Same layout as initSuvState but under key 0: full tables at angles 0 and 4,
        // background-only states elsewhere.
        ViewState[] states = new ViewState[8];
        maps.put(0, states);
        ViewState fiv = new ViewState(0);
        states[0] = fiv;
        fiv.setWindowRes(new int[][]{{R.drawable.car_left_front_close,//门、窗 关闭
                R.drawable.car_left_front_open,//窗关 门
                R.drawable.car_left_front_window_close,//门关 窗开
                R.drawable.car_left_front_window_open//门 窗 都开

        },
                {R.drawable.car_right_front_close,
                        R.drawable.car_right_front_open,
                        R.drawable.car_right_front_window_close,
                        R.drawable.car_right_front_window_open},
                {R.drawable.car_left_rear_closed,
                        R.drawable.car_left_rear_open,
                        R.drawable.car_left_rear_window_close,
                        R.drawable.car_left_rear_window_open
                },
                {R.drawable.car_right_rear_close,
                        R.drawable.car_right_rear_open,
                        R.drawable.car_right_rear_window_close,
                        R.drawable.car_right_rear_window_open
                }
        });

        fiv.setZorder(new int[]{4,
                3,
                1,
                5,
                6,
                2,
                0,
                7,
                8,});
        fiv.setSunroofRes(new int[]{R.drawable.car_sunroof_close,
                R.drawable.car_sunroof_open});

        fiv.setTrunkRes(new int[]{R.drawable.car_trunk_close,
                R.drawable.car_trunk_open});
        fiv.setCoverRes(new int[]{R.drawable.car_front_cover_close,
                R.drawable.car_front_cover_open});
        fiv.setLightRes(new int[]{R.drawable.car_lights_off,
                R.drawable.car_lights_on});
        fiv.setBackgroundRes(R.drawable.car_front_frame_45degrees);


        ViewState sfv = new ViewState(4);
        sfv.setWindowRes(new int[][]{{R.drawable.car_back_left_front_close,//门、窗 关闭
                R.drawable.car_back_left_front_open,//窗关 门
                R.drawable.car_back_left_front_window_close,//门关 窗
                R.drawable.car_back_left_front_window_open//门 窗 都开

        },
                {R.drawable.car_back_right_front_close,
                        R.drawable.car_back_right_front_open,
                        R.drawable.car_back_right_front_window_close,
                        R.drawable.car_back_right_front_window_open},
                {R.drawable.car_back_left_rear_close,
                        R.drawable.car_back_left_rear_open,
                        R.drawable.car_back_left_rear_window_close,
                        R.drawable.car_back_left_rear_window_open
                },
                {R.drawable.car_back_right_rear_close,
                        R.drawable.car_back_right_rear_open,
                        R.drawable.car_back_right_rear_window_close,
                        R.drawable.car_back_right_rear_window_open
                }
        });
        // Eight entries for the angle-4 view, against nine at angle 0.
        sfv.setZorder(new int[]{8,
                0,
                2,
                5,
                6,
                1,
                3,
                4});
        sfv.setBackgroundRes(R.drawable.car_back_frame_45degrees);
        sfv.setSunroofRes(new int[]{R.drawable.car_back_sunroof_close,
                R.drawable.car_back_sunroof_open});

        sfv.setTrunkRes(new int[]{R.drawable.car_back_trunk_close,
                R.drawable.car_back_trunk_open});
        sfv.setCoverRes(new int[]{R.drawable.car_back_front_cover_close,
                R.drawable.car_back_front_cover_open});
        states[4] = sfv;

        // Parallel arrays as in initSuvState; here index 7 uses car_0degrees.
        int[] types = new int[]{1, 2, 3, 5, 6, 7};
        int[] backgrounds = new int[]{R.drawable.car_90degrees, R.drawable.car_135degrees, R.drawable.car_180degrees, R.drawable.car_270degrees, R.drawable.car_315degrees, R.drawable.car_0degrees};
        for (int i = 0; i < types.length; i++) {
            int idx = types[i];
            ViewState s = new ViewState(idx);
            s.setZorder(new int[]{5});
            s.setBackgroundRes(backgrounds[i]);
            states[idx] = s;
        }
    }


    /**
     * 货车
     */
    void intTrunkState() {
        ViewState[] states = new ViewState[8];
        // Stored under key 1, so it is shown when typeIndex % 3 == 1.
        maps.put(1, states);
        ViewState fiv = new ViewState(0);
        states[0] = fiv;
        fiv.setWindowRes(new int[][]{{
                R.drawable.truck_45degrees_leftfrontdoor_close_leftfrontwindow_close,//门、窗 关闭
                R.drawable.truck_45degrees_leftfrontdoor_open_leftfrontwindow_close,//窗关 门
                R.drawable.truck_45degrees_leftfrontdoor_close_leftfrontwindow_open,//门关 窗
                R.drawable.truck_45degrees_leftfrontdoor_open_leftfrontwindow_open//门 窗 都开

        },
                {       R.drawable.truck_45degrees_rightfrontdoor_close_rightfrontwindow_close,
                        R.drawable.truck_45degrees_rightfrontdoor_open_rightfrontwindow_close,
                        R.drawable.truck_45degrees_rightfrontdoor_close_rightfrontwindow_open,
                        R.drawable.truck_45degrees_rightfrontdoor_open_rightfrontwindow_open},
                {                                                            -1,
                                                                             -1,
                                                                             -1,
                                                                             -1
                },
                {                                                           -1,
                                                                            -1,
                                                                            -1,
                                                                            -1
                }
        });

        // Only five z-order entries at angle 0, against nine for the other styles.
        fiv.setZorder(new int[]{1,
                5,
                0,
                7,
                8,});
        fiv.setCoverRes(new int[]{R.drawable.truck_45degrees_cover_close,
                R.drawable.truck_45degrees_cover_open});
        fiv.setLightRes(new int[]{R.drawable.truck_45degrees_lights_off,
                R.drawable.truck_45degrees_lights_on});
        fiv.setBackgroundRes(R.drawable.truck_45degrees_frame);


        ViewState sfv = new ViewState(4);
        // At angle 4 only function id 1 has door/window artwork; the other rows are -1.
        sfv.setWindowRes(new int[][]{{-1, -1, -1, -1,},
                {R.drawable.truck_225degrees_rightfrontdoor_close_rightfrontwindow_close,
                        R.drawable.truck_225degrees_rightfrontdoor_open_rightfrontwindow_close,
                        R.drawable.truck_225degrees_rightfrontdoor_close_rightfrontwindow_open,
                        R.drawable.truck_225degrees_rightfrontdoor_open_rightfrontwindow_open},
                {-1, -1, -1, -1,},
                {-1, -1, -1, -1}
        });
        sfv.setZorder(new int[]{8,
                5,
                1,
        });
        sfv.setBackgroundRes(R.drawable.truck_225degrees_frame);
        // A closed cover at this angle is drawn with a transparent drawable.
        sfv.setCoverRes(new int[]{R.drawable.transparent,
                R.drawable.truck_225degrees_cover_open});
        states[4] = sfv;

        // Same background-only fill for angles 1, 2, 3, 5, 6 and 7 as the other styles, using the
        // truck drawables.
        int[] types = new int[]{1, 2, 3, 5, 6, 7};
        int[] backgrounds = new int[]{R.drawable.truck_90degrees, R.drawable.truck_135degrees, R.drawable.truck_180degrees, R.drawable.truck_270degrees, R.drawable.truck_315degrees, R.drawable.truck_0degrees};
        for (int i = 0; i < types.length; i++) {
            int idx = types[i];
            ViewState s = new ViewState(idx);
            s.setZorder(new int[]{5});
            s.setBackgroundRes(backgrounds[i]);
            states[idx] = s;
        }
    }


    void refreshView(View v) {
        // Maps each control to a function id: doors and windows use ids 0-3 with position 1 for
        // the door bit and 2 for the window bit; lights 7, top 6, back 4 and front 8 are switches.
        switch (v.getId()) {
            case R.id.light_text://灯
                changeState(7, 0);
                break;
            case R.id.top_text://顶
                changeState(6, 0);
                break;
            case R.id.back_text: //后盖
                changeState(4, 0);
                break;
            case R.id.left_front_text://左前门
                changeState(0, 1);

                break;
            case R.id.left_back_text://左后门
                changeState(2, 1);
                break;
            case R.id.right_front_text://右前门
                changeState(1, 1);
                break;
            case R.id.right_back_text://右后门
                changeState(3, 1);
                break;
            case R.id.front_text://前尾盖
                changeState(8, 0);
                break;
            case R.id.left_front_window_text: //左前窗
                changeState(0, 2);
                break;
            case R.id.right_front_window_text: //右前窗
                changeState(1, 2);
                break;
            case R.id.left_back_window_text: //左后窗
                changeState(2, 2);
                break;
            case R.id.right_back_window_text://右后窗
                changeState(3, 2);
                break;
            case R.id.turnLeft://右角度变换
                // No wrap is needed here because every read takes viewStateIndex % 8.
                viewStateIndex++;
                refreshCarView();
                break;
            case R.id.turnRight://左角度变换
                viewStateIndex--;
                // Wraps so the index stays in 0..7; from 0 one tap gives 7.
                if (viewStateIndex < 0) viewStateIndex = 7;
                refreshCarView();
                break;
            case R.id.changeType:
                // A change of style or angle replaces every layer, so it always triggers a full
                // rebuild instead of a single-layer patch.
                typeIndex++;
                refreshCarView();
                break;

        }
    }

    void changeState(int functionId, int position) {
        // Ids 0-3 keep door and window bits, so position is used there; switch ids ignore the
        // position argument, which refreshView passes as 0.
        if (functionId == 0
                || functionId == 1
                || functionId == 2
                || functionId == 3) {
            // State is updated before the drawable, so both the patch and any fallback rebuild
            // read the new value.
            changeWindowAndDoorState(functionId, position);
            changeWindowDrawable(functionId);
        } else {
            changeSwitchState(functionId);
            changeSwitchDrawble(functionId);
        }

    }

    void changeSwitchState(int functionId) {
        // Flips 0 to 1 and 1 to 0; any other value would become 1.
        posState[functionId] = posState[functionId] == 1 ? 0 : 1;
    }

    /**
     * 修改车门、车窗状态
     *
     * @param functionId 修改的功能
     * @param position   1门，2窗
     */
    void changeWindowAndDoorState(int functionId, int position) {
        // Toggles one bit and leaves the other: from 0, a door tap (1) gives 1, a window tap (2)
        // gives 3, and another door tap gives 3 & ~1 = 2.
        if ((posState[functionId] & position) > 0) {
            // The short cast keeps the value, since door/window states stay within 0..3.
            posState[functionId] = (short) (posState[functionId] & (~position));//在该图层上 减去 位图
        } else {
            posState[functionId] = (posState[functionId] | position);//在该图层上 加上位图
        }
    }

    /**
     * 修改车门、车窗Drawable
     *
     * @param functionId 修改的功能
     */
    void changeWindowDrawable(int functionId) {
        // While a newer build is pending, the shown drawable belongs to an older style or angle,
        // so its slots may not match this ViewState. A rebuild reads the already-updated posState
        // and also makes the pending result stale.
        if (shownSeq != buildSeq) { refreshCarView(); return; }
        ViewState viewState = maps.get(typeIndex % 3)[viewStateIndex % 8];
        int res = viewState.getWindowAndDoorRes(functionId, posState[functionId]);
        // With no artwork for this state the current layer stays as it is.
        if (res == -1 || res == 0) return;
        ((LayerDrawable) mLayerDrableView.getDrawable()).setDrawableByLayerId(viewState.getZOrderByFunctionId(functionId), getResources().getDrawable(res));
        // Redraws the view after one layer of its drawable was swapped in place.
        mLayerDrableView.invalidate();
    }

    /**
     * 修改开关类部件Drawable
     *
     * @param functionId 修改的功能
     */
    void changeSwitchDrawble(int functionId) {
        // Same rule as in changeWindowDrawable: patch only when the shown build is the latest,
        // otherwise rebuild.
        if (shownSeq != buildSeq) { refreshCarView(); return; }
        ViewState viewState = maps.get(typeIndex % 3)[viewStateIndex % 8];
        int res = viewState.getSwitchRes(functionId, posState[functionId]);
        // Skips states with no switch artwork; for instance, the truck has no sunroof table at
        // angle 0.
        if (res == -1 || res == 0) return;
        ((LayerDrawable) mLayerDrableView.getDrawable()).setDrawableByLayerId(viewState.getZOrderByFunctionId(functionId), getResources().getDrawable(res));
        mLayerDrableView.invalidate();
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // The base activity inflates this layout, which holds the layer ImageView and the control
        // views bound in initActivity.
        return R.layout.activity_car_test;
    }

    @Override
    protected int backButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    protected String titleName() {
        return null;
    }
}
