/*
 * Main search screen where the user chooses a date, a time, a train type and two stations, and
 * then starts a timetable search. Every control reads or writes the query held in the
 * activity-scoped MainViewModel, so the chosen values are still there when other screens return
 * here. The date and time live in two places: as text on the date and time buttons, and as a Date
 * in the query. setupSearchDateButton copies the query's Date onto the buttons, and bindSearchDate
 * parses the button text back into the query. A native ad is loaded once and shown again each time
 * the view is rebuilt.
 */
package com.cyvivia.trainschedule.ui.main

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.cyvivia.trainschedule.MainActivity
import com.cyvivia.trainschedule.MainViewModel
import com.cyvivia.trainschedule.R
import com.cyvivia.trainschedule.databinding.MainFragmentBinding
import com.cyvivia.trainschedule.manager.AppManager
import com.cyvivia.trainschedule.model.TrainType
import com.cyvivia.trainschedule.utilities.HCDate
import com.cyvivia.trainschedule.utilities.openWebSite
import java.util.Calendar
import java.util.Date

class MainFragment : Fragment() {

    private lateinit var parent: MainActivity
    private val TAG = "MainFragment"
    private val sharedModel: MainViewModel by activityViewModels()
    private var _binding: MainFragmentBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, so callbacks that may run while
     * no view exists must check _binding instead.
     */
    private val binding get() = _binding!!
    /**
     * Each dialog is built on first use and then reused; its date or time is reset from the query
     * before every show.
     */
    private var datePickerDialog: DatePickerDialog? = null
    private var timePickerDialog: TimePickerDialog? = null
    private var nativeAd: NativeAd? = null
    /**
     * Set by the first navigation tap, so a second quick tap cannot push the same destination
     * twice; onCreateView clears it when the view is rebuilt.
     */
    private var goNextPageFlag = false

