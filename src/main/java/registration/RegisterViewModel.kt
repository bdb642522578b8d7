/*
 * Holds the pager position of a registration page as LiveData that setIndex updates.
 */
package registration

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The state of one registration page: its position in the pager.
 */
class RegisterViewModel : ViewModel() {
    private val index = MutableLiveData<Int>()

    fun setIndex(index: Int) {
        // Setting value must happen on the main thread; the LiveData throws otherwise.
        this.index.value = index
    }
}
