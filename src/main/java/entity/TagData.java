package entity;

import java.io.Serializable;

/**
 * A community tag as the server sends it: id, name and the number of posts under it.
 */
public class TagData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String postCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPostCount() {
        return postCount;
    }

    public void setPostCount(String postCount) {
        this.postCount = postCount;
    }
}
