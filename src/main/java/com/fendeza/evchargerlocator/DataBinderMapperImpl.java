/*
 * Maps Android layout resource ids for eight fragment layouts to their data-binding classes, and
 * back. getDataBinder turns a resource id into a small local index through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then requires the root view's tag to match that layout's expected
 * string before it builds the matching binding. getLayoutId goes the other way, from tag string to
 * resource id, through InnerLayoutIdLookup, so the two tables must list the same layouts.
 * convertBrIdToString names property ids, and collectDependencies adds the base adapters mapper as
 * the single dependency.
 */
package com.fendeza.evchargerlocator;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fendeza.evchargerlocator.databinding.FragmentEnableLocationBindingImpl;
import com.fendeza.evchargerlocator.databinding.FragmentLoginBindingImpl;
import com.fendeza.evchargerlocator.databinding.FragmentLoginPasswordBindingImpl;
import com.fendeza.evchargerlocator.databinding.FragmentSelectAliasBindingImpl;
import com.fendeza.evchargerlocator.databinding.FragmentSelectEmailBindingImpl;
import com.fendeza.evchargerlocator.databinding.FragmentSelectPasswordBindingImpl;
import com.fendeza.evchargerlocator.databinding.FragmentSplashBindingImpl;
import com.fendeza.evchargerlocator.databinding.FragmentWelcomeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean "not one of these layouts".
   */
  private static final int LAYOUT_FRAGMENTENABLELOCATION = 1;

  private static final int LAYOUT_FRAGMENTLOGIN = 2;

  private static final int LAYOUT_FRAGMENTLOGINPASSWORD = 3;

  private static final int LAYOUT_FRAGMENTSELECTALIAS = 4;

  private static final int LAYOUT_FRAGMENTSELECTEMAIL = 5;

  private static final int LAYOUT_FRAGMENTSELECTPASSWORD = 6;

  private static final int LAYOUT_FRAGMENTSPLASH = 7;

  private static final int LAYOUT_FRAGMENTWELCOME = 8;

  /**
   * Capacity 8 gives one entry per layout below; a new layout needs an entry here, a case in
   * getDataBinder and a tag in InnerLayoutIdLookup.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_enable_location, LAYOUT_FRAGMENTENABLELOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_password, LAYOUT_FRAGMENTLOGINPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_alias, LAYOUT_FRAGMENTSELECTALIAS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_email, LAYOUT_FRAGMENTSELECTEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_password, LAYOUT_FRAGMENTSELECTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_splash, LAYOUT_FRAGMENTSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_welcome, LAYOUT_FRAGMENTWELCOME);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a resource id not in the table this yields 0, the check fails and the method returns
    // null without reading the tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag is an error that throws, rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTENABLELOCATION: {
          // Only the exact tag is accepted: for fragment_login with tag "layout/fragment_login_0"
          // a FragmentLoginBindingImpl is built, while any other tag throws
          // IllegalArgumentException naming the received tag. Calling equals on the literal keeps
          // a null tag from throwing here.
          if ("layout/fragment_enable_location_0".equals(tag)) {
            return new FragmentEnableLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_enable_location is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINPASSWORD: {
          if ("layout/fragment_login_password_0".equals(tag)) {
            return new FragmentLoginPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTALIAS: {
          if ("layout/fragment_select_alias_0".equals(tag)) {
            return new FragmentSelectAliasBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_alias is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTEMAIL: {
          if ("layout/fragment_select_email_0".equals(tag)) {
            return new FragmentSelectEmailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_email is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTPASSWORD: {
          if ("layout/fragment_select_password_0".equals(tag)) {
            return new FragmentSelectPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSPLASH: {
          if ("layout/fragment_splash_0".equals(tag)) {
            return new FragmentSplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWELCOME: {
          if ("layout/fragment_welcome_0".equals(tag)) {
            return new FragmentWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_welcome is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. Even with a tag present, no binding is built here,
      // so every call that does not throw returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The HashMap yields null for an unknown tag, which is mapped to 0 rather than unboxed.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for every id except 0, the only key stored.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper is returned as the only dependency of this mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Holding the table in a nested class means it is filled on the nested class's first use,
     * under Java's class initialization rules.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * This is the inverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by the same tag strings
     * getDataBinder checks.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/fragment_enable_location_0", R.layout.fragment_enable_location);
      sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
      sKeys.put("layout/fragment_login_password_0", R.layout.fragment_login_password);
      sKeys.put("layout/fragment_select_alias_0", R.layout.fragment_select_alias);
      sKeys.put("layout/fragment_select_email_0", R.layout.fragment_select_email);
      sKeys.put("layout/fragment_select_password_0", R.layout.fragment_select_password);
      sKeys.put("layout/fragment_splash_0", R.layout.fragment_splash);
      sKeys.put("layout/fragment_welcome_0", R.layout.fragment_welcome);
    }
  }
}
