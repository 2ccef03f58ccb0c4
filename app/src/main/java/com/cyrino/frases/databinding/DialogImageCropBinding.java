/*
 * Binds the image crop dialog. inflate loads dialog_image_crop, and bind finds an OK button and a
 * CropImageView under a LinearLayout root, stopping with a named exception at the first view it
 * cannot find.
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

import com.theartofdev.edmodo.cropper.CropImageView;
import com.cyrino.frases.R;

public final class DialogImageCropBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by R.id.btn_ok, the same id name DialogFeedbackBinding uses. findViewById only
   * searches under this root, so the two layouts do not clash.
   */
  @NonNull
  public final Button btnOk;

  @NonNull
  public final CropImageView cropImageView;

  private DialogImageCropBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
      @NonNull CropImageView cropImageView) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.cropImageView = cropImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImageCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImageCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. attachToParent set to true requires a non-null
    // parent for the addView that follows.
    View root = inflater.inflate(R.layout.dialog_image_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImageCropBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    // The button is checked before the crop view, so if both are missing the message names btn_ok.
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.cropImageView;
      CropImageView cropImageView = rootView.findViewById(id);
      if (cropImageView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException instead of the
      // missing-view exception.
      return new DialogImageCropBinding((LinearLayout) rootView, btnOk, cropImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
