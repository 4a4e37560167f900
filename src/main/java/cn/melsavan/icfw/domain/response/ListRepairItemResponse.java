/*
 * Carries a list of plain string items on top of the shared base response.
 */
package cn.melsavan.icfw.domain.response;

import java.util.List;

public class ListRepairItemResponse extends BaseResponse {
 
    private static final long serialVersionUID = 1L;

    private List<String> repairItems; 

    /**
     * Writes the same field as setRepairItems, so both setters are interchangeable. The last call
     * decides what getRepairItems returns.
     */
    public void setData(List<String> products)
    {
        this.repairItems = products;
    }
    
    public List<String> getRepairItems() {
        return repairItems;
    }

    public void setRepairItems(List<String> repairItems) {
        this.repairItems = repairItems;
    }

}
