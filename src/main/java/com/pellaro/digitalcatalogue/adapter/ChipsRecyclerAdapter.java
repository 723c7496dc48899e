package com.pellaro.digitalcatalogue.adapter;

/**
 * The type of MainActivity's field for the search history chips; the chips themselves are shown
 * by the ChipsInputLayout, so nothing is built with it.
 */
public class ChipsRecyclerAdapter {
}
