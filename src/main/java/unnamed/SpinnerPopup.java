/*
 * Drop-down popup for a SpinnerView. It anchors to the spinner and sizes and positions itself from
 * the spinner's padding, width mode and layout direction. It then shows a single-choice list with
 * the spinner's current item checked. showAligned runs updatePopupLayout before show. On the first
 * show only, it adds a global layout listener to the spinner's view tree and passes that listener
 * to the popup's dismiss listener.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

public final class SpinnerPopup extends ListPopup implements DropDownPopup {
    public final SpinnerView spinner;
    public CharSequence prompt;
    public SpinnerItemAdapter spinnerAdapter;
    public int horizontalOffset;
    public final Rect tempRect = new Rect();

    public SpinnerPopup(SpinnerView spinner, Context context, AttributeSet attrs) {
        super(context, attrs, com.evradex.R.attr.spinnerStyle);
        this.spinner = spinner;
        this.anchorView = spinner;
        this.modal = true;
        this.popupWindow.setFocusable(true);
        this.popupListener = new ForwardingTouchListener(this);
    }

    @Override
    public final CharSequence getPrompt() {
        return prompt;
    }

    @Override
    public final void setPrompt(CharSequence prompt) {
        this.prompt = prompt;
    }

    @Override
    public final void setHorizontalOffset(int px) {
        horizontalOffset = px;
    }

    @Override
    public final void showAligned(int textDirection, int textAlignment) {
        PopupWindow popupWindow = this.popupWindow;
        // Read before show, so the layout listener below is added only when the popup was closed,
        // not on every call.
        boolean wasShowing = popupWindow.isShowing();
        this.updatePopupLayout();
        // Mode 2 is PopupWindow.INPUT_METHOD_NOT_NEEDED; list choice mode 1 below is single
        // choice.
        popupWindow.setInputMethodMode(2);
        show();
        PopupListView listView = this.listView;
        listView.setChoiceMode(1);
        listView.setTextDirection(textDirection);
        listView.setTextAlignment(textAlignment);
        SpinnerView spinner = this.spinner;
        int selectedItemPosition = spinner.getSelectedItemPosition();
        PopupListView dropDownListView = this.listView;
        // Selection is applied only once the popup is showing with a list; the spinner's position
        // is selected and, in a choice mode, checked.
        if (popupWindow.isShowing() && dropDownListView != null) {
            dropDownListView.setListSelectionHidden(false);
            dropDownListView.setSelection(selectedItemPosition);
            if (dropDownListView.getChoiceMode() != 0) {
                dropDownListView.setItemChecked(selectedItemPosition, true);
            }
        }
        if (!wasShowing) {
            ViewTreeObserver viewTreeObserver = spinner.getViewTreeObserver();
            if (viewTreeObserver != null) {
                GlobalLayoutListener globalListener = new GlobalLayoutListener(1, this);
                viewTreeObserver.addOnGlobalLayoutListener(globalListener);
                popupWindow.setOnDismissListener(new PopupLayoutListenerRemover(this, globalListener));
            }
        }
    }

    @Override
    public final void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Kept as a typed reference so updatePopupLayout can measure its items for the
        // wrap-content width.
        spinnerAdapter = (SpinnerItemAdapter) adapter;
    }

    public final void updatePopupLayout() {
        PopupWindow popupWindow = this.popupWindow;
        Drawable background = popupWindow.getBackground();
        SpinnerView spinner = this.spinner;
        Rect rect = spinner.tempRect;
        int horizontalPadding;
        if (background != null) {
            background.getPadding(rect);
            boolean layoutEnabled = LayoutUtils.enabled;
            // Direction 1 is right-to-left and uses the background's right padding; otherwise the
            // left padding is subtracted.
            horizontalPadding = spinner.getLayoutDirection() == 1 ? rect.right : -rect.left;
        } else {
            horizontalPadding = 0;
            rect.right = 0;
            rect.left = 0;
        }
        int textHorizontalPadding = spinner.getPaddingLeft();
        int textRightPadding = spinner.getPaddingRight();
        int spinnerWidth = spinner.getWidth();
        int widthMode = spinner.dropDownWidth;
        // A value of -2 wraps content, clamped to the screen width minus background padding but
        // never narrower than the spinner's inner width; -1 uses that inner width, and any other
        // value is a pixel width. With inner width 268, content 500 on a 400 screen with padding 8
        // per side: min(500, 384) = 384, and max(384, 268) = 384.
        if (widthMode == -2) {
            int popupWidth = spinner.measureContentWidth(spinnerAdapter, popupWindow.getBackground());
            Resources resources = spinner.getContext().getResources();
            int screenWidth = resources.getDisplayMetrics().widthPixels - rect.left - rect.right;
            if (popupWidth > screenWidth) {
                popupWidth = screenWidth;
            }
            this.setContentWidth(Math.max(popupWidth, spinnerWidth - textHorizontalPadding - textRightPadding));
        } else if (widthMode == -1) {
            this.setContentWidth(spinnerWidth - textHorizontalPadding - textRightPadding);
        } else {
            this.setContentWidth(widthMode);
        }
        boolean layoutEnabled = LayoutUtils.enabled;
        // In right-to-left layouts the offset is measured back from the spinner's inner right edge
        // by the popup width: 300 - 16 - 200 - 0 + 8 = 92.
        if (spinner.getLayoutDirection() == 1) {
            this.dropDownHorizontalOffset = spinnerWidth - textRightPadding - this.dropDownWidth - this.horizontalOffset + horizontalPadding;
        } else {
            this.dropDownHorizontalOffset = textHorizontalPadding + this.horizontalOffset + horizontalPadding;
        }
    }
}
