package cn.melsavan.icfw.role;

import android.content.Context;

import cn.melsavan.icfw.ProjectionApplication;

public class RoleManager {
    public enum ROLE_ENUM { Vistor, Normal, CarOwerner }

    private Context mContext;
    private ROLE_ENUM mRoleType;

    /** The role the sign-in left in the account store: a visitor until someone signs in. */
    public RoleManager(){
        this(null, ProjectionApplication.getInstance().getAccountData().getRoleType());
    }

    public RoleManager(Context context, ROLE_ENUM roleType){
        mContext = context;
        mRoleType = roleType;
    }

    /**
     * Each call returns a new Role (a Vistor for the visitor role type), and nothing is cached or
     * shared between callers.
     */
    public BaseRole getRole(){
        if (mRoleType == ROLE_ENUM.Vistor) {
            return new Vistor(mContext);
        }
        return  new Role(mContext);

    }
}
