/*
 * Holds an orientation reading as four integer angles: degrees, pitch, roll and tilt. The
 * constructor and each setter apply the same range check and throw IllegalArgumentException before
 * any field changes, so no public path can store an out-of-range value. equals and hashCode both
 * use all four fields, so equal instances always hash alike.
 */
package com.zentetor.thermalsdk.image;

import java.util.Objects;

public final class CompassInformation {

  private int degrees;
  private int pitch;
  private int roll;
  private int tilt;

  /**
   * Leaves all four fields at zero, which lies inside every range checked below; it is private, so
   * outside code has to use the checked constructor.
   */
  private CompassInformation() {
  }

  /**
   * Each field has its own bounds: degrees stops at 359 while tilt accepts 360, so a value of 360
   * throws for degrees but is stored for tilt. Every check runs before the first assignment, so a
   * failing argument leaves nothing half set.
   */
  public CompassInformation(int degrees, int pitch, int roll, int tilt) {
    if (degrees < 0 || degrees > 359) {
      throw new IllegalArgumentException("Incorrect degrees parameter: " + degrees + " - it has to be in range of [0, 359]");
    }
    if (pitch < -90 || pitch > 90) {
      throw new IllegalArgumentException("Incorrect pitch parameter: " + pitch + " - it has to be in range of [-90, 90]");
    }
    if (roll < -180 || roll > 180) {
      throw new IllegalArgumentException("Incorrect roll parameter: " + roll + " - it has to be in range of [-180, 180]");
    }
    if (tilt < 0 || tilt > 360) {
      throw new IllegalArgumentException("Incorrect tilt parameter: " + tilt + " - it has to be in range of [0, 360]");
    }
    this.degrees = degrees;
    this.pitch = pitch;
    this.roll = roll;
    this.tilt = tilt;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass keeps equality to the exact type; since the class is final, this behaves
    // the same as an instanceof test.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CompassInformation that = (CompassInformation) o;
    return degrees == that.degrees &&
      pitch == that.pitch &&
      roll == that.roll &&
      tilt == that.tilt;

  }

  public int getDegrees() {
    return degrees;
  }

  public int getPitch() {
    return pitch;
  }

  public int getRoll() {
    return roll;
  }

  public int getTilt() {
    return tilt;
  }

  @Override
  public int hashCode() {
    return Objects.hash(degrees, pitch, roll, tilt);
  }

  public void setDegrees(int degrees) {
    if (degrees < 0 || degrees > 359) {
      throw new IllegalArgumentException("Incorrect degrees parameter: " + degrees + " - it has to be in range of [0, 359]");
    }
    this.degrees = degrees;
  }

  public void setPitch(int pitch) {
    if (pitch < -90 || pitch > 90) {
      throw new IllegalArgumentException("Incorrect pitch parameter: " + pitch + " - it has to be in range of [-90, 90]");
    }
    this.pitch = pitch;
  }

  public void setRoll(int roll) {
    if (roll < -180 || roll > 180) {
      throw new IllegalArgumentException("Incorrect roll parameter: " + roll + " - it has to be in range of [-180, 180]");
    }
    this.roll = roll;
  }

  public void setTilt(int tilt) {
    if (tilt < 0 || tilt > 360) {
      throw new IllegalArgumentException("Incorrect tilt parameter: " + tilt + " - it has to be in range of [0, 360]");
    }
    this.tilt = tilt;
  }

  @Override
  public String toString() {
    return "CompassInformation{" +
      "degrees=" + degrees +
      ", pitch=" + pitch +
      ", roll=" + roll +
      ", tilt=" + tilt +
      '}';
  }
}
