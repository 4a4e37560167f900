/*
 * Shows a fixed list of nine labels, "0" to "8", in a ViewPager as an endless carousel with five
 * items per page and the middle visible item scaled up. The constructor builds the list and pads
 * it into repairData: the last five items, then all items, then the first five, giving 19 entries.
 * It also registers a page-change listener. configViewPager starts on page 5, the first real item.
 * When the user settles on either padded end, the listener jumps without animation to the page
 * that shows the same five labels inside the real range. OnePageThreeItemTransformer scales items
 * while scrolling.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.melsavan.icfw.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：1.一页显示3个item的代码实现  2.实现循环滚动  3.item点击处理
 * 为了实现真正的循环，我们需要在数据源前后做处理
 * 思路：比如我们现在源数据为：0，1，2，3，4，5，6，7，8
 * 此时需要在源数据前面添加5个元素，这5个数为源数据最后五个数：4,5,6,7,8
 * 源数据后面添加5个元素，这5个数为源数据最开始的5个数：0，1，2，3，4
 * 此时数据为：
 *        4,5,6,7,8  0，1，2，3，4，5，6，7，8  0，1，2，3，4
 */
public class OnePageThreeItemAdapter extends PagerAdapter{
    private Context context;
    private List<String> sourceData=new ArrayList<>();
    private List<String> repairData = new ArrayList<String>();
    private ViewPager viewPager;
    /**
     * Used both as the number of items visible at once (getPageWidth returns 1/5) and as the
     * number of entries copied to each end of repairData. The loop jumps and the click centring
     * assume the centre slot is index 2 of these five.
     */
    private static final int ONE_PAGE_ITEM_COUNT = 5;
    /**
     * Scale reached by the item in the centre slot; a value above 1 enlarges it.
     */
    private float itemMaxScale;
    public OnePageThreeItemAdapter(ViewPager viewPager, float itemMaxScale) {
        this.viewPager=viewPager;
        this.context=viewPager.getContext();
        this.itemMaxScale=itemMaxScale;
        initData();//初始化源数据
        repairDataForLoop();//修正数据
        handleLoop();
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilds the padded list before the ViewPager re-reads getCount, so a change to
        // sourceData also shows up in both padded ends.
        repairDataForLoop();//修正数据
        super.notifyDataSetChanged();
    }

    /**
     * Calling this alone does not refresh the padding; notifyDataSetChanged must follow.
     */
    public void initData(){
        sourceData.clear();
        for (int i=0;i<9;i++){//假设有9个item
            sourceData.add(""+i);
        }
    }

    /**
     * 修正数据，实现无限循环
     */
    private void repairDataForLoop() {
        // Needs at least five source items; with fewer, sourceData.get(size-1-i) receives a
        // negative index and throws. For 0..8 the result is 4,5,6,7,8 then 0..8 then 0,1,2,3,4.
        repairData.clear();
        List<String> beforeTemp = new ArrayList<>();
        List<String> afterTemp = new ArrayList<>();
        for (int i = 0; i < ONE_PAGE_ITEM_COUNT; i++) {
            // Inserting at index 0 keeps the tail in order: i=0 adds 8, i=1 puts 7 before it, and
            // so on, ending with 4,5,6,7,8.
            beforeTemp.add(0,sourceData.get(sourceData.size()-1-i));
            afterTemp.add(sourceData.get(i));
        }
        repairData.addAll(beforeTemp);
        repairData.addAll(sourceData);
        repairData.addAll(afterTemp);
    }

