package com.renvafen.gearfitpro;

import android.text.format.DateFormat;

import java.util.Date;

//logic graph axis
final class BikeDateAxisFormatter implements b.b.a.a.e.TXECUMTRDA {
   final BikeChartSetup outer;
   final d.e.b.QWDQPGK01 valueHolder;

   /**
    * Truncates the x value to an index into timeList, so 3.9 reads entry 3. A bad index or a
    * non-number gives "0". The holder is shared between calls, so each label depends on the one
    * before it.
    */
   @Override
   public final String LMHW4UPLX(float fl, b.b.a.a.c.LMHW4UPLX axis) {
      int flInt;
      String date;
      try {
         flInt = (int)fl;
         Object entry = this.outer.timeList.get(flInt);
         long millisecond = ((Number)entry).longValue();
         CharSequence formatted = DateFormat.format("dd/MM", new Date(millisecond));
         date = formatted.toString();
      } catch (Exception e) {
         return "0";
      }

      d.e.b.QWDQPGK01 holder;
      Object value;
      update: {
         holder = this.valueHolder;
         value = holder.zQc;
         if (value != null) {
            // The hour branch leaves the holder unchanged, so later labels keep comparing against
            // this day.
            if (d.e.b.TXECUMTRDA.OFIMCTGDI(date, (String)value)) {
               value = this.outer.timeList.get(flInt);
               long millisecond = ((Number)value).longValue();
               value = DateFormat.format("kk:mm", new Date(millisecond));
               return value.toString();
            }
            break update;
         }

         // Nothing has been stored yet, so the first label is a day, and that day is remembered.
         holder.zQc = date;
         return date;
      }

      holder.zQc = date;
      return date;
   }

   BikeDateAxisFormatter(BikeChartSetup outer, d.e.b.QWDQPGK01 valueHolder) {
      this.outer = outer;
      this.valueHolder = valueHolder;
   }
}
