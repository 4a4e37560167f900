/*
 * Response with a fault count, a warning count and a score, each kept as a string, so callers must
 * parse them before doing any arithmetic.
 */
package cn.melsavan.icfw.domain.response;

public class QueryCarFaultRecordLatestResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private String count;
    private String warnsCount;
    private String score;

    public String getCount() {
        return count;
    }

    public String getWarnsCount() {
        return warnsCount;
    }

    public String getScore() {
        return score;
    }
}
