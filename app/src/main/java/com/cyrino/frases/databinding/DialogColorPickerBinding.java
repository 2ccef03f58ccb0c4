/*
 * Wraps the color picker dialog's views. inflate loads dialog_color_picker, and bind finds the
 * button row, the cancel and confirm buttons, the preview view and the ColorPickerView, in that
 * order. colorPickerLayout is never looked up by id. It is the root itself, so rootView and
 * colorPickerLayout refer to the same ConstraintLayout. A missing view stops bind at the first gap
 * and throws with that view's resource name.
 */
package com.cyrino.frases.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyrino.frases.R;

import top.defaults.colorpicker.ColorPickerView;

public final class DialogColorPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout colorPickerButtons;

  @NonNull
  public final Button colorPickerCancel;

  @NonNull
  public final Button colorPickerConfirm;

  /**
   * Same object as rootView. bind takes it from the root rather than finding it by id.
   */
  @NonNull
  public final ConstraintLayout colorPickerLayout;

  /**
   * Typed as a plain View, so the binding offers no API beyond View for it.
   */
  @NonNull
  public final View colorPickerPreview;

  @NonNull
  public final ColorPickerView colorPickerView;

  private DialogColorPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout colorPickerButtons, @NonNull Button colorPickerCancel,
      @NonNull Button colorPickerConfirm, @NonNull ConstraintLayout colorPickerLayout,
      @NonNull View colorPickerPreview, @NonNull ColorPickerView colorPickerView) {
    this.rootView = rootView;
    this.colorPickerButtons = colorPickerButtons;
    this.colorPickerCancel = colorPickerCancel;
    this.colorPickerConfirm = colorPickerConfirm;
    this.colorPickerLayout = colorPickerLayout;
    this.colorPickerPreview = colorPickerPreview;
    this.colorPickerView = colorPickerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only provides layout params and bind sees the
    // dialog's own root.
    View root = inflater.inflate(R.layout.dialog_color_picker, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogColorPickerBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    // Lookups run in field order, so when two views are missing only the first is named in the
    // exception. For example, colorPickerCancel is reported before colorPickerPreview.
    missingId: {
      id = R.id.colorPickerButtons;
      LinearLayout colorPickerButtons = rootView.findViewById(id);
      if (colorPickerButtons == null) {
        break missingId;
      }

      id = R.id.colorPickerCancel;
      Button colorPickerCancel = rootView.findViewById(id);
      if (colorPickerCancel == null) {
        break missingId;
      }

      id = R.id.colorPickerConfirm;
      Button colorPickerConfirm = rootView.findViewById(id);
      if (colorPickerConfirm == null) {
        break missingId;
      }

      // No id is set for this step because it cannot be missing: it is the root. A root that is
      // not a ConstraintLayout throws ClassCastException here, not the named exception.
      ConstraintLayout colorPickerLayout = (ConstraintLayout) rootView;

      id = R.id.colorPickerPreview;
      View colorPickerPreview = rootView.findViewById(id);
      if (colorPickerPreview == null) {
        break missingId;
      }

      id = R.id.colorPickerView;
      ColorPickerView colorPickerView = rootView.findViewById(id);
      if (colorPickerView == null) {
        break missingId;
      }

      return new DialogColorPickerBinding((ConstraintLayout) rootView, colorPickerButtons,
          colorPickerCancel, colorPickerConfirm, colorPickerLayout, colorPickerPreview, colorPickerView);
    }
    // getResourceName yields the package-qualified form, package:id/name, so the message names the
    // exact id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
