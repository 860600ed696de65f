/*
 * Shows a list of Vachanamrut items as RecyclerView rows. Each row shows the item's serial number,
 * Gujarati title, tithi and a date. Row views are inflated once per view holder and refilled on
 * each bind. A tap on a row passes that row's item to onSelectedVachanamrut, which a concrete
 * subclass must implement.
 */
package org.welvelio.swaminivato.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import org.welvelio.swaminivato.R
import org.welvelio.swaminivato.models.Vachanamrut

abstract class VachanamrutListAdapter(val context: Context, val vachanamrutList: List<Vachanamrut>)
    : RecyclerView.Adapter<VachanamrutListAdapter.VachamrutViewHolder>() {
    private val layoutInflater: LayoutInflater
    init {
        layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VachamrutViewHolder {
        val view = layoutInflater.inflate(R.layout.layout_vachanamrut_list, parent, false)
        return VachamrutViewHolder(view)
    }

    override fun getItemCount(): Int = this.vachanamrutList.size

    override fun onBindViewHolder(holder: VachamrutViewHolder, position: Int) {
        val vachanamrut = this.vachanamrutList[position]
        holder.itemView.findViewById<TextView>(R.id.txtSerialNumber).text = vachanamrut.VachanNo
        holder.itemView.findViewById<TextView>(R.id.txtVachanamrutTitle).text = vachanamrut.NameGuj
        holder.itemView.findViewById<TextView>(R.id.txtTithi).text = vachanamrut.Tithi
        // The date cell joins Panchang and Day with a comma and a space, so Panchang "P" and Day
        // "D" appear as "P, D".
        holder.itemView.findViewById<TextView>(R.id.txtDate).text = vachanamrut.Panchang + ", " + vachanamrut.Day
        // The listener captures the item bound now and is replaced on each bind, so a recycled row
        // reports its current item, not an earlier one.
        holder.itemView.setOnClickListener{
            onSelectedVachanamrut(vachanamrut)
        }
    }

    inner class VachamrutViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){

    }
    abstract fun onSelectedVachanamrut(vachanamrut: Vachanamrut)
}
