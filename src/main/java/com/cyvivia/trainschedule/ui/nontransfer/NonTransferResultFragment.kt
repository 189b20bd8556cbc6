/*
 * Lists the direct trains for the query held in the activity-wide shared model, with reload,
 * favorite and transfer-search actions. The query is copied into a fragment-scoped view model when
 * the view is built, and a load is requested on each start. The status observer then shows the
 * error, offers the transfer page when nothing was found, or scrolls to the chosen departure time.
 */
package com.cyvivia.trainschedule.ui.nontransfer

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.android.material.snackbar.Snackbar
import com.cyvivia.trainschedule.MainActivity
import com.cyvivia.trainschedule.MainViewModel
import com.cyvivia.trainschedule.R
import com.cyvivia.trainschedule.api.ApiStatus
import com.cyvivia.trainschedule.databinding.NonTransferResultFragmentBinding
import com.cyvivia.trainschedule.manager.FavoriteManager
import com.cyvivia.trainschedule.utilities.HCDate
import java.util.Date

class NonTransferResultFragment : Fragment() {
  private val TAG = "NonTransferResult"
  private var _binding: NonTransferResultFragmentBinding? = null
  /**
   * Valid only between onCreateView and onDestroyView; use outside that window throws.
   */
  private val binding get() = _binding!!
  /**
   * The view model belongs to this fragment, so its state and its fetch do not outlive this
   * fragment.
   */
  private val _viewModel: NonTransferResultViewModel by viewModels()
  private lateinit var parent: MainActivity
  private val sharedModel: MainViewModel by activityViewModels()
  /**
   * Epoch milliseconds of the last allowed reload; starting at zero lets the first reload tap
   * pass.
   */
  private var reloadTime: Long = 0
  /**
   * Blocks repeat navigation after the first row tap until the view is rebuilt.
   */
  private var goNextPageFlag = false

  override fun onDestroy() {
    super.onDestroy()

    // Shows the ad on leaving this screen unless it is already showing.
    if (!parent.isAdShow()) {
      parent.showAd()
    }
  }

  override fun onStart() {
    super.onStart()
    _viewModel.loadData()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    parent = requireActivity() as MainActivity
  }

  override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    // A rebuilt view, as after returning from the detail page, accepts row taps again.
    goNextPageFlag = false

    _binding = NonTransferResultFragmentBinding.inflate(inflater, container, false)

    binding.lifecycleOwner = viewLifecycleOwner
    binding.viewModel = _viewModel
    // Requires the shared query to be set before navigating here.
    _viewModel.query = sharedModel.query.value!!

    _viewModel.status.observe(viewLifecycleOwner, Observer { status ->
      when (status) {
        ApiStatus.LOADING -> Log.i(TAG, "Loading")
        ApiStatus.ERROR -> {
          Log.i(TAG, _viewModel.errorMessage.value.toString())
          binding.noDataTitle.text = _viewModel.errorMessage.value!!.message
          binding.noDataButton.text = "重新查詢"
          // Reloads as the reload button does, within its five-second throttle.
          binding.noDataButton.setOnClickListener {
            binding.reloadImage.performClick()
          }
        }
        ApiStatus.SUCCESS -> {
          // A successful load with no rows turns the button into a jump to the transfer results.
          if (_viewModel.noContent.value!!) {
            binding.noDataTitle.text = "該班次可能無直達車需轉乘"
            binding.noDataButton.text = "查詢轉乘資訊"
            binding.noDataButton.setOnClickListener {
              parent.logClickButtonEvent(TAG, "go_transfer_page")
              this.findNavController().navigate(
                NonTransferResultFragmentDirections.actionNonTransferResultToTransferResultFragment()
              )
            }
          } else {
            scrollToSelectTime()
          }
        }
        else -> {
        }
      }
    })

    // Guards against navigating twice on repeated taps
    val onClick = NonTransferListAdapter.OnClickListener {
      if (!goNextPageFlag) {
        goNextPageFlag = true
        this.findNavController().navigate(
          NonTransferResultFragmentDirections
            .actionNonTransferResultToTrainNoInfoFragment(it.trainNo!!, it.trainType!!)
        )
        parent.logClickButtonEvent(TAG, "go_train_no_info")
      }
    }

    binding.nonTransferListView.adapter = NonTransferListAdapter(onClick)
    binding.nonTransferListView.addItemDecoration(
        DividerItemDecoration(
            context,
            DividerItemDecoration.VERTICAL
        )
    )
    binding.favoriteImage.setOnClickListener {
      parent.logClickButtonEvent(TAG, "favorite")
      // Toggles from the current state, then re-reads the manager so isFavorite matches what it
      // stored.
      if (_viewModel.isFavorite.value!!) {
        FavoriteManager.sharedInstance.removeQuery(_viewModel.query)
      } else {
        FavoriteManager.sharedInstance.addQuery(_viewModel.query)
      }
      updateFavoriteButton()
    }
    binding.reloadImage.setOnClickListener {
      // Example: taps 3 seconds apart give 3000 ms, not over 5000, so the second shows the limit
      // hint; reloadTime moves only when a reload happens.
      if (wasLoadTimeMoreThanSecondsAgo(5)) {
        reloadTime = Date().time
        _viewModel.reloadData()
        parent.logClickButtonEvent(TAG, "reload")
      } else {
        Snackbar.make(requireContext(),
            binding.nonTransferListView,
            getText(R.string.reload_limit_hint),
            Snackbar.LENGTH_SHORT)
            .show()
      }
    }

    updateFavoriteButton()

    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }

  private fun wasLoadTimeMoreThanSecondsAgo(seconds: Long): Boolean {
    // A gap of exactly the limit still counts as too soon.
    return Date().time - reloadTime > seconds * 1000
  }

  // Scrolls to the first train departing at or after the selected time
  private fun scrollToSelectTime() {
    val selectTime = sharedModel.query.value!!.date!!
    var position = 0
    // Counts schedules departing before the selected time, each built from its date plus its HH:mm
    // departure; in departure order that count is the index of the first later train, e.g. 08:00,
    // 09:00, 10:00 with 09:30 selected gives 2.
    for (schedule in _viewModel.list.value!!) {
      val scheduleDate = HCDate.dateStringToDate(
          "${HCDate.formatString(
              schedule.date!!,
              "yyyy-MM-dd"
          )} ${schedule.departure}", "yyyy-MM-dd HH:mm"
      )!!
      if (scheduleDate.time < selectTime.time) {
        position++
      }
    }
    // If every train left earlier, the count equals the size, e.g. 3 of three, so it is pulled
    // back to the last row, 2.
    if (position == _viewModel.list.value!!.size) {
      position--
    }
    binding.nonTransferListView.layoutManager?.scrollToPosition(position)
  }

  private fun updateFavoriteButton() {
    // Runs when the view is built and after each toggle.
    _viewModel.isFavorite.value =
      FavoriteManager.sharedInstance.isQueryFavorite(_viewModel.query)
  }
}
