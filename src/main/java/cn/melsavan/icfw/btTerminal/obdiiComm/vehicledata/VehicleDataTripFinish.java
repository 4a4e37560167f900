/*
 * Wraps a finished TripRecord as vehicle data tagged ID_TRIP_FINISH; valueText prints it with
 * String.valueOf, so a null record shows as "null".
 */
package cn.melsavan.icfw.btTerminal.obdiiComm.vehicledata;

import cn.melsavan.icfw.btTerminal.obdiiComm.trips.TripRecord;

/**
 * A trip ended; the finished record.
 */
public class VehicleDataTripFinish extends VehicleData {
    private final TripRecord trip;

    public VehicleDataTripFinish(TripRecord trip) {
        super(ID_TRIP_FINISH);
        this.trip = trip;
    }

    public TripRecord getTrip() {
        return trip;
    }

    @Override
    protected String valueText() {
        return String.valueOf(trip);
    }
}
