/*
 * Wraps the main screen layout: a FrameLayout root plus four required child views, one
 * LinearLayout, one PlayerView and two RecyclerViews, held in public final fields. Callers either
 * inflate the layout through inflate, which builds the view tree and binds it in one step, or pass
 * an existing view tree to bind. bind looks up each child by ID in a fixed order and throws on the
 * first one it cannot find, so a successful binding never holds a null field.
 */
package com.velbenor.dev95radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbenor.dev95radio.R;

public final class ActivityMainBinding implements ViewBinding {
	private final FrameLayout rootView;
	public final LinearLayout menuContainer;
	public final PlayerView playerView;
	public final RecyclerView rvCategories;
	public final RecyclerView rvChannels;
	private ActivityMainBinding(
	FrameLayout rootView,
	LinearLayout menuContainer,
	PlayerView playerView,
	RecyclerView rvCategories,
	RecyclerView rvChannels
){			this.rootView = rootView;
			this.menuContainer = menuContainer;
			this.playerView = playerView;
			this.rvCategories = rvCategories;
			this.rvChannels = rvChannels;
}
	@Override
	public FrameLayout getRoot() {
	         return rootView;
	}
	public static ActivityMainBinding inflate(LayoutInflater layoutInflater) {
	         return inflate(layoutInflater, null, false);
	}
	public static ActivityMainBinding inflate(LayoutInflater layoutInflater, 
 ViewGroup parent, boolean attachToParent) {
	        // The parent is passed only to supply layout parameters, with attaching left to the
	        // next step, so the view is added to parent only when attachToParent is true; in that
	        // case a null parent fails at addView.
	        View root = layoutInflater.inflate(R.layout.activity_main, parent, false);
	        if (attachToParent) {
	            parent.addView(root);
	        }
	        return bind(root);
	}

		public static ActivityMainBinding bind(final View rootView) {
		        int id;
		        // Each lookup stores its ID in id before the null check, so breaking out of this
		        // labeled block leaves id naming the first missing view, which the code after the
		        // block turns into a resource name for the exception message.
		        missingId: {
		        id = R.id.menuContainer;
		        final LinearLayout menuContainer = ViewBindings.findChildViewById(rootView,
 id);
		        if (menuContainer == null) {
		            break missingId;
		        }
		        id = R.id.playerView;
		        final PlayerView playerView = ViewBindings.findChildViewById(rootView,
 id);
		        if (playerView == null) {
		            break missingId;
		        }
		        id = R.id.rvCategories;
		        final RecyclerView rvCategories = ViewBindings.findChildViewById(rootView,
 id);
		        if (rvCategories == null) {
		            break missingId;
		        }
		        id = R.id.rvChannels;
		        final RecyclerView rvChannels = ViewBindings.findChildViewById(rootView,
 id);
		        if (rvChannels == null) {
		            break missingId;
		        }

		        // The cast assumes the layout's top-level view is a FrameLayout; any other root
		        // type throws ClassCastException here.
		        return new ActivityMainBinding(
 (FrameLayout) rootView,menuContainer, playerView, rvCategories, rvChannels
		        );
		    }
		    final String missingId = rootView.getResources().getResourceName(
 id);
		    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
