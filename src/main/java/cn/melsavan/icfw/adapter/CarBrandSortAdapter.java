/*
 * Binds a list of car brands to rows that show an optional letter header, the brand name and a
 * logo. setData stores the list and triggers a redraw, and getView then fills each recycled row
 * from it. A row's section is the character code of its uppercased English name's first letter.
 * The header is shown only on the first row of that section, found by a linear scan in
 * getPositionForSection. Logos load through Universal Image Loader, with a default drawable when
 * no logo path is set.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.response.CarBrandData;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

public class CarBrandSortAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Null until setData is called or the field is assigned directly; getCount and getItem return
     * 0 and null while it is null.
     */
    public List<CarBrandData> carBrandList;

    public CarBrandSortAdapter(Context context) {
        this.mContext = context;
    }

    public int getCount() {
        return this.carBrandList != null ? this.carBrandList.size() : 0;
    }

    public Object getItem(int position) {
        return this.carBrandList != null ? this.carBrandList.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Requires a non-null list and a non-empty English name, otherwise it throws; for "bmw" this
     * returns 'B', which is 66.
     */
    public int getSectionForPosition(int position) {
        return this.carBrandList.get(position).getBrandEnglish().toUpperCase().charAt(0);
    }

    /**
     * Scans from the top and returns the first matching index, or -1 if none matches, so each call
     * costs time proportional to the list size.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = this.carBrandList.get(i).getBrandEnglish();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A new row is inflated only when no recycled view is supplied; the Holder stored in the
        // tag saves repeated findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.car_brand_list_for_adapter, null);
            holder = new Holder();
            holder.tvLetter = ((TextView) convertView.findViewById(R.id.catalog));
            holder.carBrandTextView = ((TextView) convertView.findViewById(R.id.carBrand));
            holder.carLogoImageView = ((ImageView) convertView.findViewById(R.id.carLogo));
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final CarBrandData mTCarBrand = (CarBrandData) getItem(position);
        // The logo path is appended to a fixed host prefix and is loaded only when it is neither
        // null nor empty.
        if ((mTCarBrand.getBrandLogo() != null) && (!"".equals(mTCarBrand.getBrandLogo()))) {
            String logoUrl =  "http://203.0.113.10"+mTCarBrand.getBrandLogo();
            DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.default_car_logo)
                    .showImageForEmptyUri(R.drawable.default_car_logo)
                    .showImageOnFail(R.drawable.default_car_logo)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new SimpleBitmapDisplayer())
                    .build();
            ImageLoader.getInstance().displayImage(logoUrl, holder.carLogoImageView, mDisplayImageOptions);
        } else {
            // Cancelling is needed because a recycled ImageView may still have a load pending for
            // an earlier row, which would later replace the default logo.
            ImageLoader.getInstance().cancelDisplayTask(holder.carLogoImageView);
            holder.carLogoImageView.setImageResource(R.drawable.default_car_logo);
        }

        holder.carBrandTextView.setText(mTCarBrand.getBrandName());
        int section = getSectionForPosition(position);
        int positionforsection = getPositionForSection(section);
        // For "Audi", "BMW", "Benz" at rows 0 to 2, row 2 has section 66, but the scan returns 1,
        // so only row 1 shows the header; the header text is the unconverted first character of
        // the English name.
        if (positionforsection == position) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(mTCarBrand.getBrandEnglish().substring(0, 1));
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }

        return convertView;
    }

	/**
     * 设置数据内容
     * @param list
     */
    public void setData(List<CarBrandData> list) {
        // The list is kept by reference and not copied.
        this.carBrandList = list;
        notifyDataSetChanged();
    }

    static class Holder {
        TextView tvLetter;
        TextView carBrandTextView;
        ImageView carLogoImageView;
    }
}
