package cn.melsavan.icfw.fragment;

import android.app.Activity;
import android.app.ListFragment;
import android.view.View;
import android.widget.ListView;

/**
 * A list of texts; tapping a row tells the hosting activity (which implements Callbacks) the
 * row's position.
 */
public class StringListFragment extends ListFragment {

    public interface Callbacks {
        void onItemSelected(Integer id);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        Activity activity = getActivity();
        if (activity instanceof Callbacks) {
            ((Callbacks) activity).onItemSelected(position);
        }
    }
}
