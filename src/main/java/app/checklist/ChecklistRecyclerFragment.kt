/*
 * Shows the checklist for one reservation, lets the user tick its items and submits the answers.
 * The checklist comes from a local repository or, when no stored copy exists, from the API. The
 * network answer is stored and then shown in a RecyclerView. Arguments are read in onCreate, so
 * onCreateView can then restore saved ticks, load the stored checklist and decide whether to
 * fetch. Submission sends the ticked items to the server, or stores them and queues a worker when
 * offline. Success, pause and back press are reported through a view model shared with the
 * activity.
 */
package app.checklist

import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import api.ApiClient
import app.checklist2.ChecklistRepository
import app.checklist2.StoredChecklist
import app.dialog.BottomDialogs
import app.ui.binding.FragmentChecklistBinding
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import nl.sollerex.stapp.`in`.R
import nl.sollerex.stapp.`in`.api.model.Checklist
import nl.sollerex.stapp.`in`.api.model.BaseResponse
import nl.sollerex.stapp.`in`.data.api.response.ChecklistResponse
import nl.sollerex.stapp.`in`.data.database.AppDatabase
import nl.sollerex.stapp.`in`.data.service.UserService
import nl.sollerex.stapp.`in`.manager.ConnectivityAssistant
import nl.sollerex.stapp.`in`.worker.ChecklistWorker
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ui.list.ChecklistAdapter

/**
 * The fragment is itself the Retrofit callback for the checklist fetch, so the answer lands in
 * onResponse or onFailure below.
 */
class ChecklistRecyclerFragment : Fragment(), Callback<ChecklistResponse> {

    private val viewModel: ReservationViewModel by activityViewModels()

    private lateinit var repo: ChecklistRepository
    /**
     * Set only when the repository returns a stored row, or after storeChecklist saves a fetched
     * one; fetchChecklistIfStale checks whether it has been initialized.
     */
    private lateinit var checklist: StoredChecklist

    private var adapter: ChecklistAdapter? = null

    private var userService: UserService? = null
    private var preferenceKey: String? = null
    private var preferences: SharedPreferences? = null
    /**
     * Tick states restored from saved state and handed to the adapter with every list, so ticks
     * survive recreation.
     */
    private var checkedIds: IntArray? = null
    private var resourceKindId: Long = 0

    private var reservationId: Long = 0
    private lateinit var binding: FragmentChecklistBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userService = UserService.getInstance(requireActivity().application)

