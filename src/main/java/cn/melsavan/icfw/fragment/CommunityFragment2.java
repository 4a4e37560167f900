/*
 * Builds the community home screen: a search header, a sliding tab strip and a ViewPager whose
 * pages are four fixed feeds followed by one page per cached shop tag that has posts. onCreateView
 * reads the tags from ShopIdUtils storage and builds the title array, then builds the page
 * fragments, then inflates a new root view or reuses the cached one. initCommunityTags must run
 * before initFrament, because initFrament reads both mTitles and tags. onResume fetches fresh tags
 * from the server but only writes them to storage, so new tabs appear on a later view creation.
 * EventBus registration spans onCreateView to onDestroyView.
 */
package cn.melsavan.icfw.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.SearchActivity;
import cn.melsavan.icfw.constant.ShopIdUtils;
import cn.melsavan.icfw.domain.request.ListTagByCodeRequest;
import cn.melsavan.icfw.domain.response.ListPostByCodeResponse;
import cn.melsavan.module_login.mvp.model.response.LogoutResponse;
import cn.melsavan.module_login.mvp.model.response.UpdateDefaultShopResponse;
import cn.melsavan.icfw.role.RoleManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import entity.TagData;

import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

import icfw.melsavan.cn.communitylib.Constant;
import icfw.melsavan.cn.communitylib.activity.PostActivity;
import icfw.melsavan.cn.communitylib.entity.UpdateData;
import icfw.melsavan.cn.communitylib.fragment.ActivityFragment;
import icfw.melsavan.cn.communitylib.fragment.AttentionFragment;
import icfw.melsavan.cn.communitylib.fragment.CommonFragment;
import icfw.melsavan.cn.communitylib.fragment.DynamicFragment;
import icfw.melsavan.cn.communitylib.fragment.FriendGroupFragment;
import icfw.melsavan.cn.communitylib.richeditor.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import widget.tablayout.LMKJSlidingTabLayout;

/**
 * 社区首页
 */
public class CommunityFragment2 extends BaseFragment {

    /**
     * Held weakly so the inflated layout can be reused when the view is recreated, as long as the
     * layout has not been collected.
     */
    protected WeakReference<View> mRootView;

    Gson gson;

