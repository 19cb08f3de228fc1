/*
 * Declines every binding request with null, after first requiring a view tag when layoutIds holds
 * a positive value for the id, and hands back a list of five other mappers to consult.
 */
package com.hikvision.hikconnect;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import androidx.databinding.DataBindingComponent;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Created empty and never written in this class; SparseIntArray.get returns 0 for a missing key,
   * so while it stays empty the tag checks are skipped.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if(layoutIds.get(layoutId) > 0) {
      if(view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returning here for null or zero-length input keeps views[0] below from throwing; only the
    // first view's tag is ever checked.
    if(views == null || views.length == 0) {
      return null;
    }
    if(layoutIds.get(layoutId) > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 5 matches the five mappers added, and each call builds new instances in this fixed
    // order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.hikvision.hikconnect.devicesetting.DataBinderMapperImpl());
    result.add(new com.hikvision.hikconnect.pm.DataBinderMapperImpl());
    result.add(new com.hikvision.hikconnect.site.DataBinderMapperImpl());
    result.add(new com.hikvision.hikconnect.thermometry.DataBinderMapperImpl());
    return result;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
