/*
 * Empty class; the repository only requires a non-null instance.
 */
package cn.melsavan.icfw.car.carRescue.dataSource.localData;

public class CarRescueLocalDataSource {
}
