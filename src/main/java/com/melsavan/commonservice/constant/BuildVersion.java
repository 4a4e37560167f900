/*
 * Integer codes for release, test and internal-test build kinds.
 */
package com.melsavan.commonservice.constant;

public interface BuildVersion {
    //正式
   int RELEASE =0;
   //测试开
    int DEVLOP =1;
    //内测
    int INTERNALDEVELOP=2;
}
