/*
 * Holds the image resource ids for one car-control view and the drawing order of its functions.
 * setZorder turns an array of function ids into a map from function id to layer index, which
 * getZOrderByFunctionId and getLayers then read. getSwitchRes and getWindowAndDoorRes pick a
 * resource by function id and by an open/closed index. The setters keep the arrays they are given
 * rather than copying them.
 */
package cn.melsavan.icfw.car_module.mvp.ui.view.CarControl.ViewState;

import java.util.HashMap;
import java.util.Map;

public class ViewState {
    protected int id;
    protected Map<Integer,Integer> zorderMaps = new HashMap<>();
    protected int[][] windowRes = new int[4][4];
    protected int[] coverRes = new int[ViewStateDefine.SWITCH_MAX];
    protected int[] sunroofRes = new int[ViewStateDefine.SWITCH_MAX];
    protected int[] trunkRes = new int[ViewStateDefine.SWITCH_MAX];
    protected int[] lightRes = new int[ViewStateDefine.SWITCH_MAX];
    protected int backgroundRes;
    public ViewState(int id){
        this.id = id;
    }

    /**
     * Any function id that was not in the last setZorder array gives -1. For example, after
     * setZorder({5, 8}), id 5 maps to layer 0, id 8 to layer 1, and id 7 gives -1.
     */
    public int getZOrderByFunctionId(int functionId){
        if(zorderMaps.containsKey(functionId)){
            return zorderMaps.get(functionId);
        }
        return -1;
    }

    public int getLayers(){
        return zorderMaps.size();
    }

    /**
     * The first index is the door state and the second is the function id. The default array is
     * 4x4, so function ids 4 and above throw ArrayIndexOutOfBoundsException unless setWindowRes
     * supplies a larger array.
     */
    public int getWindowAndDoorRes(int doorOpen,int functionId){
        return windowRes[doorOpen][functionId];
    }

    /**
     * FUNCTION_FRAME ignores switchOpen. Cover, sunroof, trunk and light index their two-slot
     * arrays with switchOpen. Door ids 0 to 3, and any other id, fall to the default and give -1.
     */
    public int getSwitchRes(int functionId,int switchOpen){
        switch (functionId){
            case ViewStateDefine.FUNCTION_FRAME:
                return backgroundRes;
            case ViewStateDefine.FUNCTION_COVER:
                return coverRes[switchOpen];
            case ViewStateDefine.FUNCTION_SUNROOF:
                return sunroofRes[switchOpen];
            case ViewStateDefine.FUNCTION_TRUNK:
                return trunkRes[switchOpen];
            case ViewStateDefine.FUNCTION_LIGHT:
                return lightRes[switchOpen];
            default:
                return -1;
        }
    }

    /**
     * Each array position becomes that id's layer. If an id appears twice, its later position
     * wins, and getLayers then counts distinct ids rather than the array length.
     */
    public void setZorder(int[] zorder){
        zorderMaps.clear();
        for(int i = 0;i < zorder.length;i++)
            zorderMaps.put(zorder[i],i);
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    public void setCoverRes(int[] coverRes) {
        this.coverRes = coverRes;
    }

    public void setSunroofRes(int[] sunroofRes) {
        this.sunroofRes = sunroofRes;
    }

    public void setTrunkRes(int[] trunkRes) {
        this.trunkRes = trunkRes;
    }

    public void setLightRes(int[] lightRes) {
        this.lightRes = lightRes;
    }

    public void setWindowRes(int[][] windowRes) {
        this.windowRes = windowRes;
    }
}
