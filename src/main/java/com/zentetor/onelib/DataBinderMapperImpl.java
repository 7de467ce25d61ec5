/*
 * Maps layouts to data bindings for this module, but holds no layouts of its own. Both
 * getDataBinder overloads run a tag check and then return null. collectDependencies lists three
 * other mappers so lookups can reach them. Property ids turn into names through BindingKeys.keys,
 * and tags turn into layout ids through BindingLookup.entries.
 */
package com.zentetor.onelib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.BindingKeys;
import app.databinding.BindingLookup;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final SparseIntArray viewTagRequiredByLayoutId;

  static {
    // The array starts empty, so get returns 0 for every layout id and neither tag check below can
    // throw.
    final SparseIntArray tempViewTagRequiredByLayoutId = new SparseIntArray(0);
    viewTagRequiredByLayoutId = tempViewTagRequiredByLayoutId;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if(viewTagRequiredByLayoutId.get(layoutId) > 0) {
      if(view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if (views == null || views.length == 0) {
      return null;
    }
    if(viewTagRequiredByLayoutId.get(layoutId) > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zentetor.uilib.DataBinderMapperImpl());
    result.add(new com.brarobex.flirguidancekmmprestudy.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = (String) BindingKeys.keys.get(localId);
    return tmpVal;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = (Integer) BindingLookup.entries.get(tag);
    // An unknown tag maps to layout id 0, the same as a null tag.
    return tmpVal == null ? 0 : tmpVal;
  }
}
