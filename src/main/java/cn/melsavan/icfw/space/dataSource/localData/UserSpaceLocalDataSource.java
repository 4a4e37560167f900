/*
 * A lazily created singleton with a private constructor, no fields beyond the instance, and no
 * operations.
 */
package cn.melsavan.icfw.space.dataSource.localData;

public class UserSpaceLocalDataSource {
    private static UserSpaceLocalDataSource INSTANCE;

    public static UserSpaceLocalDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UserSpaceLocalDataSource();
        }
        return INSTANCE;
    }

    private UserSpaceLocalDataSource() {
    }
}
