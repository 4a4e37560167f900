/*
 * Binds a list of car-info rows to a list view, where each row is a Holder view whose child views
 * are shown or hidden according to the row type's display category. Some row types also get click
 * listeners that report the row position and an extra string to the FunctionItemClickListener.
 * DeviceA and DeviceB are shared between rows: the two device rows set them while being bound, and
 * the PriorityDevice row reads them afterwards. That row therefore appears only when both device
 * rows have values and were bound earlier in the same drawing pass. refresh clears both flags
 * before redrawing, and showType switches the BasicInfo title row and the delete button between
 * two modes.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.constant.CarInfoDefine;
import cn.melsavan.icfw.constant.CarInfoDefine.CarInfoEnum;
import cn.melsavan.icfw.domain.CarInfoDisplayData;

import java.util.List;

public class CarInfoAdapter extends BaseAdapter {
    List<CarInfoDisplayData> dataList;
    Context mContext;
    FunctionItemClickListener listener;
    /**
     * Set to true while binding the deviceInfo row with a non-empty value and to false when that
     * value is null or empty; it only reflects the most recent bind of that row.
     */
    private boolean DeviceA = false;
    private boolean DeviceB = false;

    /**
     * Zero and non-zero are the only cases tested: non-zero makes the BasicInfo title show a
     * clickable prompt and makes the delete button show the add-car text, while zero shows the
     * save text and leaves the prompt hidden.
     */
    int showType = 0;

    /**
     * The extra string is empty for every row type except DefaultCar, where it is "1" or "0" for
     * the check box state.
     */
    public interface FunctionItemClickListener {
        void onFunctionItemCLick(int position, String extra);
    }

    public interface ItemClickListener {
        void OnItemClick(int position, int index);
    }

    /**
     * The list reference is stored directly, so later changes to it show up on the next notify or
     * refresh.
     */
    public CarInfoAdapter(Context context, List<CarInfoDisplayData> list, FunctionItemClickListener l) {
        mContext = context;
        dataList = list;
        listener = l;
    }

    /**
     * Without this reset, device flags left over from a previous list could make the
     * PriorityDevice row visible before the new device rows have been bound.
     */
    void refreshDeviceFlag() {
        DeviceA = false;
        DeviceB = false;

    }

    public void setType(int type) {
        // This only stores the mode; rows already on screen keep their old look until refresh or a
        // redraw binds them again.
        showType = type;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView and getItem are never asked for a position.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public CarInfoDisplayData getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CarInfoDisplayData dispInfo = dataList.get(position);

        if (convertView == null) {
            // A new row is always a Holder, and the cast below relies on recycled views being
            // Holders created here.
            convertView = new Holder(mContext);
        }

        Holder viewHolder = (Holder) convertView;
        viewHolder.setData(dispInfo);
        final CarInfoEnum type = dispInfo.getType();

        // A recycled Holder may still carry a listener from a row of another type. Clearing these
        // two views first keeps a prompt or right-hand image from firing for a row that should not
        // be clickable.
        viewHolder.promptInfo.setOnClickListener(null);
        viewHolder.promptInfo.setClickable(false);
        viewHolder.titleRightImage.setOnClickListener(null);
        viewHolder.titleRightImage.setClickable(false);

        if (type == CarInfoEnum.DeleteCar) {
            // The position is kept in the view tag, and the listener reads it from there at click
            // time.
            viewHolder.delteCarButton.setTag(position);

            viewHolder.delteCarButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onFunctionItemCLick((Integer) v.getTag(), "");
                }
            });

        } else if (type == CarInfoEnum.DefaultCar) {
            viewHolder.checkBox.setTag(position);
            viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (listener != null) {
                        CheckBox ckBox = (CheckBox) v;
                        // A CompoundButton toggles before its click listener runs, so isChecked is
                        // the new state. For example, ticking an unticked box sends "1".
                        listener.onFunctionItemCLick((Integer) v.getTag(), convertBooleanValue(ckBox.isChecked()));
                    }
                }
            });
        } else if (type == CarInfoEnum.TerminalNumber) {
            viewHolder.titleRightImage.setTag(position);

            viewHolder.titleRightImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onFunctionItemCLick((Integer) v.getTag(), "");
                }
            });

        } else if (type == CarInfoEnum.TerminalNumberCloudMirror) {
            viewHolder.titleRightImage.setTag(position);
            viewHolder.titleRightImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onFunctionItemCLick((Integer) v.getTag(), "");
                }
            });

        } else if (type == CarInfoEnum.BasicInfo && showType != 0) {
            viewHolder.promptInfo.setTag(position);
            viewHolder.promptInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onFunctionItemCLick((Integer) v.getTag(), "");
                }
            });
        } else if (type == CarInfoEnum.DeviceInfoSelect) {
            viewHolder.promptInfo.setTag(position);
            viewHolder.promptInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onFunctionItemCLick((Integer) v.getTag(), "");
                }
            });
        }

        return convertView;
    }

    /**
     * true maps to "1" and false to "0"; a null Boolean throws when it is unboxed in the test.
     */
    String convertBooleanValue(Boolean flag) {
        String retString = "0";

        if (flag)
            retString = "1";
        return retString;
    }

    /**
     * The row view acts as its own holder: the layout is inflated into this RelativeLayout, so no
     * view tag is needed to find the children again.
     */
    class Holder extends RelativeLayout {
        TextView title, value, headTitle, promptInfo, titleRightText;
        ImageView image, titleRightImage;
        RelativeLayout normalLayout;
        Button delteCarButton;
        CheckBox checkBox;

        public Holder(Context context) {
            super(context);
            // Passing this as the root attaches the inflated layout to the Holder, and the
            // returned view is the Holder itself.
            View view = LayoutInflater.from(context).inflate(R.layout.car_info_item, this);
            normalLayout = (RelativeLayout) view.findViewById(R.id.normalLayout);
            title = (TextView) normalLayout.findViewById(R.id.title);
            value = (TextView) normalLayout.findViewById(R.id.value);
            image = (ImageView) normalLayout.findViewById(R.id.image);
            headTitle = (TextView) view.findViewById(R.id.headTitle);
            promptInfo = (TextView) view.findViewById(R.id.promptInfo);
            delteCarButton = (Button) view.findViewById(R.id.deleteCarMessage);
            checkBox = (CheckBox) view.findViewById(R.id.default_car_selected_CK);
            titleRightImage = (ImageView) view.findViewById(R.id.titleRightImage);
            titleRightText = (TextView) view.findViewById(R.id.titleRightText);
            titleRightText = (TextView) view.findViewById(R.id.titleRightText);
        }

        public void setData(CarInfoDisplayData data) {
            CarInfoEnum type = data.getType();
            // The placeholder hint is reset on every bind because a recycled Holder may still
            // carry the unbound-device hint that the device cases set.
            value.setHint("未填写");
            // Each case sets the visibility of every shared child it uses, because a recycled
            // Holder keeps whatever the previous row type left visible.
            switch (type.getDisplayEnum()) {

                case normal:
                    setViewVisible(normalLayout, true);
                    setViewVisible(headTitle, false);
                    setViewVisible(delteCarButton, false);
                    setViewVisible(checkBox, false);
                    setViewVisible(promptInfo, false);
                    setViewVisible(value, true);
                    setNormal(data);
                    image.setImageResource(R.drawable.rigth_arrow);
                    image.setVisibility(VISIBLE);
                    setViewVisible(titleRightImage, false);
                    setViewVisible(titleRightText, false);
                    break;
                case HelpInfo: {
                    setViewVisible(normalLayout, false);
                    setViewVisible(headTitle, false);
                    setViewVisible(delteCarButton, false);
                    setViewVisible(checkBox, false);
                    setViewVisible(promptInfo, true);
                    promptInfo.setText(type.getResID());
                    promptInfo.setTextColor(getResources().getColor(R.color.text_color_black_type_1));
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_car_info);
                    // setCompoundDrawables uses the drawable's existing bounds, so the bounds are
                    // set to its minimum size first; without them the icon would not show.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    promptInfo.setCompoundDrawables(null, null, drawable, null);
                    setViewVisible(titleRightImage, false);
                    setViewVisible(titleRightText, false);
                    break;
                }
                case HelpInfoNoDrawable:
                    setViewVisible(normalLayout, false);
                    setViewVisible(headTitle, false);
                    setViewVisible(delteCarButton, false);
                    setViewVisible(checkBox, false);
                    setViewVisible(promptInfo, true);
                    promptInfo.setText(type.getResID());
                    promptInfo.setTextColor(getResources().getColor(R.color.text_color_black_type_1));
                    promptInfo.setCompoundDrawables(null, null, null, null);
                    setViewVisible(titleRightImage, false);
                    setViewVisible(titleRightText, false);
                    break;
                case title:
                    setViewVisible(normalLayout, false);
                    setViewVisible(headTitle, true);
                    setViewVisible(delteCarButton, false);
                    setViewVisible(checkBox, false);
                    // Only BasicInfo in a non-zero showType gets the add-friend prompt; every
                    // other title row hides promptInfo.
                    if (type == CarInfoDefine.CarInfoEnum.BasicInfo && showType != 0) {
                        setViewVisible(promptInfo, true);
                        promptInfo.setText(R.string.addFriendCar);
                        promptInfo.setTextColor(getResources().getColor(R.color.body));
                        promptInfo.setCompoundDrawables(null, null, null, null);
                    } else {
                        setViewVisible(promptInfo, false);
                    }
                    headTitle.setText(type.getResID());
                    setViewVisible(titleRightImage, false);
                    setViewVisible(titleRightText, false);
                    break;
                case deviceInfo:
                    setViewVisible(normalLayout, true);
                    setViewVisible(headTitle, false);
                    setViewVisible(promptInfo, false);
                    setViewVisible(delteCarButton, false);
                    setViewVisible(checkBox, false);

                    // INVISIBLE keeps the arrow's space in the layout, so device rows stay aligned
                    // with normal rows even without an arrow.
                    image.setVisibility(INVISIBLE);
                    title.setText(type.getResID());
                    // A non-null, non-empty value counts as bound: the value and right-hand text
                    // are shown. Otherwise the value is hidden and emptied, and the right-hand
                    // image is shown instead.
                    if (data.getValue() != null && !"".equals(data.getValue())) {
                        DeviceA = true;
                        setViewVisible(value, true);
                        value.setText(data.getValue());
                        setViewVisible(titleRightImage, false);
                        setViewVisible(titleRightText, true);
                    } else {
                        DeviceA = false;
                        setViewVisible(value, false);
                        value.setText("");
                        value.setHint(getResources().getString(R.string.unBindEquipmentColonHint));
                        setViewVisible(titleRightImage, true);
                        setViewVisible(titleRightText, false);
                    }
                    break;
                case deviceInfoAddOne:
                    setViewVisible(normalLayout, true);
                    setViewVisible(headTitle, false);
                    setViewVisible(promptInfo, false);
                    setViewVisible(delteCarButton, false);
                    setViewVisible(checkBox, false);
                    image.setVisibility(INVISIBLE);
                    title.setText(type.getResID());
                    if (data.getValue() != null && !"".equals(data.getValue())) {
                        DeviceB = true;
                        setViewVisible(value, true);
                        value.setText(data.getValue());
                        setViewVisible(titleRightImage, false);
                        setViewVisible(titleRightText, true);
                    } else {
                        DeviceB = false;
                        value.setText("");
                        setViewVisible(value, false);
                        value.setHint(getResources().getString(R.string.unBindEquipmentColonHint));
                        setViewVisible(titleRightImage, true);
                        setViewVisible(titleRightText, false);
                    }
                    break;

                case deleteButton:
                    setViewVisible(normalLayout, false);
                    setViewVisible(headTitle, false);
                    setViewVisible(promptInfo, false);
                    setViewVisible(delteCarButton, true);
                    setViewVisible(checkBox, false);
                    // A non-zero showType shows the add-car text; zero shows the save-information
                    // text.
                    if (showType != 0) {
                        delteCarButton.setText(R.string.addCar);
                    } else
                        delteCarButton.setText(R.string.saveInformation);
                    titleRightImage.setVisibility(GONE);
                    titleRightText.setVisibility(GONE);
                    break;

                case defaultCar:
                    setViewVisible(normalLayout, false);
                    setViewVisible(headTitle, false);
                    setViewVisible(promptInfo, false);
                    setViewVisible(delteCarButton, false);
                    setViewVisible(checkBox, true);
                    // Only the exact string "1" ticks the box; null or any other value leaves it
                    // unticked.
                    if ("1".equals(data.getValue())) {
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                    }
                    titleRightImage.setVisibility(GONE);
                    titleRightText.setVisibility(GONE);
                    break;

                case PriorityDevice:
                    setViewVisible(headTitle, false);
                    setViewVisible(delteCarButton, false);
                    setViewVisible(checkBox, false);
                    setViewVisible(promptInfo, false);
                    setViewVisible(titleRightImage, false);
                    setViewVisible(titleRightText, false);
                    // only shown when both devices were found bound while rendering the rows above
                    if (DeviceA && DeviceB) {
                        // The row is shown only here, so a recycled Holder that was hidden by the
                        // else branch becomes visible again once both flags are true.
                        setViewVisible(normalLayout, true);
                        setViewVisible(value, true);
                        image.setVisibility(VISIBLE);
                        String[] strArray = mContext.getResources().getStringArray(R.array.DeviceInfoSelect);
                        title.setText(type.getResID());
                        // The stored key picks an entry from the DeviceInfoSelect array: "99"
                        // gives entry 0, "0" gives entry 1 and "1" gives entry 2. Any other key
                        // falls back to entry 0, so a value of "0" shows the second entry. The
                        // array must have at least three entries.
                        if (data.getValue() != null) {
                            String valueString = strArray[0];
                            String key = data.getValue();
                            if (key.equals("99")) {
                                valueString = strArray[0];
                            } else if (key.equals("0")) {
                                valueString = strArray[1];
                            } else if (key.equals("1")) {
                                valueString = strArray[2];
                            }
                            value.setText(valueString);
                        } else {
                            value.setText("");
                        }
                        image.setImageResource(R.drawable.rigth_arrow);
                    } else {
                        // Hiding the whole normal layout leaves the row with no visible content
                        // until both device rows report values.
                        setViewVisible(normalLayout, false);
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * A null value becomes empty text so that a recycled row does not keep showing the
         * previous row's value.
         */
        public void setNormal(CarInfoDisplayData data) {
            CarInfoEnum type = data.getType();
            title.setText(type.getResID());
            if (data.getValue() != null) {
                value.setText(data.getValue());
            } else
                value.setText("");
        }

        /**
         * Only VISIBLE and GONE are switched. A view that is INVISIBLE stays INVISIBLE whether it
         * is asked to show or to hide, which is why the image is set directly elsewhere.
         */
        void setViewVisible(View view, boolean isShow) {
            if (isShow && view.getVisibility() == GONE) {
                view.setVisibility(VISIBLE);
            } else if (!isShow && view.getVisibility() == VISIBLE)
                view.setVisibility(GONE);
        }

    }

    /**
     * The flags are reset before notifying, so the next drawing pass works them out again from the
     * new device rows.
     */
    public void refresh(List<CarInfoDisplayData> list) {
        dataList = list;
        refreshDeviceFlag();
        notifyDataSetChanged();
    }
}
