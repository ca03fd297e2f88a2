/*
 * Wraps the list-item layout, whose root view is itself the single TextView exposed as tvItemName.
 * inflate builds the view tree, adding it to the parent only when asked, and then hands it to
 * bind.
 */
package com.velbenor.dev95radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.velbenor.dev95radio.R;

public final class ItemTvListBinding implements ViewBinding {
	private final TextView rootView;
	public final TextView tvItemName;
	private ItemTvListBinding(
	TextView rootView,
	TextView tvItemName
){			this.rootView = rootView;
			this.tvItemName = tvItemName;
}
	@Override
	public TextView getRoot() {
	         return rootView;
	}
	public static ItemTvListBinding inflate(LayoutInflater layoutInflater) {
	         return inflate(layoutInflater, null, false);
	}
	public static ItemTvListBinding inflate(LayoutInflater layoutInflater, 
 ViewGroup parent, boolean attachToParent) {
	        View root = layoutInflater.inflate(R.layout.item_tv_list, parent, false);
	        if (attachToParent) {
	            parent.addView(root);
	        }
	        return bind(root);
	}

		/**
		 * The same view fills both rootView and tvItemName, so no child lookup is needed. A null
		 * view is rejected with a NullPointerException naming the argument, and a root that is not
		 * a TextView throws ClassCastException at the cast.
		 */
		public static ItemTvListBinding bind(final View rootView) {
          if (rootView == null) {
              throw new NullPointerException("rootView");
          } else {
              return new ItemTvListBinding(
 (TextView) rootView,(TextView) rootView
              );
          }
      }
	}
