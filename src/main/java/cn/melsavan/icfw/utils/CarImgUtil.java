/*
 * Draws a vehicle picture built from ImageViews keyed "0" to "8", driven by a list of
 * CarControlStateData entries. updateVehicleImg works locally: it folds the list into open/closed
 * flags, then picks a bundled drawable for each view according to the car or truck category.
 * updateVehicleImgFromHttp first asks the CarControlDataRepository for server-chosen part images.
 * On success it loads those paths through getCarPathMap and loadImage; when the request fails or
 * returns another result code, it falls back to updateVehicleImg. Both paths share the singleton's
 * repository and the Glide RequestOptions used for view "2".
 */
package cn.melsavan.icfw.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.base.BaseDataSource;
import cn.melsavan.icfw.car.carControl.dataSource.CarControlDataRepository;
import cn.melsavan.icfw.constant.Common;
import cn.melsavan.icfw.domain.CarControlStateData;
import cn.melsavan.icfw.domain.CarShowData;
import cn.melsavan.icfw.domain.response.QueryCarShowResponse;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.LMImageLoader;

public class CarImgUtil {
    public static String TAG = CarImgUtil.class.getSimpleName();
    /**
     * Category codes compared with the category argument of both update methods;
     * updateVehicleImgFromHttp also sends the same number to the repository as a string ("0" or
     * "1").
     */
    public static int CATEGORY_CAR = 0;
    public static int CATEGORY_TRUCK = 1;

    /**
     * Created lazily on the first getInstance call and reused afterwards, so the repository and
     * options fields are shared by every caller.
     */
    private static CarImgUtil INSTANCE;

    /**
     * Public and reassignable; updateVehicleImgFromHttp fetches the repository again if this has
     * been set to null.
     */
    public  CarControlDataRepository repository = CarControlDataRepository.getInstance();


    /**
     * Shared by every load of view "2" in both update methods: disk-cache the decoded resource and
     * prefer 32-bit ARGB decoding.
     */
    RequestOptions options = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .format(DecodeFormat.PREFER_ARGB_8888);

