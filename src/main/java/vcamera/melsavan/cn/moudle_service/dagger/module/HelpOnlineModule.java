/*
 * Supplies the help-online screen's objects to Dagger, all activity scoped. These are the view
 * given at construction, a permissions helper and a menu list built from that view's activity, an
 * adapter over that list, and the contract model taken from an injected HelpOnlineModel. The list
 * provider feeds the adapter provider, so the adapter receives exactly the four entries assembled
 * here. The model provider passes its argument through unchanged as the contract type.
 */
package vcamera.melsavan.cn.moudle_service.dagger.module;

import com.melsavan.frame.di.scope.ActivityScope;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.Module;
import dagger.Provides;

import iconfont.VfacFont;

import java.util.ArrayList;
import java.util.List;

import vcamera.melsavan.cn.moudle_service.R;
import vcamera.melsavan.cn.moudle_service.mvp.contract.HelpOnlineContract;
import vcamera.melsavan.cn.moudle_service.mvp.model.HelpOnlineModel;
import vcamera.melsavan.cn.moudle_service.mvp.ui.adapter.HelpOnlineMainAdapter;
import vcamera.melsavan.cn.moudle_service.mvp.ui.adapter.entity.HelpOnlineEntity;

@Module
public class HelpOnlineModule {
    /**
     * Kept for the module's lifetime and read by the view, permissions and list providers, so a
     * null view fails as soon as any of those is requested.
     */
    HelpOnlineContract.View view;

    public HelpOnlineModule(HelpOnlineContract.View view) {
        this.view = view;
    }


    @ActivityScope
    @Provides
    HelpOnlineContract.View provideHelpOnlineView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    RxPermissions provideRxPermissions() {
        // Built on the view's activity, so the view must already be attached to one when
        // permissions are first requested.
        return new RxPermissions(view.getAppCompatActivity());
    }

    /**
     * 功能菜单栏
     */
    @ActivityScope
    @Provides
    List<HelpOnlineEntity> provideListHelpOnlineEntity(){
        List<HelpOnlineEntity> data = new ArrayList<>();
        // The state, title and icon arrays are parallel: entry i takes element i of each. For
        // example, index 2 yields the insurance-claims icon, the claim title and state 2.
        int[] dataState = new int[]{0,
                1,
                2,
                3};

        // Titles come from string resources through the view's activity, so this list cannot be
        // built before the view has an activity.
        String[] dataTitle = new String[]{view.getAppCompatActivity().getString(R.string.service_helpOnlineMainActivity_warninglight),
                view.getAppCompatActivity().getString(R.string.service_helpOnlineMainActivity_accident),
                view.getAppCompatActivity().getString(R.string.service_helpOnlineMainActivity_claim),
                view.getAppCompatActivity().getString(R.string.service_helpOnlineMainActivity_duty)};

        VfacFont.Icon[] dataIcon = new VfacFont.Icon[]{VfacFont.Icon.fon_service_eye,
                VfacFont.Icon.fon_service_accident,
                VfacFont.Icon.fon_service_insurance_claims,
                VfacFont.Icon.fon_service_accident_liability};

        // Bounded only by the state array, so the title and icon arrays must be at least as long
        // or the loop throws ArrayIndexOutOfBoundsException.
        for (int index=0; index<dataState.length; index++){
            data.add(new HelpOnlineEntity(dataIcon[index], dataTitle[index], dataState[index]));
        }
        return data;
    }

    @ActivityScope
    @Provides
    HelpOnlineMainAdapter provideHelpOnlineMainAdapter(List<HelpOnlineEntity> data){
        // Receives the list from the provider above, so the adapter's items are the four menu
        // entries.
        return new HelpOnlineMainAdapter(R.layout.service_helponline_function_item, data);
    }

    @ActivityScope
    @Provides
    HelpOnlineContract.Model provideHelpOnlineModel(HelpOnlineModel model) {
        return model;
    }

}
