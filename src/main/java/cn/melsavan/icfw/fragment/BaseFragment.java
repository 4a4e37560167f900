package cn.melsavan.icfw.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import cn.melsavan.icfw.ProjectionApplication;

/**
 * Base of the app's plain fragments: keeps the host activity as context, the application, an
 * inflater and the fragment's progress dialog (which a fragment creates itself).
 */
public class BaseFragment extends Fragment {

    protected Context mContext;
    protected ProjectionApplication pApplication;
    protected LayoutInflater mLayoutInflater;
    protected ProgressDialog mProgDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        pApplication = (ProjectionApplication) getActivity().getApplication();
        mLayoutInflater = LayoutInflater.from(context);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(View view, int id) {
        return (T) view.findViewById(id);
    }

    @Override
    public void onDestroy() {
        if (mProgDialog != null && mProgDialog.isShowing()) {
            mProgDialog.dismiss();
        }
        super.onDestroy();
    }
}
