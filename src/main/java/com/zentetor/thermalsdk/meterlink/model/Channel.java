package com.zentetor.thermalsdk.meterlink.model;

import com.zentetor.thermalsdk.image.TemperatureUnit;
import com.zentetor.thermalsdk.log.ThermalLog;

import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.jetbrains.annotations.Nullable;

/**
 * Represents information about a Channel.
 *
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class Channel {

    // Public, mutable data holder filled from native code. getFormatted reads every field, and
    // getUnit and getValue take their results from that formatted text rather than from the fields
    // directly.
    private static final String TAG = Channel.class.getSimpleName();

    public SensorQuantity quantity;
    public SensorAuxInfo auxInfo;
    public SensorMeasureInfo measure;
    // Still used for formatting, for equals and hashCode, and as the value getValue falls back to.
    @Deprecated
    public double rawValue;
    public Date timestamp;
    public int precision;
    public boolean isDifference;
    public boolean isValueValid;
    public boolean isActive;
    /**
     * Quantity read from the device.
     */
    public String rawQuantity;
    /**
     * Unit read from the device.
     */
    @Deprecated
    public String rawUnit;

    /**
     * The channel/probe index.
     */
    @Nullable
    public Integer index;

    /**
     * The unit prefix.
     */
    @Nullable
    public Integer unitPrefix;

    /**
     * Get the formatted value of the sensor with unit, ex "0.8 kg" or "23.34 Ω".
     * for temperatures without defined temperature unit, Shows Kelvin
     *
     * @return "0.8 kg" or "23.34 Ω"
     */
    public String getFormatted() {
        return getFormatted(Locale.getDefault());
    }

    /**
     * Get the unit of the sensor, ex "kg" or "Ω".
     * for temperatures without defined temperature unit, Shows Kelvin
     *
     * @return "kg" or "Ω"
     */
    public String getUnit() {
        return getUnit(TemperatureUnit.KELVIN);
    }

    /**
     * Get the value of the sensor ,ex "0.8" or "23.34".
     * for temperatures without defined temperature unit, Shows Kelvin
     *
     * @return "0.8" or "23.34"
     */
    public double getValue() {
        return getValue(TemperatureUnit.KELVIN);
    }

    /**
     * Get the formatted value of the sensor with unit, ex "0.8 kg" or "23.34 Ω".
     * for temperatures without defined temperature unit, Shows Kelvin
     *
     * @param locale Locale to decide the type of decimalSeparator to use.
     * @return "0.8 kg" or "23.34 Ω"
     */
    public String getFormatted(Locale locale) {
        return getFormatted(locale, TemperatureUnit.KELVIN);
    }

    /**
     * Get the unit of the sensor, ex "kg" or "Ω".
     *
     * @param temperatureUnit the requested temperature unit to use.
     * @return "kg" or "Ω"
     */
    public String getUnit(TemperatureUnit temperatureUnit) {
        // The default locale decides the decimal separator of the number part. Only the unit part
        // is kept here, so the separator does not matter.
        String fullString = getFormatted(temperatureUnit);
        String[] parts = fullString.split(" ");
        // Exactly one space is expected, so "0.8 kg" splits into ["0.8", "kg"]. If the text has no
        // space, or the unit itself holds a space such as "kg m/s", the check fails and the stored
        // rawUnit is returned.
        if (parts.length == 2) {
            return parts[1];
        } else {
            ThermalLog.e(TAG, "getValue(): returning rawUnit, because can't split input: " + fullString);
            return rawUnit;
        }
    }

    /**
     * Get the value of the sensor ,ex "0.8" or "23.34".
     *
     * @param temperatureUnit the requested temperature unit to use.
     * @return "0.8" or "23.34"
     */
    public double getValue(TemperatureUnit temperatureUnit) {
        String fullString = getFormatted(temperatureUnit);
        String[] parts = fullString.split(" ");
        if (parts.length == 2) {
            // The default locale may use a comma separator, which Double.parseDouble rejects.
            // "23,34" becomes "23.34" before parsing.
            String temperatureString = parts[0].replace(',', '.');
            try {
                // The result holds only the digits the formatted text shows. It is therefore
                // rounded to the channel precision and can differ from rawValue.
                return Double.parseDouble(temperatureString);
            } catch (NumberFormatException e) {
                ThermalLog.e(TAG, "getValue(): NumberFormatException parsing value: " + parts[0]);
                // Both fallbacks return rawValue as stored, with no conversion to temperatureUnit.
                return rawValue;
            }
        } else {
            ThermalLog.e(TAG, "getValue(): returning rawValue, because can't split input: " + fullString);
            return rawValue;
        }
    }

    /**
     * Get the formatted value of the sensor with unit, ex "0.8 kg" or "23.34 Ω".
     *
     * @param temperatureUnit the requested temperature unit to use.
     * @return "0.8 kg" or "23.34 Ω"
     */
    public String getFormatted(TemperatureUnit temperatureUnit) {
        return getFormatted(Locale.getDefault(), temperatureUnit);
    }


    /**
     * Get the formatted value of the sensor with unit, ex "0.8 kg" or "23.34 Ω".
     *
     * @param locale          Locale to decide the type of decimalSeparator to use.
     * @param temperatureUnit the requested temperature unit to use.
     * @return "0.8 kg" or "23.34 Ω"
     */
    public String getFormatted(Locale locale, TemperatureUnit temperatureUnit) {
        // Only the decimal separator comes from the locale. Everything else about the text is
        // decided by the native formatter.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(locale);
        char decimalSeparator = symbols.getDecimalSeparator();
        // ordinal() is called on quantity, auxInfo, measure and temperatureUnit, so all four must
        // be non-null. The native side receives enum positions, so reordering the constants of any
        // of these enums changes what it receives.
        return getFormattedNative(
                decimalSeparator,
                temperatureUnit.ordinal(),
                quantity.ordinal(),
                auxInfo.ordinal(),
                measure.ordinal(),
                rawValue,
                timestamp,
                precision,
                isDifference,
                isValueValid,
                isActive,
                rawQuantity,
                rawUnit,
                index,
                unitPrefix
        );
    }

    private static native String getFormattedNative(
            char deciamalSeparator,
            int tempUnit,
            int quantity,
            int auxInfo,
            int measure,
            double rawValue,
            Date timestamp,
            int precision,
            boolean isDifference,
            boolean isValueValid,
            boolean isActive,
            String rawQuantity,
            String rawUnit,
            Integer index,
            Integer unitPrefix);

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final Channel channel = (Channel) o;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        // hashCode uses doubleToLongBits so that it agrees with this.
        if (Double.compare(channel.rawValue, rawValue) != 0) return false;
        if (!Objects.equals(timestamp, channel.timestamp)) return false;
        if (precision != channel.precision) return false;
        if (isDifference != channel.isDifference) return false;
        if (isValueValid != channel.isValueValid) return false;
        if (isActive != channel.isActive) return false;
        if (quantity != channel.quantity) return false;
        if (auxInfo != channel.auxInfo) return false;
        if (measure != channel.measure) return false;
        if (!Objects.equals(rawQuantity, channel.rawQuantity)) return false;
        if (!Objects.equals(rawUnit, channel.rawUnit)) return false;
        if (!Objects.equals(index, channel.index)) return false;
        return Objects.equals(unitPrefix, channel.unitPrefix);
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        result = quantity != null ? quantity.hashCode() : 0;
        result = 31 * result + (auxInfo != null ? auxInfo.hashCode() : 0);
        result = 31 * result + (measure != null ? measure.hashCode() : 0);
        temp = Double.doubleToLongBits(rawValue);
        // Folds the 64-bit pattern into an int, the same way Double.hashCode does.
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (timestamp != null ? timestamp.hashCode() : 0);
        result = 31 * result + precision;
        result = 31 * result + (isDifference ? 1 : 0);
        result = 31 * result + (isValueValid ? 1 : 0);
        result = 31 * result + (isActive ? 1 : 0);
        result = 31 * result + (rawQuantity != null ? rawQuantity.hashCode() : 0);
        result = 31 * result + (rawUnit != null ? rawUnit.hashCode() : 0);
        result = 31 * result + (index != null ? index.hashCode() : 0);
        result = 31 * result + (unitPrefix != null ? unitPrefix.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // rawValue is printed under the label "value".
        return "Channel{" +
                "quantity=" + quantity +
                ", auxInfo=" + auxInfo +
                ", measure=" + measure +
                ", value=" + rawValue +
                ", timestamp=" + timestamp +
                ", precision=" + precision +
                ", isDifference=" + isDifference +
                ", isValueValid=" + isValueValid +
                ", isActive=" + isActive +
                ", rawQuantity='" + rawQuantity + '\'' +
                ", rawUnit='" + rawUnit + '\'' +
                ", index='" + index + '\'' +
                ", unitPrefix='" + unitPrefix + '\'' +
                '}';
    }
}
