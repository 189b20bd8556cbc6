package com.cyvivia.trainschedule;

/**
 * Variable ids of the layouts, the same numbers as DataBinderMapperImpl.InnerBrLookup.
 */
public class BR {
  public static final int _all = 0;

  public static final int area = 1;

  public static final int info = 2;

  public static final int model = 3;

  public static final int query = 4;

  public static final int schedule = 5;

  public static final int sharedModel = 6;

  public static final int station = 7;

  public static final int viewModel = 8;
}
