package com.pellaro.listner;

import com.pellaro.dclist.Category;

import java.util.HashMap;
import java.util.List;

/**
 * Hands back the sub-categories of each navigation category once they are loaded.
 */
public interface ActionResultObj {
    void onResult(HashMap<Category, List<Category>> childList);
}
