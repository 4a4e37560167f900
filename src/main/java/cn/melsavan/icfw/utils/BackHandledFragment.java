package cn.melsavan.icfw.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * A fragment that may take the back key: on creation it registers itself with its activity when
 * the activity implements BackHandledInterface.
 */
public abstract class BackHandledFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() instanceof BackHandledInterface) {
            ((BackHandledInterface) getActivity()).setSelectedFragment(this);
        }
    }

    /** Returns true when the fragment handled the back key; by default it does not. */
    public boolean onBackPressed() {
        return false;
    }
}
