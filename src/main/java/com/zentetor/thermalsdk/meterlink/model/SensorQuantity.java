/*
 * Lists the measurement quantities a channel can report, with marker constants at both ends, and
 * maps the first part of the list to SI-style unit symbols. Channel.getFormatted passes
 * quantity.ordinal() to its native formatter, so each constant's position is the number actually
 * sent. Inserting, removing or reordering constants changes that number for every later constant.
 */
package com.zentetor.thermalsdk.meterlink.model;

public enum SensorQuantity {
    /**
     * INVALID is the first constant and has ordinal 0.
     */
    INVALID,
    CURRENT,
    VOLTAGE,
    RESISTANCE,
    REACTANCE,
    IMPEDANCE,
    CONDUCTANCE,
    CAPACITANCE,
    INDUCTANCE,
    EL_FIELD,
    MAG_FIELD,
    MAG_FLUX,
    CHARGE,
    TEMPERATURE,
    FREE_SLOT,
    TIME,
    FREQUENCY,
    MASS,
    FORCE,
    PRESSURE,
    MOMENTUM,
    TORQUE,
    SPEED,
    ACCELERATION,
    ENERGY,
    POWER,
    ENTHALPY,
    REL_HUMIDITY,
    ABS_HUMIDITY,
    REL_MOISTURE,
    DISTANCE,
    ANGLE,
    RADIOACTIVITY,
    RAD_EXPOSURE,
    RAD_ABS_DOSE,
    RAD_EQ_DOSE,
    MASS_MASS_FRAC,
    MASS_VOL_FRAC,
    VOL_VOL_FRAC,
    RAD_FLUX,
    LUM_FLUX,
    LUM_INTENSITY,
    ILLUMINANCE,
    POWER_FACTOR,
    NONE,
    NO_IMPL,
    ADMITTANCE,
    RPM,
    DUTY_CYCLE,
    TEST_VOLT,
    POLAR_INDEX,
    DAR,
    EBOND_TEST_VOLT,
    EBOND_TEST,
    MA20,
    PHASE,
    HARMONIC_LEV,
    HARMONIC_THD,
    CREST,
    QUALITY_FACT,
    DISSIPATION,
    ESR,
    AC_TESTER_LOAD,
    AC_TESTER_UNLOAD_VOLT,
    AC_TESTER_LOAD_VOLT,
    AC_TESTER_DROP,
    RECEPTACLE_TEST,
    AFCI,
    GFCI,
    GFCI_TRIP_CURR,
    GFCI_TRIP_TIME,
    EDP_TRIP_CURR,
    NEUTRAL_GROUND,
    HOT_IMP,
    NEUTRAL_IMP,
    GROUND_IMP,
    SHORT_CIRC_CURRENT,
    EMISSIVITY,
    RES_MOISTURE,
    GROUP,
    CAP_MOISTURE,
    SOIL_MOISTURE,
    AREA,
    VOLUME,
    EMF_FREQ,
    EMF_STRENGTH,
    WEIGHT,
    IRRADIANCE,
    COMPBEARING,
    PITCH,
    LATITUDE,
    LONGITUDE,
    ALTITUDE,
    /**
     * LAST is the final constant, so its ordinal equals the number of constants declared before
     * it.
     */
    LAST;

    /**
     * Return the unit of the enum, or its name where no unit is defined.
     */
    private String getUnit() {
        // Constants with their own case get a unit symbol, and every other constant reaches
        // default and returns its own name. For example, ADMITTANCE yields "ADMITTANCE" and RPM
        // yields "RPM".
        switch (this) {
            case LAST:
                return "LAST";
            case INVALID:
                return "INVALID";
            case CURRENT:
                return "A";
            case VOLTAGE:
                return "V";
            // These three quantities share "Ohm" through fall-through cases, so the returned unit
            // alone cannot tell them apart.
            case RESISTANCE:
            case IMPEDANCE:
            case REACTANCE:
                return "Ohm";
            case CONDUCTANCE:
                return "S";
            case CAPACITANCE:
                return "F";
            case INDUCTANCE:
                return "H";
            case EL_FIELD:
                return "V/m";
            case MAG_FLUX:
                return "Wb";
            case MAG_FIELD:
                return "T";
            case CHARGE:
                return "C";
            // Temperature is given in kelvin, which matches Channel, whose no-argument accessors
            // default to TemperatureUnit.KELVIN.
            case TEMPERATURE:
                return "K";
            // Like INVALID and LAST, FREE_SLOT returns marker text rather than a unit.
            case FREE_SLOT:
                return "FREESLOT";
            case TIME:
                return "s";
            case FREQUENCY:
                return "Hz";
            case MASS:
                return "kg";
            case FORCE:
                return "N";
            case PRESSURE:
                return "Pa";
            case MOMENTUM:
                return "kg m/s";
            case TORQUE:
                return "N m";
            case SPEED:
                return "m/s";
            case ACCELERATION:
                return "m/s^2";
            case ENERGY:
                return "J";
            case POWER:
                return "W";
            case ENTHALPY:
                return "J/kg";
            // REL_HUMIDITY, REL_MOISTURE and POWER_FACTOR each return "%", so this string does not
            // identify the quantity.
            case REL_HUMIDITY:
                return "%";
            case ABS_HUMIDITY:
                return "g/m^3";
            case REL_MOISTURE:
                return "%";
            case DISTANCE:
                return "m";
            case ANGLE:
                return "deg";
            case RADIOACTIVITY:
                return "Bq";
            case RAD_EXPOSURE:
                return "R";
            case RAD_ABS_DOSE:
                return "Gy";
            case RAD_EQ_DOSE:
                return "Sv";
            case MASS_MASS_FRAC:
                return "kg/kg";
            case MASS_VOL_FRAC:
                return "kg/V";
            case VOL_VOL_FRAC:
                return "V/V";
            case RAD_FLUX:
                return "W m^2";
            case LUM_FLUX:
                return "lm";
            case LUM_INTENSITY:
                return "cd";
            case ILLUMINANCE:
                return "lx";
            case POWER_FACTOR:
                return "%";
            default:
                return name();
        }
    }
}
