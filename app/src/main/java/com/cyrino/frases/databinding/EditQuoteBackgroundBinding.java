/*
 * Binds the background picker panel. inflate loads edit_quote_background, and bind finds a camera
 * image and a MyCoverFlow gallery by id. backgroundContainer is the LinearLayout root itself
 * rather than a looked-up child. A missing camera or gallery view stops bind with an exception
 * naming that id.
 */
package com.cyrino.frases.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyrino.frases.R;
import com.cyrino.presentation.design.MyCoverFlow;

public final class EditQuoteBackgroundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backgroundCamera;

  /**
   * Same object as rootView. bind assigns it from the root.
   */
  @NonNull
  public final LinearLayout backgroundContainer;

  @NonNull
  public final MyCoverFlow backgroundGallery;

  private EditQuoteBackgroundBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backgroundCamera, @NonNull LinearLayout backgroundContainer,
      @NonNull MyCoverFlow backgroundGallery) {
    this.rootView = rootView;
    this.backgroundCamera = backgroundCamera;
    this.backgroundContainer = backgroundContainer;
    this.backgroundGallery = backgroundGallery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditQuoteBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditQuoteBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. If attachToParent is true, parent must not be null
    // for the addView below.
    View root = inflater.inflate(R.layout.edit_quote_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditQuoteBackgroundBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.background_camera;
      ImageView backgroundCamera = rootView.findViewById(id);
      if (backgroundCamera == null) {
        break missingId;
      }

      // Takes the root with no id and no null check. This cast fails with ClassCastException if
      // the root is not a LinearLayout.
      LinearLayout backgroundContainer = (LinearLayout) rootView;

      // The gallery is checked after the camera image, so if both are missing the exception names
      // background_camera.
      id = R.id.background_gallery;
      MyCoverFlow backgroundGallery = rootView.findViewById(id);
      if (backgroundGallery == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as backgroundContainer.
      return new EditQuoteBackgroundBinding((LinearLayout) rootView, backgroundCamera,
          backgroundContainer, backgroundGallery);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
