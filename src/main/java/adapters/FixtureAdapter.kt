/*
 * Lists Game fixtures in a RecyclerView, one row per game showing its number, match and status.
 * onCreateViewHolder inflates a row and gives its holder the adapter's click callback.
 * onBindViewHolder passes the game at that position to updateFixture, which fills the texts and
 * tints the number badge. The badge color is resolved once from the constructor's code, so every
 * row shares it, and every row click runs the same callback with no row information.
 */
package adapters

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selsavik.drawpredictor.R
import com.selsavik.drawpredictor.databinding.ItemFixtureBinding
import com.selsavik.drawpredictor.models.Game
import java.util.Locale

class FixtureAdapter(
    private val games: List<Game>, code: String = "r", private val listener: () -> Unit
) : RecyclerView.Adapter<FixtureAdapter.FixtureViewHolder>() {

    /**
     * Only "b", "br" and "p" pick their own colors, with case ignored. Anything else, including
     * the default "r", gets the accent color.
     */
    private val colorCode: Int = colorFor(code)

    inner class FixtureViewHolder(
        private val binding: ItemFixtureBinding,
        val listener: () -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun updateFixture(fixture: Game) {
            binding.txtNum.text = fixture.num.toString()
            binding.txtMatch.text = fixture.match
            binding.txtStatus.text = fixture.status

            // The badge background in the row layout must be a GradientDrawable, or this cast
            // throws at bind time.
            val background = binding.txtNum.background as GradientDrawable
            background.setColor(binding.root.context.resources.getColor(colorCode))
            binding.root.setOnClickListener {
                listener();
            }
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

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FixtureViewHolder {
        val binding = ItemFixtureBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FixtureViewHolder(binding, listener)
    }

    override fun onBindViewHolder(holder: FixtureViewHolder, position: Int) {
        holder.updateFixture(games[position])
    }

    override fun getItemCount(): Int = games.size
}
