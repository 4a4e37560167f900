package cn.melsavan.icfw.role;

public class RoleManager {
    public enum ROLE_ENUM { Vistor, Normal, CarOwerner }

    public RoleManager(){
    }

    /**
     * Each call returns a new Role, and nothing is cached or shared between callers.
     */
    public BaseRole getRole(){
        return  new Role();

    }
}
