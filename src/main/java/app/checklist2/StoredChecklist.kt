/*
 * A checklist record keyed by id; only data and sync can change.
 */
package app.checklist2

data class StoredChecklist(
    val id: Int,
    val reservationId: Int,
    val items: String,
    var data: String,
    var sync: Boolean
)
