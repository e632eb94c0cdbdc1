/*
 * View holder that looks up the header TextView once, when it is built, and keeps it in
 * headerName.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.evradex.R;

public final class CastHeaderViewHolder extends ListViewHolder {
   public final TextView headerName;

   public CastHeaderViewHolder(View v) {
      super(v);
      this.headerName = (TextView)v.findViewById(R.id.mr_cast_header_name);
   }
}
