/*
 * Binds the color and size editing panel. inflate loads edit_color_and_size, and bind finds a
 * color container, a custom-color image, a size label, a title text and a MySlider by id.
 * editColorSizeContainer is never looked up: it is the LinearLayout root itself, so it and getRoot
 * return the same view. The first view that cannot be found stops bind and is named in the thrown
 * exception.
 */
package com.cyrino.frases.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyrino.frases.R;
import com.cyrino.presentation.design.MySlider;

public final class EditColorAndSizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout editColorContainer;

  @NonNull
  public final ImageView editColorCustom;

  @NonNull
  public final TextView editColorSize;

  /**
   * Same object as rootView. bind assigns it from the root rather than by id.
   */
  @NonNull
  public final LinearLayout editColorSizeContainer;

  /**
   * A TextView found by the edit_color_tittle id. The id and field keep this spelling, and
   * renaming one without the other breaks the lookup.
   */
  @NonNull
  public final TextView editColorTittle;

  /**
   * The slider found by R.id.slider. The binding only references it and attaches no listeners.
   */
  @NonNull
  public final MySlider slider;

  private EditColorAndSizeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout editColorContainer, @NonNull ImageView editColorCustom,
      @NonNull TextView editColorSize, @NonNull LinearLayout editColorSizeContainer,
      @NonNull TextView editColorTittle, @NonNull MySlider slider) {
    this.rootView = rootView;
    this.editColorContainer = editColorContainer;
    this.editColorCustom = editColorCustom;
    this.editColorSize = editColorSize;
    this.editColorSizeContainer = editColorSizeContainer;
    this.editColorTittle = editColorTittle;
    this.slider = slider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditColorAndSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditColorAndSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so bind always receives the panel's own root. The parent only provides
    // layout params.
    View root = inflater.inflate(R.layout.edit_color_and_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditColorAndSizeBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    // Lookups run in field order. For example, a layout missing both edit_color_size and slider
    // reports edit_color_size.
    missingId: {
      id = R.id.edit_color_container;
      LinearLayout editColorContainer = rootView.findViewById(id);
      if (editColorContainer == null) {
        break missingId;
      }

      id = R.id.edit_color_custom;
      ImageView editColorCustom = rootView.findViewById(id);
      if (editColorCustom == null) {
        break missingId;
      }

      id = R.id.edit_color_size;
      TextView editColorSize = rootView.findViewById(id);
      if (editColorSize == null) {
        break missingId;
      }

      // Takes the root directly, with no id set and no null check. A root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout editColorSizeContainer = (LinearLayout) rootView;

      id = R.id.edit_color_tittle;
      TextView editColorTittle = rootView.findViewById(id);
      if (editColorTittle == null) {
        break missingId;
      }

      // Checked last, so the slider is named only when every earlier view was found.
      id = R.id.slider;
      MySlider slider = rootView.findViewById(id);
      if (slider == null) {
        break missingId;
      }

      // rootView and editColorSizeContainer receive the same view here.
      return new EditColorAndSizeBinding((LinearLayout) rootView, editColorContainer,
          editColorCustom, editColorSize, editColorSizeContainer, editColorTittle, slider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
