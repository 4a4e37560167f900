/*
 * Reuses every LoginResponse field unchanged as the home page reply type.
 */
package cn.melsavan.module_login.mvp.model.response;

/**
*  首页信息返回
*/

public class QueryHomePageResponse extends LoginResponse{
    private static final long serialVersionUID = 1L;

}
