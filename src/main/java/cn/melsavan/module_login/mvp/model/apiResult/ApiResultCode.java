/*
 * Numeric result codes that the login module compares against codes in server responses.
 */
package cn.melsavan.module_login.mvp.model.apiResult;

public interface ApiResultCode {

  public static int ChangeDefaultShop = 1040;
  /**
   * 密码错误
   */
  public static final int PasswordError = 114;
  /**
   * 个性化设置选项
   */
  public static final int PersonalSettingCode = 278;
}
