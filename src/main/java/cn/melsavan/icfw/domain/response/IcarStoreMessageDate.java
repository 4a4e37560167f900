package cn.melsavan.icfw.domain.response;

import java.io.Serializable;

/**
 * A list entry the store and ranking screens fill in directly through its public fields.
 */
public class IcarStoreMessageDate implements Serializable {

    private static final long serialVersionUID = 1L;

    public String title;
    public String content;
    public String sendTime;
}
