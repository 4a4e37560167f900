/*
 * Holds one fault dictionary entry. All fields are assigned only in the constructor, and no
 * accessor reads them out. dofCnAbbr and dofEnAbbr stand for DOF_ABBREVIATION_CN and _EN, and the
 * two definitions for DOF_DEFINITION_CN and _EN.
 */
package cn.melsavan.icfw.db;

/**
 * One row of DICT_OBD_FAULT, in its column order.
 */
public class ObdFault {
    /**
     * An int to match the INTEGER key DOF_ID; the other columns are TEXT, so they are Strings
     * here.
     */
    private int dofId;
    private String dofNumber;
    private String dofName;
    private String dofCnAbbr;
    private String dofEnAbbr;
    private String dofCnDefinition;
    private String dofEnDefinition;
    private String dofRemark;

    public ObdFault(int dofId, String dofNumber, String dofName, String dofCnAbbr, String dofEnAbbr,
                    String dofCnDefinition, String dofEnDefinition, String dofRemark) {
        this.dofId = dofId;
        this.dofNumber = dofNumber;
        this.dofName = dofName;
        this.dofCnAbbr = dofCnAbbr;
        this.dofEnAbbr = dofEnAbbr;
        this.dofCnDefinition = dofCnDefinition;
        this.dofEnDefinition = dofEnDefinition;
        this.dofRemark = dofRemark;
    }
}
