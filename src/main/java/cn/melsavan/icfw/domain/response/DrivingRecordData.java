package cn.melsavan.icfw.domain.response;

import java.io.Serializable;

/**
 * Read-only, Serializable record of a single driving record entry. It holds an id, a type, a begin
 * time, a begin address, a picture, a cover and a file reference, all kept as strings and exposed
 * through getters only.
 */
public class DrivingRecordData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String beginTime;
    private String type;
    private String picture;
    private String beginAddress;
    private String cover;
    private String file;
    private String id;

    public String getBeginTime() {
        return beginTime;
    }

    public String getType() {
        return type;
    }

    public String getPicture() {
        return picture;
    }

    public String getBeginAddress() {
        return beginAddress;
    }

    public String getCover() {
        return cover;
    }

    public String getFile() {
        return file;
    }

    public String getId() {
        return id;
    }
}
