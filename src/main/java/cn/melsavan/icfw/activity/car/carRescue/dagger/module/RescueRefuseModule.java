/*
 * Supplies the refuse-rescue screen's Dagger graph with four bindings: the view from the
 * constructor, a fixed list of refusal causes, an adapter built over that list, and the contract
 * model interface bound to the concrete RescueModel. Dagger fills provideAdapter's List parameter
 * from provideListdata, so the adapter is constructed over exactly the entries built there.
 */
package cn.melsavan.icfw.activity.car.carRescue.dagger.module;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.car.carRescue.contract.RescueContract;
import cn.melsavan.icfw.activity.car.carRescue.mvp.model.RescueModel;
import cn.melsavan.icfw.activity.car.carRescue.mvp.ui.adapter.CancleCauseSelectAdapter;
import cn.melsavan.icfw.activity.car.carRescue.mvp.ui.adapter.entity.CauseEntity;

import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

@dagger.Module
public class RescueRefuseModule {

    RescueContract.RescueRefuseView view;

    public RescueRefuseModule(RescueContract.RescueRefuseView view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    RescueContract.RescueRefuseView provideView() {
        return view;
    }

    @ActivityScope
    @Provides
    CancleCauseSelectAdapter provideAdapter(List<CauseEntity> datas) {
        return new CancleCauseSelectAdapter(datas);
    }

    @ActivityScope
    @Provides
    List<CauseEntity> provideListdata() {
        // Builds one CauseEntity per string resource id in array order, giving three entries: too
        // far away, road blocked, then another rescue task.
        List<CauseEntity> mList = new ArrayList<CauseEntity>();
        int[] causeNames = {R.string.refuse_tooFarAway, R.string.refuse_roadBlocked, R.string.refuse_otherRescueTask};
        for (int i = 0; i < causeNames.length; i++) {
            mList.add(new CauseEntity(causeNames[i]));
        }

        return mList;
    }

    @ActivityScope
    @Provides
    RescueContract.RescueModel provideModel(RescueModel model) {
        return model;
    }
}
