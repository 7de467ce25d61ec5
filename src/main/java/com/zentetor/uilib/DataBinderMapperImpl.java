/*
 * Maps Android layout resource ids to data-binding objects for this module's layouts. A static
 * SparseIntArray turns each registered R.layout id into a local index from 1 to 21. getDataBinder
 * switches on that index, checks that the root view's tag equals the tag string expected for that
 * layout, and constructs the matching binding class. getLayoutId goes the other way, from a tag
 * string to an R.layout id through LayoutTagIds, so the tag literals in the switch and the keys of
 * LayoutTagIds must stay identical. Layout ids this mapper does not know yield null or 0.
 */
package com.zentetor.uilib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding2.BindingKeys;

import com.zentetor.uilib.databinding.WelreRaAccountUserDetailsBindingImpl;
import com.zentetor.uilib.databinding.WelreRaAskAQuestionFragmentBindingImpl;
import com.zentetor.uilib.databinding.WelreRaCameraTutorialStepBigBindingImpl;
import com.zentetor.uilib.databinding.WelreRaCameraTutorialStepBindingImpl;
import com.zentetor.uilib.databinding.WelreRaCloudAccountFragmentBindingImpl;
import com.zentetor.uilib.databinding.WelreRaDateFormatFragmentBindingImpl;
import com.zentetor.uilib.databinding.WelreRaEmissivityFragmentBindingImpl;
import com.zentetor.uilib.databinding.WelreRaGenericTutorialFragmentBindingImpl;
import com.zentetor.uilib.databinding.WelreRaGenericTutorialStepBindingImpl;
import com.zentetor.uilib.databinding.WelreRaHelpCardBindingImpl;
import com.zentetor.uilib.databinding.WelreRaInfoFragmentBindingImpl;
import com.zentetor.uilib.databinding.WelreRaLoginOrSignupCardBindingImpl;
import com.zentetor.uilib.databinding.WelreRaOptionRowBindingImpl;
import com.zentetor.uilib.databinding.WelreRaSettingsFragmentBindingImpl;
import com.zentetor.uilib.databinding.WelreRaTemperatureRangeFragmentBindingImpl;
import com.zentetor.uilib.databinding.WelreRaTermsFragmentBindingImpl;
import com.zentetor.uilib.databinding.WelreRaToolbarBindingImpl;
import com.zentetor.uilib.databinding.WelreRaUnitsFormatFragmentBindingImpl;
import com.zentetor.uilib.databinding.WelreRaWebviewFragmentBindingImpl;
import com.zentetor.uilib.databinding.FragmentRegulatoryBindingImpl;
import com.zentetor.uilib.databinding.ImageDetailsMeasurementsBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as an unregistered layout. A new layout needs the next unused number, a
   * put in the static block, a case in the switch and an entry in LayoutTagIds.
   */
  private static final int LAYOUT_FLIRONEACCOUNTUSERDETAILS = 1;

  private static final int LAYOUT_FLIRONEASKAQUESTIONFRAGMENT = 2;

  private static final int LAYOUT_FLIRONECAMERATUTORIALSTEP = 3;

  private static final int LAYOUT_FLIRONECAMERATUTORIALSTEPBIG = 4;

  private static final int LAYOUT_FLIRONECLOUDACCOUNTFRAGMENT = 5;

  private static final int LAYOUT_FLIRONEDATEFORMATFRAGMENT = 6;

  private static final int LAYOUT_FLIRONEEMISSIVITYFRAGMENT = 7;

  private static final int LAYOUT_FLIRONEGENERICTUTORIALFRAGMENT = 8;

  private static final int LAYOUT_FLIRONEGENERICTUTORIALSTEP = 9;

  private static final int LAYOUT_FLIRONEHELPCARD = 10;

  private static final int LAYOUT_FLIRONEINFOFRAGMENT = 11;

  private static final int LAYOUT_FLIRONELOGINORSIGNUPCARD = 12;

  private static final int LAYOUT_FLIRONEOPTIONROW = 13;

  private static final int LAYOUT_FLIRONESETTINGSFRAGMENT = 14;

  private static final int LAYOUT_FLIRONETEMPERATURERANGEFRAGMENT = 15;

  private static final int LAYOUT_FLIRONETERMSFRAGMENT = 16;

  private static final int LAYOUT_FLIRONETOOLBAR = 17;

  private static final int LAYOUT_FLIRONEUNITSFORMATFRAGMENT = 18;

  private static final int LAYOUT_FLIRONEWEBVIEWFRAGMENT = 19;

  private static final int LAYOUT_FRAGMENTREGULATORY = 20;

  private static final int LAYOUT_IMAGEDETAILSMEASUREMENTS = 21;

  /**
   * Keyed by R.layout resource id and valued by the local index. It is filled once in the static
   * initializer when the class loads, and its capacity of 21 matches the 21 entries put there.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(21);

  static {
    // Example: passing this resource id to getDataBinder gives index 1 from the lookup, which
    // selects the first case of the switch. A second put with the same key would replace the
    // earlier value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flir_one_account_user_details, LAYOUT_FLIRONEACCOUNTUSERDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flir_one_ask_a_question_fragment, LAYOUT_FLIRONEASKAQUESTIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flir_one_camera_tutorial_step, LAYOUT_FLIRONECAMERATUTORIALSTEP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flir_one_camera_tutorial_step_big, LAYOUT_FLIRONECAMERATUTORIALSTEPBIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flir_one_cloud_account_fragment, LAYOUT_FLIRONECLOUDACCOUNTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flir_one_date_format_fragment, LAYOUT_FLIRONEDATEFORMATFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flir_one_emissivity_fragment, LAYOUT_FLIRONEEMISSIVITYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flir_one_generic_tutorial_fragment, LAYOUT_FLIRONEGENERICTUTORIALFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flir_one_generic_tutorial_step, LAYOUT_FLIRONEGENERICTUTORIALSTEP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flir_one_help_card, LAYOUT_FLIRONEHELPCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flir_one_info_fragment, LAYOUT_FLIRONEINFOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flir_one_login_or_signup_card, LAYOUT_FLIRONELOGINORSIGNUPCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flir_one_option_row, LAYOUT_FLIRONEOPTIONROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flir_one_settings_fragment, LAYOUT_FLIRONESETTINGSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flir_one_temperature_range_fragment, LAYOUT_FLIRONETEMPERATURERANGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flir_one_terms_fragment, LAYOUT_FLIRONETERMSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flir_one_toolbar, LAYOUT_FLIRONETOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flir_one_units_format_fragment, LAYOUT_FLIRONEUNITSFORMATFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flir_one_webview_fragment, LAYOUT_FLIRONEWEBVIEWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_regulatory, LAYOUT_FRAGMENTREGULATORY);
    // Last of the 21 entries, one for each index constant declared above.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_details_measurements, LAYOUT_IMAGEDETAILSMEASUREMENTS);
  }

  /**
   * Single-view overload: it resolves the layout id to a local index, requires a tag on the view,
   * and builds the binding whose expected tag matches. For an unregistered layout id it returns
   * null without reading the tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Yields 0 when layoutId was never put into the lookup.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be registered here, so views of other
      // layouts are never required to carry one.
      final Object tag = view.getTag();
      // A registered layout whose root view has no tag fails here with a RuntimeException instead
      // of falling back to null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is no default branch: an index outside 1..21 would fall out to the null return, but
      // the lookup only holds those 21 values.
      switch(localizedLayoutId) {
        case  LAYOUT_FLIRONEACCOUNTUSERDETAILS: {
          // The comparison is String.equals on the literal, so a tag of a non-String type, or a
          // String that differs in any character, fails the match. Worked case: index 1 with a tag
          // equal to this literal constructs the binding from the given component and view; any
          // other tag throws on the next statement.
          if("layout/flir_one_account_user_details_0".equals(tag)) {
            return new WelreRaAccountUserDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for flir_one_account_user_details is invalid. Received: " + tag);
        }
        // Index 2: this case and each later one follow the same check, then construct or throw,
        // differing only in the tag literal and the binding class.
        case  LAYOUT_FLIRONEASKAQUESTIONFRAGMENT: {
          if("layout/flir_one_ask_a_question_fragment_0".equals(tag)) {
            return new WelreRaAskAQuestionFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for flir_one_ask_a_question_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FLIRONECAMERATUTORIALSTEP: {
          if("layout/flir_one_camera_tutorial_step_0".equals(tag)) {
            return new WelreRaCameraTutorialStepBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for flir_one_camera_tutorial_step is invalid. Received: " + tag);
        }
        case  LAYOUT_FLIRONECAMERATUTORIALSTEPBIG: {
          // This tag differs from the index 3 tag only by an extra trailing word, but equals needs
          // the whole string, so a view tagged for one layout never binds as the other.
          if("layout/flir_one_camera_tutorial_step_big_0".equals(tag)) {
            return new WelreRaCameraTutorialStepBigBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for flir_one_camera_tutorial_step_big is invalid. Received: " + tag);
        }
        case  LAYOUT_FLIRONECLOUDACCOUNTFRAGMENT: {
          if("layout/flir_one_cloud_account_fragment_0".equals(tag)) {
            return new WelreRaCloudAccountFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for flir_one_cloud_account_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FLIRONEDATEFORMATFRAGMENT: {
          if("layout/flir_one_date_format_fragment_0".equals(tag)) {
            return new WelreRaDateFormatFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for flir_one_date_format_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FLIRONEEMISSIVITYFRAGMENT: {
          if("layout/flir_one_emissivity_fragment_0".equals(tag)) {
            return new WelreRaEmissivityFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for flir_one_emissivity_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FLIRONEGENERICTUTORIALFRAGMENT: {
          if("layout/flir_one_generic_tutorial_fragment_0".equals(tag)) {
            return new WelreRaGenericTutorialFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for flir_one_generic_tutorial_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FLIRONEGENERICTUTORIALSTEP: {
          if("layout/flir_one_generic_tutorial_step_0".equals(tag)) {
            return new WelreRaGenericTutorialStepBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for flir_one_generic_tutorial_step is invalid. Received: " + tag);
        }
        case  LAYOUT_FLIRONEHELPCARD: {
          if("layout/flir_one_help_card_0".equals(tag)) {
            return new WelreRaHelpCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for flir_one_help_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FLIRONEINFOFRAGMENT: {
          if("layout/flir_one_info_fragment_0".equals(tag)) {
            return new WelreRaInfoFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for flir_one_info_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FLIRONELOGINORSIGNUPCARD: {
          if("layout/flir_one_login_or_signup_card_0".equals(tag)) {
            return new WelreRaLoginOrSignupCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for flir_one_login_or_signup_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FLIRONEOPTIONROW: {
          if("layout/flir_one_option_row_0".equals(tag)) {
            return new WelreRaOptionRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for flir_one_option_row is invalid. Received: " + tag);
        }
        case  LAYOUT_FLIRONESETTINGSFRAGMENT: {
          if("layout/flir_one_settings_fragment_0".equals(tag)) {
            return new WelreRaSettingsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for flir_one_settings_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FLIRONETEMPERATURERANGEFRAGMENT: {
          if("layout/flir_one_temperature_range_fragment_0".equals(tag)) {
            return new WelreRaTemperatureRangeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for flir_one_temperature_range_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FLIRONETERMSFRAGMENT: {
          if("layout/flir_one_terms_fragment_0".equals(tag)) {
            return new WelreRaTermsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for flir_one_terms_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FLIRONETOOLBAR: {
          if("layout/flir_one_toolbar_0".equals(tag)) {
            return new WelreRaToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for flir_one_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_FLIRONEUNITSFORMATFRAGMENT: {
          if("layout/flir_one_units_format_fragment_0".equals(tag)) {
            return new WelreRaUnitsFormatFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for flir_one_units_format_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FLIRONEWEBVIEWFRAGMENT: {
          if("layout/flir_one_webview_fragment_0".equals(tag)) {
            return new WelreRaWebviewFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for flir_one_webview_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREGULATORY: {
          if("layout/fragment_regulatory_0".equals(tag)) {
            return new FragmentRegulatoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_regulatory is invalid. Received: " + tag);
        }
        // Last case. A layout added to the lookup without a matching case here would pass the tag
        // check and then return null.
        case  LAYOUT_IMAGEDETAILSMEASUREMENTS: {
          if("layout/image_details_measurements_0".equals(tag)) {
            return new ImageDetailsMeasurementsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for image_details_measurements is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for an unregistered layout id, because every case either returns or throws.
    return null;
  }

  /**
   * Array overload: it inspects only the first view's tag and, for any input, either throws or
   * returns null, so no binding is built from a view array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below cannot be out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a registered id the first view must carry a tag, and a missing one throws the same
    // RuntimeException as the single-view overload.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Names one further mapper, from the androidx base adapters package, as this mapper's only
   * dependency.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns a binding property id, such as the ids in BR, back into its name by looking it up in
   * BindingKeys.keys. The cast assumes the stored value is a String and throws ClassCastException
   * for any other type.
   */
  @Override
  public String convertBrIdToString(int id) {
    return (String) BindingKeys.keys.get(id);
  }

  /**
   * Works in the opposite direction from getDataBinder's tag check: a tag string goes in and its
   * R.layout id comes out, or 0 when the tag is unknown.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag short-circuits to 0, the same value used for an unknown tag, so callers see a
    // single not-found result.
    if (tag == null) {
      return 0;
    }
    // The map is a raw HashMap, so values come back as Object and need the Integer cast. The tag
    // checked in the first switch case maps to the resource id registered first in the lookup.
    Integer layoutId = (Integer) LayoutTagIds.layoutIdsByTag.get(tag);
    // A missing key gives null, which is turned into 0 here, because unboxing null directly would
    // throw NullPointerException.
    return layoutId == null ? 0 : layoutId;
  }
}
