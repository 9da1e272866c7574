/*
 * Holds one weather reading (observation time, condition text, icon id, day flag and both
 * temperatures) plus a unit selector, which is the only field that can change after construction.
 * equals and hashCode both cover every field, including unitType, so calling setUnitType changes
 * their results.
 */
package com.renvafen.gearfitpro.location;

import kotlin.jvm.internal.Intrinsics;

public final class WeatherData {
   private final int timestamp;
   private final String text;
   private final int icon;
   private final boolean isDay;
   /**
    * Scaled by WeatherService, so a reading of 21.5 degrees is stored as 2150.0.
    */
   private final double tempCelsius;
   private final double tempFahrenheit;
   /**
    * Not final so setUnitType can change it. WeatherService passes 1 when the "tipo_temperatura"
    * preference is false or unset, and 0 when it is true.
    */
   private int unitType;

   public WeatherData(int timestamp, String text, int icon, boolean isDay, double tempCelsius, double tempFahrenheit, int unitType) {
      this.timestamp = timestamp;
      this.text = text;
      this.icon = icon;
      this.isDay = isDay;
      this.tempCelsius = tempCelsius;
      this.tempFahrenheit = tempFahrenheit;
      this.unitType = unitType;
   }

   /**
    * Get the weather icon.
    *
    * @return the weather icon id
    */
   public final int getIcon() {
      return this.icon;
   }

   /**
    * Get the weather condition.
    *
    * @return the current weather condition
    */
   public final String getText() {
      return this.text;
   }

   /**
    * Get the valid timestamp.
    *
    * @return the epoch timestamp in seconds
    */
   public final int getTimestamp() {
      return this.timestamp;
   }

   /**
    * Get the local temperature in hundredths of a degree Celsius.
    *
    * @return the local temperature
    */
   public final double getTempCelsius() {
      return this.tempCelsius;
   }

   /**
    * Get the local temperature in hundredths of a degree Fahrenheit.
    *
    * @return the local temperature
    */
   public final double getTempFahrenheit() {
      return this.tempFahrenheit;
   }

   public final void setUnitType(int unitType) {
      this.unitType = unitType;
   }

   public final int getUnitType() {
      return this.unitType;
   }

   public String toString() {
      return "weatherData(timestamp=" + this.timestamp + ", text=" + this.text + ", icon=" + this.icon + ", isDay=" + this.isDay + ", tempc=" + this.tempCelsius + ", tempf=" + this.tempFahrenheit + ", unittype=" + this.unitType + ")";
   }

   public int hashCode() {
      int result = this.timestamp;
      String text = this.text;
      // Uses the usual multiply-by-31 chain in field order, and a null text contributes 0.
      int partial = result * 31 + (text != null ? text.hashCode() : 0);
      result = this.icon;
      int day = this.isDay ? 1 : 0;
      result = (partial * 31 + result) * 31 + day;
      long celsiusBits = Double.doubleToLongBits(this.tempCelsius);
      // Folds the double's 64-bit pattern into an int by XORing its high and low halves.
      partial = (int)(celsiusBits ^ celsiusBits >>> 32);
      long fahrenheitBits = Double.doubleToLongBits(this.tempFahrenheit);
      return ((result * 31 + partial) * 31 + (int)(fahrenheitBits ^ fahrenheitBits >>> 32)) * 31 + this.unitType;
   }

   public boolean equals(Object o) {
      if (this != o) {
         if (o instanceof WeatherData) {
            WeatherData other = (WeatherData)o;
            // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, matching
            // the bit-based hashing. Intrinsics.areEqual counts two null texts as equal.
            if (this.timestamp == other.timestamp && Intrinsics.areEqual(this.text, other.text) && this.icon == other.icon && this.isDay == other.isDay && Double.compare(this.tempCelsius, other.tempCelsius) == 0 && Double.compare(this.tempFahrenheit, other.tempFahrenheit) == 0 && this.unitType == other.unitType) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
