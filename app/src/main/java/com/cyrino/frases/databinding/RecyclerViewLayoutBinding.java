/*
 * Binds the recycler_view_layout tree. The LinearLayout root holds a banner AdView, a RecyclerView
 * for the list, an empty-state row with its text, and a toolbar view wrapped in MyToolbarBinding.
 * inflate builds the tree and passes its root to bind. bind resolves the children by ID in a fixed
 * order and throws a NullPointerException naming the first one missing.
 */
package com.cyrino.frases.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;
import com.cyrino.frases.R;

public final class RecyclerViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdView adViewBanner;

  /**
   * The empty-state row and the list are both always bound. This class sets no visibility on
   * either.
   */
  @NonNull
  public final LinearLayout emptyStateLayout;

  @NonNull
  public final TextView emptyStateText;

  @NonNull
  public final RecyclerView listItemsContainer;

  @NonNull
  public final MyToolbarBinding toolbarContainer;

  private RecyclerViewLayoutBinding(@NonNull LinearLayout rootView, @NonNull AdView adViewBanner,
      @NonNull LinearLayout emptyStateLayout, @NonNull TextView emptyStateText,
      @NonNull RecyclerView listItemsContainer, @NonNull MyToolbarBinding toolbarContainer) {
    this.rootView = rootView;
    this.adViewBanner = adViewBanner;
    this.emptyStateLayout = emptyStateLayout;
    this.emptyStateText = emptyStateText;
    this.listItemsContainer = listItemsContainer;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root. A non-null parent still
    // supplies the layout params.
    View root = inflater.inflate(R.layout.recycler_view_layout, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.adViewBanner;
      AdView adViewBanner = rootView.findViewById(id);
      if (adViewBanner == null) {
        break missingId;
      }

      id = R.id.empty_state_layout;
      LinearLayout emptyStateLayout = rootView.findViewById(id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      id = R.id.empty_state_text;
      TextView emptyStateText = rootView.findViewById(id);
      if (emptyStateText == null) {
        break missingId;
      }

      id = R.id.list_items_container;
      RecyclerView listItemsContainer = rootView.findViewById(id);
      if (listItemsContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      // Found as a plain View so it can go to MyToolbarBinding.bind. That method requires the view
      // to be a Toolbar that contains toolbar_icon and toolbar_title.
      View toolbarContainer = rootView.findViewById(id);
      if (toolbarContainer == null) {
        break missingId;
      }
      MyToolbarBinding binding_toolbarContainer = MyToolbarBinding.bind(toolbarContainer);

      // The root is cast to LinearLayout last. A wrongly typed root therefore surfaces as a
      // ClassCastException only after every ID was found.
      return new RecyclerViewLayoutBinding((LinearLayout) rootView, adViewBanner, emptyStateLayout,
          emptyStateText, listItemsContainer, binding_toolbarContainer);
    }
    // Example: with list_items_container absent, id still equals R.id.list_items_container when
    // control leaves the block, so that name is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
