/*
 * Declares a generic callback a data source calls around a load, reporting start, end, failure
 * message and result.
 */
package cn.melsavan.icfw.base;

public interface BaseDataSource {
    //获得数据的接口
    public interface LoadDataCallback<T> {
        public void onDataGetPre();

        public void onDataGetfinished();

        public void onDataGetfailed(String message);

        public void onDataGetSuccess(T t);
    }
}
