/*
 * Serves a fixed set of bundled background thumbnails to an AdapterView. Resource IDs sit in an
 * ordered array whose index is the position. getItem loads the drawable for a position through
 * ContextCompat. getView binds that drawable into an item_cover_flow row, whose ImageView is
 * cached in a ViewHolder stored as the view tag. The position also acts as the item id, so one
 * index identifies a background everywhere.
 */
package com.cyrino.presentation.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.cyrino.frases.R

class GalleryCoverAdapter(private val mContext: Context) :
    BaseAdapter() {
    /**
     * Array order defines positions: index 0 is bkg_1_mini and index 49 is bkg_50_mini, so
     * getCount reports 50.
     */
    private var mImageIDS = intArrayOf(
        R.drawable.bkg_1_mini,
        R.drawable.bkg_2_mini,
        R.drawable.bkg_3_mini,
        R.drawable.bkg_4_mini,
        R.drawable.bkg_5_mini,
        R.drawable.bkg_6_mini,
        R.drawable.bkg_7_mini,
        R.drawable.bkg_8_mini,
        R.drawable.bkg_9_mini,
        R.drawable.bkg_10_mini,
        R.drawable.bkg_11_mini,
        R.drawable.bkg_12_mini,
        R.drawable.bkg_13_mini,
        R.drawable.bkg_14_mini,
        R.drawable.bkg_15_mini,
        R.drawable.bkg_16_mini,
        R.drawable.bkg_17_mini,
        R.drawable.bkg_18_mini,
        R.drawable.bkg_19_mini,
        R.drawable.bkg_20_mini,
        R.drawable.bkg_21_mini,
        R.drawable.bkg_22_mini,
        R.drawable.bkg_23_mini,
        R.drawable.bkg_24_mini,
        R.drawable.bkg_25_mini,
        R.drawable.bkg_26_mini,
        R.drawable.bkg_27_mini,
        R.drawable.bkg_28_mini,
        R.drawable.bkg_29_mini,
        R.drawable.bkg_30_mini,
        R.drawable.bkg_31_mini,
        R.drawable.bkg_32_mini,
        R.drawable.bkg_33_mini,
        R.drawable.bkg_34_mini,
        R.drawable.bkg_35_mini,
        R.drawable.bkg_36_mini,
        R.drawable.bkg_37_mini,
        R.drawable.bkg_38_mini,
        R.drawable.bkg_39_mini,
        R.drawable.bkg_40_mini,
        R.drawable.bkg_41_mini,
        R.drawable.bkg_42_mini,
        R.drawable.bkg_43_mini,
        R.drawable.bkg_44_mini,
        R.drawable.bkg_45_mini,
        R.drawable.bkg_46_mini,
        R.drawable.bkg_47_mini,
        R.drawable.bkg_48_mini,
        R.drawable.bkg_49_mini,
        R.drawable.bkg_50_mini
    )

    override fun getCount(): Int {
        return mImageIDS.size
    }

    override fun getItem(position: Int): Drawable {
        // Builds a Drawable from the resource on every call. The !! throws NullPointerException if
        // ContextCompat returns null, and a position outside 0..49 throws
        // ArrayIndexOutOfBoundsException.
        return ContextCompat.getDrawable(mContext, mImageIDS[position])!!
    }

    /**
     * For example, position 3 has id 3 and shows bkg_4_mini.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        // Inflates a row and attaches a holder only when nothing is recycled; recycled views reuse
        // the holder already in their tag.
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_cover_flow, parent, false)
            view.tag = ViewHolder(view)
        }
        // view cannot be null here, because it is either the recycled convertView or the view just
        // inflated.
        val holder = view!!.tag as ViewHolder
        holder.imageView.setImageDrawable(getItem(position))
        return view
    }

    inner class ViewHolder(view: View) {
        var imageView: ImageView = view.findViewById(R.id.boardGame)
    }
}
