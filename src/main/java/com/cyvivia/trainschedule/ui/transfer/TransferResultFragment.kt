/*
 * Shows transfer query results from a TransferResultViewModel, which takes the query from the
 * activity-shared MainViewModel when the view is created and loads data in onStart. A status
 * observer switches the no-data panel's button between reloading and going back, and on success
 * scrolls the list to the queried time. Row taps open the train number page at most once per view,
 * guarded by goNextPageFlag. The favorite icon toggles the query in FavoriteManager, and both
 * reload paths share reloadTime for a five-second throttle.
 */
package com.cyvivia.trainschedule.ui.transfer

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.android.material.snackbar.Snackbar
import com.cyvivia.trainschedule.MainActivity
import com.cyvivia.trainschedule.MainViewModel
import com.cyvivia.trainschedule.R
import com.cyvivia.trainschedule.api.ApiStatus
import com.cyvivia.trainschedule.databinding.TransferResultFragmentBinding
import com.cyvivia.trainschedule.manager.FavoriteManager
import com.cyvivia.trainschedule.utilities.HCDate
import com.cyvivia.travel.filter.TransferListAdapter
import java.util.Date

class TransferResultFragment : Fragment()
{
    private lateinit var parent: MainActivity
    private val sharedModel: MainViewModel by activityViewModels()
    private val _viewModel: TransferResultViewModel by viewModels()
    /**
     * Set by the first schedule-row tap that navigates and cleared only in onCreateView, so rapid
     * repeated taps open a single page.
     */
    private var goNextPageFlag = false
    @Suppress("PrivatePropertyName")
    private val TAG = "TransferResultFragment"
    /**
     * Milliseconds of the last accepted reload; starting at zero lets the first reload pass.
     */
    private var reloadTime = 0L

    private var _binding: TransferResultFragmentBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; outside that span the !! throws.
     */
    private val binding get() = _binding!!

