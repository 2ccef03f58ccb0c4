/*
 * Binds layout_explore: a FrameLayout root with two ImageViews and an included quote detail layout
 * wrapped as a QuoteDetailLayoutBinding. bind checks the two image ids first, then finds the
 * include and passes it to QuoteDetailLayoutBinding.bind. The nested binding is therefore built
 * only after both images were found, and any missing view ends bind with a NullPointerException
 * naming its id.
 */
package com.cyrino.frases.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyrino.frases.R;

public final class LayoutExploreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView exploreImgFavorite;

  @NonNull
  public final ImageView imageRefresh;

  /**
   * Nested binding over the view found under R.id.quote_detail_layout. Views inside the include
   * are reached through this object.
   */
  @NonNull
  public final QuoteDetailLayoutBinding quoteDetailLayout;

  private LayoutExploreBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView exploreImgFavorite, @NonNull ImageView imageRefresh,
      @NonNull QuoteDetailLayoutBinding quoteDetailLayout) {
    this.rootView = rootView;
    this.exploreImgFavorite = exploreImgFavorite;
    this.imageRefresh = imageRefresh;
    this.quoteDetailLayout = quoteDetailLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExploreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params during inflation. Attaching happens through
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_explore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExploreBinding bind(@NonNull View rootView) {
    int id;
    // The lookups stop at the first null, leaving id set to that view's id for the exception built
    // after the block.
    missingId: {
      id = R.id.explore_img_favorite;
      ImageView exploreImgFavorite = rootView.findViewById(id);
      if (exploreImgFavorite == null) {
        break missingId;
      }

      id = R.id.image_refresh;
      ImageView imageRefresh = rootView.findViewById(id);
      if (imageRefresh == null) {
        break missingId;
      }

      id = R.id.quote_detail_layout;
      View quoteDetailLayout = rootView.findViewById(id);
      if (quoteDetailLayout == null) {
        break missingId;
      }
      // The nested bind receives the include's root view, so it searches only inside that subtree.
      QuoteDetailLayoutBinding binding_quoteDetailLayout = QuoteDetailLayoutBinding.bind(quoteDetailLayout);

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new LayoutExploreBinding((FrameLayout) rootView, exploreImgFavorite, imageRefresh,
          binding_quoteDetailLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
