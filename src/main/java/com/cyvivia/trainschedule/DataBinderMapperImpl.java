/*
 * Resolves binding objects for the app's 14 layouts. getDataBinder turns a layout resource id into
 * a small local id through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag against the
 * expected "layout/<name>_0" string, and constructs the matching binding class. getLayoutId goes
 * the other way, from such a tag string to the resource id, and convertBrIdToString turns a
 * variable id into its name; both read tables held in nested holder classes. collectDependencies
 * adds the base adapters mapper so that its bindings are reachable alongside these.
 */
package com.cyvivia.trainschedule;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvivia.trainschedule.databinding.CityListViewItemBindingImpl;
import com.cyvivia.trainschedule.databinding.FavoriteFragmentBindingImpl;
import com.cyvivia.trainschedule.databinding.FavoriteListViewItemBindingImpl;
import com.cyvivia.trainschedule.databinding.MainActivityBindingImpl;
import com.cyvivia.trainschedule.databinding.MainFragmentBindingImpl;
import com.cyvivia.trainschedule.databinding.NonTransferListViewItemBindingImpl;
import com.cyvivia.trainschedule.databinding.NonTransferResultFragmentBindingImpl;
import com.cyvivia.trainschedule.databinding.StationListViewItemBindingImpl;
import com.cyvivia.trainschedule.databinding.StationSelectorFragmentBindingImpl;
import com.cyvivia.trainschedule.databinding.TrainNoInfoFragmentBindingImpl;
import com.cyvivia.trainschedule.databinding.TrainNoInfoListViewItemBindingImpl;
import com.cyvivia.trainschedule.databinding.TransferListViewItemBindingImpl;
import com.cyvivia.trainschedule.databinding.TransferListViewItemHeaderBindingImpl;
import com.cyvivia.trainschedule.databinding.TransferResultFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so a 0 in
   * getDataBinder means the layout is not one of these. Adding a layout needs a new unique
   * positive constant, a put in the static block below and a case in the switch.
   */
  private static final int LAYOUT_CITYLISTVIEWITEM = 1;

  private static final int LAYOUT_FAVORITEFRAGMENT = 2;

  private static final int LAYOUT_FAVORITELISTVIEWITEM = 3;

  private static final int LAYOUT_MAINACTIVITY = 4;

  private static final int LAYOUT_MAINFRAGMENT = 5;

  private static final int LAYOUT_NONTRANSFERLISTVIEWITEM = 6;

  private static final int LAYOUT_NONTRANSFERRESULTFRAGMENT = 7;

  private static final int LAYOUT_STATIONLISTVIEWITEM = 8;

  private static final int LAYOUT_STATIONSELECTORFRAGMENT = 9;

  private static final int LAYOUT_TRAINNOINFOFRAGMENT = 10;

  private static final int LAYOUT_TRAINNOINFOLISTVIEWITEM = 11;

  private static final int LAYOUT_TRANSFERLISTVIEWITEM = 12;

  private static final int LAYOUT_TRANSFERLISTVIEWITEMHEADER = 13;

  private static final int LAYOUT_TRANSFERRESULTFRAGMENT = 14;

  /**
   * Keyed by R.layout resource id and valued by the local constants above; the initial capacity of
   * 14 matches the number of entries filled in below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    // Each R.layout id is paired with its own local constant; two layouts sharing a constant would
    // land in the same switch case, and that case's tag check would reject one of them.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.city_list_view_item, LAYOUT_CITYLISTVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.favorite_fragment, LAYOUT_FAVORITEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.favorite_list_view_item, LAYOUT_FAVORITELISTVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_activity, LAYOUT_MAINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_fragment, LAYOUT_MAINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.non_transfer_list_view_item, LAYOUT_NONTRANSFERLISTVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.non_transfer_result_fragment, LAYOUT_NONTRANSFERRESULTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.station_list_view_item, LAYOUT_STATIONLISTVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.station_selector_fragment, LAYOUT_STATIONSELECTORFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.train_no_info_fragment, LAYOUT_TRAINNOINFOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.train_no_info_list_view_item, LAYOUT_TRAINNOINFOLISTVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transfer_list_view_item, LAYOUT_TRANSFERLISTVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transfer_list_view_item_header, LAYOUT_TRANSFERLISTVIEWITEMHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transfer_result_fragment, LAYOUT_TRANSFERRESULTFRAGMENT);
  }

  /**
   * Builds the binding for a single root view, with three outcomes: null when layoutId is not one
   * of these layouts, an exception when the view's tag is missing or names a different layout, and
   * otherwise a new binding instance wrapping the view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.main_fragment maps to 5 and selects the LAYOUT_MAINFRAGMENT case, while an
    // id absent from the table comes back as the default 0 and falls through to the final null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root tag records which layout file the hierarchy was inflated from; it is read once
      // before the switch because every case compares against it.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the "_0" tag of its own layout and wraps the view in the
      // corresponding Impl class; there is no default branch because each value stored in the
      // lookup has a case.
      switch(localizedLayoutId) {
        case  LAYOUT_CITYLISTVIEWITEM: {
          // equals is called on the literal, so a tag that is not a String simply fails the
          // comparison and reaches the IllegalArgumentException, which includes the tag in its
          // message, instead of causing a ClassCastException.
          if ("layout/city_list_view_item_0".equals(tag)) {
            return new CityListViewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for city_list_view_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FAVORITEFRAGMENT: {
          if ("layout/favorite_fragment_0".equals(tag)) {
            return new FavoriteFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for favorite_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FAVORITELISTVIEWITEM: {
          if ("layout/favorite_list_view_item_0".equals(tag)) {
            return new FavoriteListViewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for favorite_list_view_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINACTIVITY: {
          if ("layout/main_activity_0".equals(tag)) {
            return new MainActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINFRAGMENT: {
          if ("layout/main_fragment_0".equals(tag)) {
            return new MainFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_NONTRANSFERLISTVIEWITEM: {
          if ("layout/non_transfer_list_view_item_0".equals(tag)) {
            return new NonTransferListViewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for non_transfer_list_view_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NONTRANSFERRESULTFRAGMENT: {
          if ("layout/non_transfer_result_fragment_0".equals(tag)) {
            return new NonTransferResultFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for non_transfer_result_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_STATIONLISTVIEWITEM: {
          if ("layout/station_list_view_item_0".equals(tag)) {
            return new StationListViewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for station_list_view_item is invalid. Received: " + tag);
        }
        case  LAYOUT_STATIONSELECTORFRAGMENT: {
          if ("layout/station_selector_fragment_0".equals(tag)) {
            return new StationSelectorFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for station_selector_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TRAINNOINFOFRAGMENT: {
          if ("layout/train_no_info_fragment_0".equals(tag)) {
            return new TrainNoInfoFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for train_no_info_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TRAINNOINFOLISTVIEWITEM: {
          if ("layout/train_no_info_list_view_item_0".equals(tag)) {
            return new TrainNoInfoListViewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for train_no_info_list_view_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TRANSFERLISTVIEWITEM: {
          if ("layout/transfer_list_view_item_0".equals(tag)) {
            return new TransferListViewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for transfer_list_view_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TRANSFERLISTVIEWITEMHEADER: {
          if ("layout/transfer_list_view_item_header_0".equals(tag)) {
            return new TransferListViewItemHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for transfer_list_view_item_header is invalid. Received: " + tag);
        }
        case  LAYOUT_TRANSFERRESULTFRAGMENT: {
          if ("layout/transfer_result_fragment_0".equals(tag)) {
            return new TransferResultFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for transfer_result_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for a layout id missing from INTERNAL_LAYOUT_ID_LOOKUP; a known id either
    // returns a binding or throws before this point.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check: a root-view tag such as "layout/favorite_fragment_0" maps to
   * R.layout.favorite_fragment. A null or unrecognised tag yields 0, which is never a valid
   * resource id.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name registered for localId in InnerBrLookup, or null when the id has no entry,
   * since SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * The list holds one extra mapper, the one from the data binding base adapters library, so that
   * its bindings are available together with this app's layouts.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose table is built when sKeys is first accessed, which happens on the first
   * convertBrIdToString call rather than when the outer class loads. Index 0 holds "_all"; the
   * other eight entries are variable names such as area and viewModel.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "area");
      sKeys.put(2, "info");
      sKeys.put(3, "model");
      sKeys.put(4, "query");
      sKeys.put(5, "schedule");
      sKeys.put(6, "sharedModel");
      sKeys.put(7, "station");
      sKeys.put(8, "viewModel");
    }
  }

  /**
   * Built lazily in the same way, on the first getLayoutId call. Its keys must stay identical to
   * the tag literals checked in getDataBinder, or a tag resolved here would be rejected there.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      sKeys.put("layout/city_list_view_item_0", R.layout.city_list_view_item);
      sKeys.put("layout/favorite_fragment_0", R.layout.favorite_fragment);
      sKeys.put("layout/favorite_list_view_item_0", R.layout.favorite_list_view_item);
      sKeys.put("layout/main_activity_0", R.layout.main_activity);
      sKeys.put("layout/main_fragment_0", R.layout.main_fragment);
      sKeys.put("layout/non_transfer_list_view_item_0", R.layout.non_transfer_list_view_item);
      sKeys.put("layout/non_transfer_result_fragment_0", R.layout.non_transfer_result_fragment);
      sKeys.put("layout/station_list_view_item_0", R.layout.station_list_view_item);
      sKeys.put("layout/station_selector_fragment_0", R.layout.station_selector_fragment);
      sKeys.put("layout/train_no_info_fragment_0", R.layout.train_no_info_fragment);
      sKeys.put("layout/train_no_info_list_view_item_0", R.layout.train_no_info_list_view_item);
      sKeys.put("layout/transfer_list_view_item_0", R.layout.transfer_list_view_item);
      sKeys.put("layout/transfer_list_view_item_header_0", R.layout.transfer_list_view_item_header);
      sKeys.put("layout/transfer_result_fragment_0", R.layout.transfer_result_fragment);
    }
  }
}
