package icfw.melsavan.cn.communitylib.entity;

import java.io.Serializable;

/**
 * One day of a fleet sign-in record; signInState "1" means signed in.
 */
public class SignData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String signDate;
    private String signInState;

    public String getSignDate() {
        return signDate;
    }

    public String getSignInState() {
        return signInState;
    }
}
