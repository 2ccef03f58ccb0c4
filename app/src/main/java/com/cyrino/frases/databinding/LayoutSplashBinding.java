/*
 * Binds layout_splash into typed fields: an image, an inner FrameLayout, a ProgressBar, two
 * TextViews and a MyStrokeTextView, all under a FrameLayout root. bind searches for them in that
 * order and builds the binding only when all six exist. A missing view ends the search and is
 * named in a NullPointerException.
 */
package com.cyrino.frases.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyrino.frases.R;
import com.cyrino.presentation.design.MyStrokeTextView;

public final class LayoutSplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgSplash;

  /**
   * Found by looking up R.id.layout_splash rather than by casting the root. It may be any
   * FrameLayout in the tree with that id, the root included.
   */
  @NonNull
  public final FrameLayout layoutSplash;

  @NonNull
  public final ProgressBar loadingSplash;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvQuote;

  /**
   * Typed as MyStrokeTextView, so findViewById's generic result is cast on assignment. A view of
   * an unrelated class under this id fails with ClassCastException.
   */
  @NonNull
  public final MyStrokeTextView tvTitle;

  private LayoutSplashBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgSplash,
      @NonNull FrameLayout layoutSplash, @NonNull ProgressBar loadingSplash,
      @NonNull TextView tvAuthor, @NonNull TextView tvQuote, @NonNull MyStrokeTextView tvTitle) {
    this.rootView = rootView;
    this.imgSplash = imgSplash;
    this.layoutSplash = layoutSplash;
    this.loadingSplash = loadingSplash;
    this.tvAuthor = tvAuthor;
    this.tvQuote = tvQuote;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params during inflation. Attaching happens through
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSplashBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that was not
    // found. For example, if the ProgressBar is absent, the message names loading_splash, and the
    // three text views are never searched.
    missingId: {
      id = R.id.img_splash;
      ImageView imgSplash = rootView.findViewById(id);
      if (imgSplash == null) {
        break missingId;
      }

      id = R.id.layout_splash;
      FrameLayout layoutSplash = rootView.findViewById(id);
      if (layoutSplash == null) {
        break missingId;
      }

      id = R.id.loading_splash;
      ProgressBar loadingSplash = rootView.findViewById(id);
      if (loadingSplash == null) {
        break missingId;
      }

      id = R.id.tv_author;
      TextView tvAuthor = rootView.findViewById(id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_quote;
      TextView tvQuote = rootView.findViewById(id);
      if (tvQuote == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MyStrokeTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The root cast throws ClassCastException if the
      // layout root is not a FrameLayout.
      return new LayoutSplashBinding((FrameLayout) rootView, imgSplash, layoutSplash, loadingSplash,
          tvAuthor, tvQuote, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
