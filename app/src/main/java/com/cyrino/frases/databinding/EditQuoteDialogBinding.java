/*
 * Binds the quote editing dialog. inflate loads edit_quote_dialog, and bind finds the cancel and
 * confirm buttons and two MyEditText fields, one for the author and one for the quote, under a
 * LinearLayout root. Lookup follows field order and throws at the first view it cannot find,
 * naming that view's id.
 */
package com.cyrino.frases.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyrino.frases.R;
import com.cyrino.presentation.design.MyEditText;

public final class EditQuoteDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogCancel;

  @NonNull
  public final Button dialogConfirm;

  /**
   * The author input, found by the edit_author id. The binding reads no text from it.
   */
  @NonNull
  public final MyEditText editAuthor;

  /**
   * The quote input, found by edit_quote. It is the last view checked in bind.
   */
  @NonNull
  public final MyEditText editQuote;

  private EditQuoteDialogBinding(@NonNull LinearLayout rootView, @NonNull Button dialogCancel,
      @NonNull Button dialogConfirm, @NonNull MyEditText editAuthor,
      @NonNull MyEditText editQuote) {
    this.rootView = rootView;
    this.dialogCancel = dialogCancel;
    this.dialogConfirm = dialogConfirm;
    this.editAuthor = editAuthor;
    this.editQuote = editQuote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditQuoteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditQuoteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the parent only supplies layout params and bind gets the dialog's own
    // root.
    View root = inflater.inflate(R.layout.edit_quote_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditQuoteDialogBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    // Order is cancel, confirm, author, quote. The first null breaks out with id pointing at that
    // view.
    missingId: {
      id = R.id.dialog_cancel;
      Button dialogCancel = rootView.findViewById(id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = R.id.dialog_confirm;
      Button dialogConfirm = rootView.findViewById(id);
      if (dialogConfirm == null) {
        break missingId;
      }

      id = R.id.edit_author;
      MyEditText editAuthor = rootView.findViewById(id);
      if (editAuthor == null) {
        break missingId;
      }

      // Checked last, so a missing quote field is reported only when the buttons and the author
      // field were all found.
      id = R.id.edit_quote;
      MyEditText editQuote = rootView.findViewById(id);
      if (editQuote == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException rather than the
      // named exception.
      return new EditQuoteDialogBinding((LinearLayout) rootView, dialogCancel, dialogConfirm,
          editAuthor, editQuote);
    }
    // Converts the failing int id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
