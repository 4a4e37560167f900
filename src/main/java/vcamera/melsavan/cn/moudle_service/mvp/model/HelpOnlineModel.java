/*
 * Fetches the emergency, indicator and insurance link lists with one GET through the repository
 * manager's HTTP utility. It sends the utility's shared parameters and parses the reply into
 * ListEmergencyResponse.
 */
package vcamera.melsavan.cn.moudle_service.mvp.model;

import com.melsavan.frame.integration.IRepositoryManager;
import com.melsavan.frame.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

import vcamera.melsavan.cn.moudle_service.mvp.contract.HelpOnlineContract;
import vcamera.melsavan.cn.moudle_service.mvp.model.response.ListEmergencyResponse;

public class HelpOnlineModel extends BaseModel implements HelpOnlineContract.Model {

    @Inject
    public HelpOnlineModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * 查询紧急救援信息
     */
    @Override
    public Observable<ListEmergencyResponse> queryEmergency(){
        // The path is written inline here rather than taken from ServiceRestfulStore, and the
        // common parameters come from a second obtainHttpUtil call.
        return mRepositoryManager.obtainHttpUtil()
                .get("/rest/channel/emergencies.jhtml")
                .params(mRepositoryManager.obtainHttpUtil().getHttpParams())
                .execute(ListEmergencyResponse.class);
    }
}
