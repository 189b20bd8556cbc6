/*
 * Lets the user pick the start and end stations of the shared query from two linked lists: a city
 * list of areas and a station list for the chosen area. currentSelect decides which endpoint the
 * lists edit, and the start and end buttons switch it. Tapping a station writes it straight into
 * sharedModel.query, so the done button only navigates back. Highlighting lives in each adapter's
 * selected field and is changed through updateCityList and updateStationList, which need the
 * adapters set in onCreateView first.
 */
package com.cyvivia.trainschedule.ui.station.selector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import com.cyvivia.trainschedule.MainViewModel
import com.cyvivia.trainschedule.R
import com.cyvivia.trainschedule.databinding.StationSelectorFragmentBinding
import com.cyvivia.trainschedule.model.Area
import com.cyvivia.trainschedule.model.Station

class StationSelectorFragment : Fragment() {

    val TAG = this::class.java.simpleName

    private var _binding: StationSelectorFragmentBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Built directly rather than through a ViewModel provider, so it belongs to this fragment
     * instance alone and holds the currently shown area.
     */
    private var _viewModel: StationSelectorViewModel = StationSelectorViewModel()
    private val sharedModel: MainViewModel by activityViewModels()

    /** 0: start station selected / 1: end station selected  */
    var currentSelect = 0

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = StationSelectorFragmentBinding.inflate(inflater, container, false)

        binding.lifecycleOwner = viewLifecycleOwner
        binding.sharedModel = sharedModel
        binding.viewModel = _viewModel

        // The caller's currentSelect argument picks which endpoint is edited first; with no
        // arguments it stays 0, the start station.
        arguments?.let {
            currentSelect = it.getInt("currentSelect")
            updateButtonView()
        }

        binding.cityListView.adapter = CityListAdapter(CityListAdapter.OnClickListener {
            // update city list view
            _viewModel.selectArea(it)
            // Moves the city highlight to the tapped area, found by name in sharedModel.areas.
            updateCityList(getCurrentCityIndex(it))
            stationListAdapter.notifyDataSetChanged()


            // update station list view
            if (currentSelect == 0)
                // Highlights the station in the tapped area that matches the endpoint being
                // edited; if none matches, the index is -1.
                updateStationList(getCurrentStationIndex(it, sharedModel.query.value!!.startStation?.name ?: ""))
            else
                updateStationList(getCurrentStationIndex(it, sharedModel.query.value!!.endStation?.name ?: ""))
        })
        binding.cityListView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        binding.stationListView.adapter = StationListAdapter(StationListAdapter.OnClickListener { stationPos, stationData ->
            if (currentSelect == 0) {
                // Start and end must differ by name, so picking the current end station as the
                // start only shows a warning toast.
                if (sharedModel.query.value!!.endStation?.name == stationData.name)
                    Toast.makeText(context, "起迄站不能一樣", Toast.LENGTH_LONG).show()
                else {
                    // Writes into the shared query object itself, then moves the station highlight
                    // to the tapped row.
                    sharedModel.query.value!!.startStation = stationData
                    binding.startStationButton.text = stationData.name
                    updateStationList(stationPos)
                }
            } else {
                if (sharedModel.query.value!!.startStation?.name == stationData.name)
                    Toast.makeText(context, "起迄站不能一樣", Toast.LENGTH_LONG).show()
                else {
                    sharedModel.query.value!!.endStation = stationData
                    binding.endStationButton.text = stationData.name
                    updateStationList(stationPos)
                }
            }
        })
        binding.stationListView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))


        binding.startStationButton.setOnClickListener {
            currentSelect = 0
            updateButtonView()
            // Re-highlights the area and station that match the newly edited endpoint.
            updateSelectIndex()
        }

        binding.endStationButton.setOnClickListener {
            currentSelect = 1
            updateButtonView()
            updateSelectIndex()
        }




        binding.done.setOnClickListener {
            activity?.onBackPressed()
        }

        // Runs after both adapters are set, since updateSelectIndex reaches them through the
        // adapter getters.
        updateSelectIndex()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun updateButtonView() {
        if (currentSelect == 0) {
            binding.startStationButton.setBackgroundResource(R.drawable.button_border_focus)
            binding.endStationButton.setBackgroundResource(R.drawable.button_border_light_gray)
        } else {
            binding.startStationButton.setBackgroundResource(R.drawable.button_border_light_gray)
            binding.endStationButton.setBackgroundResource(R.drawable.button_border_focus)
        }
    }

    /**
     * Needs areas loaded. For each area that holds the edited station, selects and
     * highlights it and scrolls both lists there.
     */
    fun updateSelectIndex() {
        // On a first run no station is picked yet: nothing to highlight.
        var selectedStation: Station = (if (currentSelect == 0) sharedModel.query.value!!.startStation else sharedModel.query.value!!.endStation) ?: return
        for (i in 0 until sharedModel.areas.value!!.size) {
            val area = sharedModel.areas.value!![i]
            val stationIndex = getCurrentStationIndex(area, selectedStation.name)
            if (stationIndex != -1) {
                _viewModel.selectArea(area)
                updateCityList(i)
                updateStationList(stationIndex)

                binding.cityListView.scrollToPosition(i)
                binding.stationListView.scrollToPosition(stationIndex)
            }
        }
    }

    /**
     * Finds the area's position in sharedModel.areas by name and returns -1 if areas is not loaded
     * or no name matches; for example, areas [A, B, C] and area B give 1.
     */
    fun getCurrentCityIndex(area: Area): Int {
        var cnt = 0
        sharedModel.areas.value?.forEach {
            if (area.name == it.name)
                return cnt
            cnt++
        }
        return -1
    }

    /**
     * Linear search by station name within one area; returns -1 when the name is absent.
     */
    fun getCurrentStationIndex(area: Area, name: String): Int {
        var cnt = 0
        area.stations.forEach {
            if (it.name == name)
                return cnt
            cnt++
        }
        return -1
    }

    /**
     * newPos: the position to be selected
     */
    fun updateStationList(newPos: Int) {
        // Both rows are rebound: the new one so it draws as selected and the old one so it drops
        // its highlight; for example, selected 2 and newPos 5 redraw rows 5 and 2.
        val oldPos: Int = stationListAdapter.selected
        stationListAdapter.selected = newPos
        stationListAdapter.notifyItemChanged(newPos)
        stationListAdapter.notifyItemChanged(oldPos)
    }

    fun updateCityList(newPos: Int) {
        val oldPos: Int = cityListAdapter.selected
        cityListAdapter.selected = newPos
        cityListAdapter.notifyItemChanged(newPos)
        cityListAdapter.notifyItemChanged(oldPos)
    }

    /**
     * Cast on each access from the RecyclerView, so it is valid only while the view exists and
     * after onCreateView has set the adapter.
     */
    val stationListAdapter: StationListAdapter
        get() = binding.stationListView.adapter as StationListAdapter

    val cityListAdapter: CityListAdapter
        get() = binding.cityListView.adapter as CityListAdapter
}
