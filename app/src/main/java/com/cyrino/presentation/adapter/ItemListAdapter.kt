/*
 * Renders ItemListView entries as RecyclerView rows with text, a left icon, an optional author
 * line and an optional delete icon. A row tap sends the item id and the row view to
 * onItemListClick, and a delete tap sends the item id to onIconDeleteClick. Fonts come from
 * FontStyleHelper. Afterwards, a non-empty highlight string gets a cyan background on every
 * case-insensitive match in both the text and the author line.
 */
package com.cyrino.presentation.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyrino.domain.model.ItemListView
import com.cyrino.frases.R
import com.cyrino.presentation.helpers.FontStyleHelper

import kotlin.reflect.KFunction1

class ItemListAdapter(private var itemList: List<ItemListView>,
                      private var onItemListClick: (itemListId: Long, itemView: View) -> Unit,
                      private var onIconDeleteClick: KFunction1<Long, Unit>? = null
):
    RecyclerView.Adapter<ItemListAdapter.ItemViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder = ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_list_layout, parent, false))

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int
    ){
        val itemView = itemList[position]
        viewHolder.tvText.text = itemView.text
        viewHolder.ivLeft.setImageResource(itemView.iconId)
        // Rows are recycled, so both branches set visibility. If onIconDeleteClick is null,
        // tapping the visible icon does nothing.
        if(itemView.showIconDelete){
            viewHolder.ivDelete.visibility = View.VISIBLE
            viewHolder.ivDelete.setOnClickListener {
                onIconDeleteClick?.invoke(itemView.itemId)
            }
        } else {
            viewHolder.ivDelete.visibility = View.GONE
        }
        if(itemView.author.isNotEmpty()){
            // The author is formatted through the author_with_prefix string resource rather than
            // shown raw.
            viewHolder.tvAuthor.text = viewHolder.itemView.context.getString(R.string.author_with_prefix, itemView.author)
            viewHolder.tvAuthor.visibility = View.VISIBLE
        } else {
            viewHolder.tvAuthor.visibility = View.GONE
        }
        viewHolder.itemView.setOnClickListener {
            onItemListClick(itemView.itemId, viewHolder.itemView)
        }
        // Typefaces are applied before highlighting; setHighlightString then rebuilds each
        // TextView's current text as a SpannableString.
        FontStyleHelper.applyTypeFaces(viewHolder.tvText)
        FontStyleHelper.applyTypeFaces(viewHolder.tvAuthor)
        //apply highlight
        if(itemView.highlight.isNotEmpty()){
            setHighlightString(itemView.highlight, viewHolder.tvText)
            setHighlightString(itemView.highlight, viewHolder.tvAuthor)
        }
    }

    override fun getItemCount(): Int = itemList.size

    inner class ItemViewHolder(view: View): RecyclerView.ViewHolder(view){
        var tvText: TextView = view.findViewById(R.id.tv_text)
        var tvAuthor: TextView = view.findViewById(R.id.tv_author)
        var ivLeft: ImageView = view.findViewById(R.id.image_view_left)
        var ivDelete: ImageView = view.findViewById(R.id.image_view_delete)
    }

    private fun setHighlightString(text: String, textView: TextView){
        val spannableString = SpannableString(textView.text)
        // Removes background spans left by earlier highlighting so repeated calls on the same text
        // do not stack them.
        val existingSpans = spannableString.getSpans(0, spannableString.length, BackgroundColorSpan::class.java)
        existingSpans.forEach {
            spannableString.removeSpan(it)
        }
        // The search ignores case and returns -1 when there is no match, which skips the loop
        // entirely.
        val indexes = spannableString.toString().indexOf(text,0,true)
        var startIndex = indexes
        while (startIndex >= 0){
            spannableString.setSpan(
                BackgroundColorSpan(Color.CYAN),
                startIndex,
                startIndex + text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The next search starts after the current match, so matches never overlap:
            // highlighting "aa" in "aaaa" marks ranges 0–2 and 2–4, while "aaa" gets only 0–2.
            startIndex = spannableString.toString().indexOf(text, startIndex + text.length, true)
        }
        textView.text = spannableString
    }

}
