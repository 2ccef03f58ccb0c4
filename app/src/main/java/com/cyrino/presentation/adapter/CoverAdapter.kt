/*
 * Feeds a caller-supplied list of drawables to an AdapterView, inflating item_cover_flow rows and
 * keeping each row's ImageView in a ViewHolder stored as the view tag.
 */
package com.cyrino.presentation.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView

import com.cyrino.frases.R

class CoverAdapter(var mImageList: List<Drawable>) :
    BaseAdapter() {
    override fun getCount(): Int {
        return mImageList.size
    }

    override fun getItem(position: Int): Drawable {
        return mImageList[position]
    }

    /**
     * The item id is the position itself, so ids change if mImageList is reassigned or reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Only freshly inflated views get a ViewHolder tag; a recycled convertView already carries
        // one, so the cast below works for any view this adapter created.
        val view = convertView ?: LayoutInflater.from(parent.context).inflate(R.layout.item_cover_flow, parent, false)
            .apply { tag = ViewHolder(this) }
        val holder = view.tag as ViewHolder
        holder.imageView.setImageDrawable(getItem(position))
        return view
    }
    inner class ViewHolder(view: View) {
        var imageView: ImageView = view.findViewById(R.id.boardGame)
    }
}