    /**
     * Builds the Gson lazily with HTML escaping off, so characters such as < and & stay literal in
     * output. Tag parsing in this class uses ProjectionApplication.getGson instead.
     */
    public Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder().disableHtmlEscaping()
                    .create();
        }
        return gson;
    }

    private View layout_head_search;
    private SearchView searchView;
    private LMKJSlidingTabLayout commonTabLayout;
    /**
     * Only tags with a non-empty post count other than "0" are kept; entry k backs the tab at
     * index titles.length + k.
     */
    List<TagData> tags;

    private List<Fragment> fragmentList;


    /**
     * Fixed leading tabs. Their order must match the index-based fragment choice in initFrament.
     */
    private String[] titles = {"关注", "推荐", "活动", "车友会"};
    /**
     * Fixed titles followed by tag names; its length decides how many pages and tabs exist.
     */
    private String[] mTitles;

    private ViewPager viewPager;
    private PagerAdapter adapter;
    private View view;
    private FragmentTransaction transaction;
    private AppCompatImageView floating;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private boolean isFirstLoad = true;
    private int screenWidthDP = 0;
    /**
     * Static, so it is shared by every instance and overwritten on each onCreateView.
     */
    public static int screenWidthPX = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Paired with the unregister in onDestroyView, so each view creation registers exactly
        // once.
        EventBus.getDefault().register(this);
        float scale = getContext().getResources().getDisplayMetrics().density;

        screenWidthPX = dm.widthPixels;
        // Converts the pixel width to dp, rounded to the nearest whole number: for example, 1080
        // px at density 2.75 gives 392.7 + 0.5, which truncates to 393.
        screenWidthDP = (int) ((dm.widthPixels / scale + 0.5f));

        initCommunityTags();

        // Reads mTitles and tags, so it must follow initCommunityTags.
        initFrament(savedInstanceState);
        if (mRootView == null || mRootView.get() == null) {
            view = inflater.inflate(R.layout.lib_fragment_community, null);
            mRootView = new WeakReference<>(view);
            findViewById();
            initView();
        } else {
            //缓存的rootView需要判断是否已经被加过parent, 如果有parent需要从parent删除,要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) mRootView.get().getParent();
            if (parent != null) {
                parent.removeView(mRootView.get());
            }
            // The adapter reads the fragmentList field on each call, so it now sees the list
            // created by initFrament above.
            adapter.notifyDataSetChanged();
            commonTabLayout.setViewPager(viewPager, mTitles);
        }

        return view;
    }

    /**
     * Parses the cached tag JSON, or uses an empty list when the stored string is empty or parses
     * to null. It then drops tags with no posts and appends the remaining tag names after the
     * fixed titles. For example, tags A("5"), B("0"), C("2") give mTitles of the four fixed titles
     * plus A and C, six in all.
     */
    void initCommunityTags() {
        if (!TextUtils.isEmpty(ShopIdUtils.getShopTags(getActivity()))) {
            tags = ProjectionApplication.getGson().fromJson(ShopIdUtils.getShopTags(getActivity()), new TypeToken<List<TagData>>() {
            }.getType());
        } else
            tags = new ArrayList<>();
        if (tags == null)
            tags = new ArrayList<>();
        // Removing through the iterator avoids the ConcurrentModificationException that removing
        // inside a for-each loop would throw.
        Iterator<TagData> iterator=tags.iterator();
        while (iterator.hasNext())
        {
                TagData data=iterator.next();
            if(TextUtils.isEmpty(data.getPostCount())||data.getPostCount().equals("0")){
                iterator.remove();
            }
        }


        int length = tags.size();
        mTitles = new String[titles.length + length];
        int i;
        for ( i = 0; i < titles.length; i++) {
            mTitles[i] = titles[i];
        }
        for (i = 0; i < length; i++) {
            mTitles[i + titles.length] = tags.get(i).getName();
        }
    }

    RelativeLayout updateLayout;

    /**
     * Requires the view field to hold the freshly inflated layout.
     */
    private void findViewById() {
        layout_head_search = view.findViewById(R.id.layout_head_search);
        searchView = (SearchView) view.findViewById(R.id.txt_search);
        commonTabLayout = (LMKJSlidingTabLayout) view.findViewById(R.id.lmCommonTabLayout);
        updateLayout = (RelativeLayout) view.findViewById(R.id.updateLayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        floating = (AppCompatImageView) view.findViewById(R.id.floatingActionButton);
    }

    /**
     * Defaults to 1, the second tab. It is the starting page and the tab restored when a visitor
     * is pushed off tab 0.
     */
    private int oldPosition = 1;

    private void initView() {
        layout_head_search.setVisibility(View.VISIBLE);

        // The same listener is set on the SearchView and on its inner text field, so a tap
        // anywhere opens SearchActivity instead of typing.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setClass(getActivity(), SearchActivity.class);
                getActivity().startActivity(i);

            }
        };
        searchView.setOnClickListener(onClickListener);
        searchView.setQueryHint("请输入感兴趣的内容");
        searchView.setSubmitButtonEnabled(false);
        try {
            // Finds the platform SearchView's internal text field by resource name. If the lookup
            // fails, the null view throws inside the try and the exception is caught, and taps on
            // the SearchView itself still open search.
            int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
            TextView editText = (TextView) searchView.findViewById(id);
            // Not focusable in touch mode, so a tap reaches the click listener instead of raising
            // the keyboard.
            editText.setFocusableInTouchMode(false);
            editText.setOnClickListener(onClickListener);

            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            ViewGroup.LayoutParams layoutParams = editText.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            editText.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Uses the activity's support FragmentManager, not the child manager that initFrament
        // searches when restoring.
        adapter = new FragmentStatePagerAdapter(getActivity().getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }


        };


        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 游客不能进入第一页，跳转登录后切回之前的页面
                if (position == 0 && ProjectionApplication.getInstance().getAccountData().getRoleType() == RoleManager.ROLE_ENUM.Vistor) {
                    Intent intent = new Intent();
                    intent.setAction("login");
                    getActivity().startActivity(intent);
                    commonTabLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            commonTabLayout.setCurrentTab(oldPosition);
                        }
                    }, 600);
                } else
                    oldPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With more than four titles, the tabs are padded to 6 sp and left unequal so the strip
        // can scroll. Otherwise they share the screen width equally, for example 360 dp / 4 = 90
        // dp each.
        if (mTitles.length > 4) {
            commonTabLayout.setTabSpaceEqual(false);
            commonTabLayout.setTabPadding(ScreenUtils.sp2px(mContext, 6));
        } else {
            commonTabLayout.setTabSpaceEqual(true);
            commonTabLayout.setTabWidth(screenWidthDP / mTitles.length);
        }

        commonTabLayout.setViewPager(viewPager, mTitles);
        floating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null) return;
                // Checks the community library's Constant.isVistor flag, not the role check used
                // for tab 0.
                if (Constant.isVistor) {
                    Intent intent = new Intent();
                    intent.setAction("login");
                    getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), PostActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });

        // Starts on oldPosition, which is 1 on the first build.
        viewPager.setCurrentItem(oldPosition);

    }


    /**
     * Restores isFirstLoad and mCurrentFragmentPosition from saved state. For each title, it first
     * looks up a child fragment tagged with that title when restoring, and otherwise creates one
     * by index: 0 AttentionFragment, 1 DynamicFragment, 2 ActivityFragment, 3 FriendGroupFragment,
     * and any later index a CommonFragment. If no case matches, null is added to the list.
     */
    private void initFrament(Bundle savedInstanceState) {
        fragmentList = new ArrayList<>();
        Fragment fragment = null;
        if (savedInstanceState != null) {
            isFirstLoad = savedInstanceState.getBoolean("isFirstLoad", isFirstLoad);
            mCurrentFragmentPosition = savedInstanceState.getInt("mCurrentFragment", 0);
        }
        for (int i = 0; i < mTitles.length; i++) {
            fragment = null;
            String tagString = mTitles[i];

            if (savedInstanceState != null) {
                FragmentManager fManager = getChildFragmentManager();
                fragment = fManager.findFragmentByTag(tagString);
            }

            if (fragment == null) {

                if (i < titles.length) {
                    if (i == 0)
                        fragment = new AttentionFragment();
                    else if (i == 1) {
                        fragment = new DynamicFragment();
                    } else if (i == 2) {
                        fragment = new ActivityFragment();

                    } else if (i == 3) {
                        fragment = new FriendGroupFragment();
                    }
                } else {
                    Bundle bundle = new Bundle();
                    // Offsets the index by the fixed titles: index 5 takes tags.get(1).
                    bundle.putSerializable("tag", tags.get(i - titles.length));
                    fragment = new CommonFragment();
                    fragment.setArguments(bundle);

                }
            }
            fragmentList.add(fragment);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the stored tags on every resume; the visible tabs change only when the view is
        // next built.
        loadTags();
    }


    /**
     * Posts a ListTagByCodeRequest with code "shequEx". On result code "100", it saves the
     * returned tags as JSON through ShopIdUtils. Parse failures are only printed.
     */
    private void loadTags() {
        ListTagByCodeRequest request = new ListTagByCodeRequest();
        request.setCode("shequEx");
        LmkjHttpUtil.post(request, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // Ignores callbacks that arrive after the fragment has left its activity, since
                // mContext and storage would not be valid then.
                if (!isAdded() || isDetached())
                    return;
                try {
                    ListPostByCodeResponse listPostByCodeResponse = ProjectionApplication.getGson().fromJson(content, ListPostByCodeResponse.class);
                    if (listPostByCodeResponse.getResultCode() != null && listPostByCodeResponse.getResultCode().equals("100")) {
                        if (listPostByCodeResponse.getResultCode() != null && listPostByCodeResponse.getResultCode().equals("100")) {
                            //成功
                            List<TagData> tags = listPostByCodeResponse.getTags();
                            // Replaces the cached tag JSON that initCommunityTags reads on the
                            // next view creation.
                            ShopIdUtils.putShopTags(mContext, ProjectionApplication.getGson().toJson(tags));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Matches the register call in onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateDefaultShopResponse item) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LogoutResponse item) {

    }

    /**
     * Shows the update banner with the count and name formatted into R.string.updateStr, then
     * hides it after 2000 ms. Each event schedules its own hide.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateData item) {
        updateLayout.setVisibility(View.VISIBLE);
        TextView textView = (TextView) updateLayout.findViewById(R.id.text);
        textView.setText(getString(R.string.updateStr, item.getUpdateCount(), item.getName()));
        updateLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateLayout.setVisibility(View.GONE);
            }
        }, 2000);

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved under the keys that initFrament reads back.
        outState.putBoolean("isFirstLoad", isFirstLoad);
        outState.putInt("mCurrentFragment", mCurrentFragmentPosition);
        super.onSaveInstanceState(outState);
    }


    int mCurrentFragmentPosition;
}
