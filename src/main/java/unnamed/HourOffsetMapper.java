/*
 * Maps a picked hour index to a 24-hour value and writes it, with the current minute, into view
 * slot index.
 */
package unnamed;

public final class HourOffsetMapper implements ValueMapper {
   public final boolean is24Hour;
   public final boolean isPm;
   public final TimeState time;
   public final TimeView view;
   public final int index;

   public HourOffsetMapper(boolean is24Hour, boolean isPm, TimeState time, TimeView view, int index) {
      this.is24Hour = is24Hour;
      this.isPm = isPm;
      this.time = time;
      this.view = view;
      this.index = index;
   }

   @Override
   public final Object transform(Object value) {
      int selected = (Integer)value;
      boolean flag = this.is24Hour;
      int hour = selected;
      // In 12-hour mode index 0 means 1 o'clock: AM index 11 gives 0, PM index 11 stays 12, PM
      // index 2 gives 15.
      if (!flag) {
         hour = selected + 1;
         flag = this.isPm;
         if (hour == 12 && !flag) {
            hour = 0;
         } else if (hour == 12 && flag) {
            hour = 12;
         } else if (flag) {
            hour = selected + 13;
         }
      }

      int minute = this.time.minute;
      this.view.setTime(this.index, hour, minute);
      return UnitValue.INSTANCE;
   }
}
