/*
 * Lists car fault codes with the time each one happened, grouped under date headers. A row shows
 * its date only when that date differs from the previous item's, so adjacent faults from the same
 * day share one header. Each row shows the code, the time of day and the Chinese definition. When
 * the definition is null or empty, the row shows a warning text and then a blue, underlined link
 * that opens CarFaultCodeQueryActivity with the code. setData replaces the list and redraws.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.CarFaultCodeQueryActivity;
import cn.melsavan.icfw.domain.response.CarFaultCodeData;
import cn.melsavan.icfw.utils.DateTimeUtils;
import cn.melsavan.icfw.utils.ViewHolder;

import java.util.List;

/**
 * 历史故障码列表
 */
public class HistoryFaultAdapter extends BaseAdapter {

	private List<CarFaultCodeData> ObdFaultInfo;
	private Context mContext;

	public HistoryFaultAdapter(Context mContext,
			List<CarFaultCodeData> ObdFaultInfo) {
		super();
		this.mContext = mContext;
		this.ObdFaultInfo = ObdFaultInfo;
	}

	@Override
	public int getCount() {

		// Assumes the list is non-null; there is no null check here.
		return ObdFaultInfo.size();
	}

	@Override
	public Object getItem(int position) {

		return ObdFaultInfo.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		final CarFaultCodeData obdFaultInfo = ObdFaultInfo.get(position);

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.history_fault_list_item, null);
		}

		// The views are fetched through ViewHolder.get on every bind, not held in fields.
		ImageView iv_avatar = ViewHolder.get(convertView,
				R.id.contactitem_avatar);
		TextView tv_date = ViewHolder.get(convertView, R.id.tv_date);
		TextView tv_no = ViewHolder.get(convertView, R.id.tv_no);
		TextView tv_name = ViewHolder.get(convertView, R.id.tv_content);
		TextView tv_time = ViewHolder.get(convertView, R.id.tv_time);

		String datetime = obdFaultInfo.getHappenDate();
		// happenDate is read as "yyyy-MM-dd HH:mm:ss" and split into a date part for the header
		// and a time part for tv_time.
		String date = DateTimeUtils.getStringByString(datetime,
				"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
		String time = DateTimeUtils.getStringByString(datetime,
				"yyyy-MM-dd HH:mm:ss", "HH:mm:ss");

		// Example: the first row always shows its date; if the second row has the same date as the
		// first, its header is set to GONE. Grouping only merges items with the same date that sit
		// next to each other in the list.
		if (position == 0) {
			tv_date.setVisibility(View.VISIBLE);
			tv_date.setText(date);
		} else {

			CarFaultCodeData preObdFaultInfo = (CarFaultCodeData) getItem(position - 1);
			String predatetime = preObdFaultInfo.getHappenDate();
			String predate = DateTimeUtils.getStringByString(predatetime,
					"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");

			if (date.equals(predate)) {

				tv_date.setVisibility(View.GONE);
			} else {
				tv_date.setVisibility(View.VISIBLE);
				tv_date.setText(date);
			}
		}

		// Every row uses the same alert icon.
		iv_avatar.setImageResource(R.drawable.icon_alert);
		if (obdFaultInfo.getDefinitionCn() == null
				|| obdFaultInfo.getDefinitionCn().equals("")) {

			String textNormal = mContext
					.getString(R.string.search_by_baidu_warning);
			tv_name.setText(textNormal);

			final String textCode = obdFaultInfo.getCode();

			// The span covers the whole label plus code, so a tap anywhere on that text opens the
			// query screen.
			String textFaultCode = mContext.getString(R.string.carFaultCode)
					+ obdFaultInfo.getCode();
			SpannableString spStr = new SpannableString(textFaultCode);
			spStr.setSpan(new ClickableSpan() {

				@Override
				public void updateDrawState(TextPaint ds) {

					super.updateDrawState(ds);
					ds.setColor(Color.BLUE);
					ds.setUnderlineText(true);
				}

				@Override
				public void onClick(View widget) {
					// 处理事件
					Intent intent = new Intent(mContext,

					CarFaultCodeQueryActivity.class);
					intent.putExtra("faultCode", textCode);
					mContext.startActivity(intent);
				}
			}, 0, textFaultCode.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			// A highlight colour of 0 is transparent, so a tapped link gets no background tint.
			tv_name.setHighlightColor(0);
			// The earlier setText replaces any text left in a recycled view, and append places the
			// link after the warning text.
			tv_name.append(spStr);
			// LinkMovementMethod is needed for the ClickableSpan to receive taps.
			tv_name.setMovementMethod(LinkMovementMethod.getInstance());

		} else {
			tv_name.setText(obdFaultInfo.getDefinitionCn());
		}

		tv_time.setText(time);
		tv_no.setText(obdFaultInfo.getCode());
		return convertView;
	}

	public void setData(List<CarFaultCodeData> list) {

		// Stores the given list itself and triggers a redraw; a null list makes getCount throw.
		this.ObdFaultInfo = list;
		this.notifyDataSetChanged();

	}

}
