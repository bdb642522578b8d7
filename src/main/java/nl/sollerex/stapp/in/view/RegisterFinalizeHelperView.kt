/*
 * Shows a swipeable pager of registration-finalize steps with a dots indicator, and hides itself
 * when every applicable step is done. bind hands a user and dealer to a StepsAdapter, which is
 * kept across calls. The adapter asks StepChecker which STEPS apply and which are completed,
 * rebuilding that list on every query. Each page shows its step's title and description, a 1-based
 * counter and a check or cross icon. A tap reports the page's step to stepClickedListener, if one
 * is set.
 */
package nl.sollerex.stapp.`in`.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.storage.StepChecker
import app.storage.StepChecker.Step
import app.storage.StepChecker.Step.BANK_ACCOUNT
import app.storage.StepChecker.Step.DRIVERS_LICENSE
import app.storage.StepChecker.Step.PLAN_PAID
import app.storage.StepChecker.Step.USER_INFORMATION
import app.user.AuthUser
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import nl.sollerex.stapp.`in`.R
import nl.sollerex.stapp.`in`.api.model.Dealer

class RegisterFinalizeHelperView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    interface StepClickedListener {
        fun onStepClicked(step: Step)
    }

    /**
     * Read only when a page is tapped, so it can be assigned before or after bind.
     */
    var stepClickedListener: StepClickedListener? = null

    private val viewPager: ViewPager2
    private val dotsIndicator: DotsIndicator

    init {
        LayoutInflater.from(context).inflate(R.layout.view_register_finalize_helper, this)
        viewPager = findViewById<ViewPager2>(R.id.view_pager)!!
        dotsIndicator = findViewById<DotsIndicator>(R.id.dots)!!
    }

    fun bind(user: AuthUser, dealer: Dealer) {
        // Reuses the adapter already on the pager and updates its user and dealer, so repeated
        // binds keep the same adapter instance.
        val existingAdapter = viewPager.adapter as? StepsAdapter
        existingAdapter?.update(user, dealer)
        val adapter = existingAdapter ?: StepsAdapter(user, dealer)
        // When every applicable step is completed, the view is hidden and the pager and indicator
        // are left untouched.
        if (adapter.isAllCompleted()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        // Only a freshly created adapter is attached; a reused one is already on the pager.
        if (viewPager.adapter != adapter) {
            viewPager.adapter = adapter
        }
        dotsIndicator.setViewPager2(viewPager)
        // Jumps without animation to the first unfinished step; for example, slides [done, open,
        // open] give position 1.
        viewPager.setCurrentItem(adapter.getFirstIncompletePosition(), false)
    }

    /**
     * One page: an applicable step and whether it is completed for the current user and dealer.
     */
    private data class Slide(val step: Step, val completed: Boolean)

    private inner class StepsAdapter(
        private var user: AuthUser,
        private var dealer: Dealer
    ) :
        RecyclerView.Adapter<StepViewHolder>() {

        /**
         * Replaces the inputs and signals a full change, because the slides are derived from them
         * and not stored.
         */
        fun update(user: AuthUser, dealer: Dealer) {
            this.user = user
            this.dealer = dealer
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_register_finalize_slide, parent, false)
            return StepViewHolder(view)
        }

        override fun onBindViewHolder(holder: StepViewHolder, position: Int) {
            // getSlides runs again for each bind and each count query, so pages always reflect the
            // latest user and dealer.
            holder.bind(getSlides()[position], position, itemCount)
        }

        override fun getItemCount(): Int {
            return getSlides().size
        }

        /**
         * Keeps the STEPS order and drops steps that don't apply, so positions and the counter
         * number only the applicable steps.
         */
        private fun getSlides(): List<Slide> {
            return StepChecker.STEPS.filter { StepChecker.isStepApplicable(it, user, dealer) }.map { step ->
                Slide(step, StepChecker.isStepCompleted(step, user, dealer))
            }
        }

        /**
         * Returns 0 when nothing is incomplete, because first would throw NoSuchElementException
         * if no slide matches.
         */
        fun getFirstIncompletePosition(): Int {
            if (isAllCompleted()) {
                return 0
            }
            val slides = getSlides()
            val firstIncomplete = slides.first { !it.completed }
            return slides.indexOf(firstIncomplete)
        }

        fun isAllCompleted(): Boolean {
            // Also true for an empty list, so having no applicable steps hides the view.
            return getSlides().all { it.completed }
        }
    }

    private inner class StepViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val title: TextView = itemView.findViewById(R.id.title)!!
        private val description: TextView = itemView.findViewById(R.id.description)!!
        private val stepNumber: TextView = itemView.findViewById(R.id.step)!!
        private val checkmark: ImageView = itemView.findViewById(R.id.checkmark)!!

        /**
         * The when expressions must be exhaustive, so each added Step value needs a title and a
         * description here.
         */
        fun bind(slide: Slide, position: Int, size: Int) {
            title.setText(
                when (slide.step) {
                    USER_INFORMATION -> R.string.register_finalize_user_information_title
                    DRIVERS_LICENSE -> R.string.register_finalize_drivers_license_title
                    BANK_ACCOUNT -> R.string.register_finalize_bank_account_title
                    PLAN_PAID -> R.string.register_finalize_plan_paid_title
                }
            )
            description.setText(
                when (slide.step) {
                    USER_INFORMATION -> R.string.register_finalize_user_information_description
                    DRIVERS_LICENSE -> R.string.register_finalize_drivers_license_description
                    BANK_ACCOUNT -> R.string.register_finalize_bank_account_description
                    PLAN_PAID -> R.string.register_finalize_plan_paid_description
                }
            )
            // For example, position 0 of 3 slides shows 1/3.
            stepNumber.text = "${position + 1}/$size"
            checkmark.setImageResource(if (slide.completed) R.mipmap.ic_check else R.mipmap.ic_cross)
            // The slide is captured on each bind, so a recycled holder reports the step it
            // currently shows.
            itemView.setOnClickListener {
                stepClickedListener?.onStepClicked(slide.step)
            }
        }
    }
}
