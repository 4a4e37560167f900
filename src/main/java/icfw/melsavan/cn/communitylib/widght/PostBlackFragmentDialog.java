/*
 * Shows a reason-picker dialog that fills 90% of the screen width, built from an AlertDialog that
 * onCreateDialog creates and shows at once. When reasons holds items, they appear in a two-column
 * grid, and each change to the checked items comes back through onCheckChanged, which rewrites the
 * prompt and confirm labels. With no reasons, the grid is hidden, the title is shown and the
 * prompt becomes a cancel button. The confirm button hands the checked items, or null when no grid
 * was built, to the listener. Set reasons and canceledOnTouchOutside before the dialog is created,
 * because initView reads them only once.
 */
package icfw.melsavan.cn.communitylib.widght;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import icfw.melsavan.cn.communitylib.R;
import icfw.melsavan.cn.communitylib.adapter.PostBlackAdapter;
import icfw.melsavan.cn.communitylib.entity.Temp;

import java.util.List;

public class PostBlackFragmentDialog extends DialogFragment implements PostBlackAdapter.OnCheckChangeListener {
    private final String TAG ="PostBlackFragmentDialog";
    private Context mContext;
    private AlertDialog dialog;
    private PostBlackAdapter mAdapter;
    private TextView postBlackTitle,sure,prompt;
    List<Temp> reasons;
    private RecyclerView recyclerView;
    /**
     * Default is true; it is applied to the dialog only inside initView, so a later change has no
     * effect on a dialog already built.
     */
    private boolean canceledOnTouchOutside=true;

    public List<Temp> getReasons() {
        return reasons;
    }

    public void setReasons(List<Temp> reasons) {
        this.reasons = reasons;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mContext =getActivity();
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.lib_post_black_layout, null);
        // Builder.show() both creates and shows the dialog, so initView installs the layout on a
        // dialog that is already visible.
        dialog = new AlertDialog.Builder(mContext).show();
        initView(view);
        return dialog;
    }

    public void initView(View view) {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width is truncated to an int; for example, a 1080 px wide display gives
        // (int)(1080*0.9) = 972 px, with the height wrapping the content.
        FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams((int)(dm.widthPixels*0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity= Gravity.CENTER;
        dialog.setContentView(view  ,layoutParams);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        postBlackTitle=view.findViewById(R.id.postBlackTitle);
        recyclerView=view.findViewById(R.id.reasonRecyclerView);
        sure=view.findViewById(R.id.sure);
        prompt=view.findViewById(R.id.prompt);
        // A null or empty list takes the else branch, leaving mAdapter null; the confirm handler
        // depends on that null to send null instead of a checked list.
        if(reasons!=null&&reasons.size()!=0){
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // The offsets are raw pixels, not dp: 6 px on each side and 20 px under every
                    // grid cell.
                    outRect.left=6;
                    outRect.right=6;
                    outRect.bottom=20;
                }
            });
            mAdapter=new PostBlackAdapter();
            // The adapter calls onCheckChanged on this fragment, which keeps the prompt and
            // confirm texts in step with the selection.
            mAdapter.setOnCheckChangeListener(this);
            recyclerView.setAdapter(mAdapter);
            mAdapter.setNewData(reasons);
        }else{
            recyclerView.setVisibility(View.GONE);
            postBlackTitle.setVisibility(View.VISIBLE);
            // In this branch the prompt works as the cancel button; in the grid branch it gets no
            // click handler and only shows status text.
            sure.setText(getString(R.string.sure));
            prompt.setText(getString(R.string.cancle));
            prompt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(postBlackDialogListener!=null)
                        postBlackDialogListener.postBlackDialogCancel();
                }
            });
        }

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(postBlackDialogListener!=null){
                    // mAdapter is non-null only when the grid branch ran, so this check separates
                    // "pick reasons" from "plain confirm".
                    if(mAdapter!=null){
                        postBlackDialogListener.postBlackDialogOk(mAdapter.getCheckList());
                    }else
                        postBlackDialogListener.postBlackDialogOk(null);
                }


            }
        });
    }

    @Override
    public void onCheckChanged() {
        if (mAdapter!=null){
            List<Temp>list=mAdapter.getCheckList();
            if(list!=null&&list.size()!=0){
                String size=String.valueOf(list.size());
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(mContext.getString(R.string.checkedCount,size));
                spannableStringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.body)), 2, size.length()+2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                prompt.setText(spannableStringBuilder);
                sure.setText(mContext.getString(R.string.sure));
            }else{
                prompt.setText(mContext.getString(R.string.reasonHint));
                sure.setText(mContext.getString(R.string.loseInterest));
            }
        }

    }
    /**
     * Null until setPostBlackDialogListener is called; both click handlers check it, so clicks
     * before that do nothing.
     */
    private PostBlackDialogListener postBlackDialogListener=null;
    /**
     * Set a callback for the dialog's confirm and cancel buttons.
     */
    public void setPostBlackDialogListener(PostBlackDialogListener listener){
        this.postBlackDialogListener=listener;
    }

    /**
     * Callback interface for the dialog's confirm and cancel buttons.
     */
    public interface PostBlackDialogListener {
        void postBlackDialogOk(List<Temp>tempData);
        void postBlackDialogCancel();
    }
}
