package com.renvafen.gearfitpro;

import android.text.format.DateFormat;

import java.util.ArrayList;
import java.util.Date;

// Shows the day, or the hour when the day repeats the previous label
final class DayHourAxisFormatter implements b.b.a.a.e.TXECUMTRDA {
   final CyclingChartUpdater outer;
   final d.e.b.QWDQPGK01 valueHolder;

   /**
    * Truncates the x value to an index into outer.entries, which are read as epoch milliseconds.
    * For example, 2.7 reads entry 2. A bad index or a non-number gives "0".
    */
   @Override
   public final String LMHW4UPLX(float fl, b.b.a.a.c.LMHW4UPLX axis) {
      String date;
      int flInt;
      try {
         ArrayList entries = this.outer.entries;
         flInt = (int)fl;
         Object entry = entries.get(flInt);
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
            // The hour branch leaves the holder unchanged, so the next label is still compared
            // with this same day.
            if (d.e.b.TXECUMTRDA.OFIMCTGDI(date, (String)value)) {
               value = this.outer.entries.get(flInt);
               long millisecond = ((Number)value).longValue();
               value = DateFormat.format("kk:mm", new Date(millisecond));
               return value.toString();
            }
            break update;
         }

         // Nothing has been stored yet, so the first call shows the day and remembers it.
         holder.zQc = date;
         return date;
      }

      holder.zQc = date;
      return date;
   }

   DayHourAxisFormatter(CyclingChartUpdater outer, d.e.b.QWDQPGK01 valueHolder) {
      this.outer = outer;
      this.valueHolder = valueHolder;
   }
}