    public static CarImgUtil getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CarImgUtil();
        }
        return INSTANCE;
    }

    private CarImgUtil() {
    }

    /**
     * The map must hold a view under each key the chosen branch touches ("0" to "6" for a known
     * category, "7" and "8" when those types appear), because each get result is used without a
     * null check. Flags start false, so a part with no matching entry is drawn closed.
     */
    public void updateVehicleImg(Context mContext, int category, List<CarControlStateData> carControlStateDatas, final Map<String, ImageView> imageViews) {

        boolean isRightFirstDoorOpen = false;
        boolean isRightSecondDoorOpen = false;
        boolean isLeftFirstDoorOpen = false;
        boolean isLeftSecondDoorOpen = false;
        boolean isRightFirstWindowOpen = false;
        boolean isRightSecondWindowOpen = false;
        boolean isLeftFirstWindowOpen = false;
        boolean isLeftSecondWindowOpen = false;
        boolean isFlashingOpen = false;
        boolean isEngineOpen = false;
        boolean isSkylightOpen = false;
        boolean isTrunkOpen = false;
        boolean isEnginCoverOpen = false;
        boolean isAirConditionOpen = false;
        boolean isOilOpen = false;

        // With a null list no flags change and views "7" and "8" are left untouched, so a known
        // category is drawn fully closed.
        if (carControlStateDatas != null) {
            // Each entry's type must be non-null, since equals is called on it. The type strings
            // differ, so one entry sets at most one flag. When several entries share a type and
            // slot, the last one in the list wins.
            for (CarControlStateData data : carControlStateDatas) {
                // View "7" is shown only for value "0" and hidden for any other value. Its
                // visibility is set immediately, before any drawable is chosen.
                if (data.getType().equals("11")) {
                    if (data.getValue().equals("0")) {
                        imageViews.get("7").setVisibility(View.VISIBLE);
                    } else {
                        imageViews.get("7").setVisibility(View.INVISIBLE);
                    }
                }
                // The opposite polarity to type "11": view "8" is shown only for value "1".
                if (data.getType().equals("16")) {
                    if (data.getValue().equals("1")) {
                        imageViews.get("8").setVisibility(View.VISIBLE);
                    } else {
                        imageViews.get("8").setVisibility(View.INVISIBLE);
                    }
                }

                // Types "17" and "13" count as open only on exactly "1". The door, window, "4",
                // "8", "0" and "10" blocks instead treat any value other than "0" as open. For
                // example, value "2" sets the flashing flag under type "4" but clears the
                // air-conditioning flag under type "13".
                if (data.getType().equals("17")) {
                    if (data.getValue().equals("1")) {
                        isEnginCoverOpen = true;
                    } else {
                        isEnginCoverOpen = false;
                    }
                }

                if (data.getType().equals("13")) {
                    if (data.getValue().equals("1")) {
                        isAirConditionOpen = true;
                    } else {
                        isAirConditionOpen = false;
                    }
                }

                // Type "2" (fuel supply) is read in reverse: value "1" clears the oil flag and
                // any other value sets it.
                if (data.getType().equals("2")) {
                    if (data.getValue().equals("1")) {
                        isOilOpen = false;
                    } else {
                        isOilOpen = true;
                    }
                }


                // Doors are matched on position "right"/"left" and id "1"/"2", and both getters
                // must be non-null here. Any other combination, such as position "rear", leaves
                // all four door flags unchanged.
                if (data.getType().equals("3")) {
                    if (data.getPosition().equals("right") && data.getId().equals("1")) {
                        if (data.getValue().equals("0")) {
                            isRightFirstDoorOpen = false;
                        } else {
                            isRightFirstDoorOpen = true;
                        }
                    } else if (data.getPosition().equals("right") && data.getId().equals("2")) {
                        if (data.getValue().equals("0")) {
                            isRightSecondDoorOpen = false;
                        } else {
                            isRightSecondDoorOpen = true;
                        }
                    } else if (data.getPosition().equals("left") && data.getId().equals("1")) {
                        if (data.getValue().equals("0")) {
                            isLeftFirstDoorOpen = false;
                        } else {
                            isLeftFirstDoorOpen = true;
                        }
                    } else if (data.getPosition().equals("left") && data.getId().equals("2")) {
                        if (data.getValue().equals("0")) {
                            isLeftSecondDoorOpen = false;
                        } else {
                            isLeftSecondDoorOpen = true;
                        }
                    }
                }
                // Windows use the same position/id scheme as doors. Each window flag is later
                // paired with its door flag to select a single drawable.
                if (data.getType().equals("9")) {
                    if (data.getPosition().equals("right") && data.getId().equals("1")) {
                        if (data.getValue().equals("0")) {
                            isRightFirstWindowOpen = false;
                        } else {
                            isRightFirstWindowOpen = true;
                        }
                    } else if (data.getPosition().equals("right") && data.getId().equals("2")) {
                        if (data.getValue().equals("0")) {
                            isRightSecondWindowOpen = false;
                        } else {
                            isRightSecondWindowOpen = true;
                        }
                    } else if (data.getPosition().equals("left") && data.getId().equals("1")) {
                        if (data.getValue().equals("0")) {
                            isLeftFirstWindowOpen = false;
                        } else {
                            isLeftFirstWindowOpen = true;
                        }
                    } else if (data.getPosition().equals("left") && data.getId().equals("2")) {
                        if (data.getValue().equals("0")) {
                            isLeftSecondWindowOpen = false;
                        } else {
                            isLeftSecondWindowOpen = true;
                        }
                    }
                }

                // Feeds only the choice of view "0".
                if (data.getType().equals("4")) {
                    if (data.getValue().equals("0")) {
                        isFlashingOpen = false;
                    } else {
                        isFlashingOpen = true;
                    }
                }

                // Used only for the car drawing; the truck branch never reads this flag.
                if (data.getType().equals("8")) {
                    if (data.getValue().equals("0")) {
                        isSkylightOpen = false;
                    } else {
                        isSkylightOpen = true;
                    }
                }
                // Affects view "2" for both categories.
                if (data.getType().equals("0")) {
                    if (data.getValue().equals("0")) {
                        isEngineOpen = false;
                    } else {
                        isEngineOpen = true;
                    }
                }
                // Only the car branch reads the trunk flag.
                if (data.getType().equals("10")) {
                    if (data.getValue().equals("0")) {
                        isTrunkOpen = false;
                    } else {
                        isTrunkOpen = true;
                    }
                }
            }
        }

        // Only 0 and 1 are drawn. Any other category leaves views "0" to "6" unchanged, and only
        // the visibility of "7" and "8" is applied.
        if (category == CATEGORY_CAR) {
            //轿车
            if (isFlashingOpen) {
                // Three flags give eight possible drawables for view "0". For example, type
                // "4"="1", type "2"="0" (oil flag set) and type "17"="1" resolve to
                // part1_open2_elec.
                if (isOilOpen) {
                    if (isEnginCoverOpen) {
                        imageViews.get("0").setBackground(mContext.getResources().getDrawable(R.drawable.part1_open2_elec));
                    } else {
                        imageViews.get("0").setBackground(mContext.getResources().getDrawable(R.drawable.part1_open_elec));
                    }
                } else {
                    if (isEnginCoverOpen) {
                        imageViews.get("0").setBackground(mContext.getResources().getDrawable(R.drawable.part1_open2));
                    } else {
                        imageViews.get("0").setBackground(mContext.getResources().getDrawable(R.drawable.part1_open));
                    }

                }
            } else {
                if (isOilOpen) {
                    if (isEnginCoverOpen) {
                        imageViews.get("0").setBackground(mContext.getResources().getDrawable(R.drawable.part1_close1_elec));
                    } else {
                        imageViews.get("0").setBackground(mContext.getResources().getDrawable(R.drawable.part1_close_elec));
                    }

                } else {
                    if (isEnginCoverOpen) {
                        imageViews.get("0").setBackground(mContext.getResources().getDrawable(R.drawable.part1_close1));
                    } else {
                        imageViews.get("0").setBackground(mContext.getResources().getDrawable(R.drawable.part1_close));
                    }


                }
            }

            // View "1" combines the skylight and air-conditioning flags. For example, a skylight
            // value of "0" with air conditioning "1" selects part2_close_aircon.
            if (isSkylightOpen) {
                if (isAirConditionOpen) {
                    imageViews.get("1").setBackground(mContext.getResources().getDrawable(R.drawable.part2_open_aircon));
                } else {
                    imageViews.get("1").setBackground(mContext.getResources().getDrawable(R.drawable.part2_open));
                }
            } else {
                if (isAirConditionOpen) {
                    imageViews.get("1").setBackground(mContext.getResources().getDrawable(R.drawable.part2_close_aircon));
                } else {
                    imageViews.get("1").setBackground(mContext.getResources().getDrawable(R.drawable.part2_close));
                }
            }


            // Unlike the other parts, view "2" goes through LMImageLoader with the shared Glide
            // options rather than setBackground. The four branches cover every engine/trunk
            // combination, so exactly one runs.
            if (!isEngineOpen && !isTrunkOpen) {
                LMImageLoader.loadImage(mContext, R.drawable.part3_close, options, imageViews.get("2"));
            } else if (!isEngineOpen && isTrunkOpen) {
                LMImageLoader.loadImage(mContext, R.drawable.part3_open, options, imageViews.get("2"));
            } else if (isEngineOpen && !isTrunkOpen) {
                LMImageLoader.loadImage(mContext, R.drawable.part3_close_start, options, imageViews.get("2"));
            } else if (isEngineOpen && isTrunkOpen) {
                LMImageLoader.loadImage(mContext, R.drawable.part3_open_start, options, imageViews.get("2"));
            }

            // View "3" pairs the right-side id "1" door with its window. For example, door "0"
            // with window "1" selects part4_open_w_close_d.
            if (!isRightFirstDoorOpen && !isRightFirstWindowOpen) {
                imageViews.get("3").setBackground(mContext.getResources().getDrawable(R.drawable.part4_close_wd));
            } else if (!isRightFirstDoorOpen && isRightFirstWindowOpen) {
                imageViews.get("3").setBackground(mContext.getResources().getDrawable(R.drawable.part4_open_w_close_d));
            } else if (isRightFirstDoorOpen && !isRightFirstWindowOpen) {
                imageViews.get("3").setBackground(mContext.getResources().getDrawable(R.drawable.part4_open_d_close_w));
            } else if (isRightFirstDoorOpen && isRightFirstWindowOpen) {
                imageViews.get("3").setBackground(mContext.getResources().getDrawable(R.drawable.part4_open_wd));
            }


            // View "4" is the left id "1" pair, built on the same four-way scheme.
            if (!isLeftFirstDoorOpen && !isLeftFirstWindowOpen) {
                imageViews.get("4").setBackground(mContext.getResources().getDrawable(R.drawable.part5_close_wd));
            } else if (!isLeftFirstDoorOpen && isLeftFirstWindowOpen) {
                imageViews.get("4").setBackground(mContext.getResources().getDrawable(R.drawable.part5_open_w_close_d));
            } else if (isLeftFirstDoorOpen && !isLeftFirstWindowOpen) {
                imageViews.get("4").setBackground(mContext.getResources().getDrawable(R.drawable.part5_open_d_close_w));
            } else if (isLeftFirstDoorOpen && isLeftFirstWindowOpen) {
                imageViews.get("4").setBackground(mContext.getResources().getDrawable(R.drawable.part5_open_wd));
            }


            // View "5" is the right id "2" pair.
            if (!isRightSecondDoorOpen && !isRightSecondWindowOpen) {
                imageViews.get("5").setBackground(mContext.getResources().getDrawable(R.drawable.part6_close_dw));
            } else if (!isRightSecondDoorOpen && isRightSecondWindowOpen) {
                imageViews.get("5").setBackground(mContext.getResources().getDrawable(R.drawable.part6_open_w_close_d));
            } else if (isRightSecondDoorOpen && !isRightSecondWindowOpen) {
                imageViews.get("5").setBackground(mContext.getResources().getDrawable(R.drawable.part6_open_d_close_w));
            } else if (isRightSecondDoorOpen && isRightSecondWindowOpen) {
                imageViews.get("5").setBackground(mContext.getResources().getDrawable(R.drawable.part6_open_dw));
            }


            // View "6" is the left id "2" pair.
            if (!isLeftSecondDoorOpen && !isLeftSecondWindowOpen) {
                imageViews.get("6").setBackground(mContext.getResources().getDrawable(R.drawable.part7_close_dw));
            } else if (!isLeftSecondDoorOpen && isLeftSecondWindowOpen) {
                imageViews.get("6").setBackground(mContext.getResources().getDrawable(R.drawable.part7_open_w_close_d));
            } else if (isLeftSecondDoorOpen && !isLeftSecondWindowOpen) {
                imageViews.get("6").setBackground(mContext.getResources().getDrawable(R.drawable.part7_open_d_close_w));
            } else if (isLeftSecondDoorOpen && isLeftSecondWindowOpen) {
                imageViews.get("6").setBackground(mContext.getResources().getDrawable(R.drawable.part7_open_dw));
            }
        } else if (category == CATEGORY_TRUCK) {
            //卡车
            if (isFlashingOpen) {
                // The truck's view "0" uses the air-conditioning flag where the car uses the oil
                // flag. For example, flashing on, air conditioning off and engine cover "1" select
                // part1_open_tg.
                if (isAirConditionOpen) {
                    if (isEnginCoverOpen) {
                        imageViews.get("0").setBackground(mContext.getResources().getDrawable(R.drawable.part1_open_tcg));
                    } else {
                        imageViews.get("0").setBackground(mContext.getResources().getDrawable(R.drawable.part1_open_tc));

                    }
                } else {
                    if (isEnginCoverOpen) {
                        imageViews.get("0").setBackground(mContext.getResources().getDrawable(R.drawable.part1_open_tg));
                    } else {
                        imageViews.get("0").setBackground(mContext.getResources().getDrawable(R.drawable.part1_open_t));
                    }

                }
            } else {
                if (isAirConditionOpen) {
                    if (isEnginCoverOpen) {
                        imageViews.get("0").setBackground(mContext.getResources().getDrawable(R.drawable.part1_open_cg));
                    } else {
                        imageViews.get("0").setBackground(mContext.getResources().getDrawable(R.drawable.part1_open_c));
                    }

                } else {
                    if (isEnginCoverOpen) {
                        imageViews.get("0").setBackground(mContext.getResources().getDrawable(R.drawable.part1_open_g));
                    } else {
                        imageViews.get("0").setBackground(mContext.getResources().getDrawable(R.drawable.part1_close_t));
                    }

                }
            }

            // On a truck, view "1" shows only the oil state, so the skylight and air-conditioning
            // flags have no effect here.
            if (isOilOpen) {
                imageViews.get("1").setBackground(mContext.getResources().getDrawable(R.drawable.part2_elec));
            } else {
                imageViews.get("1").setBackground(mContext.getResources().getDrawable(R.drawable.part2_close_t));
            }


            // The trunk flag is ignored for trucks; only the engine state picks view "2".
            if (!isEngineOpen) {
                LMImageLoader.loadImage(mContext, R.drawable.part3_close_t, options, imageViews.get("2"));
            } else if (isEngineOpen) {
                LMImageLoader.loadImage(mContext, R.drawable.part3_close_start_t, options, imageViews.get("2"));
            }

            if (!isRightFirstDoorOpen && !isRightFirstWindowOpen) {
                imageViews.get("3").setBackground(mContext.getResources().getDrawable(R.drawable.part4_close_wd_t));
            } else if (!isRightFirstDoorOpen && isRightFirstWindowOpen) {
                imageViews.get("3").setBackground(mContext.getResources().getDrawable(R.drawable.part4_open_w_close_d_t));
            } else if (isRightFirstDoorOpen && !isRightFirstWindowOpen) {
                imageViews.get("3").setBackground(mContext.getResources().getDrawable(R.drawable.part4_open_d_close_w_t));
            } else if (isRightFirstDoorOpen && isRightFirstWindowOpen) {
                imageViews.get("3").setBackground(mContext.getResources().getDrawable(R.drawable.part4_open_wd_t));
            }

            if (!isLeftFirstDoorOpen && !isLeftFirstWindowOpen) {
                imageViews.get("4").setBackground(mContext.getResources().getDrawable(R.drawable.part5_close_wd_t));
            } else if (!isLeftFirstDoorOpen && isLeftFirstWindowOpen) {
                imageViews.get("4").setBackground(mContext.getResources().getDrawable(R.drawable.part5_open_w_close_d_t));
            } else if (isLeftFirstDoorOpen && !isLeftFirstWindowOpen) {
                imageViews.get("4").setBackground(mContext.getResources().getDrawable(R.drawable.part5_open_d_close_w_t));
            } else if (isLeftFirstDoorOpen && isLeftFirstWindowOpen) {
                imageViews.get("4").setBackground(mContext.getResources().getDrawable(R.drawable.part5_open_wd_t));
            }


            // Second-row door and window flags are not read for trucks; views "5" and "6" always
            // get the closed truck drawables.
            imageViews.get("5").setBackground(mContext.getResources().getDrawable(R.drawable.part6_close_dw_t));
            imageViews.get("6").setBackground(mContext.getResources().getDrawable(R.drawable.part7_close_dw_t));

        }
    }

    /**
     * Drawing happens inside the repository callbacks, so the views change whenever the repository
     * invokes them, not before this method returns. The state list is sent with the request, and
     * the same list is also used for views "7"/"8" and for the local fallback.
     */
    public void updateVehicleImgFromHttp(final Context mContext, final int category, final List<CarControlStateData> carControlStateDatas, final Map<String, ImageView> imageViews) {


        if (repository == null) {
            repository = CarControlDataRepository.getInstance();
        }
        // The category is sent as its decimal string, for example "1" for a truck.
        repository.getCarShow(category + "", carControlStateDatas, new BaseDataSource.LoadDataCallback<QueryCarShowResponse>() {
            @Override
            public void onDataGetPre() {
                // Only trucks are primed here: each of the seven part views is handed its closed
                // truck drawable with an empty path before the response arrives. Car views keep
                // whatever they showed before.
                if (category == CATEGORY_TRUCK) {
                    loadImage("", R.drawable.part1_close_t, imageViews.get("0"));
                    loadImage("", R.drawable.part2_close_t, imageViews.get("1"));
                    loadImage("", R.drawable.part3_close_t, imageViews.get("2"));
                    loadImage("", R.drawable.part4_close_wd_t, imageViews.get("3"));
                    loadImage("", R.drawable.part5_close_wd_t, imageViews.get("4"));
                    loadImage("", R.drawable.part6_close_dw_t, imageViews.get("5"));
                    loadImage("", R.drawable.part7_close_dw_t, imageViews.get("6"));
                }
            }

            @Override
            public void onDataGetfailed(String errmessage) {
                // A failed request falls back to drawing entirely from the local state list.
                updateVehicleImg(mContext, category, carControlStateDatas, imageViews);
            }

            @Override
            public void onDataGetfinished() {

            }

            @Override
            public void onDataGetSuccess(QueryCarShowResponse response) {
                // The null check lets a response with no result code fall to the else branch
                // instead of failing on equals. Only "100" takes the server-image path.
                if (response.getResultCode() != null && response.getResultCode().equals("100")) {

                    // Views "7" and "8" follow the same rules as in updateVehicleImg, because the
                    // server paths cover only views "0" to "6".
                    if (carControlStateDatas != null && carControlStateDatas.size() > 0) {
                        for (CarControlStateData data : carControlStateDatas) {
                            if (data.getType().equals("11")) {
                                if (data.getValue().equals("0")) {
                                    imageViews.get("7").setVisibility(View.VISIBLE);
                                } else {
                                    imageViews.get("7").setVisibility(View.INVISIBLE);
                                }
                            }
                            if (data.getType().equals("16")) {
                                if (data.getValue().equals("1")) {
                                    imageViews.get("8").setVisibility(View.VISIBLE);
                                } else {
                                    imageViews.get("8").setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    }


                    // A null show list returns here with views "7"/"8" already updated, leaving
                    // views "0" to "6" as the pre-request step or an earlier draw left them.
                    if (response.getShows() == null) {
                        return;
                    }
                    List<CarShowData> shows = response.getShows();
                    // Turns the list into body → path lookups, so each part view below can fetch
                    // its own path by key.
                    Map<String, String> map = getCarPathMap(shows);

                    // Any category other than CATEGORY_CAR takes the truck branch here, whereas
                    // updateVehicleImg draws nothing for unknown categories.
                    if (category == CATEGORY_CAR) {
                        // map.get yields null for a body the server sent no usable path for. That
                        // null is passed on to loadImage together with the closed drawable for
                        // that part.
                        loadImage(map.get("0"), R.drawable.part1_close, imageViews.get("0"));
                        loadImage(map.get("1"), R.drawable.part2_close, imageViews.get("1"));
                        // View "2" is loaded from Common.DOWNLOAD_URL joined with the server path,
                        // using the shared options and no fallback drawable, matching how the
                        // local method loads this view.
                        LMImageLoader.loadImage(mContext, Common.DOWNLOAD_URL + map.get("2"), options, imageViews.get("2"));
                        loadImage(map.get("3"), R.drawable.part4_close_wd, imageViews.get("3"));
                        loadImage(map.get("4"), R.drawable.part5_close_wd, imageViews.get("4"));
                        loadImage(map.get("5"), R.drawable.part6_close_dw, imageViews.get("5"));
                        loadImage(map.get("6"), R.drawable.part7_close_dw, imageViews.get("6"));
                    } else {

                        loadImage(map.get("0"), R.drawable.part1_close_t, imageViews.get("0"));
                        loadImage(map.get("1"), R.drawable.part2_close_t, imageViews.get("1"));
                        LMImageLoader.loadImage(mContext, Common.DOWNLOAD_URL + map.get("2"), options, imageViews.get("2"));
                        loadImage(map.get("3"), R.drawable.part4_close_wd_t, imageViews.get("3"));
                        loadImage(map.get("4"), R.drawable.part5_close_wd_t, imageViews.get("4"));
                        loadImage(map.get("5"), R.drawable.part6_close_dw_t, imageViews.get("5"));
                        loadImage(map.get("6"), R.drawable.part7_close_dw_t, imageViews.get("6"));
                    }
                } else {
                    //其他错误码时按本地状态绘制
                    updateVehicleImg(mContext, category, carControlStateDatas, imageViews);
                }
            }
        });
    }

    /**
     * Keys are the show's body and values its path. For shows [{body "0", path "a.png"}, {body
     * "0", path ""}], the empty path is skipped and the result is {"0": "a.png"}. If two non-empty
     * paths share a body, the later one overwrites the earlier.
     */
    private Map<String, String> getCarPathMap(List<CarShowData> shows) {
        Map<String, String> map = new HashMap<>();
        for (CarShowData data : shows) {
            // TextUtils.isEmpty is true for both null and "", so neither kind of entry gets a key.
            if (!TextUtils.isEmpty(data.getPath())) {
                map.put(data.getBody(), data.getPath());
            }
        }

        return map;
    }

    /**
     * Every server and pre-request part load except view "2" goes through here. The drawable is
     * given to ImageLoaderUtils only as the argument of getCustomOptions, and the path is passed
     * through unchanged.
     */
    private void loadImage(String path, int drawable, ImageView imageView) {
        ImageLoaderUtils.getInstance().displayImage(path, imageView, ImageLoaderUtils.getInstance().getCustomOptions(drawable));
    }

}
