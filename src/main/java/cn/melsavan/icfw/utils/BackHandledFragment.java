package cn.melsavan.icfw.utils;

import android.os.Bundle;

import cn.melsavan.icfw.fragment.BaseFragment;

/**
 * A fragment that may take the back key: on creation it registers itself with its activity when
 * the activity implements BackHandledInterface. It logs under its class name (TAG).
 */
public abstract class BackHandledFragment extends BaseFragment {

    protected String TAG = getClass().getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() instanceof BackHandledInterface) {
            ((BackHandledInterface) getActivity()).setSelectedFragment(this);
        }
    }

    /** Returns true when the fragment handled the back key itself. */
    public abstract boolean onBackPressed();

    /** Reloads what the fragment shows. */
    public abstract void refresh();
}
