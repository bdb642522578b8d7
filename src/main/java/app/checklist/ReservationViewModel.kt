/*
 * Two LiveData slots shared by the fragments of one activity: the checklist posts a DialogAction
 * or its ResourceResult, and the host observes them. LiveData keeps the last value, so an observer
 * that subscribes later still receives it.
 */
package app.checklist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The activity-scoped channel between the checklist and its host screen: what the checklist asks
 * of open dialogs, and how it ended.
 */
class ReservationViewModel : ViewModel() {
    val mutableDialogAction = MutableLiveData<DialogAction>()
    val mutableResourceResult = MutableLiveData<ResourceResult>()
}

enum class DialogAction { DISMISS }

/**
 * value is -1 when there is none to tell.
 */
data class ResourceResult(val state: ChecklistRecyclerFragment.ResultState, val value: Int)
