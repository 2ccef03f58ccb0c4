/*
 * Gives typed access to the main screen's views. inflate loads the activity_main layout and passes
 * its root to bind. bind finds the content container, drawer, navigation view, floating action
 * menu and toolbar by id, and fails fast if any of them is absent. The private constructor sets
 * each field once, so a binding exists only when all five views were found under a LinearLayout
 * root.
 */
package com.cyrino.frases.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.navigation.NavigationView;
import com.cyrino.frases.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the outermost view of the layout, which bind casts to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout containerView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView drawerNavView;

  @NonNull
  public final FloatingActionMenu fbMenuCreate;

  @NonNull
  public final Toolbar toolbar;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout containerView,
      @NonNull DrawerLayout drawerLayout, @NonNull NavigationView drawerNavView,
      @NonNull FloatingActionMenu fbMenuCreate, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.containerView = containerView;
    this.drawerLayout = drawerLayout;
    this.drawerNavView = drawerNavView;
    this.fbMenuCreate = fbMenuCreate;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false gives the root no layout params from a parent and leaves it
    // detached, so the caller must attach it itself, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params. Because
    // attaching happens in the next step, bind always receives the inflated root and never the
    // parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    // A labeled block. Any missing view breaks out to the throw below, and id still holds the id
    // of the first view that was not found.
    missingId: {
      id = R.id.containerView;
      FrameLayout containerView = rootView.findViewById(id);
      if (containerView == null) {
        break missingId;
      }

      id = R.id.drawerLayout;
      DrawerLayout drawerLayout = rootView.findViewById(id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.drawer_nav_view;
      NavigationView drawerNavView = rootView.findViewById(id);
      if (drawerNavView == null) {
        break missingId;
      }

      id = R.id.fb_menu_create;
      FloatingActionMenu fbMenuCreate = rootView.findViewById(id);
      if (fbMenuCreate == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, which bypasses the
      // named missing-view exception.
      return new ActivityMainBinding((LinearLayout) rootView, containerView, drawerLayout,
          drawerNavView, fbMenuCreate, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the int id into its resource name, so the message identifies the
    // missing view rather than a bare number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