        if (arguments != null) {
            // These keys must match the ones newInstance writes; a missing resource kind id reads
            // as 0.
            preferenceKey = arguments!!.getString("nl.belnoro.commshare.key.preference")
            reservationId = arguments!!.getLong("nl.belnoro.commshare.key.reservation_id")
            resourceKindId = arguments!!.getLong("nl.belnoro.commshare.key.resource_kind_id", 0)
            preferences = PreferenceManager.getDefaultSharedPreferences(context)
            // Registered for this fragment's lifetime with enabled true, so back presses report BACK
            // instead of popping by default.
            requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    dispatchState(ResultState.BACK)
                }
            })
        } else {
            // Without arguments the screen cannot load anything, so it shows a failure dialog and
            // closes the whole activity.
            BottomDialogs.createDialogFromResourceIds(requireActivity(),
                R.string.GenericAlert_UnknownFailure_Title, R.string.GenericAlert_UnknownFailure_Body).show()
            requireActivity().finish()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentChecklistBinding.inflate(inflater, container, false)
        val view = binding.root
        adapter = ChecklistAdapter(context)
        if (savedInstanceState != null) {
            checkedIds = savedInstanceState.getIntArray("checked")
            if (savedInstanceState.containsKey("checkListItems")) {
                // After process death the array comes back as Parcelable[], so each item is cast.
                showChecklists(savedInstanceState.getParcelableArray("checkListItems")!!.map { it as Checklist }.toTypedArray())
            }
        }
        // Clears any dialog action still pending in the shared view model whenever the view is
        // built.
        viewModel.mutableDialogAction.value = DialogAction.DISMISS
        // This runs after the restored list is applied, and any list found in the database is
        // posted to the UI thread later. A stored checklist, when found, therefore replaces the
        // restored one.
        initDb()
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        setupListeners()
        return view
    }

    private fun setupListeners() {
        binding.progressButton.setOnClickListener {
            // Submission is allowed only when the adapter reports every required item as ticked;
            // otherwise a required-fields dialog is shown.
            if (adapter!!.areRequiredChecked()) {
                try {
                    submitChecklist()
                } catch (e: JSONException) {
                    // A JSON error during submission is only printed; the user sees no dialog.
                    e.printStackTrace()
                }
            } else {
                BottomDialogs.createDialogFromResourceIds(requireActivity(),
                    R.string.error_title_required_fields, R.string.error_required_fields).show()
            }
        }
    }

    private fun initDb() {
        // Blocks the calling thread until the database read completes, so the checklist field is
        // settled before fetchChecklistIfStale checks it.
        runBlocking {
            val db = AppDatabase.getInstance(requireActivity().application)
            repo = ChecklistRepository(db.checklistDao, ApiClient.getInstance(), userService!!.token.hash)
            withContext(Dispatchers.IO) {
                // Stored checklists are keyed by the reservation id converted to Int.
                val stored = repo[reservationId.toInt()]
                if (stored != null) {
                    checklist = stored
                    // The items column holds a JSON array of Checklist objects, the same form
                    // onResponse writes.
                    val items = Gson().fromJson(checklist.items, Array<Checklist>::class.java)
                    showChecklists(items)
                }
            }
            fetchChecklistIfStale()
        }
    }

    override fun onResponse(call: Call<ChecklistResponse>, response: Response<ChecklistResponse>) {
        val checklistResponse = response.body()

        if (checklistResponse != null && checklistResponse.isSuccessful) {
            // A new row with id 0, empty data and sync off; the received items are serialized to
            // JSON for later reloads.
            val data = StoredChecklist(0, reservationId.toInt(), Gson().toJson(checklistResponse.items), "", false)
            storeChecklist(data)
            showChecklists(checklistResponse.items)
        } else {
            // A missing or unsuccessful body stores nothing and leaves the list hidden; once the
            // screen is closed there is nothing to tell.
            BottomDialogs.createTextDialog(activity ?: return,
                getString(R.string.GenericAlert_GenericFailure_Title), "Checklist not received").show()
        }
    }

    private fun showChecklists(checklists: Array<Checklist>) {
        // Callers may run on the IO dispatcher, as initDb does, so adapter and view updates are
        // posted to the main thread; an answer that arrives after the screen closed shows nothing.
        activity?.runOnUiThread { applyChecklistUi(checklists) }
    }

    private fun applyChecklistUi(checklists: Array<Checklist>) {
        adapter!!.setData(checklists, checkedIds)
        binding.progressButton.isEnabled = true
        binding.progressBar.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
    }

    private fun storeChecklist(checklist: StoredChecklist) {
        runBlocking {
            withContext(Dispatchers.IO) {
                // Reading the row back after adding it makes the field hold what the repository
                // stored. If that read returns null, the object just passed in is kept instead.
                repo.add(checklist)
                this@ChecklistRecyclerFragment.checklist = repo.get(checklist.reservationId) ?: checklist
            }
        }
    }

    private fun fetchChecklistIfStale() {
        // Skips the network request only when a checklist is already loaded and its reservationId equals the
        // reservation id. Otherwise the items are requested by resource kind, and the answer
        // arrives in onResponse.
        if (this::checklist.isInitialized && checklist.reservationId == reservationId.toInt()) {
            return
        }
        // Request items
        ApiClient.getInstance().getChecklist(userService!!.token.hash, resourceKindId, this)
    }

    @Throws(JSONException::class)
    private fun submitChecklist() {
        // Each ticked pair becomes one object: pairs (3, a) and (7, b) give
        // [{"id":3,"value":"a"},{"id":7,"value":"b"}].
        val selected = adapter!!.checkedPairs
        val jsonArray = JSONArray()

        for (pair in selected) {
            val jsonObject = JSONObject()
            jsonObject.put("id", pair.first)
            jsonObject.put("value", pair.second)
            jsonArray.put(jsonObject)
        }

        // The answers and the sync flag are set on the in-memory row before the branch; the
        // offline path persists them.
        checklist.data = jsonArray.toString()
        checklist.sync = true

        // Offline, the row is updated and a worker is queued. Success is reported at once, so the
        // completion preference is set before the server has the data.
        if (!ConnectivityAssistant.isConnected(requireActivity().applicationContext)) {
            //store item
            repo.update(checklist)
            ChecklistWorker.enqueue(requireContext())
            onSubmitSuccess()
        } else {
            //sync, hash, reservationId, data, callback
            ApiClient.getInstance().syncChecklist(
                userService!!.token.hash, reservationId, jsonArray.toString(),
                object : Callback<BaseResponse> {
                    override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                        val baseResponse = response.body()
                        // A missing body is treated as an unknown failure, and the completion flag
                        // stays unset. Failures are not shown once the screen is closed.
                        if (baseResponse == null) {
                            BottomDialogs.createDialogFromResourceIds(activity ?: return,
                                R.string.GenericAlert_UnknownFailure_Title, R.string.GenericAlert_UnknownFailure_Body).show()
                            return
                        }
                        // On an unsuccessful answer the server's message is shown when it is
                        // non-empty; otherwise the generic unknown-failure text is shown.
                        if (!baseResponse.isSuccessful()) {
                            if (baseResponse.msg == null || baseResponse.msg!!.isEmpty()) {
                                BottomDialogs.createDialogFromResourceIds(activity ?: return,
                                    R.string.GenericAlert_UnknownFailure_Title, R.string.GenericAlert_UnknownFailure_Body).show()
                            } else {
                                BottomDialogs.createTextDialog(activity ?: return,
                                    getString(R.string.GenericAlert_GenericFailure_Title), baseResponse.msg).show()
                            }
                            return
                        }
                        onSubmitSuccess()
                    }

                    override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                        BottomDialogs.createDialogFromResourceIds(activity ?: return,
                            R.string.error_title_network, R.string.error_network).show()
                    }
                })
        }
    }

    /**
     * Marks the checklist as done by writing true under the preference key passed in the
     * arguments, then reports SUCCESS.
     */
    fun onSubmitSuccess() {
        val edit = preferences!!.edit()
        edit.putBoolean(preferenceKey, true).apply()
        dispatchState(ResultState.SUCCESS)
    }

    private fun dispatchState(state: ResultState) {
        // Results from late callbacks are dropped once the fragment is no longer added, so a
        // detached screen posts nothing to the view model.
        if (isAdded) {
            viewModel.mutableResourceResult.value = ResourceResult(state, -1)
        }
    }

    override fun onPause() {
        super.onPause()
        // Every pause reports PAUSED, whatever caused it.
        dispatchState(ResultState.PAUSED)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The keys written here are the ones onCreateView reads back; the list is saved only when
        // the adapter has one, which matches the containsKey check on restore.
        outState.putIntArray("checked", adapter!!.states)
        if (adapter!!.getChecklists() != null) {
            outState.putParcelableArray("checkListItems", adapter!!.getChecklists())
        }
    }

    override fun onFailure(call: Call<ChecklistResponse>, t: Throwable) {
        // A failed checklist fetch shows the throwable's message, or the generic failure body when
        // the message is null.
        BottomDialogs.createTextDialog(activity ?: return,
            getString(R.string.GenericAlert_GenericFailure_Title),
            t.message ?: getString(R.string.GenericAlert_UnknownFailure_Body))
            .show()
    }

    /**
     * SUCCESS comes from onSubmitSuccess, PAUSED from onPause and BACK from the back-press
     * callback.
     */
    enum class ResultState { SUCCESS, PAUSED, BACK }

    companion object {
        /**
         * Packs the three values under the same keys onCreate reads. The preference key may be
         * null.
         */
        @JvmStatic
        fun newInstance(reservationId: Long, resourceKindId: Long, preferenceKey: String?): ChecklistRecyclerFragment {
            val fragment = ChecklistRecyclerFragment()
            val bundle = Bundle()
            bundle.putString("nl.belnoro.commshare.key.preference", preferenceKey)
            bundle.putLong("nl.belnoro.commshare.key.resource_kind_id", resourceKindId)
            bundle.putLong("nl.belnoro.commshare.key.reservation_id", reservationId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
