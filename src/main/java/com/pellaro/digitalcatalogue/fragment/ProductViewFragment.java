package com.pellaro.digitalcatalogue.fragment;

/**
 * MainActivity keeps one instance (productViewFragment) among its screens; the products of a
 * category are shown by ProductViewPagerFragment, so this screen has nothing of its own.
 */
public class ProductViewFragment extends BaseFragment {
}
