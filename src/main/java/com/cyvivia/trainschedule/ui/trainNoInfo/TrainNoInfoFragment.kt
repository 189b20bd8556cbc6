/*
 * Shows the stop list for one train number. The fragment reads the "trainNo" and "trainType"
 * arguments, passes them to TrainNoInfoViewModel and starts the load. It then watches the view
 * model's status: on an error it shows the error message and a retry button, and on success it
 * scrolls the list to the first entry that has a note. Rows are drawn by a TrainNoInfoListAdapter
 * on a RecyclerView. When the fragment is destroyed, it asks the MainActivity host to show an ad
 * if none is showing.
 */
package com.cyvivia.trainschedule.ui.trainNoInfo

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import com.cyvivia.trainschedule.MainActivity
import com.cyvivia.trainschedule.api.ApiStatus
import com.cyvivia.trainschedule.databinding.TrainNoInfoFragmentBinding

class TrainNoInfoFragment: Fragment() {
    val TAG = "TrainNoInfoFragment"
    private lateinit var parent: MainActivity
    private val _viewModel: TrainNoInfoViewModel by viewModels()
    private var _binding: TrainNoInfoFragmentBinding? = null
    private val binding get() = _binding!!

    override fun onDestroy() {
        super.onDestroy()

        // parent is assigned in onCreate, so this depends on onCreate having run; the ad is
        // requested only when isAdShow() returns false.
        if (!parent.isAdShow()) {
            parent.showAd()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast throws ClassCastException if any other activity hosts this fragment.
        parent = requireActivity() as MainActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = TrainNoInfoFragmentBinding.inflate(inflater, container, false)
        // With viewLifecycleOwner, LiveData expressions in the layout follow the view's lifetime
        // rather than the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = _viewModel

        // 傳遞值
        arguments?.let { args ->
            args.getString("trainNo")?.let {
                // trainNo must be set before loadData, because the request reads this lateinit
                // property; without a "trainNo" argument nothing is loaded.
                _viewModel.trainNo = it
                _viewModel.loadData()
            }
        }
        arguments?.let { args ->
            args.getString("trainType")?.let {
                // trainType is assigned after loading has already started; loadData does not read
                // it.
                _viewModel.trainType = it
            }
        }

        _viewModel.status.observe(viewLifecycleOwner, {
            when(it) {
                ApiStatus.LOADING -> Log.i(TAG, "Loading")
                ApiStatus.ERROR -> {
                    Log.i(TAG, "${_viewModel.errorMessage.value}")
                    // The view model sets errorMessage before it sets status to ERROR, so the
                    // value is non-null here; the !! would throw if that order changed.
                    binding.noDataTitle.text = _viewModel.errorMessage.value!!.message

                    binding.noDataButton.text = "重新查詢"
                    // Each error replaces the previous listener; reloadData clears the list and
                    // the error before fetching again.
                    binding.noDataButton.setOnClickListener {
                        _viewModel.reloadData()
                    }
                }
                ApiStatus.SUCCESS -> scrollToFirstNote()
                else -> {}
            }
        })

        binding.trainNoInfoListView.adapter = TrainNoInfoListAdapter(TrainNoInfoListAdapter.OnClickListener {
            Log.i(TAG, it.stationName)
        })

        binding.trainNoInfoListView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view is gone at this point; reading binding afterwards throws on the !! in its
        // getter.
        _binding = null
    }

    // Scrolls to the first entry that has a note
    private fun scrollToFirstNote() {

        // index counts the leading entries with empty notes, e.g. notes "", "", "x" give index 2;
        // if no entry has a note, index ends equal to the list size.
        var index = 0
        for (d in _viewModel.list.value!!) {
            if(d.note.isEmpty()) {
                index++
            } else {
                break
            }
        }

        (binding.trainNoInfoListView.layoutManager)?.scrollToPosition(index)
    }
}