    override fun onDestroy() {
        super.onDestroy()
        // Freed here rather than in onDestroyView, so the loaded ad outlives view rebuilds and
        // loadNativeAd can reuse it.
        nativeAd?.destroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parent = requireActivity() as MainActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        goNextPageFlag = false
        _binding = MainFragmentBinding.inflate(inflater, container, false)
        binding.sharedModel = sharedModel
        binding.lifecycleOwner = viewLifecycleOwner

        setupSearchDateButton()
        // Captured once per view, so the date picker's bounds run from view creation, not from the
        // moment the dialog first opens.
        val now = Date()
        binding.timeButton.setOnClickListener {
            val searchDate = sharedModel.query.value!!.date!!
            if (timePickerDialog == null) {
                // Pads both parts to two digits, so hour 9 and minute 5 become "09:05", which fits
                // the "HH:mm" part parsed by bindSearchDate.
                timePickerDialog = TimePickerDialog(requireContext(), TimePickerDialog.OnTimeSetListener { view, hour, minute ->
                    val m = if (minute < 10) "0" + minute else minute.toString()
                    val h = if (hour < 10) "0" + hour else hour.toString()
                    binding.timeButton.text = "$h:$m"
                    bindSearchDate()
                }, HCDate.hour(searchDate), HCDate.minute(searchDate), false)
            } else {
                // Syncs a reused dialog with the query, which may have changed since it last
                // opened, for example after the now button.
                timePickerDialog!!.updateTime(HCDate.hour(searchDate), HCDate.minute(searchDate))
            }
            timePickerDialog!!.show()
            parent.logClickButtonEvent(TAG, "pick_time")
        }
        binding.dateButton.setOnClickListener {
            val searchDate = sharedModel.query.value!!.date!!
            if (datePickerDialog == null) {
                datePickerDialog = DatePickerDialog(requireContext(), DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                    binding.dateButton.text = "$year/${monthOfYear + 1}/$dayOfMonth"
                    bindSearchDate()
                }, HCDate.year(searchDate), HCDate.month(searchDate), HCDate.day(searchDate))
                // Bounds are set only when the dialog is built; a reused dialog keeps its first
                // range.
                datePickerDialog!!.datePicker.minDate = now.time
                // latest selectable date: 90 days ahead
                datePickerDialog!!.datePicker.maxDate = HCDate.add(now, 90, Calendar.DATE).time
            } else {
                datePickerDialog!!.updateDate(HCDate.year(searchDate), HCDate.month(searchDate), HCDate.day(searchDate))
            }
            datePickerDialog!!.show()
            parent.logClickButtonEvent(TAG, "pick_date")
        }
        binding.nowButton.setOnClickListener {
            // Edits the current query object in place, then redraws both buttons from it.
            sharedModel.query.value!!.date = Date()
            setupSearchDateButton()
            parent.logClickButtonEvent(TAG, "now_time")
        }
        binding.startButton.setOnClickListener {
            if (!goNextPageFlag) {
                goNextPageFlag = true
                val action = MainFragmentDirections
                    .actionMainFragmentToStationSelectorFragment(0)
                findNavController().navigate(action)
                parent.logClickButtonEvent(TAG, "select_station")
            }
        }
        binding.endButton.setOnClickListener {
            if (!goNextPageFlag) {
                goNextPageFlag = true
                val action = MainFragmentDirections
                    .actionMainFragmentToStationSelectorFragment(1)
                findNavController().navigate(action)
                parent.logClickButtonEvent(TAG, "select_station")
            }
        }
        binding.searchButton.setOnClickListener {
            // Parses the button text into the query first, so a search always uses what the
            // buttons show.
            bindSearchDate()

            val searchDate = sharedModel.query.value!!.date!!
            val todayString = HCDate.formatString(Date(), "yyyy-MM-dd")
            // Formatting to "yyyy-MM-dd" and parsing back drops the time of day, giving today's
            // midnight; any time today passes, and only earlier days are rejected.
            val today = HCDate.dateStringToDate(todayString, "yyyy-MM-dd")
            if (searchDate.before(today)) {
                Toast.makeText(requireContext(), "不可查詢過往日期", Toast.LENGTH_SHORT).show()
            } else if (sharedModel.query.value!!.startStation != null &&
                sharedModel.query.value!!.endStation != null
            ) {
                // Runs only when the date is not past and both stations are set; the query is
                // saved to history before navigating.
                if (!goNextPageFlag) {
                    goNextPageFlag = true

                    AppManager.sharedInstance.addQueryHistory(sharedModel.query.value!!)
                    val action = MainFragmentDirections
                        .actionMainFragmentToNonTransferResult()
                    findNavController().navigate(action)

                    val bundle = Bundle()
                    // Both stations were checked for null above, so these !! cannot throw here.
                    bundle.putString("destination", sharedModel.query.value!!.endStation!!.name)
                    bundle.putString("origin",  sharedModel.query.value!!.startStation!!.name)
                    bundle.putString("type", sharedModel.query.value!!.trainType.toString())
                    parent.logEvent("search", bundle)
                }
            } else {
                Toast.makeText(requireContext(), "請選擇起迄站", Toast.LENGTH_SHORT).show()
            }
        }
        binding.favoriteButton.setOnClickListener {
            if (!goNextPageFlag) {
                goNextPageFlag = true
                val action = MainFragmentDirections
                    .actionMainFragmentToFavoriteFragment()
                findNavController().navigate(action)
                parent.logClickButtonEvent(TAG, "favorite")
            }
        }
        // Writes the chosen type into the query in place; an id outside the three buttons leaves
        // the type unchanged.
        binding.radioGroup.setOnCheckedChangeListener{ group: RadioGroup?, checkedId: Int ->
            when (binding.radioGroup.checkedRadioButtonId) {
                binding.typeAll.id -> sharedModel.query.value!!.trainType = TrainType.ALL
                binding.typeExpress.id -> sharedModel.query.value!!.trainType = TrainType.EXPPRESS
                binding.typeNormal.id -> sharedModel.query.value!!.trainType = TrainType.NORMAL
            }
            parent.logClickButtonEvent(TAG, "train_type")
        }
        binding.exchangeButton.setOnClickListener {
            // Replaces the whole query with a copy whose stations are swapped, rather than editing
            // it in place as the other controls do.
            sharedModel.query.value = sharedModel.query.value!!.copy(
                startStation = sharedModel.query.value!!.endStation,
                endStation = sharedModel.query.value!!.startStation
            )
            parent.logClickButtonEvent(TAG, "exchange")
        }
        binding.infoButton.setOnClickListener {
            val builder = AlertDialog.Builder(context)
            builder.setPositiveButton("立即聯絡") { dialogInterface: DialogInterface, _: Int ->
                parent.openWebSite("https://feedback.example/contact")
            }
            // Empty handler: the button only closes the dialog.
            builder.setNegativeButton("關閉") { dialogInterface: DialogInterface, _: Int ->

            }
            builder.setTitle("v${parent.getVersionString()}")
            builder.setMessage("使用上有遇到問題或是有什麼想法都可以跟我們聯絡哦！")
            builder.show()
        }
        // Restores the saved type on the radio buttons; the change listener is already attached,
        // so a change here writes the same type back into the query.
        when (sharedModel.query.value!!.trainType) {
            TrainType.ALL -> binding.radioGroup.check(binding.typeAll.id)
            TrainType.EXPPRESS -> binding.radioGroup.check(binding.typeExpress.id)
            TrainType.NORMAL -> binding.radioGroup.check(binding.typeNormal.id)
            null -> {}
        }
        loadNativeAd()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Pads both fields to two digits, so the text matches the pattern bindSearchDate parses.
     */
    fun setupSearchDateButton() {
        val date = sharedModel.query.value!!.date!!
        binding.dateButton.text = HCDate.formatString(date, "yyyy/MM/dd")
        binding.timeButton.text = HCDate.formatString(date, "HH:mm")
    }