    /**
     * 处理循环逻辑
     */
    private void handleLoop() {
        // The two flags only record which padded end was selected; the actual jump waits for
        // onPageScrollStateChanged so it happens after scrolling stops.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            boolean shouldToBefore = false;
            boolean shouldToAfter = false;
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 shows entries 0..4, the padded copy of 4..8. Page getCount()-5, which is
                // 14 for 19 entries, shows the padded copy of 0..4. Any other selection clears
                // both flags, so passing through an end does not cause a jump.
                if (position == 0) {//滚动到最beforeTemp端以后再设置
                    shouldToAfter = true;
                    shouldToBefore = false;
                } else if (position == getCount() - ONE_PAGE_ITEM_COUNT) {//滚动到最AfterTemp端以后再设置
                    shouldToBefore = true;
                    shouldToAfter = false;
                } else {
                    shouldToAfter = false;
                    shouldToBefore = false;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == 0) {//当前状态处于停止滚动状态下
                    if (shouldToAfter) {
                        // State 0 is idle. Page getCount()-10 = 9 shows entries 9..13, the real
                        // 4..8, which is what page 0 showed. handleScale then enlarges entry 11,
                        // the middle of those five.
                        viewPager.setCurrentItem(getCount() - ONE_PAGE_ITEM_COUNT * 2, false);
                        handleScale(getCount() - ONE_PAGE_ITEM_COUNT * 2 + 2);//viewPager空闲状态，置放大
                        shouldToAfter = false;
                    }
                    if (shouldToBefore) {
                        // Page 5 shows entries 5..9, the real 0..4, the same as page 14; its
                        // centre is entry 7.
                        viewPager.setCurrentItem(ONE_PAGE_ITEM_COUNT , false);
                        handleScale(ONE_PAGE_ITEM_COUNT  + 2);//viewPager空闲状态，至放大
                        shouldToBefore = false;
                    }
                }
            }
        });
    }

    /**
     * viewPager空闲状态下，设置正中间item的放大效果
     * @param position
     */
    private void handleScale(int position) {
        // Looks the page up by the position tag set in instantiateItem; if that page is not
        // attached, nothing is scaled.
        View view = findCenterView(position);
        if (view != null) {
            view.setScaleX(itemMaxScale);
            view.setScaleY(itemMaxScale);
        }
    }

    private View findCenterView(int position) {
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View childAt = viewPager.getChildAt(i);
            if (String.valueOf(position).equals(childAt.getTag())) {
                return childAt;
            }
        }
        return null;
    }


    @Override
    public int getCount() {
        return repairData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view == object;
    }

    /**
     * Each page is tagged with its repairData index as a string so findCenterView can find it. A
     * click moves to the index minus 2, which puts the clicked page in the centre slot; for
     * example, clicking entry 7 scrolls to page 5, which shows 5..9.
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = View.inflate(context, R.layout.item_layout, null);
        view.setTag(String.valueOf(position));
        TextView txt = (TextView) view.findViewById(R.id.txt);
        txt.setText(repairData.get(position));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //将点击的item滚动到中间位置
                viewPager.setCurrentItem(position == 0 ? 0 : position - 2,true);
                Toast.makeText(context,"点击了"+repairData.get(position),Toast.LENGTH_SHORT).show();
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public float getPageWidth(int position) {
        return 1f / ONE_PAGE_ITEM_COUNT;//一页显示ONE_PAGE_ITEM_COUNT个item
    }

    /**
     * 配置viewpager相关参数
     */
    public void configViewPager() {
        // Keeps seven pages attached on each side of the current one, so pages around the visible
        // five exist for findCenterView and the transformer. Page 5 makes 0..4 the first visible
        // items.
        viewPager.setOffscreenPageLimit(7);
        viewPager.setPageTransformer(true,new OnePageThreeItemTransformer());
        viewPager.setCurrentItem(ONE_PAGE_ITEM_COUNT);
    }

    /**
     * ViewPager passes each page's left edge relative to its own width, so the five visible slots
     * sit at 0, 0.2, 0.4, 0.6 and 0.8. The scale rises linearly from 1 at 0 to itemMaxScale at
     * 0.4, then falls back to 1 at 0.8. With itemMaxScale 1.4, a page at 0.2 or 0.6 gets 1.2.
     * Pages at or below 0, or beyond 0.8, stay at 1.
     */
    public class OnePageThreeItemTransformer implements ViewPager.PageTransformer{
        @Override
        public void transformPage(View page, float position) {

            if (position <= 0f) {
                page.setScaleX(1f);
                page.setScaleY(1f);
            } else if (position <=  1f / ONE_PAGE_ITEM_COUNT) {
                page.setScaleX(1 + (itemMaxScale - 1) * position/(2f / ONE_PAGE_ITEM_COUNT));
                page.setScaleY(1 + (itemMaxScale - 1) * position/(2f / ONE_PAGE_ITEM_COUNT));
            } else if (position <= 2 * 1f / ONE_PAGE_ITEM_COUNT) {
                page.setScaleX(1 + (itemMaxScale - 1) * position/(2f / ONE_PAGE_ITEM_COUNT));
                page.setScaleY(1 + (itemMaxScale - 1) * position/(2f / ONE_PAGE_ITEM_COUNT));
            } else if (position <= 3f / ONE_PAGE_ITEM_COUNT) {
                page.setScaleX(1 + (itemMaxScale - 1) * (4f / ONE_PAGE_ITEM_COUNT - position)/(2f / ONE_PAGE_ITEM_COUNT));
                page.setScaleY(1 + (itemMaxScale - 1) * (4f / ONE_PAGE_ITEM_COUNT - position)/(2f / ONE_PAGE_ITEM_COUNT));
            } else if (position <= 4f / ONE_PAGE_ITEM_COUNT) {
                page.setScaleX(1 + (itemMaxScale - 1) * (4f / ONE_PAGE_ITEM_COUNT - position)/(2f / ONE_PAGE_ITEM_COUNT));
                page.setScaleY(1 + (itemMaxScale - 1) * (4f / ONE_PAGE_ITEM_COUNT - position)/(2f / ONE_PAGE_ITEM_COUNT));
            } else {
                page.setScaleX(1f);
                page.setScaleY(1f);
            }
        }
    }
}
