/*
 * Keeps one highlighted view across groups of views, where tapping the same group again toggles it
 * between its entries 0 and 1; groups holds each group's current entry and lastGroup/lastSelect
 * the view now selected.
 */
package cn.melsavan.icfw.ui;

import android.view.View;

import java.util.List;

public class RadioGroupController {

	List<List<View>> mViews = null;
	int[] groups = null;
	int lastGroup = 0;
	int lastSelect = 0;
	public RadioGroupController(List<List<View>> views) {
		mViews = views;
		groups = new int[views.size()];
	}
	
	public void init(){
		for(int i=0;i<mViews.size();i++){
			groups[i] = 0;
		}
		View view = mViews.get(lastGroup).get(lastSelect);
		view.setVisibility(View.VISIBLE);
		view.setSelected(true);
	}
	
	/**
	 * Returns true when the group now shows entry 1; tapping another group only deselects the old
	 * view, which stays visible.
	 */
	public boolean setViewState(int group){
		int select = groups[group];
		if(group==lastGroup){
			mViews.get(lastGroup).get(lastSelect).setVisibility(View.GONE);
			if(select==0){
				groups[group] = 1;
			}
			else{
				groups[group] = 0;
			}
		}
		else{
			View view = mViews.get(lastGroup).get(lastSelect);
			view.setSelected(false);
		}
		View view = mViews.get(group).get(groups[group]);
		view.setVisibility(View.VISIBLE);
		view.setSelected(true);
		lastGroup = group;
		lastSelect = groups[group];
		if(lastSelect == 0){
			return false;
		}
		return true;
	}

}
