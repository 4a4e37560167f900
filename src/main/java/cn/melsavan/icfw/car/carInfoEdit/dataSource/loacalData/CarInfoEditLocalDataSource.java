/*
 * Keeps one lazily created instance of a local data source that has no fields or methods beyond
 * getInstance.
 */
package cn.melsavan.icfw.car.carInfoEdit.dataSource.loacalData;

public class CarInfoEditLocalDataSource {
	private static CarInfoEditLocalDataSource INSTANCE = null;

    public static CarInfoEditLocalDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CarInfoEditLocalDataSource();
        }
        return INSTANCE;
    }

    // Prevent direct instantiation.
    private CarInfoEditLocalDataSource() {

    }
}
