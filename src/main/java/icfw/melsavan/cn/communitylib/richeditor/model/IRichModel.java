/*
 * Declares the two accessors an implementing model must supply: an edit id string and an edit name
 * string.
 */
package icfw.melsavan.cn.communitylib.richeditor.model;

public interface IRichModel {

    String getRichEditId();

    String getRichEditName();
}
