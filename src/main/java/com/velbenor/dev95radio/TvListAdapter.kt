/*
 * Generic RecyclerView adapter that shows each item as one text row through nameExtractor and
 * reports clicks and focus gains to its owner through callbacks. Rows are forced focusable so
 * D-pad navigation can reach them, and gaining or losing focus recolours the row. updateData swaps
 * the whole list and rebinds all rows.
 */
package com.velbenor.dev95radio

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class TvListAdapter<T>(
    private var items: List<T>,
    private val nameExtractor: (T) -> String,
    private val onItemFocused: ((T) -> Unit)? = null,
    private val onItemClicked: (T) -> Unit
) : RecyclerView.Adapter<TvListAdapter<T>.ViewHolder>() {

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = view.findViewById(R.id.tvItemName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflated without attaching to the parent; RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_tv_list, parent, false)
        return ViewHolder(view)
    }

    /**
     * Listeners are set again on every bind and capture the item at this position, so a recycled
     * row always reports the item it now shows.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.tvName.text = nameExtractor(item)

        // Handle click
        holder.itemView.setOnClickListener {
            onItemClicked(item)
        }
        
        // Ensure item view is focusable for DPAD
        holder.itemView.isFocusable = true
        holder.itemView.isFocusableInTouchMode = true
        
        // Focus highlight on the root view, plus focus tracking to update channel lists while navigating categories
        holder.itemView.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                // Accent color when focused
                v.setBackgroundColor(0xFF4FC3F7.toInt())
                // Runs on every focus gain, including focus requested from code, not just user
                // navigation.
                onItemFocused?.invoke(item)
            } else {
                v.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    fun updateData(newItems: List<T>) {
        items = newItems
        // Rebinds every row with no diffing, so callers may pass a list of any length.
        notifyDataSetChanged()
    }
}
