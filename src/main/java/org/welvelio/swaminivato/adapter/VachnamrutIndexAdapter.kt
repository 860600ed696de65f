/*
 * Shows chapters as RecyclerView rows, each displaying only the chapter's Title. A tapped row
 * passes its chapter to onClickOfChapter, which a concrete subclass must implement. When no list
 * is passed, the adapter uses an empty ArrayList, so getItemCount returns 0 and no rows are drawn.
 * The list is fixed at construction, since the adapter offers no way to replace it.
 */
package org.welvelio.swaminivato.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import org.welvelio.swaminivato.R
import org.welvelio.swaminivato.models.VachnamrutIndex

abstract class VachnamrutIndexAdapter(val context: Context,
                                      val indexList: List<VachnamrutIndex> = ArrayList() ) :
    RecyclerView.Adapter<VachnamrutIndexAdapter.IndexViewHolder>() {
    private val layoutInflater: LayoutInflater
    init {
        layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IndexViewHolder {
        val view = layoutInflater.inflate(R.layout.layout_vachnamrut_index, parent, false)
        return IndexViewHolder(view)
    }

    override fun getItemCount(): Int = indexList.size

    override fun onBindViewHolder(holder: IndexViewHolder, position: Int) {
        val chapter = indexList[position]
        holder.itemView.findViewById<TextView>(R.id.txtVachanamrutChapterName).text =
            chapter.Title
        // The listener is set again on every bind, so a reused row reports the chapter it shows
        // now.
        holder.itemView.setOnClickListener {
            onClickOfChapter(chapter)
        }
    }

    inner class IndexViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){

    }
    abstract fun onClickOfChapter(chapter: VachnamrutIndex)
}
