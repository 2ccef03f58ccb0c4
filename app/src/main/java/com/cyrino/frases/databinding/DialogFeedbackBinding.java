/*
 * Binds the feedback dialog. inflate loads dialog_feedback, and bind finds its cancel button, OK
 * button and message text under a FrameLayout root, throwing with the name of the first one that
 * is missing.
 */
package com.cyrino.frases.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyrino.frases.R;

public final class DialogFeedbackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by the btn_cancel id. bind checks it first.
   */
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  /**
   * The text view found by msg_text. The binding only holds it and sets no text.
   */
  @NonNull
  public final TextView msgText;

  private DialogFeedbackBinding(@NonNull FrameLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull TextView msgText) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.msgText = msgText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attachment, if requested, follows as a separate
    // addView.
    View root = inflater.inflate(R.layout.dialog_feedback, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedbackBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    // Checks run in the order cancel, OK, message, and the first null breaks out with id naming
    // that view.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.msg_text;
      TextView msgText = rootView.findViewById(id);
      if (msgText == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException rather than the
      // named exception.
      return new DialogFeedbackBinding((FrameLayout) rootView, btnCancel, btnOk, msgText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
