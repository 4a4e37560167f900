/*
 * Custom LinearLayout that inflates the POI search layout into itself and holds its four child
 * views: the keyword input, the action button, the result list and the clear icon. Every
 * constructor runs init, so these fields are set as soon as the view is built.
 * NaviPoiSearchManager reads the views through the getters to attach its listeners.
 */
package cn.melsavan.icfw.car_module.mvp.ui.view.PoiSearch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.melsavan.icfw.R;

public class NaviPoiSearchLayout extends LinearLayout
{
    private EditText editGeoCodeKey;
    private Button geocode;
    // 显示输入目的地后的列表
    private ListView searchResultListView;
    //删除输入框
    private ImageView deleteText;

    public NaviPoiSearchLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    public NaviPoiSearchLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public NaviPoiSearchLayout(Context context)
    {
        super(context);
        init(context);
    }

    public EditText getEditGeoCodeKey()
    {
        return editGeoCodeKey;
    }

    /**
     * The setters only replace the stored reference. The view that was there stays in the
     * hierarchy, and the new view is not added to this layout.
     */
    public void setEditGeoCodeKey(EditText editGeoCodeKey)
    {
        this.editGeoCodeKey = editGeoCodeKey;
    }

    public Button getGeocode()
    {
        return geocode;
    }

    public void setGeocode(Button geocode)
    {
        this.geocode = geocode;
    }

    public ListView getSearchResultListView()
    {
        return searchResultListView;
    }

    public void setSearchResultListView(ListView searchResultListView)
    {
        this.searchResultListView = searchResultListView;
    }

    public ImageView getDeleteText()
    {
        return deleteText;
    }

    public void setDeleteText(ImageView deleteText)
    {
        this.deleteText = deleteText;
    }

    void init(Context context)
    {
        // Because this layout is passed as the root, the inflated children are attached to it and
        // the call returns this layout. The lookups below therefore search this view's own
        // children.
        View rootView=LayoutInflater.from(context).inflate(R.layout.poi_search_layout,this );

        editGeoCodeKey = (EditText) rootView.findViewById(R.id.geocodekey);
        geocode = (Button) rootView.findViewById(R.id.geocode);
        searchResultListView = (ListView) rootView.findViewById(R.id.listView);
        deleteText=(ImageView) rootView.findViewById(R.id.deleteText);

    }
}
