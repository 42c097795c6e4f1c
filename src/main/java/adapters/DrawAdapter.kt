/*
 * Lists Draw items in a RecyclerView, one row per draw. onCreateViewHolder inflates a row and
 * gives its holder the adapter's click callback. onBindViewHolder passes the draw at that position
 * to updateDraw, which fills the texts, shows the won image and tints the number badge with one
 * color fixed at construction. Every row runs the same no-argument listener, so the callback
 * cannot tell which row was tapped.
 */
package adapters

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selsavik.drawpredictor.R
import com.selsavik.drawpredictor.databinding.ItemDrawBinding
import com.selsavik.drawpredictor.models.Draw
import java.util.Locale

class DrawAdapter(private val draws: List<Draw>, code: String = "r", val listener: () -> Unit) :
    RecyclerView.Adapter<DrawAdapter.DrawViewHolder>() {

    /**
     * The lookup ignores case, so "B" gives blue. The default "r", and any other code that matches
     * nothing, gets the accent color.
     */
    private var colorCode: Int = colorFor(code)

    inner class DrawViewHolder(
        private val binding: ItemDrawBinding,
        listener: () -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun updateDraw(draw: Draw) {
            binding.txtNum.text = draw.num.toString()
            binding.txtMatch.text = draw.match
            // INVISIBLE rather than GONE keeps the image's space in the layout, so rows without a
            // win stay aligned with rows that have one.
            binding.imgWon.visibility = if (draw.won) View.VISIBLE else View.INVISIBLE

            val background = binding.txtNum.background as GradientDrawable
            background.setColor(binding.root.context.resources.getColor(colorCode))
            binding.root.setOnClickListener { listener() }
        }
    }

    private fun colorFor(code: String): Int {
        return when (code.lowercase(Locale.getDefault())) {
            "b" -> R.color.codeBlue
            "br" -> R.color.codeBrown
            "p" -> R.color.codePurple
            else -> com.firebase.ui.auth.R.color.colorAccent
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DrawViewHolder {
        val binding = ItemDrawBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DrawViewHolder(binding, listener)
    }

    override fun onBindViewHolder(holder: DrawViewHolder, position: Int) {
        holder.updateDraw(draws[position])
    }

    override fun getItemCount(): Int = draws.size
}
