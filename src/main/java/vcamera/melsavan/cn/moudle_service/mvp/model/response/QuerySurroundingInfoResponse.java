/*
 * Parsed reply of the surrounding-info query, holding one list of SurroundingInfoData behind a
 * getter and a setter.
 */
package vcamera.melsavan.cn.moudle_service.mvp.model.response;

import http.LMResponse;

import java.util.List;

import cn.melsavan.icfw.domain.SurroundingInfoData;

/**
 * 附近服务信息网络请求返回参数
 */
public class QuerySurroundingInfoResponse extends LMResponse {
    /**
     * serialVersionUID : 实现Serializable接口不自定义这个字段，IDE将默认生成一个，如果实现类结构升级，将会导致无法反序列，这里自定义了一个，永远不会升级，所以永远都能反序列化
     */
    private static final long serialVersionUID = 1L;

    /**
     * This list has no initialiser, so it is null unless set; check it before iterating.
     */
    private List<SurroundingInfoData> surroundingInfos;

    public List<SurroundingInfoData> getSurroundingInfos() {
        return surroundingInfos;
    }

    public void setSurroundingInfos(List<SurroundingInfoData> surroundingInfos) {
        this.surroundingInfos = surroundingInfos;
    }
}
