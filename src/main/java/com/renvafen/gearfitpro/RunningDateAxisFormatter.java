/*
 * Labels a running chart's x axis from the millisecond timestamps in RunningChartSetup.entries,
 * indexed by the truncated x value. The shared valueHolder keeps the last date label returned
 * across calls. Because of this, each label depends on the order in which the chart asks for
 * labels.
 */
package com.renvafen.gearfitpro;

import android.text.format.DateFormat;

import java.util.ArrayList;
import java.util.Date;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

// Shows the day, or the hour when the day repeats the previous label
final class RunningDateAxisFormatter implements IAxisValueFormatter {
   final RunningChartSetup outer;
   final Ref.ObjectRef valueHolder;

   @Override
   public final String getFormattedValue(float x, AxisBase axis) {
      String date;
      int index;
      try {
         ArrayList entries = this.outer.entries;
         // An x of 1.5 becomes index 1.
         index = (int)x;
         Object entry = entries.get(index);
         long millisecond = ((Number)entry).longValue();
         CharSequence formatted = DateFormat.format("dd/MM", new Date(millisecond));
         date = formatted.toString();
      } catch (Exception e) {
         // A bad index, a null entry or a non-number gives "0" and leaves the holder unchanged.
         return "0";
      }

      Ref.ObjectRef holder;
      Object value;
      update: {
         holder = this.valueHolder;
         value = holder.element;
         if (value != null) {
            // For example, with entries on 10/06, 10/06 and 11/06 asked for in order, the labels
            // are "10/06", then a time such as "08:15", then "11/06".
            if (Intrinsics.areEqual(date, (String)value)) {
               value = this.outer.entries.get(index);
               long millisecond = ((Number)value).longValue();
               value = DateFormat.format("kk:mm", new Date(millisecond));
               return value.toString();
            }
            break update;
         }

         // An empty holder means this is the first label, so its date is stored.
         holder.element = date;
         return date;
      }

      // A different date replaces the stored one.
      holder.element = date;
      return date;
   }

   RunningDateAxisFormatter(RunningChartSetup outer, Ref.ObjectRef valueHolder) {
      this.outer = outer;
      this.valueHolder = valueHolder;
   }
}
