/*
 * Shows Rating items in a RecyclerView as numbered badges, with no click handling. Unlike the
 * fixed-color lists, the color here is chosen per row. updateRating maps each rating's status
 * through colorFor on every bind, so rows can differ and a recycled holder is always retinted for
 * its new item.
 */
package adapters

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selsavik.drawpredictor.R
import com.selsavik.drawpredictor.databinding.ItemRatingBinding
import com.selsavik.drawpredictor.models.Rating

class RatingAdapter(private val ratings: List<Rating>) : RecyclerView.Adapter<RatingAdapter.RatingViewHolder>() {

    inner class RatingViewHolder(private val binding: ItemRatingBinding):
        RecyclerView.ViewHolder(binding.root){

            fun updateRating(rating: Rating){
                binding.txtNum.text = rating.num.toString()
                val background = binding.txtNum.background as GradientDrawable
                background.setColor(binding.root.context.resources.getColor(colorFor(rating.status)))
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RatingViewHolder {
        val binding = ItemRatingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RatingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RatingViewHolder, position: Int) {
       holder.updateRating(ratings[position])
    }

    override fun getItemCount(): Int = ratings.size

    /**
     * Status 1 gives light green and 2 gives green. Any other value, such as 0 or a negative
     * number, gives white.
     */
    private fun colorFor(code: Int): Int{
        return when(code){
            1 -> R.color.colorGreenLight
            2 -> R.color.colorGreen
            else -> R.color.white
        }
    }
}
