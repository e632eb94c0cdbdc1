/*
 * Dialog click handler that holds one export request, made of a label, format, file name and start
 * and end dates, and passes it to its exporter when clicked.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.Date;

public final class DateRangeClickListener implements DialogInterface.OnClickListener {
    public final Date endDate;
    public final DateRangeExporter exporter;
    public final String fileName;
    public final ExportFormat format;
    public final String label;
    public final Date startDate;

    public DateRangeClickListener(DateRangeExporter exporter, String label, ExportFormat format, String fileName, Date startDate, Date endDate) {
        this.exporter = exporter;
        this.label = label;
        this.format = format;
        this.fileName = fileName;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * The button index is not read, so every button sharing this listener runs the same export
     * with the stored values.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.exporter.export(this.label, this.format, this.fileName, this.startDate, this.endDate);
    }
}
