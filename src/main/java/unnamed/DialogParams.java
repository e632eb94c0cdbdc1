package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;

/** Params for AlertDialog.*/
public final class DialogParams {
	 // Widget that will be the view for the {@link AlertDialog}, if set.
   public View view; 

  // Another widget for the {@link AlertDialog}, if set.
  public View contentView;

  // Context used for the dialog and its inflater
  public final ContextThemeWrapper context;

  // Icon to display, if set.
  public Drawable icon;

  // Title to display, if set.
  public CharSequence title;

  // Text and listener to display in the first button, if set.
  public CharSequence positiveButtonText;
  public DialogInterface.OnClickListener positiveButtonListener;

  // Text and listener to display in the second button, if set.
  public CharSequence negativeButtonText;
  public DialogInterface.OnClickListener negativeButtonListener;

  public AdapterItems adapterItems;

  // Adapter to use, if set.
  public ListAdapter adapter;

  // Listener for the list, if set.
  public DialogInterface.OnClickListener onClickListener;

  // Whether the radio button list is single-choice.
  public boolean isSingleChoice;

  // Item that should be radio button checked
  public int checkedItem = -1;
  
  public final LayoutInflater inflater;
  
  public DialogParams(ContextThemeWrapper mContext) {
	this.context = mContext; 
	
    inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

}
