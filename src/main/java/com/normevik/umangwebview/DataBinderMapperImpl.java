/*
 * Turns layout resource ids and view tags into binding objects for eight layouts. Two static
 * tables are filled when the class loads, before any method can run: one maps each resource id to
 * a small internal number, the other maps each tag string back to its resource id. getDataBinder
 * uses the first table to pick a case, checks that the view's tag names the same layout, and
 * builds the matching binding. getLayoutId uses the second table, and collectDependencies adds one
 * more mapper for callers to consult.
 */
package com.normevik.umangwebview;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fenverix.BarCodeScannerBinding;
import com.fenverix.CustomDialogViewBinding;
import com.fenverix.DataBinderMapper;
import com.fenverix.DeviceInfoBinding;
import com.fenverix.DigilockerAppbarBinding;
import com.fenverix.JpDeviceItemViewBinding;
import com.fenverix.JpDeviceSelectBinding;
import com.fenverix.MarkerInterface;
import com.fenverix.OtherDeviceBinding2;
import com.fenverix.UmangWebBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can
   * only mean a layout this mapper does not handle.
   */
  private static final int LAYOUT_ACTIVITYBARCODESCANNER = 1;

  private static final int LAYOUT_ACTIVITYDEVICEINFO = 2;

  private static final int LAYOUT_ACTIVITYJPDEVICESELECT = 3;

  private static final int LAYOUT_ACTIVITYOTHERDEVICE = 4;

  private static final int LAYOUT_ACTIVITYUMANGWEB = 5;

  private static final int LAYOUT_APPBARDIGILOCKERVIEW = 6;

  private static final int LAYOUT_CUSTOMDIALOGVIEW = 7;

  private static final int LAYOUT_JPDEVICEITEMVIEW = 8;

  /**
   * Keys are R.Layout2 resource ids and values are the internal numbers 1 to 8. Ids such as
   * layoutExtra1 are absent, so a lookup on them yields 0.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.Layout2.layoutActivityBarCodeScanner, LAYOUT_ACTIVITYBARCODESCANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.Layout2.layoutActivityDeviceInfo, LAYOUT_ACTIVITYDEVICEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.Layout2.layoutActivityJPDeviceSelect, LAYOUT_ACTIVITYJPDEVICESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.Layout2.layoutActivityOtherDevice, LAYOUT_ACTIVITYOTHERDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.Layout2.layoutActivityUmangWeb, LAYOUT_ACTIVITYUMANGWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.Layout2.layoutAppbarDigilockerView, LAYOUT_APPBARDIGILOCKERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.Layout2.layoutCustomDialogView, LAYOUT_CUSTOMDIALOGVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.Layout2.layoutJpDeviceItemView, LAYOUT_JPDEVICEITEMVIEW);
  }

  /**
   * Holds the reverse direction, from tag string to resource id, and serves only getLayoutId.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<>(8);

    static {
      sKeys.put("layout/activity_bar_code_scanner_0", R.Layout2.layoutActivityBarCodeScanner);
      sKeys.put("layout/activity_device_info_0", R.Layout2.layoutActivityDeviceInfo);
      sKeys.put("layout/activity_j_p_device_select_0", R.Layout2.layoutActivityJPDeviceSelect);
      sKeys.put("layout/activity_other_device_0", R.Layout2.layoutActivityOtherDevice);
      sKeys.put("layout/activity_umang_web_0", R.Layout2.layoutActivityUmangWeb);
      sKeys.put("layout/appbar_digilocker_view_0", R.Layout2.layoutAppbarDigilockerView);
      sKeys.put("layout/custom_dialog_view_0", R.Layout2.layoutCustomDialogView);
      sKeys.put("layout/jp_device_item_view_0", R.Layout2.layoutJpDeviceItemView);
    }
  }

  @Override
  public ViewDataBinding getDataBinder(MarkerInterface bindingComponent, View view,
      int layoutId) {
    // For example, R.Layout2.layoutActivityDeviceInfo gives 2 and selects the
    // LAYOUT_ACTIVITYDEVICEINFO case. An unlisted id gives 0, which skips the block and returns
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A handled layout whose view has no tag fails with an exception instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBARCODESCANNER: {
          // equals against the string constant means a tag that is not a String, or has a
          // different suffix such as "_1", falls through to the exception, which includes the
          // received tag.
          if ("layout/activity_bar_code_scanner_0".equals(tag)) {
            return new BarCodeScannerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_bar_code_scanner is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEINFO: {
          if ("layout/activity_device_info_0".equals(tag)) {
            return new DeviceInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYJPDEVICESELECT: {
          if ("layout/activity_j_p_device_select_0".equals(tag)) {
            return new JpDeviceSelectBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_j_p_device_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOTHERDEVICE: {
          if ("layout/activity_other_device_0".equals(tag)) {
            return new OtherDeviceBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_other_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUMANGWEB: {
          if ("layout/activity_umang_web_0".equals(tag)) {
            return new UmangWebBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_umang_web is invalid. Received: " + tag);
        }
        case  LAYOUT_APPBARDIGILOCKERVIEW: {
          if ("layout/appbar_digilocker_view_0".equals(tag)) {
            return new DigilockerAppbarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for appbar_digilocker_view is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMDIALOGVIEW: {
          if ("layout/custom_dialog_view_0".equals(tag)) {
            return new CustomDialogViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for custom_dialog_view is invalid. Received: " + tag);
        }
        case  LAYOUT_JPDEVICEITEMVIEW: {
          if ("layout/jp_device_item_view_0".equals(tag)) {
            return new JpDeviceItemViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for jp_device_item_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the id is not in the table, because each of the eight cases either returns
    // or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(MarkerInterface bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. No case builds a binding from an array, so a handled
      // layout with a tagged first view still ends at null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives the same 0 as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // For example, "layout/custom_dialog_view_0" gives R.Layout2.layoutCustomDialogView. Checking
    // for null before unboxing avoids a NullPointerException for unknown tags.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call builds a new one-element list holding a new instance of the androidx base-adapters
    // mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
