/*
 * Shows a list of font names in RecyclerView rows, each styled by FontStyleHelper for its row
 * index, and reports a tap as the tapped index through onItemListClick.
 */
package com.cyrino.presentation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyrino.frases.R
import com.cyrino.presentation.helpers.FontStyleHelper

class FontListAdapter(private var fontList: ArrayList<String>,
                      private var onItemListClick: (Int) -> Unit
) : RecyclerView.Adapter<FontListAdapter.ItemViewHolder>(){
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder = ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_font_layout, parent, false))

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int
    ){
        val fontName = fontList[position]
        viewHolder.tvFont.text = fontName
        // The style is chosen by position, not by fontName, so reordering fontList changes which
        // style each name is drawn with.
        FontStyleHelper.applyFontStyle(viewHolder.tvFont, position)
        viewHolder.itemView.setOnClickListener {
            // Passes the position captured at bind time, which is the index into fontList for this
            // row.
            onItemListClick(position)
        }
    }

    override fun getItemCount(): Int = fontList.size

    inner class ItemViewHolder(view: View): RecyclerView.ViewHolder(view){
        var tvFont: TextView = view.findViewById(R.id.tv_font_name)
    }
}
