/*
 * One list entry with a name, image, English brand name, id and sort letters, all Strings.
 */
package cn.melsavan.icfw.domain;

import java.io.Serializable;

public class CommonListData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String image;
    private String brandEnglish;
    private String id;
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getBrandEnglish() {
        return brandEnglish;
    }

    public void setBrandEnglish(String brandEnglish) {
        this.brandEnglish = brandEnglish;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * sortLetters has a getter but no setter, so it stays null unless the object is filled from
     * outside the class, for example by deserialization.
     */
    public String getSortLetters() {
        return sortLetters;
    }
}
