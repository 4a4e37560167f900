/*
 * Lists scanned devices in a RecyclerView, showing each device's name and a fixed "连接" label;
 * addDevice and clear change the list given to the constructor in place.
 */
package cn.melsavan.icfw.car_module.mvp.ui.adapter;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.btTerminal.LeDevice;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LeDeviceListAdapter extends BaseQuickAdapter<LeDevice, BaseViewHolder> {
    private List<LeDevice> mLeDevices;
    public LeDeviceListAdapter(List<LeDevice> list) {
        super(R.layout.item_le_device,list);
        mLeDevices=list;
    }

    /**
     * Skips a device that is already present by equals; the change is not announced, so the caller
     * must refresh the view.
     */
    public void addDevice(LeDevice device) {
        if(!mLeDevices.contains(device)) {
            mLeDevices.add(device);
        }
    }

    void clear() {
        mLeDevices.clear();
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, LeDevice leDevice) {
        helper.setText(R.id.tv_title,leDevice.getName());
        helper.setText(R.id.tv_text,"连接");
    }



}
