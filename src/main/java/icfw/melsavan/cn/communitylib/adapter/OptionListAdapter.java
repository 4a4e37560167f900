/*
 * Shows a list of OptionData rows, each with a title and an EditText, and reports every change in
 * a text box to the OnTextChangedListener given to the constructor, together with that option's
 * id. Each EditText carries its row position as a tag, and one TextSwitcher is attached per
 * inflated view. Rows titled for name, phone or plate number are prefilled from the
 * currentUserData preferences. Because setText fires the watcher, prefilled values are reported to
 * the listener as well.
 */
package icfw.melsavan.cn.communitylib.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import icfw.melsavan.cn.communitylib.R;
import icfw.melsavan.cn.communitylib.entity.OptionData;

import java.util.List;

public class OptionListAdapter extends BaseAdapter{

    OnTextChangedListener listener;
    Context context;
    List<OptionData> options;
    /**
     * Opened once in the constructor; only read while binding rows.
     */
    private SharedPreferences mPref;
    private SharedPreferences.Editor mEditor;
    public OptionListAdapter(Context context,List<OptionData> options,OnTextChangedListener listener){
        this.options=options;
        this.context=context;
        this.listener=listener;

        mPref=context.getSharedPreferences("currentUserData",Context.MODE_PRIVATE);
        mEditor=mPref.edit();
    }
    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public OptionData getItem(int i) {
        return options.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if(view==null){
            holder=new ViewHolder();
            view= LayoutInflater.from(context).inflate(R.layout.list_item_option,viewGroup,false);
            holder.title=view.findViewById(R.id.title);
            holder.edit=view.findViewById(R.id.edit);
            // The watcher is added only here, once per inflated view; adding it again on recycle
            // would report each change more than once.
            holder.edit.setTag(i);
            holder.edit.addTextChangedListener(new TextSwitcher(holder));
            view.setTag(holder);
        }else{
            holder=(ViewHolder)view.getTag();
            // Reset before any setText below so the watcher resolves the new row. For example, a
            // view first built for row 3 and reused for row 7 gets tag 7, and its prefill or
            // clearing is reported under row 7's id.
            holder.edit.setTag(i);
        }
        OptionData data=getItem(i);
        holder.title.setText(data.getContent());
        if(mPref!=null){
            // Prefill matches on the title text itself. Rows with other titles start empty; an empty
            // box is left alone, so an option the user never edits is not reported.
            if (data.getContent().equals("姓名")){
                holder.edit.setText(mPref.getString("realName", ""));
            } else if (data.getContent().equals("电话")){
                holder.edit.setText(mPref.getString("mobile", ""));
            }else if (data.getContent().equals("车牌号码")){
                holder.edit.setText(mPref.getString("carPlateNumber", ""));
            }else if (holder.edit.length() > 0){
                holder.edit.setText("");
            }
        }


        return view;
    }

    /**
     * Clears and refills the list given to the constructor, so the caller's list is modified; null
     * leaves it empty.
     */
    public void setData(List<OptionData>s){
        options.clear();
        if(s!=null){
            options.addAll(s);
        }
        notifyDataSetChanged();
    }

    public interface OnTextChangedListener{
        void OnTextChanged(String id,CharSequence s);
    }

    /**
     * Stored as the view's tag so a recycled view finds its title and edit box without another
     * lookup.
     */
    class ViewHolder{
        TextView title;
        EditText edit;
    }
    /**
     * Reads the position from the edit box's tag at change time rather than holding one, so it
     * follows the row the view currently shows.
     */
    class TextSwitcher implements TextWatcher {
        private ViewHolder mHolder;

        public TextSwitcher(ViewHolder holder){
            this.mHolder=holder;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            int position= (int) mHolder.edit.getTag();
            listener.OnTextChanged(getItem(position).getId(),charSequence);

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }
}
