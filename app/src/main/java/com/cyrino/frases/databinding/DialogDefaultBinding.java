/*
 * Binds the default dialog's views. inflate loads dialog_default, and bind finds the cancel and
 * confirm buttons, the description text, the icon and the title by id under a LinearLayout root.
 * The field colorPickerLayout is the root itself rather than a child, so it and getRoot return the
 * same LinearLayout. Lookup stops at the first absent view and throws with its resource name.
 */
package com.cyrino.frases.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyrino.frases.R;

public final class DialogDefaultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same LinearLayout as rootView. bind assigns it from the root, not by id.
   */
  @NonNull
  public final LinearLayout colorPickerLayout;

  @NonNull
  public final Button dialogDefaultCancel;

  @NonNull
  public final Button dialogDefaultConfirm;

  @NonNull
  public final TextView dialogDefaultDesc;

  @NonNull
  public final ImageView dialogDefaultIcon;

  @NonNull
  public final TextView dialogDefaultTitle;

  private DialogDefaultBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout colorPickerLayout, @NonNull Button dialogDefaultCancel,
      @NonNull Button dialogDefaultConfirm, @NonNull TextView dialogDefaultDesc,
      @NonNull ImageView dialogDefaultIcon, @NonNull TextView dialogDefaultTitle) {
    this.rootView = rootView;
    this.colorPickerLayout = colorPickerLayout;
    this.dialogDefaultCancel = dialogDefaultCancel;
    this.dialogDefaultConfirm = dialogDefaultConfirm;
    this.dialogDefaultDesc = dialogDefaultDesc;
    this.dialogDefaultIcon = dialogDefaultIcon;
    this.dialogDefaultTitle = dialogDefaultTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done separately, so bind gets the
    // dialog root.
    View root = inflater.inflate(R.layout.dialog_default, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDefaultBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    missingId: {
      // This cast is the first step and sets no id, so a root that is not a LinearLayout fails
      // here with ClassCastException before any view is looked up.
      LinearLayout colorPickerLayout = (LinearLayout) rootView;

      id = R.id.dialog_default_cancel;
      Button dialogDefaultCancel = rootView.findViewById(id);
      if (dialogDefaultCancel == null) {
        break missingId;
      }

      id = R.id.dialog_default_confirm;
      Button dialogDefaultConfirm = rootView.findViewById(id);
      if (dialogDefaultConfirm == null) {
        break missingId;
      }

      id = R.id.dialog_default_desc;
      TextView dialogDefaultDesc = rootView.findViewById(id);
      if (dialogDefaultDesc == null) {
        break missingId;
      }

      id = R.id.dialog_default_icon;
      ImageView dialogDefaultIcon = rootView.findViewById(id);
      if (dialogDefaultIcon == null) {
        break missingId;
      }

      // The title is checked last, so a layout missing both the icon and the title reports only
      // the icon.
      id = R.id.dialog_default_title;
      TextView dialogDefaultTitle = rootView.findViewById(id);
      if (dialogDefaultTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The root is passed twice, as rootView and as
      // colorPickerLayout.
      return new DialogDefaultBinding((LinearLayout) rootView, colorPickerLayout,
          dialogDefaultCancel, dialogDefaultConfirm, dialogDefaultDesc, dialogDefaultIcon,
          dialogDefaultTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
