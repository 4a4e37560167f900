/*
 * Extends the request base with one typed payload; the implicit super() call fills the login
 * fields before data is stored.
 */
package http;

public class BaseUpdateDataInfo<T> extends BaseUpdateInfo {

    protected T data;

    public BaseUpdateDataInfo(T data) {
        this.data = data;
    }
}
