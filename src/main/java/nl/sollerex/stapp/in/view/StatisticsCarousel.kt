/*
 * Shows a horizontally scrolling row of statistic tiles. Each tile is inflated from one item
 * layout with an icon, a title and a value, and goes into a single inner horizontal LinearLayout.
 * setBasicData clears the row and rebuilds the fines, distance, driving style and fuel tiles from
 * dashboard data. addCredits runs that first and then appends balance and bonus tiles for each
 * account type in the given set. Numbers use German formatting, so groups are split by periods and
 * decimals use a comma.
 */
package nl.sollerex.stapp.`in`.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import nl.sollerex.stapp.`in`.R
import nl.sollerex.stapp.`in`.data.api.response.UserStatisticsResponse
import nl.sollerex.stapp.`in`.data.service.UserService
import java.util.EnumSet
import java.util.Locale

class StatisticsCarousel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Single child of the scroll view, since a HorizontalScrollView holds only one direct child;
     * every tile is added here.
     */
    private val contents: LinearLayout = LinearLayout(context)

    /**
     * Read at click time, so it may be set before or after data is bound.
     */
    var onFinesClickListener: OnFinesClickListener? = null

    init {
        contents.apply {
            layoutParams =
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            orientation = LinearLayout.HORIZONTAL
            dividerDrawable = context.resources.getDrawable(R.drawable.divider, null)
            dividerPadding = context.resources.getDimensionPixelSize(R.dimen.margin_18)
            showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            val padding = context.resources.getDimensionPixelSize(R.dimen.margin_16)
            setPadding(padding, 0, padding, 0)
        }
        addView(contents)

        // Stretches the row to the viewport width when the tiles together are narrower than the
        // screen.
        isFillViewport = true
        isHorizontalScrollBarEnabled = false

        // Fills the row with fixed sample tiles only in a layout editor preview, where no data is
        // bound.
        if (isInEditMode) {
            addSampleItems()
        }
    }

    private fun addStatistic(@DrawableRes image: Int, @StringRes title: Int, value: String): View {
        return addItemView(image, context.getString(title), value)
    }

    /**
     * Inflates with attachToRoot false so the item gets layout params from contents, then adds it
     * explicitly. It returns the view so callers can attach listeners. The non-null assertions
     * throw if the item layout lacks any of the three ids.
     */
    private fun addItemView(@DrawableRes image: Int, title: String, value: String): View {
        return LayoutInflater.from(contents.context).inflate(R.layout.carousel_item, contents, false).apply {
            findViewById<ImageView>(R.id.carousel_item_image)!!.setImageResource(image)
            findViewById<TextView>(R.id.carousel_item_title)!!.text = title
            findViewById<TextView>(R.id.carousel_item_value)!!.text = value
            contents.addView(this)
        }
    }

    private fun addSampleItems() {
        addStatistic(R.drawable.icon_fine, R.string.statistics_count_fines_title, "12")
        addStatistic(R.drawable.icon_speedometer, R.string.statistics_distance_title, "12.345 km")
        val drivingStyle = context.getString(R.string.statistics_style_sporty)
        addStatistic(R.drawable.icon_check, R.string.statistics_driving_style_title, drivingStyle)
        addStatistic(R.drawable.icon_carburetor, R.string.statistics_fuel_consumption_title, "1.234 liter")
    }

    /**
     * Because setBasicData clears the row first, calling this again does not duplicate tiles. With
     * both account types the four credit tiles follow the basic ones, private before business; an
     * empty set yields only the basic tiles.
     */
    fun addCredits(
        data: UserStatisticsResponse.DashboardData,
        creditsLabel: String,
        accountType: EnumSet<UserService.AccountType>
    ) {
        setBasicData(data)

        // Add privé saldo
        if (accountType.contains(UserService.AccountType.PRIVATE)) {
            // The resource text plus the appended suffix is the format string. Arguments are
            // consumed in order, so if the resource text has its own placeholder, creditsLabel
            // fills it and the type name fills the appended one.
            val private = String.format(
                Locale.GERMAN,
                context.getString(R.string.statistics_credit_private) + " (%s)",
                creditsLabel,
                context.getString(R.string.Credits_Type_Private)
            )
            // With German grouping, for example, 1234.5 becomes 1.234,50.
            val privateSaldo = String.format(Locale.GERMAN, "%,.2f", data.saldo_prive)
            addItemView(R.drawable.icon_euro, private, privateSaldo)
            val bonus = context.getString(R.string.statistics_credit_bonus_private, creditsLabel)
            val bonusSaldo = String.format(Locale.GERMAN, "%,.2f", data.bonus_prive)
            addItemView(R.drawable.icon_euro, bonus, bonusSaldo)
        }
        // Add zakelijk saldo
        if (accountType.contains(UserService.AccountType.BUSINESS)) {
            val business = String.format(
                Locale.GERMAN,
                context.getString(R.string.statistics_credit_business) + " (%s)",
                creditsLabel,
                context.getString(R.string.Credits_Type_Business)
            )
            val businessSaldo = String.format(Locale.GERMAN, "%,.2f", data.saldo_business)
            addItemView(R.drawable.icon_euro, business, businessSaldo)
            val bonus = context.getString(R.string.statistics_credit_bonus_business, creditsLabel)
            val bonusSaldo = String.format(Locale.GERMAN, "%,.2f", data.bonus_business)
            addItemView(R.drawable.icon_euro, bonus, bonusSaldo)
        }
    }

    fun setBasicData(data: UserStatisticsResponse.DashboardData) {
        contents.removeAllViews()

        // Add fines count
        if (data.penalty_count > 0) {
            val fines = addStatistic(
                R.drawable.icon_fine,
                R.string.statistics_count_fines_title,
                data.penalty_count.toString()
            )
            fines.setOnClickListener {
                onFinesClickListener?.onClick()
            }
        }
        // Add total distance
        if (data.total_km > 0) {
            // toInt drops the fraction, so 12345.9 is shown as 12.345 km.
            val km = String.format(Locale.GERMAN, "%,d km", data.total_km.toInt())
            addStatistic(R.drawable.icon_speedometer, R.string.statistics_distance_title, km)
        }
        // Add driving style
        val drivingStyleTitle = when (data.driving_style) {
            1 -> R.string.statistics_style_eco
            2 -> R.string.statistics_style_sporty
            3 -> R.string.statistics_style_sloppy
            else -> R.string.statistics_style_normal
        }
        addStatistic(
            R.drawable.icon_check,
            R.string.statistics_driving_style_title,
            context.getString(drivingStyleTitle)
        )
        // Add total fuel consumption
        if (data.fuel_consumption > 0) {
            // Shows whole litres only; the grouped number is passed into a resource text that
            // carries the unit.
            val consumption = String.format(Locale.GERMAN, "%,d", data.fuel_consumption.toInt())
            val consumptionLabel =
                context.getString(R.string.statistics_fuel_consumption_liters, consumption)
            addStatistic(R.drawable.icon_carburetor, R.string.statistics_fuel_consumption_title, consumptionLabel)
        }
    }

    interface OnFinesClickListener {

        fun onClick()
    }
}
