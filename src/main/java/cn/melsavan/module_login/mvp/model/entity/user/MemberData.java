/*
 * Serializable account record whose accessors pass values through unchanged. The setters accept
 * null, so the empty-string defaults only hold until a null is set. The string fields each have a
 * getter and a setter; sign has a getter alone.
 */
package cn.melsavan.module_login.mvp.model.entity.user;

import java.io.Serializable;

/**
 * A member (user account) as the server sends it and the login data stores it. The
 * string fields start empty, so an unknown member reads as "".
 */
public class MemberData implements Serializable {
    /**
     * Explicit serial version, so compatible field changes do not break reading serialized
     * members.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Defaults apply only to objects built by this class's constructor; a setter call with null
     * replaces them, after which the matching getter returns null.
     */
    private String id = "";
    private String uuid = "";
    private String imid = "";
    private String userName = "";
    private String nickname = "";
    private String name = "";
    private String head = "";
    private String gender = "";
    private String mobile = "";
    private String defaultCar = "";
    /**
     * The only field with no default and no setter, so through the shown methods it is never set
     * and getSign returns null on a fresh object.
     */
    private ShopSignData sign;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getImid() {
        return imid;
    }

    public void setImid(String imid) {
        this.imid = imid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDefaultCar() {
        return defaultCar;
    }

    public void setDefaultCar(String defaultCar) {
        this.defaultCar = defaultCar;
    }

    public ShopSignData getSign() {
        return sign;
    }
}
