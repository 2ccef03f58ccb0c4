/*
 * Gives typed access to an item_list_layout item: two ImageViews and two TextViews under a
 * LinearLayout root. bind checks image_view_delete, image_view_left, tv_author and tv_text in that
 * order, and returns a binding only when all four are found. The first one missing is named in the
 * NullPointerException it throws.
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

public final class ItemListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewDelete;

  @NonNull
  public final ImageView imageViewLeft;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvText;

  private ItemListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewDelete, @NonNull ImageView imageViewLeft,
      @NonNull TextView tvAuthor, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.imageViewDelete = imageViewDelete;
    this.imageViewLeft = imageViewLeft;
    this.tvAuthor = tvAuthor;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so a given parent only supplies layout params. The
    // addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that was not found. For
    // example, if only tv_text is absent, the message names tv_text.
    missingId: {
      id = R.id.image_view_delete;
      ImageView imageViewDelete = rootView.findViewById(id);
      if (imageViewDelete == null) {
        break missingId;
      }

      id = R.id.image_view_left;
      ImageView imageViewLeft = rootView.findViewById(id);
      if (imageViewLeft == null) {
        break missingId;
      }

      id = R.id.tv_author;
      TextView tvAuthor = rootView.findViewById(id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The root cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new ItemListLayoutBinding((LinearLayout) rootView, imageViewDelete, imageViewLeft,
          tvAuthor, tvText);
    }
    // getResourceName turns the numeric id into its package:type/name form so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
