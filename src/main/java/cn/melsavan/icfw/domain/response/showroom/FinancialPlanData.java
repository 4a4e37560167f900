/*
 * Serializable, read-only record of a financing plan. It holds a name, descriptive texts, a list
 * of terms, a map from term strings to rate strings, a list of down payments, and minimum and
 * maximum limits. Nothing in the class assigns any field.
 */
package cn.melsavan.icfw.domain.response.showroom;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class FinancialPlanData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private List<String> loanTerm;
    /**
     * Keys and values are both strings; a term taken from loanTerm can be used to look up its rate
     * here, giving null if the map has no such key.
     */
    private Map<String,String> loanTermRate;
    private List<String> downPayments;
    private String introduce;
    private String qualification;
    private String documents;
    private String desc;
    /**
     * Limits are text, so comparisons need parsing; comparing the strings directly would order "9"
     * after "10".
     */
    private String minLimit;
    private String maxLimit;

    public String getName() {
        return name;
    }

    public List<String> getLoanTerm() {
        return loanTerm;
    }

    public Map<String,String> getLoanTermRate() {
        return loanTermRate;
    }

    public List<String> getDownPayments() {
        return downPayments;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getQualification() {
        return qualification;
    }

    public String getDocuments() {
        return documents;
    }

    public String getDesc() {
        return desc;
    }

    public String getMinLimit() {
        return minLimit;
    }

    public String getMaxLimit() {
        return maxLimit;
    }
}
