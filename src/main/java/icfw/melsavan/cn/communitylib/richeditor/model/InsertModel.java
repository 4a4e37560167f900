package icfw.melsavan.cn.communitylib.richeditor.model;

import java.io.Serializable;

/**
 * Something inserted into the rich editor as one piece: a mention (rule "@") or a topic
 * (rule "#"), with the id of what it names and the name shown.
 */
public class InsertModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String insertRule;

    private String insertId;

    private String insertContent;

    public InsertModel(String insertRule, String insertId, String insertContent) {
        this.insertRule = insertRule;
        this.insertId = insertId;
        this.insertContent = insertContent;
    }

    public String getInsertRule() {
        return insertRule;
    }

    public String getInsertId() {
        return insertId;
    }

    public String getInsertContent() {
        return insertContent;
    }
}
