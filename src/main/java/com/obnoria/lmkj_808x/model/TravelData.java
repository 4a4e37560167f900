package com.obnoria.lmkj_808x.model;

/**
 * Trip data of the terminal; the driving state is low or high speed.
 */
public class TravelData {

    public enum TravelStateType {
        LOW_SPEED,
        HIGH_SPEED
    }
}
