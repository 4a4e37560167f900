/*
 * Shows driving-recorder photos and videos as a paged list grouped under day headings, with a
 * header of four buttons that ask the presenter to capture front or back photos and videos.
 * initActivity wires the adapter's click, load-more and swipe-refresh callbacks, then starts the
 * first load through the presenter. The presenter answers through updateRecords or
 * loadMoreRecords, and both rebuild the injected mDataList from the list they receive. Tapping a
 * record opens the gallery for type "0" and the full-screen player for any other type. Deleting a
 * record goes through a confirm dialog before it reaches the presenter.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.GalleryActivity;
import cn.melsavan.icfw.car_module.dagger.component.DaggerCarDrivingRecordComponent;
import cn.melsavan.icfw.car_module.dagger.module.CarDrivingRecordModule;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.presenter.CarDrivingRecordPresenter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.DriveRecoderAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.DrivingRecoderItem;
import cn.melsavan.icfw.domain.response.DrivingRecordData;
import cn.melsavan.icfw.utils.DensityUtil;

import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.commonres.dialog.tdialog.TDialog;
import com.melsavan.frame.di.component.AppComponent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 行车记录仪
 */
@Route(path = "/car/CarDrivingRecordActivity")
public class CarDrivingRecordActivity extends LmkjBaseActivity<CarDrivingRecordPresenter> implements CarContract.CarDrivingRecordView {

    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * The adapter and its row list both come from the Dagger module. The item click handler reads
     * mDataList at the position the adapter reports, so the adapter has to render this same list.
     */
    @Inject
    DriveRecoderAdapter mAdapter;
    @Inject
    List<DrivingRecoderItem> mDataList;

