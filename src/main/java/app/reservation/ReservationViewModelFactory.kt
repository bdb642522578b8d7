/*
 * Builds ReservationViewModel with the shared repository for ViewModelProvider, and throws
 * IllegalArgumentException for any class that ReservationViewModel cannot be assigned to.
 */
package app.reservation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ReservationViewModelFactory(private val repository: ReservationRepository) :
  ViewModelProvider.Factory {
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    if (modelClass.isAssignableFrom(ReservationViewModel::class.java)) {
      @Suppress("UNCHECKED_CAST")
      return ReservationViewModel(repository) as T
    }
    throw IllegalArgumentException("Unknown ViewModel class")
  }
}
