package entity;

import java.io.Serializable;

/**
 * One stored file in an upload answer: the url the server keeps it under.
 */
public class FileData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String url;

    public String getUrl() {
        return url;
    }
}
