/*
 * Shows saved query conditions as a list. Tapping a row copies its start and end stations into the
 * query held by the activity-scoped MainViewModel, then goes back so the previous screen picks up
 * the choice. The view binding is held in _binding and read through binding, which throws whenever
 * _binding is null.
 */
package com.cyvivia.trainschedule.ui.favorite

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import com.cyvivia.trainschedule.MainViewModel
import com.cyvivia.trainschedule.databinding.FavoriteFragmentBinding

class FavoriteFragment : Fragment() {

    private lateinit var viewModel: FavoriteViewModel
    private val sharedModel: MainViewModel by activityViewModels()

    private var _binding: FavoriteFragmentBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        viewModel = ViewModelProvider(this).get(FavoriteViewModel::class.java)

        _binding = FavoriteFragmentBinding.inflate(inflater, container, false)
        // Data-bound LiveData in the layout only updates once the binding has a lifecycle owner.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        binding.favoriteListView.adapter = FavoriteListAdapter(FavoriteListAdapter.OnClickListener {
            Log.i("Favorite", it.startStation!!.name)
            // This needs query to already hold a value, or !! throws. The stations are written
            // into the existing query object in place, and no new LiveData value is posted.
            sharedModel.query.value!!.startStation = it.startStation
            sharedModel.query.value!!.endStation = it.endStation
            this.activity?.onBackPressed()
        })

        binding.noDataButton.setOnClickListener {
            this.activity?.onBackPressed()
        }

        binding.favoriteListView.addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )

        return binding.root
    }

}