    fun bindSearchDate() {
        val time = binding.timeButton.text
        val date = binding.dateButton.text
        val searchDate = HCDate.dateStringToDate("$date $time", "yyyy/MM/dd HH:mm")
        // The !! throws if the combined button text does not match "yyyy/MM/dd HH:mm".
        sharedModel.query.value!!.date = searchDate!!
    }

    fun loadNativeAd() {
        // Hidden until setupNativeAd has filled it, so an empty ad frame is never shown.
        binding.mainNativeAd.visibility = View.GONE
        if (nativeAd == null) {
            val builder = AdLoader.Builder(requireContext(), getString(R.string.main_frag_native_ad))
            val adLoader = builder.forNativeAd { ad ->
                nativeAd?.destroy();

                nativeAd = ad

                // A view destroyed before the ad came shows it when it is rebuilt.
                if (_binding != null) setupNativeAd()
            }.build()
            val adRequest = AdRequest.Builder().build()
            adLoader.loadAd(adRequest)
        } else {
            setupNativeAd()
        }
    }

    fun setupNativeAd() {
        if (nativeAd != null) {
            // Each asset view is registered with the ad view before setNativeAd is called on it;
            // the icon is optional and hidden when missing.
            binding.mainNativeAd.headlineView = binding.headline
            binding.headline.text = nativeAd!!.headline

            binding.mainNativeAd.iconView = binding.icon
            if (nativeAd!!.icon != null) {
                binding.icon.visibility = View.VISIBLE
                binding.icon.setImageDrawable(nativeAd!!.icon!!.drawable)
            } else {
                binding.icon.visibility = View.GONE
            }

            binding.mainNativeAd.callToActionView = binding.cta
            binding.cta.text = nativeAd!!.callToAction

            binding.mainNativeAd.bodyView = binding.primary
            binding.primary.text = nativeAd!!.body

            binding.mainNativeAd.setNativeAd(nativeAd)
            binding.mainNativeAd.visibility = View.VISIBLE
        } else {
            // With no ad loaded yet, the frame stays hidden.
            binding.mainNativeAd.visibility = View.GONE
        }
    }
}
