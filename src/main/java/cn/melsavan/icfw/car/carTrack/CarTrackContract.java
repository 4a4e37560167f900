/*
 * Defines an empty MVP contract whose list view adds nothing to BaseView.
 */
package cn.melsavan.icfw.car.carTrack;

import cn.melsavan.icfw.base.BaseView;

public interface CarTrackContract {
    interface CarTrackListView extends BaseView {

    }
}
