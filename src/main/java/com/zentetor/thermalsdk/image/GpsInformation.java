/*
 * Carries a GPS fix: coordinates, altitude, their reference markers, a dop value, a map datum,
 * satellite text, a timestamp and an isValid flag. The full constructor stores every value,
 * rejects reference strings other than the allowed letters, and sets isValid when both coordinates
 * lie in range. The shorter constructors chain into it with defaults. The two reference setters
 * repeat the constructor's checks, while the other setters store their argument directly. equals
 * and hashCode cover all eleven fields.
 */
package com.zentetor.thermalsdk.image;

import java.util.Date;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class GpsInformation {

  /**
   * Starts false and becomes true only through the coordinate range test in the full constructor.
   */
  private boolean isValid;

  private double latitude;
  private double longitude;
  private float altitude;

  private String latitudeRef;
  private String longitudeRef;
  private AltitudeReference altitudeRef;
  private float dop;
  private String mapDatum;
  private String satellites;
  private Date timeStamp;

  /**
   * Delegates with coordinates 0, 0, which pass the range test, so the resulting instance reports
   * isValid true.
   */
  private GpsInformation() {
    this(0., 0.);
  }

  public GpsInformation(double latitude, double longitude) {
    // Defaults: altitude 0, empty latitude and longitude references (accepted by the checks),
    // sea-level altitude reference, dop 0, datum "WGS84", empty satellites and a Date built from 0
    // milliseconds.
    this(latitude, longitude, 0f, "", "", AltitudeReference.SEA_LEVEL, 0f, "WGS84", "", new Date(0));
  }

  public GpsInformation(double latitude, double longitude,
                        float altitude, @NotNull String latitudeRef,
                        @NotNull String longitudeRef, AltitudeReference altitudeRef,
                        float dop, @NotNull String mapDatum,
                        @NotNull String satellites, @NotNull Date timeStamp) throws IllegalArgumentException {
    this.latitude = latitude;
    this.longitude = longitude;
    this.altitude = altitude;
    // Accepts only the empty string or exactly "N" or "S"; the match is case-sensitive, so "n" or
    // "North" throws. Coordinates are already assigned by this point, but a throw means the object
    // is never returned.
    if (latitudeRef.isEmpty() || "N".equals(latitudeRef) || "S".equals(latitudeRef)) {
      this.latitudeRef = latitudeRef;
    } else {
      throw new IllegalArgumentException("Provided LatitudeRef value is incorrect: " + latitudeRef + " - valid values are 'N' for the north latitude, and 'S' for the south latitude.");
    }
    if (longitudeRef.isEmpty() || "E".equals(longitudeRef) || "W".equals(longitudeRef)) {
      this.longitudeRef = longitudeRef;
    } else {
      throw new IllegalArgumentException("Provided LongitudeRef value is incorrect: " + longitudeRef + " - valid values are 'E' for the east longitude, and 'W' for the west longitude.");
    }
    this.altitudeRef = altitudeRef;
    this.dop = dop;
    this.mapDatum = mapDatum;
    this.satellites = satellites;
    this.timeStamp = timeStamp;
    // Both ends are inclusive: latitude 90 with longitude -180 sets isValid, latitude 90.5 does
    // not, and a NaN coordinate fails every comparison, so the flag stays false.
    if (longitude >= -180. && longitude <= 180. && latitude >= -90. && latitude <= 90.) {
      isValid = true;
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GpsInformation that = (GpsInformation) o;
    // Float.compare and Double.compare treat NaN as equal to NaN and tell 0.0 from -0.0, which
    // keeps equals consistent with the boxed values hashed in hashCode.
    return isValid == that.isValid &&
      Float.compare(that.dop, dop) == 0 &&
      Float.compare(that.altitude, altitude) == 0 &&
      altitudeRef == that.altitudeRef &&
      Double.compare(that.latitude, latitude) == 0 &&
      Double.compare(that.longitude, longitude) == 0 &&
      Objects.equals(timeStamp, that.timeStamp) &&
      Objects.equals(latitudeRef, that.latitudeRef) &&
      Objects.equals(longitudeRef, that.longitudeRef) &&
      Objects.equals(mapDatum, that.mapDatum) &&
      Objects.equals(satellites, that.satellites);
  }

  /**
   * Altitude is stored as a float and widened to double here; getDop does the same with dop.
   */
  public double getAltitude() {
    return altitude;
  }

  public AltitudeReference getAltitudeRef() {
    return altitudeRef;
  }

  public double getDop() {
    return dop;
  }

  public double getLatitude() {
    return latitude;
  }

  public String getLatitudeRef() {
    return latitudeRef;
  }

  public double getLongitude() {
    return longitude;
  }

  public String getLongitudeRef() {
    return longitudeRef;
  }

  public String getMapDatum() {
    return mapDatum;
  }

  public String getSatellites() {
    return satellites;
  }

  public Date getTimeStamp() {
    return timeStamp;
  }

  @Override
  public int hashCode() {
    return Objects.hash(isValid, dop, altitude, altitudeRef, latitude, latitudeRef, longitude, longitudeRef, mapDatum, satellites, timeStamp);
  }

  public boolean isValid() {
    return isValid;
  }

  public void setAltitude(float altitude) {
    this.altitude = altitude;
  }

  public void setAltitudeRef(AltitudeReference altitudeRef) {
    this.altitudeRef = altitudeRef;
  }

  public void setDop(float dop) {
    this.dop = dop;
  }

  public void setLatitude(double latitude) {
    this.latitude = latitude;
  }

  /**
   * Same rule as the constructor: empty, "N" or "S", otherwise IllegalArgumentException with the
   * field left unchanged; setLongitudeRef applies the matching "E" or "W" rule.
   */
  public void setLatitudeRef(@NotNull String latitudeRef) throws IllegalArgumentException {
    if (latitudeRef.isEmpty() || "N".equals(latitudeRef) || "S".equals(latitudeRef)) {
      this.latitudeRef = latitudeRef;
    } else {
      throw new IllegalArgumentException("Provided LatitudeRef value is incorrect: " + latitudeRef + " - valid values are 'N' for the north latitude, and 'S' for the south latitude.");
    }
  }

  public void setLongitude(double longitude) {
    this.longitude = longitude;
  }

  public void setLongitudeRef(@NotNull String longitudeRef) throws IllegalArgumentException {
    if (longitudeRef.isEmpty() || "E".equals(longitudeRef) || "W".equals(longitudeRef)) {
      this.longitudeRef = longitudeRef;
    } else {
      throw new IllegalArgumentException("Provided LongitudeRef value is incorrect: " + longitudeRef + " - valid values are 'E' for the east longitude, and 'W' for the west longitude.");
    }
  }

  public void setMapDatum(@NotNull String mapDatum) {
    this.mapDatum = mapDatum;
  }

  public void setSatellites(@NotNull String satellites) {
    this.satellites = satellites;
  }

  public void setTimeStamp(Date timeStamp) {
    this.timeStamp = timeStamp;
  }

  @Override
  public String toString() {
    return "GpsInformation{" +
      "isValid=" + isValid +
      ", dop=" + dop +
      ", altitude=" + altitude +
      ", altitudeRef=" + altitudeRef +
      ", latitude=" + latitude +
      ", latitudeRef='" + latitudeRef + '\'' +
      ", longitude=" + longitude +
      ", longitudeRef='" + longitudeRef + '\'' +
      ", mapDatum='" + mapDatum + '\'' +
      ", satellites='" + satellites + '\'' +
      ", timeStamp=" + timeStamp +
      '}';
  }

  public enum AltitudeReference {
    SEA_LEVEL, BELOW_SEA_LEVEL
  }
}
