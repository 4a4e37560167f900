/*
 * Shows image-and-text entries in a RecyclerView. Each entry carries an int id, and the click
 * callbacks report that id rather than the row position. Entries are appended with addItem to a
 * list created on first use. Every row is inflated from the layout resource passed to the
 * constructor, which must contain views with ids image and text for BodyViewHolder.
 */
package cn.melsavan.icfw.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.R;

import java.util.ArrayList;
import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter{
    private List<RecyclerItem> dataList;
    /**
     * Layout resource inflated for every row.
     */
    private int mRes;
    private OnItemClickListener mOnItemClickListener;
    public RecyclerAdapter(int res){
        mRes = res;

    }
    /**
     * Appends without notifying the adapter, so rows already shown change only after the caller
     * notifies it.
     */
    public void addItem(int imageRes, String text,int id){
        if(dataList == null)
            dataList = new ArrayList<>();
        dataList.add(new RecyclerItem(imageRes,text,id));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new BodyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(mRes,null));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        ((BodyViewHolder)viewHolder).getTextView().setText(dataList.get(position).text);
        ((BodyViewHolder)viewHolder).getImageView().setImageResource(dataList.get(position).imageRes);
        // Listeners are attached only during binding, so a listener set after a row was bound
        // reaches that row only when it is bound again.
        if(mOnItemClickListener != null){
            ((BodyViewHolder)viewHolder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured when the row was bound and reports the id of the
                    // entry at that position.
                    mOnItemClickListener.onClick(dataList.get(position).id);
                }
            });
            ((BodyViewHolder)viewHolder).itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemClickListener.onLongClick(dataList.get(position).id);
                    // Returning true consumes the long press, so onClick does not also fire when
                    // the touch ends.
                    return true;
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Before the first addItem the list is null, which counts as zero rows.
        return dataList == null ? 0 : dataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        mOnItemClickListener =onItemClickListener;
    }

    public interface OnItemClickListener{
        void onClick(int id);
        void onLongClick(int id);
    }

    public class BodyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView textView;
        public BodyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            textView = (TextView) itemView.findViewById(R.id.text);
        }

        public TextView getTextView(){
            return textView;
        }

        public ImageView getImageView(){
            return imageView;
        }
    }

    public class RecyclerItem{
        public int imageRes;
        public String text;
        public int id;

        public RecyclerItem(int imageRes, String text,int id) {
            this.imageRes = imageRes;
            this.text = text;
            this.id = id;
        }
    }
}
