/*
 * Shows a list of cars sorted by plate number, with rows grouped under the uppercase first letter
 * of each plate's pinyin spelling and each brand logo loaded from a remote host. The constructor
 * and setData both sort the given list with PinyinComparatorByCarPlate, which keeps rows that
 * share a letter next to each other, as getView's label logic needs. A Filter narrows the shown
 * list by plate text. It works from a snapshot of the full list in mOriginalValues, which setData
 * clears so the next run starts from the new data.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.utils.pinyin.PingYinUtil;
import cn.melsavan.icfw.utils.pinyin.PinyinComparatorByCarPlate;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class PersonalCarListAdapter extends BaseAdapter implements Filterable,SectionIndexer {
	
	private static final String TAG = PersonalCarListAdapter.class.getSimpleName();
	private Context mContext;
	/**
	 * Caches a row's child views on the row's tag, so a recycled row is bound without looking them
	 * up again.
	 */
	static class Holder{
		
		public TextView         carPlate;
		public ImageView        carIcon;
		public TextView         letter;
	}
	/**
	 * The list currently shown; after filtering it holds the filter result, not the full data.
	 */
	private List<CarData> mList = new ArrayList<CarData>();


	public PersonalCarListAdapter(Context ctx,List<CarData> possessVehiclesData){
		mContext =  ctx;
		mList = possessVehiclesData;
		// This sorts the caller's list object itself, because mList refers to that same list.
		Collections.sort(mList, new PinyinComparatorByCarPlate());
	}
	
	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public CarData getItem(int position) {
		return mList != null ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder pHolder ;
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.personal_car_list_item, null);
			pHolder = new Holder();
			pHolder.carPlate = (TextView) convertView.findViewById(R.id.car_TextView2);
			pHolder.carIcon  = (ImageView)convertView.findViewById(R.id.car_ImageView1);
			pHolder.letter = (TextView) convertView.findViewById(R.id.car_TextView1);
			
			convertView.setTag(pHolder);
		}else{
			pHolder = (Holder)convertView.getTag();
		}
		
		pHolder.carPlate.setText(mList.get(position).getPlateNumber());
		//获得车牌号的拼音首字母
		String catalog = PingYinUtil.converterToFirstSpellEx(mList.get(position).getPlateNumber())
								.substring(0, 1).toUpperCase(Locale.ENGLISH);
		// A letter label is shown only where the letter changes from the row above: for rows with
		// letters A, A, B, rows 0 and 2 show A and B and row 1 hides its label. GONE is set
		// explicitly because a recycled row may still show its old label.
		if(position == 0){
			pHolder.letter.setVisibility(View.VISIBLE);
			pHolder.letter.setText(catalog);
		}else{
			CarData previousCar = mList.get(position - 1);
			String previousCatalog = PingYinUtil.converterToFirstSpellEx(previousCar.getPlateNumber())
								.substring(0, 1).toUpperCase(Locale.ENGLISH);
			if(catalog.equals(previousCatalog)){
				pHolder.letter.setVisibility(View.GONE);
			}else{
				pHolder.letter.setVisibility(View.VISIBLE);
				pHolder.letter.setText(catalog);
			}
		}
		
		CarData carData = mList.get(position);
		// The default logo is set first because a recycled row may still show the previous car's
		// logo, and it stays when the logo path is null or empty.
		pHolder.carIcon.setImageResource(R.drawable.default_car_logo);
		if (carData.getBrandLogo() != null
				&& !"".equals(carData.getBrandLogo())) {
			String url = carData.getBrandLogo();
			DisplayImageOptions localDisplayImageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_car_logo)
			.showImageForEmptyUri(R.drawable.default_car_logo)
			.showImageOnFail(R.drawable.default_car_logo)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new SimpleBitmapDisplayer())
			.build();
			// The logo path is appended to a fixed host; the options show the default logo while
			// loading, on failure and for an empty address.
			ImageLoader.getInstance().displayImage("http://203.0.113.1" + url,
					pHolder.carIcon,
					localDisplayImageOptions);
		}
		
		return convertView;
	}
	
	/*
	 * 上层发送数据处理
	 */
	public void setData(List<CarData> possessVehiclesData){
		mList = possessVehiclesData;
		Collections.sort(mList, new PinyinComparatorByCarPlate());
		// Dropping the snapshot makes the next filter run copy the new list instead of filtering
		// stale data.
		synchronized (mLock) { mOriginalValues = null; }
		notifyDataSetChanged();
	}
	
	
	private MyFilter mFilter;
	/**
	 * Full unfiltered list, copied lazily by performFiltering; it is set and copied under mLock.
	 */
	private List<CarData> mOriginalValues = null;
	private final Object mLock=new Object();//存放锁对象实例  
	@Override  
	public Filter getFilter() {  
		if(mFilter == null){
			mFilter = new MyFilter();
		}
		return mFilter;  
	}  

	/**
	 * As with any Filter, performFiltering runs on a worker thread and publishResults on the UI
	 * thread, where the result replaces mList.
	 */
	private class MyFilter extends Filter {  
		@Override
		protected FilterResults performFiltering(  
				CharSequence prefix) {  
			FilterResults results=new FilterResults();  
			// The full list is copied from mList on the first run after new data is set, and kept
			// so later runs filter from it rather than from an earlier filter result.
			if(null == mOriginalValues ){  
				synchronized (mLock) {  
					mOriginalValues = new ArrayList<CarData>(mList);  
				}  
			}   

			if (prefix == null || prefix.length() ==0) {  
				synchronized (mLock) {  
					ArrayList<CarData> list = new ArrayList<CarData>(mOriginalValues);  
					results.values=list;  
					results.count=list.size();  
				}  
			}else{  

				// Matching is a case-insensitive substring test, not a prefix test: "b12" matches
				// the plate "AB123".
				String prefixString= prefix.toString().toLowerCase();  
				List<CarData> values=mOriginalValues;  
				int count= values.size();  
				//存放过滤后的数据  
				List<CarData> newValues = new ArrayList<CarData>(count);  

				for (int i = 0; i < count; i++) {  
					CarData value= values.get(i);
					String valueText = value.getPlateNumber().toLowerCase();  
					//按车牌号进行过滤  
					if (valueText.indexOf(prefixString)!= -1) {  
						newValues.add(value);  
					}  
				}  

				results.values = newValues;  
				results.count= newValues.size();  
			}  
			return results;  
		}  

		@Override  
		protected void publishResults(CharSequence constraint,  
				FilterResults results) {  
			// An empty result invalidates the list rather than only refreshing it.
			mList=  (List<CarData>) results.values;  
			if (results.count > 0) {  
				notifyDataSetChanged();  
			} else {  
				notifyDataSetInvalidated();  
			}     

		}   

	} 
	
	
/* ----------------------- 作为字母检索列表   -----------------------*/
	@Override 
	public Object[] getSections() { 
		return null; 
	}
	@Override  
	public int getSectionForPosition(int position) { 
		return 0;
	}
	@Override 
	public int getPositionForSection(int section) { 
		// Compares each plate's uppercase first letter with the section value as a character code
		// and returns the first matching index plus one, or 0 when none matches.
		for (int i = 0; i < mList.size(); i++) {
			String sortStr = PingYinUtil.converterToFirstSpellEx(mList.get(i).getPlateNumber())
								.substring(0, 1);
			char firstChar = sortStr.toUpperCase(Locale.ENGLISH).charAt(0);
			if (firstChar == section) {
				return i + 1;
			} 
		}
		return 0;
	}


}
