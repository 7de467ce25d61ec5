/*
 * Shows survey answers as a clickable list and passes each clicked answer back to the owner
 * through onClickItem. submitList wraps each incoming item in a DataHolder that carries its layout
 * resource. That layout also serves as the view type, so onCreateViewHolder inflates it and builds
 * the matching holder. Only SurveyAnswer items are handled: any other type makes submitList or
 * onCreateViewHolder throw IllegalArgumentException. Each submit replaces the whole list and
 * redraws every row.
 */
package com.brarobex.flirguidancekmmprestudy.guidefragments

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brarobex.flirguidancekmmprestudy.R
import com.brarobex.flirguidancekmmprestudy.databinding.ListitemSurveyQuestionBinding
import com.brarobex.flirguidancekmmprestudy.models.SurveyAnswer

class GuideSurveyQuestionAdapter(
    val onClickItem: (SurveyAnswer) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Pairs an item with its layout resource; the layout doubles as the RecyclerView view type.
     */
    open class DataHolder(val layout: Int, val item: Any)

    class SurveyAnswerDataHolder(details: SurveyAnswer) :
        DataHolder(R.layout.listitem_survey_question, details)

    private val items = mutableListOf<DataHolder>()

    class SurveyAnswerViewHolder(
        private val binding: ListitemSurveyQuestionBinding,
        private val onClickItem: (SurveyAnswer) -> Unit
    ) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Both the row container and its text take the answer's selection flag, so both can style
         * themselves as selected.
         */
        fun bind(answer: SurveyAnswer) {
            binding.answer.text = answer.text
            binding.answerViewHolder.isSelected = answer.isSelected
            binding.answer.isSelected = answer.isSelected

            binding.root.setOnClickListener { onClickItem(answer) }
        }
    }

    init {
        setHasStableIds(true)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Ids are positions, so an item keeps its id only while it stays at the same index.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getItemViewType(position: Int): Int = items[position].layout

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        LayoutInflater.from(parent.context).inflate(viewType, parent, false).let { view ->
            when (viewType) {
                R.layout.listitem_survey_question ->
                    SurveyAnswerViewHolder(ListitemSurveyQuestionBinding.bind(view), onClickItem)
                else -> throw IllegalArgumentException("Unknown view type $viewType")
            }
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Items other than SurveyAnswer bind nothing here, since submitList never stores them.
        when (val item = items[position].item) {
            is SurveyAnswer -> (holder as SurveyAnswerViewHolder).bind(item)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(newItems: List<Any>) {
        // Mapping happens before clear, so an unknown item throws while the old list is still
        // intact.
        val dataHolders = newItems.map {
            when (it) {
                is SurveyAnswer -> SurveyAnswerDataHolder(it)
                else -> throw IllegalArgumentException("Unknown config item $it")
            }
        }
        items.clear()
        items.addAll(dataHolders)

        // Every row is redrawn; old and new lists are not compared.
        notifyDataSetChanged()
    }
}
