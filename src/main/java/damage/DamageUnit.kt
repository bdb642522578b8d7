package damage

/**
 * A damage report kept on the device until DamageWorker has uploaded it: the photo's file path,
 * the user's description and the damage category.
 */
data class DamageUnit(
    val id: Int,
    val reservationId: Int,
    val filePath: String,
    val description: String,
    val category: String,
    val timestamp: Long
)