    /**
     * Filled with the four header buttons, in the order of the ids array in getHeaderView.
     */
    List<ImageView> imageViews = new ArrayList<>();


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // The module receives this activity as its view. The presenter, adapter and list stay null
        // until inject runs, and initActivity dereferences all three.
        DaggerCarDrivingRecordComponent.builder()
                .appComponent(appComponent)
                .carDrivingRecordModule(new CarDrivingRecordModule(this))
                .build()
                .inject(this);
    }


    @Override
    protected int backButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    protected String titleName() {
        return getString(R.string.travellingDataRecorder);
    }

    @Override
    protected boolean loadingDialogCancelable() {
        return true;
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_car_driving_record;
    }

    @Override
    protected void initActivity(@Nullable Bundle savedInstanceState) {

        // The header is inflated against mRecyclerView's parent, so the view binding must already
        // be in place when this runs.
        setNoDataAndHeadView();

        // Both the deleteLayout and delete children lead to the same path: the tapped row's record
        // id is handed to the confirm dialog, which does the actual delete.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.deleteLayout:
                case R.id.delete:
                    DrivingRecoderItem item = (DrivingRecoderItem) adapter.getItem(position);
                    showDeleteDialog(item.getData().getId());
                    break;
            }
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            DrivingRecoderItem data = mDataList.get(position);
            // 只有记录条目可点击，日期标题不处理
            if (data.getItemType() == DrivingRecoderItem.DrivingRecoderItem_data) {
                DrivingRecordData drivingRecordData = data.getData();
                // A type of "0" means a still image, shown in the gallery. Every other type is
                // treated as a video.
                if (drivingRecordData.getType().equals("0")) {
                    showImage(drivingRecordData);
                } else {
                    showVideo(drivingRecordData);
                }
            }

        });
        //给一个回调使RecyclerView可以在加载更多。
        mAdapter.setOnLoadMoreListener(() -> {
            //显示加载更多布局提示 加载更多
            mPresenter.loadMore();
        }, mRecyclerView);


        // With a preload number of 0, load-more fires only when the last row comes into view, not
        // some rows earlier.
        mAdapter.setPreLoadNumber(0);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);

        // Load-more is turned off for the duration of a pull refresh, so a page request cannot run
        // alongside the refresh. updateRecords turns it back on.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            mAdapter.setEnableLoadMore(false);
            mPresenter.refreshList();
        });
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.body));


        // setRefreshing(true) only shows the spinner and does not fire the refresh listener. The
        // first load is started by init below instead.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
        }

        // The launching Intent goes to the presenter as is, so any extras the caller passed reach
        // it.
        mPresenter.init(getIntent());

    }


    /**
     * Builds the gallery list from every data row in display order: the picture for type "0" and
     * the cover for any other type. It also records the index of the tapped record, matched by id.
     * Example: for rows [title, A photo, B video, title, C photo], tapping C gives urls
     * [A.picture, B.cover, C.picture] and position 2. If no id matches, the position stays 0.
     */
    void showImage(DrivingRecordData data) {

        ArrayList<String> urls = new ArrayList<>();
        int currentIndex = 0;
        for (DrivingRecoderItem mData : mDataList) {
            if (mData.getItemType() == DrivingRecoderItem.DrivingRecoderItem_data) {
                if (mData.getData().getType().equals("0")) {
                    urls.add(mData.getData().getPicture());
                } else {
                    urls.add(mData.getData().getCover());
                }

                if (mData.getData().getId().equals(data.getId())) {
                    currentIndex = urls.size() - 1;
                }
            }
        }
        Intent intent = new Intent(this, GalleryActivity.class);
        intent.putExtra("position", currentIndex);
        intent.putStringArrayListExtra("images", urls);
        startActivity(intent);
    }

    /**
     * The whole record travels as an extra under "DrivingRecordData".
     * CarDrivingRecordFullScreenActivity reads it back through getSerializableExtra using a
     * constant with that same value.
     */
    void showVideo(DrivingRecordData data) {
        Intent intent = new Intent(this, CarDrivingRecordFullScreenActivity.class);
        intent.putExtra("DrivingRecordData", data);
        startActivity(intent);
    }


    /**
     * The header is inflated with attachToRoot false, so the adapter can take ownership of it; the
     * parent is used only for layout params. A single listener switches on the view id to choose
     * one of the four presenter capture calls.
     */
    private View getHeaderView() {
        View head = getLayoutInflater().inflate(R.layout.car_driving_record_header2, (ViewGroup) mRecyclerView.getParent(), false);
        int[] ids = new int[]{R.id.shootVideo_front, R.id.takingPicture_front,
                R.id.shootVideo_back, R.id.takingPicture_back};
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.shootVideo_front:
                        mPresenter.takeFrontVideo();
                        break;
                    case R.id.takingPicture_front:
                        mPresenter.takeFrontPicture();
                        break;
                    case R.id.shootVideo_back:
                        mPresenter.takeBackVideo();
                        break;
                    case R.id.takingPicture_back:
                        mPresenter.takeBackPicture();
                        break;
                    default:
                        break;
                }
            }
        };

        // Every id in the array must name an ImageView in the header layout, or findViewById
        // returns null and setOnClickListener throws.
        for (
                int id : ids) {
            ImageView view = head.findViewById(id);
            view.setOnClickListener(onClickListener);
            imageViews.add(head.findViewById(id));
        }

        return head;
    }


    /**
     * Replaces all rows with a fresh first page and stops the refresh spinner. A record with a
     * null begin time is skipped. Any other record gets a title row whenever the first ten
     * characters of its begin time differ from those of the previous kept record. Example: day
     * prefixes D1, D1, D2 produce [title D1, r1, r2, title D2, r3].
     */
    @Override
    public void updateRecords(List<DrivingRecordData> list) {
        mSwipeRefreshLayout.setRefreshing(false);
        mDataList.clear();

        if (list != null && list.size() > 0) {
            String lastData = "";
            for (DrivingRecordData item :
                    list) {
                if (item.getBeginTime() == null) {
                    continue;
                }
                // A begin time shorter than ten characters makes substring throw
                // StringIndexOutOfBoundsException.
                String thisT = item.getBeginTime().substring(0, 10);
                if (!thisT.equals(lastData)) {
                    mDataList.add(new DrivingRecoderItem(thisT));
                    lastData = thisT;
                }
                mDataList.add(new DrivingRecoderItem(item));
            }
        }
        mAdapter.notifyDataSetChanged();

        // A null list, or one with fewer than 10 records, is treated as the last page, and
        // loadMoreEnd(true) hides the end footer. A list of 10 or more leaves load-more open for
        // the next page.
        if (list == null || list.size() < 10) {
            mAdapter.loadMoreEnd(true);
        } else {
            mAdapter.loadMoreComplete();
        }

        mAdapter.setEnableLoadMore(true);


    }


    /**
     * mDataList is cleared first, so only the records in list are shown afterwards. Whether more
     * pages exist is decided by currentSize, not by the size of list. loadMoreEnd(false) keeps the
     * end-of-list footer visible, unlike the refresh path.
     */
    @Override
    public void loadMoreRecords(List<DrivingRecordData> list, int currentSize) {
        mDataList.clear();

        if (list != null && list.size() > 0) {
            String lastData = "";
            for (DrivingRecordData item :
                    list) {
                if (item.getBeginTime() == null) {
                    continue;
                }
                String thisT = item.getBeginTime().substring(0, 10);

                if (!thisT.equals(lastData)) {
                    mDataList.add(new DrivingRecoderItem(thisT));
                    lastData = thisT;
                }

                mDataList.add(new DrivingRecoderItem(item));
            }
        }
        mAdapter.notifyDataSetChanged();

        if (currentSize < 10) {
            mAdapter.loadMoreEnd(false);
        } else {
            mAdapter.loadMoreComplete();
        }

    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    /**
     * setHeaderAndEmpty(true) keeps the four capture buttons visible while the empty view is
     * shown. The empty view's height is the display height minus DensityUtil.dip2px(210). When the
     * inflated view has no layout params, its height is left unchanged.
     */
    void setNoDataAndHeadView() {
        mAdapter.addHeaderView(getHeaderView());
        mAdapter.setHeaderAndEmpty(true);


        //设置空界面
        View noData = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        TextView nodata = noData.findViewById(R.id.nodata);
        nodata.setText(R.string.noDrivingRecord);
        Display display = getWindowManager().getDefaultDisplay();
        ViewGroup.LayoutParams layoutParams = noData.getLayoutParams();
        if (null != layoutParams) {
            layoutParams.height = display.getHeight() - DensityUtil.dip2px(70 * 3);
        }
        mAdapter.setEmptyView(noData);
    }

    /**
     * The dialog is 70% of the screen width and registers clicks on both of its buttons. Confirm
     * passes the captured recordId to the presenter's deleteRecord. Every registered click,
     * confirm or cancel, then dismisses the dialog.
     */
    void showDeleteDialog(String recordId) {
        TDialog tDialog = new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.commonres_dialog_common_layout)
                .setScreenWidthAspect(this, 0.7f)
                .addOnClickListener(R.id.tv_cancel, R.id.tv_confirm)
                .setOnBindViewListener(viewHolder -> {
                    viewHolder.setText(R.id.dialog_title, R.string.visitor_title);
                    viewHolder.setText(R.id.tv_content, R.string.isDeleteDrivingRecord);
                }).
                        setOnViewClickListener((viewHolder, view, tDialog1) -> {
                            switch (view.getId()) {
                                case R.id.tv_confirm:
                                    mPresenter.deleteRecord(recordId);
                                    break;
                                case R.id.tv_cancel:

                                    break;
                                default:
                                    break;
                            }
                            tDialog1.dismiss();
                        }).create();
        tDialog.show();
    }
}
