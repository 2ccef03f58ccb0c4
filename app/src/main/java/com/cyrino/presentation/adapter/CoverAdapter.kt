package com.cyrino.presentation.adapter

import android.graphics.drawable.Drawable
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

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Precondition: convertView must already carry a ViewHolder tag. This adapter never inflates a
     * view, so a missing or different tag makes the cast throw.
     */
    override fun getView(position: Int, convertView: View, parent: ViewGroup): View {
        val holder = convertView.tag as ViewHolder
        holder.imageView.setImageDrawable(getItem(position))
        return convertView
    }
    inner class ViewHolder(view: View) {
        var imageView: ImageView = view.findViewById<View>(R.id.boardGame) as ImageView
    }
}
