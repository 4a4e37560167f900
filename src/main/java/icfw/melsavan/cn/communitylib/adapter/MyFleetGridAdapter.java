/*
 * Feeds FleetData into a plain AdapterView grid of fleet cells, recycling views through a tagged
 * ViewHolder. Each getView call rebinds name, member count, avatar and the sign-in button, whose
 * visibility follows isPersonal and whose label, background and clickability follow signState.
 * setData refills the backing list and tells the view to redraw, and a tap on the button sends id,
 * name and head path to the registered listener.
 */
package icfw.melsavan.cn.communitylib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;

import icfw.melsavan.cn.communitylib.Constant;
import icfw.melsavan.cn.communitylib.R;
import icfw.melsavan.cn.communitylib.entity.FleetData;

import java.util.List;

import utils.LMImageLoader;

public class MyFleetGridAdapter extends BaseAdapter{

    Context context;
    /**
     * The same list object passed to the constructor; getCount, getItem and setData all work on it
     * directly.
     */
    List<FleetData> list;
    OnSignBtnClickListener listener;
    boolean isPersonal=false;
    RequestOptions options;
    public MyFleetGridAdapter(Context context,List<FleetData> list,boolean isPersonal){
        this.context=context;
        this.list=list;
        this.isPersonal=isPersonal;
        // Unlike the other adapters here, no circleCrop is applied, so the avatar keeps its
        // original shape.
        options = new RequestOptions()
                .error(R.drawable.default_user)
                .placeholder(R.drawable.default_user)
                .fallback(R.drawable.default_user);
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public FleetData getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so the view cannot tell items apart by id.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder=new ViewHolder();
        // A fresh view has its child views looked up once and stored in its tag; a recycled view
        // gets its holder back from that tag.
        if(view==null){
            view= LayoutInflater.from(context).inflate(R.layout.grid_item_fleet,viewGroup,false);
            holder.name=view.findViewById(R.id.name);
            holder.image=view.findViewById(R.id.image);
            holder.sign=view.findViewById(R.id.sign);
            holder.count=view.findViewById(R.id.count);
            view.setTag(holder);

        }else{
            holder=(ViewHolder)view.getTag();
        }
        final FleetData data=getItem(i);
        holder.name.setText(data.getName());
        holder.count.setText(data.getMemberCount()+"人");
        LMImageLoader.loadImage(context, Constant.DOWNLOAD_URL+data.getHead(),options, holder.image);
        // Replaced on every bind, so a recycled cell reports the row it now shows; the listener
        // must be set before any tap.
        holder.sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSignBtnClick(data.getId(), data.getName(), data.getHead());
            }
        });
        if(isPersonal){
            holder.sign.setVisibility(View.VISIBLE);
        }else{
            holder.sign.setVisibility(View.GONE);
        }
        if(data.getSignState().equals("1")){
            holder.sign.setText("已签到");
            // Must follow setOnClickListener, which turns clickable back on.
            holder.sign.setClickable(false);
            holder.sign.setBackground(context.getResources().getDrawable(R.drawable.shape_corners_gray));
        }else{
            holder.sign.setText("签到");
            holder.sign.setClickable(true);
            holder.sign.setBackground(context.getResources().getDrawable(R.drawable.shape_corners_body));
        }
        return view;
    }

    /**
     * Clears and refills the constructor's list in place, so the caller's list changes too; a null
     * argument leaves it empty.
     */
    public void setData(List<FleetData>list){
        this.list.clear();
        if(list!=null){
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnSignBtnClickListener(OnSignBtnClickListener listener){
        this.listener=listener;
    }

    public interface OnSignBtnClickListener{
        void onSignBtnClick(String id,String name,String url);
    }

    class ViewHolder{
        ImageView image;
        TextView name;
        TextView count;
        TextView sign;
    }
}