    override fun onDestroy() {
        super.onDestroy()
        if (!parent.isAdShow()) {
            parent.showAd()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the host activity is not a MainActivity.
        parent = requireActivity() as MainActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?
    {
        // Each new view allows row taps to navigate again.
        goNextPageFlag = false
        _binding = TransferResultFragmentBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = _viewModel
        // Copied once per view; throws if the shared query is null.
        _viewModel.query = sharedModel.query.value!!

        _viewModel.status.observe(viewLifecycleOwner) {
            when (it) {
                ApiStatus.LOADING -> {
                    Log.i(TAG, "Loading")
                }
                ApiStatus.ERROR -> {
                    Log.i(TAG, _viewModel.errorMessage.value.toString())
                    binding.noDataTitle.text = _viewModel.errorMessage.value!!.message
                    binding.noDataButton.text = "重新查詢"
                    // These listeners replace the one set on noDataButton below; this one reloads
                    // as the reload button does, within its five-second throttle.
                    binding.noDataButton.setOnClickListener {
                        binding.reloadImage.performClick()
                    }
                }
                ApiStatus.SUCCESS -> {
                    if (_viewModel.noContent.value!!) {
                        binding.noDataTitle.text = "查無該班次資訊"
                        binding.noDataButton.text = "回上頁"
                        binding.noDataButton.setOnClickListener {
                            parent.logClickButtonEvent(TAG, "go_home_page")
                            requireActivity().onBackPressed()
                        }
                    } else {
                        scrollToSelectTime()
                    }
                }
            }
        }

        // Every tap is logged, but only schedule rows navigate, and their train number and type
        // must be non-null.
        binding.transferListView.adapter = TransferListAdapter(TransferListAdapter.OnClickListener {
            parent.logClickButtonEvent(TAG, "go_train_no_info")
            if (it.type == TransferListViewModelType.CHILD) {
                if (!goNextPageFlag) {
                    goNextPageFlag = true
                    findNavController().navigate(
                        TransferResultFragmentDirections.actionTransferResultFragmentToTrainNoInfoFragment(
                            it.child!!.trainNo!!,
                            it.child!!.trainType!!
                        )
                    )
                }
            }
        })

        binding.transferListView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        binding.favoriteImage.setOnClickListener {
            parent.logClickButtonEvent(TAG, "favorite")
            if (_viewModel.isFavorite.value!!) {
                FavoriteManager.sharedInstance.removeQuery(_viewModel.query)
            } else {
                FavoriteManager.sharedInstance.addQuery(_viewModel.query)
            }

            // Reads the state back from FavoriteManager instead of flipping the flag locally, so
            // the icon matches what the manager holds.
            updateFavoriteButton()
        }

        binding.reloadImage.setOnClickListener {
            // Example: with a reload accepted at 10000 ms, a tap at 14000 ms gives 4000, not over
            // 5000, so the snackbar shows; a tap at 15001 ms reloads.
            if (wasLoadTimeMoreThanSecondsAgo(5)) {
                reloadTime = Date().time
                parent.logClickButtonEvent(TAG, "reload")
                _viewModel.reloadData()
            } else {
                Snackbar.make(requireContext(), binding.transferListView, getText(R.string.reload_limit_hint), Snackbar.LENGTH_SHORT).show()
            }
        }

        // This first handler lasts until a status arrives. It reloads when an error message is
        // held, and otherwise goes back unless a navigation is under way.
        binding.noDataButton.setOnClickListener {
            if (_viewModel.errorMessage.value != null) {
                if (wasLoadTimeMoreThanSecondsAgo(5)) {
                    reloadTime = Date().time
                    parent.logClickButtonEvent(TAG, "reload")
                    _viewModel.reloadData()
                } else {
                    Snackbar.make(requireContext(), binding.transferListView, getText(R.string.reload_limit_hint), Snackbar.LENGTH_SHORT).show()
                }
            } else {
                if (!goNextPageFlag) {
                    parent.logClickButtonEvent(TAG, "go_home_page")
                    requireActivity().onBackPressed()
                }
            }
        }

        // Sets the icon's first state before any tap.
        updateFavoriteButton()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment keeps no reference to destroyed views.
        _binding = null
    }

    private fun wasLoadTimeMoreThanSecondsAgo(second: Long): Boolean {
        // The test is strictly greater, so exactly five seconds still counts as too soon.
        return Date().time - reloadTime > second * 1000L
    }

    // Scrolls the list to the first train departing at or after the queried time
    private fun scrollToSelectTime()
    {
        // Holds the date and time of day, so the time of day decides which train comes first.
        val queryTime = sharedModel.query.value!!.date!!

        var scrollIndex = 0

        var reachedQueryTime = false

        // Counts rows before the first schedule row at or after the query time. Example: for
        // [header, 08:00, 09:00, header, 10:00] and a query at 09:30, four rows are counted, so
        // index 4 is the 10:00 row.
        _viewModel.list.value!!.forEach {
            // Keeps only the day, which is joined with each HH:mm departure so times compare on
            // the query's day.
            val date = HCDate.formatString(sharedModel.query.value!!.date!!, "yyyy-MM-dd")
            if (it.type == TransferListViewModelType.CHILD) {
                val time = HCDate.dateStringToDate(date + " " + it.child!!.departure, "yyyy-MM-dd HH:mm")!!
                if (reachedQueryTime || time.time >= queryTime.time) {
                    reachedQueryTime = true
                    // This only skips to the next item. After the first train at or after the
                    // query time, no row is counted.
                    return@forEach
                }
            } else if (reachedQueryTime) {
                return@forEach
            }
            scrollIndex++
        }

        // When every row falls before the query time, the index equals the size, so it steps back
        // to the last row.
        if (scrollIndex == _viewModel.list.value!!.size) {
            scrollIndex--
        }

        binding.transferListView.layoutManager?.scrollToPosition(scrollIndex)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including a return from the train page.
        _viewModel.loadData()
    }

    private fun updateFavoriteButton() {
        // The binding's viewModel shows the favorite icon from this value.
        _viewModel.isFavorite.value = FavoriteManager.sharedInstance.isQueryFavorite(_viewModel.query)
    }
}
