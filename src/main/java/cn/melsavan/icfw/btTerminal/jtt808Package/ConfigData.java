/*
 * Holds one flow number and a list of CalibrationData entries. The list stays null until setList
 * or the first addCalibrationData call; adding creates an ArrayList on demand, so getList can
 * return null for an empty object.
 */
package cn.melsavan.icfw.btTerminal.jtt808Package;

import java.util.ArrayList;
import java.util.List;

/**
 * 属性配置实体
 */
public class ConfigData {
        int flowNo;
        List<CalibrationData> list;

        public int getFlowNo() {
                return flowNo;
        }

        public void setFlowNo(int flowNo) {
                this.flowNo = flowNo;
        }

        public List<CalibrationData> getList() {
                return list;
        }

        public void setList(List<CalibrationData> list) {
                this.list = list;
        }

        public void addCalibrationData( CalibrationData data){

                if (this.list == null){
                        this.list = new ArrayList<CalibrationData>();
                }
                this.list.add(data);
        }
}
