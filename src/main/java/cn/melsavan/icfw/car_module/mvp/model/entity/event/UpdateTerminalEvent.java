/*
 * Carries no data, so an instance signals only by its type.
 */
package cn.melsavan.icfw.car_module.mvp.model.entity.event;

public class UpdateTerminalEvent {

    public UpdateTerminalEvent() {
    }
}
